/*
 * Process-wide static store of ad unit ids plus a download flag, read and written through static
 * accessors. Each field starts with a built-in default, and a setter replaces it for every caller
 * in the process. All setters except setPublicador store whatever they get, including null.
 */
package tv.velnevan.teladedesenhos.Models;

public class Propaganda {
    public static String bannerA = "YOUR_BANNER_AD_UNIT_ID";
    public static String interA = "YOUR_INTERSTITIAL_A_AD_UNIT_ID";
    public static String interExtra = "YOUR_INTERSTITIAL_EXTRA_AD_UNIT_ID";
    /**
     * Kept as the String "0", not a number, so code reading it compares or parses text.
     */
    public static String download = "0";
    public static String interD = "YOUR_INTERSTITIAL_D_AD_UNIT_ID";
    public static String premiado = "YOUR_REWARDED_AD_UNIT_ID";
    public static String publicador = "YOUR_ADMOB_APP_ID";

    public static String getBannerA() {
        return bannerA;
    }

    public static String getDownload() {
        return download;
    }

    public static String getInterA() {
        return interA;
    }

    public static String getInterD() {
        return interD;
    }

    public static String getInterExtra() {
        return interExtra;
    }

    public static String getPremiado() {
        return premiado;
    }

    public static String getPublicador() {
        return publicador;
    }

    public static void setBannerA(String bannerA) {
        Propaganda.bannerA = bannerA;
    }

    public static void setDownload(String download) {
        Propaganda.download = download;
    }

    public static void setInterA(String interA) {
        Propaganda.interA = interA;
    }

    public static void setInterD(String interD) {
        Propaganda.interD = interD;
    }

    public static void setInterExtra(String interExtra) {
        Propaganda.interExtra = interExtra;
    }

    public static void setPremiado(String premiado) {
        Propaganda.premiado = premiado;
    }

    /**
     * Ignores null and keeps the earlier value. For example, setPublicador(null) leaves
     * getPublicador unchanged, while setBannerA(null) makes getBannerA return null.
     */
    public static void setPublicador(String publicador) {
        if (publicador != null) Propaganda.publicador = publicador;
    }
}
