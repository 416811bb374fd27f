/*
 * Holds the views of one episode row in a RecyclerView and turns taps and long presses on the row
 * into calls to a single itemClickListener. The constructor looks up every child view once, so the
 * adapter can fill them without searching again. It also registers the holder as the row's click
 * and long-click handler. The adapter must call setItemClickListener before the user can tap,
 * because both handlers call the listener without a null check.
 */
package tv.velnevan.teladedesenhos.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.R;

/**
 * Implements both Android listener interfaces so one object handles both gestures and passes them
 * on through one callback.
 */
public class ViewHolderEpisodio extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    public final CardView cardViewEp;

    public final TextView nomeEp, txtPosicaoEp;

    public final ImageView imagemEp, imgVisto;

    public final ProgressBar progresso;

    public final RelativeLayout relativeVisto;

    /**
     * Null until setItemClickListener runs; a tap before then throws a NullPointerException in
     * onClick or onLongClick.
     */
    private itemClickListener itemClickListener;

    public ViewHolderEpisodio(View view){
        super(view);

        nomeEp = view.findViewById(R.id.item_txt_nomeUsuario);

        imagemEp = view.findViewById(R.id.imagemEpisodio);
        cardViewEp = view.findViewById(R.id.card_viewEp);

        txtPosicaoEp = view.findViewById(R.id.txtPosicaoEp);

        progresso = view.findViewById(R.id.prg_progresso);

        imgVisto = view.findViewById(R.id.imgSalvarVisto);

        relativeVisto = view.findViewById(R.id.relativeSalvar);

        // Listeners go on the whole row view, not on a child, so a tap anywhere on the card
        // counts.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being removed or
        // rebound, so the listener should check the index before using it.
        this.itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemClickListener.onClick(v, getAdapterPosition(), true);
        // Returning true consumes the long press, so Android does not also send a normal click
        // after it.
        return true;
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
