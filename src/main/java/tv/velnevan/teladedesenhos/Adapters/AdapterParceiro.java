/*
 * Shows partner entries in a RecyclerView, each row with a name and an image fetched by Picasso.
 * Tapping a row opens the entry's link in whatever app can handle it. onCreateViewHolder inflates
 * item_parceiro into a ViewHolderParceiros, and onBindViewHolder casts it back and fills it from
 * the list item at that position.
 */
package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.velnevan.teladedesenhos.Holders.ViewHolderParceiros;
import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.Models.Parceiro;
import tv.velnevan.teladedesenhos.R;

public class AdapterParceiro extends RecyclerView.Adapter {

    /**
     * Kept by reference, so the row count follows the caller's list once the adapter is told of
     * changes.
     */
    private List<Parceiro> parceiros;
    private Context context;



    public AdapterParceiro(List<Parceiro> parceiros, Context context) {
        this.parceiros = parceiros;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return parceiros.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolderParceiros.
        ViewHolderParceiros holders = (ViewHolderParceiros) holder;

        final Parceiro parceiro = parceiros.get(position);

        // Set again on each bind, so a recycled row opens the link of the item it now shows. The
        // listener reads the captured parceiro, not its position argument.
        holders.setItemClickListener(new itemClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(parceiro.getLink()));
                // resolveActivity gives null when no installed app handles the URI, so the tap
                // then does nothing instead of throwing ActivityNotFoundException.
                if(it.resolveActivity(context.getPackageManager()) != null){
                    context.startActivity(it);
                }
            }
        });

        holders.nomeApp.setText(parceiro.getNomeApp());

        Picasso.get()
                .load(parceiro.getImgApp())
                .into(holders.imagemApp);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_parceiro, parent, false);

        return new ViewHolderParceiros(view);
    }
}
