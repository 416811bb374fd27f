/*
 * Loads the partner list from the remote API once the view exists and shows it in a vertical
 * RecyclerView with a banner ad. onCreateView inflates the shared list layout, and onViewCreated
 * starts the asynchronous request. The Retrofit callback installs a new AdapterParceiro and hides
 * the loading animation. A non-200 reply leaves listaParceiros as it was, which on first load is
 * the empty list created with the field.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Adapters.AdapterParceiro;
import tv.velnevan.teladedesenhos.Models.Parceiro;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.R;

public class ListaParceirosFragment extends Fragment
{
    private RecyclerView recyclerView;
    /**
     * Key sent with the partner request.
     */
    final String apiKey="API123KEY";
    private AdapterParceiro mAdapter;
    /**
     * Starts empty so that an adapter can still be built when the reply is not 200.
     */
    private List<Parceiro> listaParceiros=new ArrayList<>();
    GifView loadingView=null;
    /**
     * Builds the ad view in code, adds it to the layout_admob container and starts loading a
     * banner whose unit id comes from Propaganda.
     */
    private void bannerLoad(View view){
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdUnitId(Propaganda.getBannerA());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = view.findViewById(R.id.layout_admob);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * The try covers only building and enqueuing the call; code in the callbacks runs later and is
     * outside it.
     */
    public void CarregaLista(){
        try{
            ApiInterface getService = ApiClient.getApiClient().create(ApiInterface.class);
            Call<List<Parceiro>> call = getService.obterParceiros(apiKey);
            call.enqueue(new Callback<List<Parceiro>>() {
                @Override
                public void onResponse(Call<List<Parceiro>> call, Response<List<Parceiro>> response) {
                    int statusCode = response.code();
                    if (statusCode==200)
                    {
                        listaParceiros= response.body();
                    }
                    // Built on every reply, so a non-200 status still replaces the loading
                    // animation with the current, possibly empty, list.
                    mAdapter = new AdapterParceiro(listaParceiros,getContext());
                    recyclerView.setAdapter(mAdapter);
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Call<List<Parceiro>> call, Throwable t) {
                    // A fragment already detached has no context for the toast.
                    if (getContext() != null) Toast.makeText(getContext(),"Falha ao carregar parceiros, Tente novamente",Toast.LENGTH_LONG).show();
                    // Hidden on failure as well, so the animation does not stay on screen after
                    // the toast.
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
        }
        catch (Exception ex)
        {
            Snackbar.make(getView(), "Um erro ocorreu ao buscar o conteúdo.", Snackbar.LENGTH_LONG) .setAction("Action", null).show();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewXml = inflater.inflate(R.layout.fragment_padrao_listas, null);
        recyclerView = viewXml.findViewById(R.id.recyclerSeries);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(lm);
        loadingView = viewXml.findViewById(R.id.progressLoading);
        bannerLoad(viewXml);
        return viewXml;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables options-menu callbacks for this fragment; onOptionsItemSelected only defers to
        // the default handling.
        setHasOptionsMenu(true);
        CarregaLista();
    }

}
