/*
 * Groups one Series with its episode list and comment list, so all three can be read from one
 * object. Each field is null until its setter runs.
 */
package tv.velnevan.teladedesenhos.Models;

import java.util.List;

public class ModelSerie {
    Series serie;
    /**
     * The list is stored as given, so changes the caller makes to it later show through
     * getEpisodios.
     */
    List<Episodio> episodios;
    List<Comentario> comentario;

    public List<Comentario> getComentario() {
        return comentario;
    }

    public List<Episodio> getEpisodios() {
        return episodios;
    }

    public Series getSerie() {
        return serie;
    }

    public void setComentario(List<Comentario> comentario) {
        this.comentario = comentario;
    }

    public void setEpisodios(List<Episodio> episodios) {
        this.episodios = episodios;
    }

    public void setSerie(Series serie) {
        this.serie = serie;
    }
}
