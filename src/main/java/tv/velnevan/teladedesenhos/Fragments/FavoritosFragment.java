/*
 * Shows the series saved in the local database as a three-column grid with a banner ad. The list
 * is read through BancoController, and onResume reads it again and attaches a new adapter, so
 * series saved or removed on other screens show up when the user comes back. The loading GIF is
 * hidden right away because the read is synchronous.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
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

import tv.velnevan.teladedesenhos.Adapters.AdapterSerie;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class FavoritosFragment  extends Fragment {

    private List<Series> listSeries = new ArrayList<>();

    RecyclerView recyclerView;
    private AdapterSerie mAdapter;

    GifView loadingGif;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_padrao_listas, null);

        loadingGif = view.findViewById(R.id.progressLoading);

        loadingGif.setVisibility(View.INVISIBLE);

        recyclerView = view.findViewById(R.id.recyclerSeries);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

        mAdapter = new AdapterSerie(listSeries, getActivity());
        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        bannerLoad(view);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        popularLista();


    }

    @Override
    public void onResume() {
        super.onResume();

        popularLista();

        // A new adapter is needed because popularLista assigns a new list object, and the adapter
        // from onCreateView still holds the old one.
        mAdapter = new AdapterSerie(listSeries, getActivity());
        recyclerView.setAdapter(mAdapter);



    }

    private void bannerLoad(View view){

        final AdView mAdView  = new AdView(getActivity());
        mAdView.setAdUnitId(Propaganda.getBannerA());
        mAdView.setAdSize(AdSize.SMART_BANNER);

        LinearLayout layout_admob = view.findViewById(R.id.layout_admob);

        layout_admob.addView(mAdView);

        mAdView.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Replaces listSeries with the list from consultaSerie, sorted by name. A database exception
     * is caught and leaves the list empty after the clear. Callers use the field, not the return
     * value.
     */
    private List<Series> popularLista()  {


        listSeries.clear();

        try {

            BancoController con = new BancoController(getActivity());

            listSeries.clear();


            listSeries = con.consultaSerie();


        }catch (Exception e){

        }


        return listSeries;


    }
}
