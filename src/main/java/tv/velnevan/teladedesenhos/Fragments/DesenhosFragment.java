/*
 * Shows the online catalogue of series in a three-column grid, loads pages from the API with
 * Retrofit, and filters them by name from the toolbar search. onViewCreated calls CarregaLista,
 * whose response builds the adapter from the first page. Scrolling to the bottom later runs
 * performPagenation after a short delay, which asks for the next page by offset and appends it to
 * the adapter. Search text filters listSeries, the list from the first response, and closing the
 * search puts it back. A banner ad is added to the layout when the view is created.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class DesenhosFragment extends Fragment implements  SearchView.OnQueryTextListener{

    /**
     * Key sent with every catalogue request.
     */
    final String apiKey = "API123KEY";

    //recycler
    private RecyclerView recyclerView;
    private AdapterSerie mAdapter;

    //lista para salvar os dados que vem da rede
    private List<Series> listSeries = new ArrayList<>();

    GifView loadingGif = null;

    /**
     * The counters advance on each page request; skip, the number of series already asked for, is
     * sent with it, so each page starts where the one before ended.
     */
    private Integer entradas = 1, skip = 0;

    //context
    Context context;

    /**
     * Any exception while building, adding or loading the ad is caught and ignored, so a failed
     * banner does not stop the view from being shown.
     */
    private void bannerLoad(View view){


        try {



           final AdView mAdView =new AdView(getActivity());
            mAdView.setAdUnitId(Propaganda.getBannerA());
            mAdView.setAdSize(AdSize.SMART_BANNER);

            LinearLayout layout_admob = view.findViewById(R.id.layout_admob);

            layout_admob.addView(mAdView);


            mAdView.loadAd(new AdRequest.Builder().build());


        }catch (Exception e){


        }





    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Needed so that onCreateOptionsMenu is called and the search listener gets attached.
        setHasOptionsMenu(true);
        CarregaLista();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search item is looked up here, not inflated, so the menu must already hold
        // action_search when this runs.
        MenuItem item = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);



        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {


                // Closing the search puts the full list back in the adapter, once it exists.
                if (mAdapter != null) mAdapter.setFilter(listSeries);

                return true;
            }
        });

    }

    private void fetchData(int millis) {
        // Handler() binds to the calling thread's looper, which is the UI thread when called from
        // the scroll listener, so performPagenation runs there after millis milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                performPagenation();

            }
        }, millis);
    }

    /**
     * Matches a case-insensitive substring of the series name: the query "gat" keeps "Gato", since
     * both sides are lower-cased. Any exception, such as a null name, empties the whole result.
     */
    private List<Series> filter(List<Series> lista, String query) {

        List<Series> listaFiltrada = new ArrayList<>();

        try {
            query = query.toLowerCase();
            for (final Series serie : lista) {
                if (serie.getNomeSerie().toLowerCase().contains(query)) {
                    listaFiltrada.add(serie);
                }
            }

        }catch (Exception e){

                listaFiltrada.clear();
        }
        return listaFiltrada;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {



        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Series> serieList = null;

        try {

            // An exception here, including an adapter that is still null before the first
            // response, is caught, so typing does nothing until the list has loaded.
            serieList = filter(listSeries, newText);

                mAdapter.setFilter(serieList);

        }catch (Exception e){

        }
        return true;
    }

    private void performPagenation() {

        try {

            // Both counters advance before the request. The first request made by scrolling sends
            // skip 300, the next sends 600; the first load sent no skip.
            entradas +=1;
            skip +=300;

            ApiInterface apiService = ApiClient.getApiClient().create(ApiInterface.class);

            Call<List<Series>> call = apiService.obterDesenhosFragmentado(apiKey, skip);

            call.enqueue(new Callback<List<Series>>() {
                @Override
                public void onFailure(Call<List<Series>> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {


                    // Only a 200 response appends the page; failures and other codes add nothing.
                    if (response.code() == 200) {


                        List<Series> newListSeries = response.body();

                        mAdapter.addSeries(newListSeries);

                    }

                }
            });

        }catch (Exception e){

        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_padrao_listas, null);

        context = getContext();

        recyclerView = view.findViewById(R.id.recyclerSeries);

        // Three columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        // The next page is asked for when the grid is scrolled down to its end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) becomes false at the bottom edge, and dy > 0 rules out
                // upward scrolls and callbacks that come from layout with no movement.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) fetchData(500);
            }
        });
        loadingGif = view.findViewById(R.id.progressLoading);

        // Empties any series left from an earlier view until the first response replaces the list.
        listSeries.clear();

        bannerLoad(view);

        return view;
    }

    public void CarregaLista() {

       try {
           ApiInterface apiService = ApiClient.getApiClient().create(ApiInterface.class);

           // First page: this overload sends no skip value.
           Call<List<Series>> call = apiService.obterDesenhosFragmentado(apiKey);

           call.enqueue(new Callback<List<Series>>() {
               @Override
               public void onFailure(Call<List<Series>> call, Throwable t) {

                   Toast.makeText(context, "Erro ao buscar dados. " + t.getMessage(), Toast.LENGTH_LONG).show();
                   loadingGif.setVisibility(View.INVISIBLE);
               }

               @Override
               public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {


                   if (response.code() == 200) {
                       // The list reference is replaced by the response body, so filtering and
                       // restoring after search both work on this page.
                       listSeries = response.body();

                   }


                   // The adapter is built even for a non-200 code; it then shows whatever
                   // listSeries holds, which is empty after onCreateView.
                   mAdapter = new AdapterSerie(listSeries, context);
                   recyclerView.setAdapter(mAdapter);

                   // Reached on every response, success or not; onFailure hides the GIF too.
                   loadingGif.setVisibility(View.INVISIBLE);

               }
           });

       }catch (Exception e){

       }


    }
}
