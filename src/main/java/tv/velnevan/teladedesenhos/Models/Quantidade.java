/*
 * Bean holding one int count, which is 0 until set.
 */
package tv.velnevan.teladedesenhos.Models;

public class Quantidade {
    int quantidade;

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }
}
