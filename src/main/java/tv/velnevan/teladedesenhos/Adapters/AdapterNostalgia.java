/*
 * Binds a list of year ranges to a RecyclerView, one text row each. A tap starts NostalgiaActivity
 * with the two years of that row as the string extras "anoInicio" and "anoFim". The context given
 * at construction inflates the rows and starts the activity.
 */
package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.velnevan.teladedesenhos.Activity.NostalgiaActivity;
import tv.velnevan.teladedesenhos.Models.Nostalgia;
import tv.velnevan.teladedesenhos.R;

/**
 * One cell per range of years; a tap opens the series released in that range.
 */
public class AdapterNostalgia extends RecyclerView.Adapter {

    private List<Nostalgia> anos;
    private Context context;

    public AdapterNostalgia(List<Nostalgia> anos, Context context) {
        this.anos = anos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return anos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes straight into anos, whose size getItemCount reports.
        final Nostalgia nostalgia = anos.get(position);

        ((TextView) holder.itemView).setText(nostalgia.getAnoInicio() + " - " + nostalgia.getAnoFim());
        // The listener is set again on every bind, so a recycled row drops the previous range's
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, NostalgiaActivity.class);
                // The years go as text, e.g. a row shown as "1990 - 1999" sends "1990" and "1999".
                it.putExtra("anoInicio", nostalgia.getAnoInicio());
                it.putExtra("anoFim", nostalgia.getAnoFim());
                context.startActivity(it);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_nostalgia must be a TextView, since onBindViewHolder casts itemView to
        // one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_nostalgia, parent, false);

        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this row
        // needs nothing beyond itemView.
        return new RecyclerView.ViewHolder(view) { };
    }
}
