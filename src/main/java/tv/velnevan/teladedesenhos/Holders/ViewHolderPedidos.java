/*
 * Holds the name and status views of one request row. Taps and long presses on the row both reach
 * one itemClickListener, with a flag marking the long press.
 */
package tv.velnevan.teladedesenhos.Holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.R;

/**
 * Binds one request row, its name and its status label, and sends both click kinds through one
 * callback.
 */
public class ViewHolderPedidos extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    public final TextView nomePedido, status;

    /**
     * Must be set through setItemClickListener before any click, since both handlers call it
     * without a null check.
     */
    private itemClickListener itemClickListener;

    public ViewHolderPedidos(View view){
        super(view);

        nomePedido = view.findViewById(R.id.txtNomePedido);
        status = view.findViewById(R.id.txtStatusPedido);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // false marks an ordinary tap.
        this.itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), true);
        // true tells the view the long press is handled, so no tap is fired after it.
        return true;
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
