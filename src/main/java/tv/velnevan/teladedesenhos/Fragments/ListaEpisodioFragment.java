/*
 * Lists a series' episodes fetched from the remote API and filters them by name as the user types
 * in the search action. onViewCreated enables the options menu, reads the series from the activity
 * intent and starts the asynchronous load. The Retrofit callback stores the result in
 * listaEpisodio, builds the adapter and hides the loading animation. listaEpisodio stays the full
 * list: typing shows a filtered copy through the adapter's setFilter, and collapsing the search
 * view hands the full list back.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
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
import tv.velnevan.teladedesenhos.Adapters.AdapterEpisodio;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class ListaEpisodioFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Key sent with the episode request.
     */
    final String apiKey="API123KEY";
    private RecyclerView recyclerView;
    private AdapterEpisodio mAdapter;
    private Series series=null;
    /**
     * Captured in onCreateView so the failure toast has a context to use.
     */
    Context context;
    /**
     * Full list from the last successful reply; filter results are passed to the adapter and never
     * stored here.
     */
    private List<Episodio> listaEpisodio=new ArrayList<>();
    GifView loadingView=null;

    /**
     * Nothing is inflated in this method, so the menu must already contain action_search when it
     * runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView mSearchView =
                (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    // Restores the full list; before the first adapter exists mAdapter is null and
                    // the resulting exception is swallowed.
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        try {
                            mAdapter.setFilter(listaEpisodio);
                        } catch (Exception ex) {
                        }
                        return true; // Return true to collapse action view
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Case-insensitive substring match on episode names. For example, query "Mar" keeps "O Mar
     * Azul" because both become "mar" and "o mar azul". An exception partway through, such as from
     * a null name, stops the loop and returns only the matches found so far.
     */
    private List<Episodio> filter(List<Episodio> lista, String query) {
        query = query.toLowerCase();
        List<Episodio> listaFiltrada = new ArrayList<>();
        try {
            for (Episodio s : lista) {
                final String text = s.getNomeEpisodio().toLowerCase();
                if (text.contains(query)) {
                    listaFiltrada.add(s);
                }
            }
        } catch (Exception e) {
        }
        return listaFiltrada;
    }
    private void itentPegaSerie() {
        // pega a serie enviada na intent da activity
        Intent itIniciar = getActivity().getIntent();
        series = (Series) itIniciar.getSerializableExtra("obj");
    }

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
     * Requests the episodes of the current series. A non-200 reply keeps the previous list but
     * still installs an adapter and hides the loading animation. A network failure only shows a
     * toast.
     */
    public void CarregaLista(){
        try{
            ApiInterface getService = ApiClient.getApiClient().create(ApiInterface.class);

            Call<List<Episodio>> call = getService.obterEpisodios(apiKey, series.getIdSerie());
            call.enqueue(new Callback<List<Episodio>>() {
                @Override
                public void onResponse(Call<List<Episodio>> call, Response<List<Episodio>> response) {
                    int statusCode = response.code();
                    if (statusCode==200)
                    {
                        listaEpisodio= response.body();
                    }
                    // A new adapter is built so that both the list and later filtering use the
                    // newly received data.
                    mAdapter = new AdapterEpisodio(listaEpisodio,getContext(),series);
                    recyclerView.setAdapter(mAdapter);
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Call<List<Episodio>> call, Throwable t) {
                    Toast.makeText(context,"Falha ao carregar episódios, Tente novamente",Toast.LENGTH_LONG).show();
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewXml = inflater.inflate(R.layout.fragment_padrao_listas, null);
        context = getContext();
        recyclerView = viewXml.findViewById(R.id.recyclerSeries);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(lm);
        loadingView = viewXml.findViewById(R.id.progressLoading);
        bannerLoad(viewXml);
        return viewXml;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens as the text changes; returning false leaves submit to the
        // SearchView's default handling.
        return false;
    }

    /**
     * Each change filters from the full listaEpisodio, not from the previous result, so deleting
     * characters widens the result again; returning true marks the event handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            List<Episodio> filter = filter(listaEpisodio, newText);
            mAdapter.setFilter(filter);
        } catch (Exception ex) {
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The series must be read before CarregaLista, which uses its id in the request.
        itentPegaSerie();
        CarregaLista();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so before the reply arrives this shows the initial
        // empty list; the callback later replaces this adapter.
        mAdapter = new AdapterEpisodio(listaEpisodio,getContext(),series);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
