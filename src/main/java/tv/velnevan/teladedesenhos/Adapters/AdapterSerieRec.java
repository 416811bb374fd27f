/*
 * Drives a searchable series list laid out with item_serie_rec, binding rows into ViewHolderSerie.
 * It keeps the full list in mArrayList and the on-screen rows in listaFiltrada, which begin as one
 * shared list object. getFilter yields a Filter that keeps series whose names contain the query
 * regardless of case and puts the result in listaFiltrada; setFilter swaps in a copy of a given
 * list instead. Each row shows the name, year, a status badge, a rating icon and a Picasso image,
 * and a tap starts InformacaoDesenhoActivity with that series under the "obj" extra.
 */
package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.velnevan.teladedesenhos.Activity.InformacaoDesenhoActivity;
import tv.velnevan.teladedesenhos.Holders.ViewHolderSerie;
import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class AdapterSerieRec extends RecyclerView.Adapter implements Filterable {

    /**
     * What the filter searches; the count and binding go through listaFiltrada instead.
     */
    private List<Series> mArrayList;
    /**
     * Shared with mArrayList from the constructor until a search result or setFilter replaces it.
     */
    private List<Series> listaFiltrada;
    private View.OnClickListener listener;
    private Context context;

    public AdapterSerieRec(List<Series> mArrayList, Context context) {
        this.listaFiltrada = mArrayList;
        this.mArrayList = mArrayList;
        this.context = context;
    }

    public AdapterSerieRec(List<Series> mArrayList) {
        this.mArrayList = mArrayList;
    }

    /**
     * Adds to the full list, which before any filtering is also the shown list. After a search the
     * additions show once the search changes or is cleared.
     */
    public void addSeries(List<Series> lista){

        for (Series obj : lista) {
            this.mArrayList.add(obj);
        }
        this.notifyDataSetChanged();

    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query and the names are both lowercased, so case does not matter.
                String charString = charSequence.toString().toLowerCase();
                List<Series> resultado;
                // With no query the result is mArrayList itself, so the two fields point at the
                // same list again and addSeries shows new series right away.
                if (charString.isEmpty()) {
                    resultado = mArrayList;
                } else {
                    List<Series> filteredList = new ArrayList<>();
                    for (Series series : mArrayList) {

                        // Example: "Gato" is lowercased to "gato" and matches "O Gato Félix" and
                        // "Gatolândia" but not "Gata".
                        if (series.getNomeSerie().toLowerCase().contains(charString)) {
                            filteredList.add(series);
                        }
                    }

                    resultado = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Only publishResults, on the main thread, assigns listaFiltrada; this runs on
                // the filter's worker thread.
                filterResults.values = resultado;
                return filterResults;

            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This unchecked cast holds since performFiltering only stores List<Series>
                // values.
                listaFiltrada = (List<Series>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }



    @Override
    public int getItemCount() {
        // A search with no match makes this 0, leaving the list empty.
        return listaFiltrada.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolderSerie holders = (ViewHolderSerie) holder;

        // Replaced on each bind. The click reads listaFiltrada at the position passed then, not
        // the series captured in this bind.
        holders.setItemClickListener(new itemClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                Intent it = new Intent(context, InformacaoDesenhoActivity.class);
                // Compiles only because Series is Serializable or Parcelable, the object types
                // putExtra accepts.
                it.putExtra("obj",listaFiltrada.get(position));
                context.startActivity(it);
            }
        });

        final Series serie = listaFiltrada.get(position);

        holders.nome.setText(serie.getNomeSerie());
        holders.ano.setText(serie.getAno());

        // Example: status 2 gives "NOVOS EPISÓDIOS" at 8sp, smaller than the 10sp used for "NOVO"
        // and "RECOMENDADO". setTextSize with no unit uses sp.
        switch (serie.getStatus()){
            case 1:
                holders.status.setVisibility(View.VISIBLE);
                holders.status.setTextSize(10);
                holders.status.setText("NOVO");
                break;
            case 2:
                holders.status.setVisibility(View.VISIBLE);
                holders.status.setTextSize(8);
                holders.status.setText("NOVOS EPISÓDIOS");
                break;
            case 3:
                holders.status.setVisibility(View.VISIBLE);
                holders.status.setTextSize(10);
                holders.status.setText("RECOMENDADO");
                break;
            // Hidden with INVISIBLE, so the space stays. Setting visibility in every branch keeps
            // a recycled row from showing an old badge.
            default:
                holders.status.setVisibility(View.INVISIBLE);
        }

        // The rating is compared as a string with equals, so a null value throws
        // NullPointerException.
        switch (serie.getClassificacao()){
            case "LIVRE":
                holders.imgClassificacao.setImageResource(R.drawable.cl_livre);
                break;
            case "10":
                holders.imgClassificacao.setImageResource(R.drawable.cl_10);
                break;
            case "12":
                holders.imgClassificacao.setImageResource(R.drawable.cl_12);
                break;
            case "14":
                holders.imgClassificacao.setImageResource(R.drawable.cl_14);
                break;
            case "16":
                holders.imgClassificacao.setImageResource(R.drawable.cl_16);
                break;
            case "18":
                holders.imgClassificacao.setImageResource(R.drawable.cl_18);
                break;
            // Any unlisted rating, such as "L" or "ER", shows the 12 icon.
            default:
                holders.imgClassificacao.setImageResource(R.drawable.cl_12);
        }

        // Picasso fills the image later, off the main thread. A newer load into the same ImageView
        // replaces one still pending from a recycled row.
        Picasso.get()
                .load(serie.getImagemSerie())
                .into(holders.imagemS);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_serie_rec, parent, false);

        return new ViewHolderSerie(view);
    }

    /**
     * Builds a new list from the argument rather than keeping it, and leaves mArrayList alone, so
     * clearing the search through getFilter returns to the full list.
     */
    public void setFilter(@NonNull List<Series> SeriesList){

        listaFiltrada = new ArrayList<>();
        listaFiltrada.addAll(SeriesList);
        notifyDataSetChanged();
    }
}
