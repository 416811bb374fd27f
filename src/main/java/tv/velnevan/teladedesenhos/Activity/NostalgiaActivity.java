/*
 * Lists the series the API returns for the start and end years passed in the Intent, in a
 * three-column grid, with a loading animation until the API answers. onCreate reads the years,
 * sets up the grid and the loading GIF, then starts the request, whose callback installs the
 * adapter and hides the GIF.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Adapters.AdapterSerie;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class NostalgiaActivity extends AppCompatActivity {
    String anoInicio;
    String anoFim;
    final String apiKey = "API123KEY";
    private AdapterSerie mAdapter;
    Context context;
    private RecyclerView recyclerView;
    private List<Series> listSeries = new ArrayList<>();
    GifView gifLoading = null;

    /**
     * Reads "anoInicio" and "anoFim"; both are used for the request and the title, so this must
     * run before CarregaLista.
     */
    private void itentPegaAnos() {
        Intent intent = getIntent();
        anoInicio = intent.getStringExtra("anoInicio");
        anoFim = intent.getStringExtra("anoFim");
    }

    /**
     * A non-200 answer still installs an adapter on the current, initially empty list, so the grid
     * shows nothing and the GIF hides; a network failure hides the GIF with a toast but sets no
     * adapter.
     */
    public void CarregaLista() {
        try {
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            Call<List<Series>> carregaLista = apiInterface.obterNostalgia(apiKey, anoInicio, anoFim);
            carregaLista.enqueue(new Callback<List<Series>>() {
                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                    if (response.code() == 200) {
                        listSeries = response.body();
                    }
                    mAdapter = new AdapterSerie(listSeries, context);
                    recyclerView.setAdapter(mAdapter);
                    gifLoading.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Call<List<Series>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Nenhum conteúdo encontrado! :(", Toast.LENGTH_LONG).show();
                    gifLoading.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fragment_padrao_listas);
        context = this;
        recyclerView = findViewById(R.id.recyclerSeries);
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        gifLoading = findViewById(R.id.progressLoading);
        itentPegaAnos();
        CarregaLista();
        // The title shows the year range; e.g. anoInicio "1990" and anoFim "1999" give "Entre 1990
        // e 1999".
        getSupportActionBar().setTitle("Entre " + anoInicio + " e " + anoFim);
    }
}
