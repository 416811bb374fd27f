/*
 * Holds the name and image views of one partner row. Taps and long presses on the whole row both
 * go to the same itemClickListener, with a flag that tells them apart.
 */
package tv.velnevan.teladedesenhos.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.R;

/**
 * Binds one partner row, the app's name and image, and sends both click kinds through one
 * callback.
 */
public class ViewHolderParceiros extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    public final TextView nomeApp;

    public final ImageView imagemApp;

    /**
     * Null until setItemClickListener is called; the adapter must set it before the row is
     * clicked, or both handlers throw.
     */
    private itemClickListener itemClickListener;

    public ViewHolderParceiros(View view){
        super(view);

        nomeApp = view.findViewById(R.id.txtNomeApp);
        imagemApp = view.findViewById(R.id.imgApp);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the row's current place in the adapter, which can be
        // RecyclerView.NO_POSITION while the list is being changed.
        this.itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
