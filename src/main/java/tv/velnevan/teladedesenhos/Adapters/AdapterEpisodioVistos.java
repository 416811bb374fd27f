package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.velnevan.teladedesenhos.Activity.InformacaoEpisodioActivity;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Holders.ViewHolderEpisodio;
import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

/**
 * Episode rows from item_episodio: number, name, image and, for an episode in the local history,
 * the seen mark and how far it was watched (pause of tempo). A tap opens the episode screen with
 * the episode, its series and its place in the list given here.
 */
public class AdapterEpisodioVistos extends RecyclerView.Adapter {

    protected List<Episodio> lista;
    protected List<Episodio> listaExibida;
    protected Context context;
    protected Series serie;

    public AdapterEpisodioVistos(List<Episodio> lista, Context context, Series serie) {
        this.lista = lista;
        // Both fields start as the same list. A filter replaces only listaExibida, and lista stays
        // whole.
        this.listaExibida = lista;
        this.context = context;
        this.serie = serie;
    }

    @Override
    public int getItemCount() {
        return listaExibida.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderEpisodio holders = (ViewHolderEpisodio) holder;

        final Episodio episodio = listaExibida.get(position);
        // The place in the whole list, so a filtered row still steps to its real neighbours.
        final int posicao = lista.indexOf(episodio);

        holders.setItemClickListener(new itemClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                Intent it = new Intent(context, InformacaoEpisodioActivity.class);
                it.putExtra("obj", episodio);
                it.putExtra("objSerie", serie);
                it.putExtra("position", posicao);
                context.startActivity(it);
            }
        });

        // The number is the place in the whole list plus one. The third episode shows "EP 3" even
        // when a filter makes it the first row.
        holders.txtPosicaoEp.setText("EP " + (posicao + 1));
        holders.nomeEp.setText(episodio.getNomeEpisodio());
        Picasso.get()
                .load(episodio.getImagemEpisodio())
                .into(holders.imagemEp);

        // Reads the local history on every bind, which is one query per row shown.
        List<Episodio> salvo = new BancoController(context).verificaEpisodio(episodio.getIdEpisodio());
        if (salvo.size() > 0) {
            holders.imgVisto.setAlpha(1f);
            // Max is set before progress because the bar clamps progress to max. With tempo 600000
            // and pause 42000, the bar shows 7%.
            holders.progresso.setMax(salvo.get(0).getTempo());
            holders.progresso.setProgress(salvo.get(0).getPause());
        } else {
            // Faded, so the mark that saves it can still be found.
            holders.imgVisto.setAlpha(0.2f);
            // A recycled row may still show an earlier bar, and this clears it. Max is left as it
            // was.
            holders.progresso.setProgress(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_episodio, parent, false);

        return new ViewHolderEpisodio(view);
    }
}
