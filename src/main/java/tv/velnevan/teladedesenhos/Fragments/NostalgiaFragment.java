/*
 * Shows a four-column grid of five-year ranges built locally, with no network request, above a
 * banner ad. onCreateView sets up the grid, the loading gif and the banner. onViewCreated runs
 * after it, fills the list through CarregaAnos, attaches an AdapterNostalgia and hides the gif at
 * once, since nothing is loading.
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

import tv.velnevan.teladedesenhos.Adapters.AdapterNostalgia;
import tv.velnevan.teladedesenhos.Models.Nostalgia;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.R;

public class NostalgiaFragment extends Fragment {

    //RecyclerView e adapter
    private RecyclerView recyclerView;
    private AdapterNostalgia mAdapter;
    private List<Nostalgia> listNostalgia = new ArrayList<>();

    //API
    final String apiKey = "API123KEY";

    GifView loadingGif = null;

    //Metodo inicial
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The recyclerView and loadingGif used here are assigned in onCreateView, which the
        // fragment lifecycle runs first.
        mAdapter = new AdapterNostalgia(CarregaAnos(), getContext());

        recyclerView.setAdapter(mAdapter);

        loadingGif.setVisibility(View.INVISIBLE);
    }

    public List<Nostalgia> CarregaAnos() {

        // Clearing first keeps a second call, as when the view is rebuilt for the same fragment,
        // from doubling the ranges.
        listNostalgia.clear();
        int inicio = 1900;
        // i takes 1900, 1905 and so on up to 2015, since 2020 passes 2018, giving 24 ranges. Each
        // range ends where the next starts, so the first is 1900 to 1905 and the last is 2015 to
        // 2020.
        for (int i = inicio; i <= 2018; i += 5) {
            Nostalgia ano = new Nostalgia();
            ano.setAnoInicio(Integer.valueOf(i).toString());
            ano.setAnoFim(Integer.valueOf(i + 5).toString());
            listNostalgia.add(ano);
        }

        return listNostalgia;

    }


    //Monta view
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_padrao_listas, null);

        recyclerView = view.findViewById(R.id.recyclerSeries);

        //TODO configurar layout manager de acordo com a resulução da tela
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        loadingGif = view.findViewById(R.id.progressLoading);

        bannerLoad(view);

        return view;
    }



    private void bannerLoad(View view) {
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(Propaganda.getBannerA());
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adLayout = view.findViewById(R.id.layout_admob);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


}
