/*
 * Pairs a list of Pedido entries with one Quantidade count. The two fields are separate, so
 * nothing keeps the count equal to the list size.
 */
package tv.velnevan.teladedesenhos.Models;

import java.util.List;

public class PedidoJoinQuantidade {
    List<Pedido> pedidos;
    Quantidade quantidade;

    public List<Pedido> getPedidos() {
        return pedidos;
    }

    public Quantidade getQuantidade() {
        return quantidade;
    }

    public void setPedidos(List<Pedido> pedidos) {
        this.pedidos = pedidos;
    }

    public void setQuantidade(Quantidade quantidade) {
        this.quantidade = quantidade;
    }
}
