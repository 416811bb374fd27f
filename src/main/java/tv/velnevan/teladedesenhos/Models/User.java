package tv.velnevan.teladedesenhos.Models;

/**
 * A user in the ranking: name, points and the address of the photo.
 */
public class User {
    String nome, foto;
    /**
     * Left at 0 when not set, while the two strings stay null.
     */
    int pontos;

    public String getFoto() {
        return foto;
    }

    public String getNome() {
        return nome;
    }

    public int getPontos() {
        return pontos;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPontos(int pontos) {
        this.pontos = pontos;
    }
}
