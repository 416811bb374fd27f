/*
 * Shows a three-column grid of series from the server's most-viewed request above a banner ad, and
 * lets the user filter it by name from a search box in the app bar. onCreateView builds the grid,
 * finds the loading gif and adds the banner. onViewCreated runs after it, turns on the options
 * menu and starts the request. The response callback replaces listSeries and builds the adapter,
 * while the search callbacks filter listSeries and hand the result to the adapter's setFilter.
 * Because listSeries stays unfiltered, each search filters the full list rather than the last
 * result.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Adapters.AdapterSerie;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class MaisAssistidosFragment extends Fragment implements SearchView.OnQueryTextListener{

    //RecyclerView e lista
    private RecyclerView recyclerView;
    private AdapterSerie mAdapter;
    /**
     * Starts empty, so a non-200 reply on the first load, which leaves it unassigned, still gives
     * the adapter a list.
     */
    private List<Series> listSeries = new ArrayList<>();

    //API
    final String apiKey = "API123KEY";

    //Context
    Context context;

    /**
     * Set in onCreateView; both request callbacks hide it, so it must be found before CarregaLista
     * runs.
     */
    GifView loadingGif = null;

    //Metodo inicial
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call and the search box gets no
        // listener.
        setHasOptionsMenu(true);
        CarregaLista();

    }

    //Metodo app bar materialDesign
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The menu passed in must already hold an item with this id; this method adds no items of
        // its own.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);

        // listener to expand and collapse events
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // On collapse the adapter, once it exists, gets the full listSeries back, undoing
                // any filter applied while searching.
                if (mAdapter != null) mAdapter.setFilter(listSeries);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

        });
    }

    /**
     * Matches a substring of each series name, ignoring case, and keeps list order: the query
     * "bat" keeps "Batman" and "The Batman" and drops "Superman". An empty query matches every
     * name, so clearing the box shows the full list again.
     */
    private List<Series> filter(List<Series> models, String query) {
        query = query.toLowerCase();

        final List<Series> filteredModelList = new ArrayList<>();
        for (Series model : models) {
            final String text = model.getNomeSerie().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit action; filtering already happens
        // on each change of text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Series> filteredModelList = filter(listSeries, newText);
        // The menu restores the search text, and calls this, as soon as the tab is shown, which
        // can be before the list has arrived.
        if (mAdapter != null) mAdapter.setFilter(filteredModelList);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    //Metodo para Carregar lista da API
    public void CarregaLista() {
        try {
            ApiInterface apiRequest = ApiClient.getApiClient().create(ApiInterface.class);
            // The call is built with apiKey; enqueue runs it in the background and delivers
            // onResponse or onFailure later.
            Call<List<Series>> retorno = apiRequest.obterMaisVistos(apiKey);
            retorno.enqueue(new Callback<List<Series>>() {
                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                    // On any other status listSeries keeps its earlier contents, the empty
                    // starting list on a first load, and the grid shows that.
                    if (response.code() == 200) {
                        listSeries = response.body();
                    }
                    // mAdapter is only set here: until this response arrives, typing or closing a
                    // search filters nothing.
                    mAdapter = new AdapterSerie(listSeries, context);
                    recyclerView.setAdapter(mAdapter);
                    // The loading gif is hidden on any response, and by onFailure.
                    loadingGif.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Call<List<Series>> call, Throwable throwable) {
                    Toast.makeText(context,"Falha ao carregar desenhos", Toast.LENGTH_LONG).show();
                    loadingGif.setVisibility(View.INVISIBLE);
                    //Erro ao carregar lista.
                }
            });
        } catch (Exception e) {


        }
    }


    /**
     * Runs before onViewCreated, so recyclerView, context and loadingGif are set before
     * CarregaLista starts.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_padrao_listas, container, false);
        context = getContext();
        recyclerView = view.findViewById(R.id.recyclerSeries);

        //TODO configurar layout manager de acordo com a resulução da tela
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        loadingGif = view.findViewById(R.id.progressLoading);

        bannerLoad(view);

        return view;
    }


    private void bannerLoad(View view) {
        // The ad unit id and size are set before loadAd, since an AdView needs both before it
        // loads and each can be set only once.
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(Propaganda.getBannerA());
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adLayout = view.findViewById(R.id.layout_admob);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
