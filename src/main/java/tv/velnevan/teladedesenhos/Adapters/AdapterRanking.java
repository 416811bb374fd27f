/*
 * Shows users in the order the list already has, each row with its rank, name, points and photo,
 * and a trophy on the first three rows. No sorting happens here, so the caller's order is the
 * ranking.
 */
package tv.velnevan.teladedesenhos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.velnevan.teladedesenhos.Holders.ViewHolderRanking;
import tv.velnevan.teladedesenhos.Interface.itemClickListener;
import tv.velnevan.teladedesenhos.Models.User;
import tv.velnevan.teladedesenhos.R;

public class AdapterRanking extends RecyclerView.Adapter {

    private List<User> usuarios;
    private Context context;



    public AdapterRanking(List<User> usuarios, Context context) {
        this.usuarios = usuarios;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return usuarios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolderRanking holders = (ViewHolderRanking) holder;

        final User usuario = usuarios.get(position);

        holders.setItemClickListener(new itemClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {

            }
        });
        // position counts from 0 and the shown rank from 1, so position 0 gives "1º".
        Integer posicao = position+1;

        // Positions 0, 1 and 2 get the trophy. The else branch is needed because a recycled row
        // from the top three would keep it, and INVISIBLE keeps its space so all rows line up.
        if(position < 3){
            holders.imgTrofue.setVisibility(View.VISIBLE);
        }else{
            holders.imgTrofue.setVisibility(View.INVISIBLE);
        }

        holders.nomeUsuario.setText(usuario.getNome());
        // Example: 120 points is shown as "120 Pts".
        holders.pontos.setText(usuario.getPontos()+" Pts");
        holders.posicao.setText(posicao.toString()+"º");
        // Picasso loads off the main thread, and a newer load into the same ImageView replaces one
        // still pending from a recycled row.
        Picasso.get()
                .load(usuario.getFoto())
                .into(holders.foto);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_ranking, parent, false);

        return new ViewHolderRanking(view);
    }
}
