package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Holders.ViewHolderEpisodio;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Series;

/**
 * The series' episode rows, which can be filtered; a tap on a row's mark puts the episode into the
 * local history, or takes it out when it is there.
 */
public class AdapterEpisodio extends AdapterEpisodioVistos {

    public AdapterEpisodio(List<Episodio> lista, Context context, Series serie) {
        super(lista, context, serie);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Taken from the shown rows, so after a filter a tap acts on the episode in that row.
        final Episodio episodio = listaExibida.get(position);
        ((ViewHolderEpisodio) holder).relativeVisto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is checked at tap time, so a second tap undoes the first.
                BancoController banco = new BancoController(context);
                if (banco.verificaEpisodio(episodio.getIdEpisodio()).size() > 0) {
                    banco.excluirEp(episodio);
                } else {
                    banco.insereEpisodio(episodio);
                }
                // Rebinds only this row, so its mark and progress bar read the history again.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Shows a copy of the given rows; the whole list stays for the places and the next filter.
     */
    public void setFilter(List<Episodio> episodios) {
        listaExibida = new ArrayList<>(episodios);
        notifyDataSetChanged();
    }
}
