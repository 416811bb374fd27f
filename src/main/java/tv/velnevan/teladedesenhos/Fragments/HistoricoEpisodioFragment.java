/*
 * Shows, in a vertical list, the episodes of one series read from the local database through
 * BancoController, with a banner ad below. onCreateView reads the series from the host activity's
 * intent extra "obj" and sets up the list. onViewCreated and onResume then each build a new
 * AdapterEpisodioVistos from a fresh database query, so the list reflects database changes made
 * while another screen was in front. The series must be read before either of those runs, since
 * both call series.getIdSerie().
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import tv.velnevan.teladedesenhos.Adapters.AdapterEpisodioVistos;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class HistoricoEpisodioFragment extends Fragment {
    private RecyclerView recyclerView;
    private AdapterEpisodioVistos mAdapter;
   /**
    * Set by itentPegaSerie from the activity intent; null until onCreateView has run.
    */
   Series series;
   private List<Episodio> listEpisodio = new ArrayList<>();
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
    private void itentPegaSerie() {
        Intent itIniciar = getActivity().getIntent();
        series = (Series) itIniciar.getSerializableExtra("obj");
    }
    /**
     * Clears the shared list first, then replaces it with the query result. If the query throws,
     * the exception is swallowed and the cleared, empty list is returned, so the screen shows no
     * episodes instead of failing.
     */
    public List<Episodio> allEpisodios(String idSerie) {
        listEpisodio.clear();
        try {
            BancoController c = new BancoController(getContext());
            listEpisodio = c.consultaEpisodios(idSerie);

        } catch (Exception ex) {
        }
        return listEpisodio;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewxml = inflater.inflate(R.layout.fragment_padrao_listas, null);
        recyclerView = viewxml.findViewById(R.id.recyclerSeries);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        itentPegaSerie();
        bannerLoad(viewxml);
        return viewxml;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying again on each resume picks up database changes made while the fragment was
        // paused.
        mAdapter = new AdapterEpisodioVistos(allEpisodios(series.getIdSerie()),getContext(),series);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new AdapterEpisodioVistos(allEpisodios(series.getIdSerie()),getContext(),series);
        recyclerView.setAdapter(mAdapter);
        // The list comes from a synchronous query, so the loading animation is hidden right away.
        GifView loadingView = view.findViewById(R.id.progressLoading);
        loadingView.setVisibility(View.INVISIBLE);
    }
}
