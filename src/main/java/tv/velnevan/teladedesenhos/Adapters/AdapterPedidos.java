/*
 * Lists requests, each row showing the request's name and a status label whose text and color come
 * from the request's status code. The code is a string: "1" to "6" map to fixed labels and colors,
 * and any other value shows "Inválido" in red.
 */
package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.velnevan.teladedesenhos.Holders.ViewHolderPedidos;
import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.Models.Pedido;
import tv.velnevan.teladedesenhos.R;

public class AdapterPedidos extends RecyclerView.Adapter {

  private List<Pedido> pedidos;
  private Context context;



  public AdapterPedidos(List<Pedido> pedidos, Context context) {
    this.pedidos = pedidos;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return pedidos.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only returns ViewHolderPedidos.
    ViewHolderPedidos holders = (ViewHolderPedidos) holder;

      holders.setItemClickListener(new itemClickListener() {
          @Override
          public void onClick(View v, int position, boolean isLongClick) {

          }
      });

    final Pedido pedido = pedidos.get(position);

    holders.nomePedido.setText(pedido.getNomePedido());

    // A switch on a String compares with equals, so a null status throws NullPointerException
    // here.
    switch (pedido.getStatus()){
        // Each branch sets both text and color because a recycled row keeps the color of the item
        // it showed before. Example: "3" gives "Incluso" in #008000.
        case "1":
            holders.status.setText("Em Análise");
            holders.status.setTextColor(Color.parseColor("#FFFFFF"));
            break;
        case "2":
            holders.status.setText("Procurando");
            holders.status.setTextColor(Color.parseColor("#FFD700"));
            break;
        case "3":
            holders.status.setText("Incluso");
            holders.status.setTextColor(Color.parseColor("#008000"));
            break;
        case "4":
            holders.status.setText("Não Encontrado");
            holders.status.setTextColor(Color.parseColor("#FF8C00"));
            break;
        case "5":
            holders.status.setText("Não Permitido");
            holders.status.setTextColor(Color.parseColor("#FF6347"));
            break;
        case "6":
            holders.status.setText("Rejeitado");
            holders.status.setTextColor(Color.parseColor("#FF6347"));
            break;
        // Catches every other string, such as "7", "01" or " 1".
        default:
            holders.status.setText("Inválido");
            holders.status.setTextColor(Color.parseColor("#FF6347"));
    }


  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // attachToRoot is false because RecyclerView attaches the row itself; parent still supplies
    // the layout params from the XML.
    View view = inflater.inflate(R.layout.item_pedidos, parent, false);

    return new ViewHolderPedidos(view);
  }
}
