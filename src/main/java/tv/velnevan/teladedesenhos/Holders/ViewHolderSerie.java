/*
 * Holds the views of one series card (name, year, status text, cover image and rating image) and
 * passes row gestures to one itemClickListener. Each child view is found once when the holder is
 * created, and the adapter later writes into these final fields. Both gestures go to the same
 * callback, told apart by the isLongClick flag. The listener must be set before the user can tap.
 */
package tv.velnevan.teladedesenhos.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.R;

public class ViewHolderSerie extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    public final CardView cardView;

    public final TextView nome, ano, status;

    public final ImageView imagemS, imgClassificacao;
    
    /**
     * Must be set through setItemClickListener; onClick and onLongClick use it without a null
     * check.
     */
    private itemClickListener itemClickListener;

    public ViewHolderSerie(View view){
        super(view);

        nome = view.findViewById(R.id.nomeSerie);
        ano = view.findViewById(R.id.txtYear);
        status = view.findViewById(R.id.novoStatus);

        // itemView is the view given to super(view), so this lookup finds the same view as
        // view.findViewById would.
        cardView = itemView.findViewById(R.id.card_view);
        imagemS = view.findViewById(R.id.imgSerie);
        imgClassificacao = view.findViewById(R.id.imgClassificacaoInicio);

        view.setOnClickListener(this);
        // Both listeners go on the root view, so the whole card responds, not only the image or
        // the text.
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), true);
        // Consuming the long press (true) stops a normal click from being sent after it.
        return true;
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
