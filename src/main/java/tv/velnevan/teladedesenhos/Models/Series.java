/*
 * Serializable bean for one series: its id, name, description, year, rating, type, image, view and
 * like/dislike counts, and an int status. All fields except status are Strings with plain getters
 * and setters, so the class itself never parses or checks them.
 */
package tv.velnevan.teladedesenhos.Models;

import java.io.Serializable;

public class Series implements Serializable {
    /**
     * views, likes and deslike hold counts as text, so any arithmetic needs parsing first, and
     * that parsing fails on null or non-numeric values.
     */
    private String  descricao, views, classificacao,  likes, tipo, idSerie, nomeSerie, ano, deslike, imagemSerie;
    /**
     * Package-private, unlike the private Strings, so Models classes can set status directly; as a
     * primitive it defaults to 0.
     */
    int status;

    public String getAno() {
        return ano;
    }

    public String getClassificacao() {
        return classificacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDeslike() {
        return deslike;
    }

    public String getIdSerie() {
        return idSerie;
    }

    public String getImagemSerie() {
        return imagemSerie;
    }

    public String getLikes() {
        return likes;
    }

    public String getNomeSerie() {
        return nomeSerie;
    }

    public int getStatus() {
        return status;
    }

    public String getTipo() {
        return tipo;
    }

    public String getViews() {
        return views;
    }
    /**
     * Setters replace the value as given, including null; nothing checks that ano or the counts
     * are numeric.
     */
    public void setAno(String ano) {
        this.ano = ano;
    }

    public void setClassificacao(String classificacao) {
        this.classificacao = classificacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDeslike(String deslike) {
        this.deslike = deslike;
    }

    public void setIdSerie(String idSerie) {
        this.idSerie = idSerie;
    }

    public void setImagemSerie(String imagemSerie) {
        this.imagemSerie = imagemSerie;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setNomeSerie(String nomeSerie) {
        this.nomeSerie = nomeSerie;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
