/*
 * Holds the views of one ranking row (name, points, position, trophy and photo) and sends taps and
 * long presses to one itemClickListener. The views are looked up once in the constructor, and the
 * row itself is set as the click target. setItemClickListener must run before the first tap,
 * because the handlers use the listener without checking it.
 */
package tv.velnevan.teladedesenhos.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.R;

public class ViewHolderRanking extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    public final TextView nomeUsuario, pontos, posicao;

    public final ImageView foto, imgTrofue;
    
    /**
     * Stays null until the adapter sets it, and the row is not usable for clicks until then.
     */
    private itemClickListener itemClickListener;

    public ViewHolderRanking(View view){
        super(view);

        nomeUsuario = view.findViewById(R.id.item_txt_nomeUsuario);
        // itemView is the same View that was passed to super(view), so mixing itemView and view in
        // these lookups finds the same children.
        pontos = itemView.findViewById(R.id.item_txt_pontos);
        posicao = itemView.findViewById(R.id.item_txt_posicao);

        imgTrofue = itemView.findViewById(R.id.item_img_trofeu);
        foto = itemView.findViewById(R.id.item_img_usuario);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sends false for isLongClick. The position comes from getAdapterPosition and can be -1
        // while the row is being removed.
        this.itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), true);
        // Returning true keeps Android from also firing onClick once the long press ends.
        return true;
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
