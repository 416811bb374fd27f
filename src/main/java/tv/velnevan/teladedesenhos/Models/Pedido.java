/*
 * Bean with two Strings, a request name and its status, with no checks on either value.
 */
package tv.velnevan.teladedesenhos.Models;

public class Pedido {
    String nomePedido, status;

    public String getNomePedido() {
        return nomePedido;
    }

    public String getStatus() {
        return status;
    }

    public void setNomePedido(String nomePedido) {
        this.nomePedido = nomePedido;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
