/*
 * Shows a searchable list of series. mArrayList holds every series and listaFiltrada the rows on
 * screen, and both start as the same list object. The Filter from getFilter keeps names that
 * contain the query regardless of case, and its result replaces listaFiltrada; setFilter replaces
 * it with a copy of a given list instead. Binding sets the name, the year, a badge from the
 * numeric status, a rating icon from the classification string and a Picasso image. Tapping a row
 * opens InformacaoDesenhoActivity with the tapped series as the "obj" extra.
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

public class AdapterSerie extends RecyclerView.Adapter implements Filterable {

  /**
   * The full list that the filter searches; getItemCount and onBindViewHolder never read it.
   */
  private List<Series> mArrayList;
  /**
   * The rows shown. The constructor makes it the same object as mArrayList, so items added to the
   * full list appear at once until a search or setFilter assigns another list.
   */
  private List<Series> listaFiltrada;
  private View.OnClickListener listener;
  private Context context;

  public AdapterSerie(List<Series> mArrayList, Context context) {
    this.listaFiltrada = mArrayList;
    this.mArrayList = mArrayList;
    this.context = context;
  }

  public AdapterSerie(List<Series> mArrayList) {
    this.mArrayList = mArrayList;
  }

    /**
     * Appends to the full list, mArrayList. Before any filtering that is also the shown list; after
     * a search the new series show once the search changes or is cleared.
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

                // Names and query are both lowercased, so case does not matter. The result only
                // goes into the FilterResults here, on the filter's worker thread; publishResults
                // shows it on the main thread.
                String charString = charSequence.toString().toLowerCase();
                List<Series> resultado;
                // An empty query returns mArrayList itself, so listaFiltrada becomes the same
                // object again and later addSeries calls show directly.
                if (charString.isEmpty()) {
                    resultado = mArrayList;
                } else {
                    List<Series> filteredList = new ArrayList<>();
                    for (Series series : mArrayList) {

                        // Example: the query "RATO" becomes "rato", which keeps "Super Rato" but
                        // drops "Ratinho".
                        if (series.getNomeSerie().toLowerCase().contains(charString)) {
                            filteredList.add(series);
                        }
                    }

                    resultado = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;

            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds since performFiltering always stores a List<Series>.
                listaFiltrada = (List<Series>) filterResults.values;
                notifyDataSetChanged();

            }
        };
  }



  @Override
  public int getItemCount() {
    // Counts the shown rows, so a search with no match gives 0 and an empty list.
    return listaFiltrada.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    ViewHolderSerie holders = (ViewHolderSerie) holder;

      // The position comes in at click time, so the extra is whatever listaFiltrada holds at that
      // index when the row is tapped.
      holders.setItemClickListener(new itemClickListener() {
          @Override
          public void onClick(View v, int position, boolean isLongClick) {
            Intent it = new Intent(context, InformacaoDesenhoActivity.class);
            // putExtra accepts the Series only because it is Serializable or Parcelable.
            it.putExtra("obj",listaFiltrada.get(position));
            context.startActivity(it);
          }
      });

    final Series serie = listaFiltrada.get(position);

    holders.nome.setText(serie.getNomeSerie());
    holders.ano.setText(serie.getAno());

    // Statuses 1 and 3 show 10sp badges and 2 shows its longer text at 8sp; setTextSize with no
    // unit uses sp.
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
      default:
        // Every branch sets visibility because a recycled row keeps the badge state of its last
        // item. INVISIBLE keeps the badge's space.
        holders.status.setVisibility(View.INVISIBLE);
    }

      // Compared with equals, so a null classification throws NullPointerException. Unknown text
      // such as "L" falls to the 12 icon.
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
      default:
          holders.imgClassificacao.setImageResource(R.drawable.cl_12);
    }

    Picasso.get()
            .load(serie.getImagemSerie())
            .into(holders.imagemS);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.item_serie, parent, false);

    return new ViewHolderSerie(view);
  }

  /**
   * Shows a fresh copy of the given list, so later changes to the argument don't reach the screen.
   * mArrayList stays as is, so an empty query through getFilter brings back the full list.
   */
  public void setFilter(@NonNull List<Series> SeriesList){

      listaFiltrada = new ArrayList<>();
      listaFiltrada.addAll(SeriesList);
      notifyDataSetChanged();
  }
}
