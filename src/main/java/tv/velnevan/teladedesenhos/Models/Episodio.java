/*
 * Serializable bean for one episode, so it can be passed between screens as a whole. It holds the
 * episode and series ids, name, image, link, error and player-type codes, and two playback
 * numbers. The getters and setters only read and write fields and do no checks or conversions.
 */
package tv.velnevan.teladedesenhos.Models;

import java.io.Serializable;

public class Episodio implements Serializable {
    /**
     * Primitive ints default to 0, so an episode that never had these set reports erro 0 and
     * playerTipo 0.
     */
    private int erro, playerTipo;
    /**
     * idSerie points back to the owning Series by the same String id that Series.getIdSerie
     * returns.
     */
    private String idEpisodio, imagemEpisodio, nomeEpisodio, linkEpisodio, idSerie;
    /**
     * Boxed Integers, unlike erro and playerTipo, stay null until set, so callers must handle null
     * before any arithmetic.
     */
    private Integer tempo, pause;

    public int getErro() {
        return erro;
    }

    public String getIdEpisodio() {
        return idEpisodio;
    }

    public String getIdSerie() {
        return idSerie;
    }

    public String getImagemEpisodio() {
        return imagemEpisodio;
    }

    public String getLinkEpisodio() {
        return linkEpisodio;
    }

    public String getNomeEpisodio() {
        return nomeEpisodio;
    }

    public Integer getPause() {
        return pause;
    }

    public int getPlayerTipo() {
        return playerTipo;
    }

    public Integer getTempo() {
        return tempo;
    }

    public void setErro(int erro) {
        this.erro = erro;
    }

    public void setIdEpisodio(String idEpisodio) {
        this.idEpisodio = idEpisodio;
    }

    public void setIdSerie(String idSerie) {
        this.idSerie = idSerie;
    }

    public void setImagemEpisodio(String imagemEpisodio) {
        this.imagemEpisodio = imagemEpisodio;
    }

    public void setLinkEpisodio(String linkEpisodio) {
        this.linkEpisodio = linkEpisodio;
    }

    public void setNomeEpisodio(String nomeEpisodio) {
        this.nomeEpisodio = nomeEpisodio;
    }

    public void setPause(Integer pause) {
        this.pause = pause;
    }

    public void setPlayerTipo(int playerTipo) {
        this.playerTipo = playerTipo;
    }

    public void setTempo(Integer tempo) {
        this.tempo = tempo;
    }
}
