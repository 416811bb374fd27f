/*
 * Bean of String settings (message, banner, update flag, link, image and several ad-related keys)
 * with a plain getter and setter for each. It implements Serializable, so an instance can travel
 * in an Intent extra or a Bundle. No field has a default, so every getter returns null until its
 * setter runs.
 */
package tv.velnevan.teladedesenhos.Models;

import java.io.Serializable;

/**
 * Serializable lets an instance be passed between components; every field is a String, so it can
 * be serialized without extra work.
 */
public class Configuracao implements Serializable {

    /**
     * Fields are package-private, so other classes in Models can read or write them without the
     * accessors.
     */
    String mensagem;
    String banner;
    String att;
    String link;
    String imagem;
    /**
     * The names interA, interD, interExtra, download and premiado match static fields in
     * Propaganda.
     */
    String interA;
    String pub;
    String interD;
    String interExtra;
    String download;
    String premiado;

    public String getAtt() {
        return att;
    }

    public String getBanner() {
        return banner;
    }

    public String getDownload() {
        return download;
    }

    public String getImagem() {
        return imagem;
    }

    public String getInterA() {
        return interA;
    }

    public String getInterD() {
        return interD;
    }

    public String getInterExtra() {
        return interExtra;
    }

    public String getLink() {
        return link;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getPremiado() {
        return premiado;
    }

    public String getPub() {
        return pub;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public void setInterA(String interA) {
        this.interA = interA;
    }

    public void setInterD(String interD) {
        this.interD = interD;
    }

    public void setInterExtra(String interExtra) {
        this.interExtra = interExtra;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setPremiado(String premiado) {
        this.premiado = premiado;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }
}
