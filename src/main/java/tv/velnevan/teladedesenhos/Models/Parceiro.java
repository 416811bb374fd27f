/*
 * Bean holding a partner app's name, image reference and link as Strings, each null until set.
 */
package tv.velnevan.teladedesenhos.Models;

public class Parceiro {
    String nomeApp, imgApp, link;

    public String getImgApp() {
        return imgApp;
    }

    public String getLink() {
        return link;
    }

    public String getNomeApp() {
        return nomeApp;
    }

    public void setImgApp(String imgApp) {
        this.imgApp = imgApp;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNomeApp(String nomeApp) {
        this.nomeApp = nomeApp;
    }
}
