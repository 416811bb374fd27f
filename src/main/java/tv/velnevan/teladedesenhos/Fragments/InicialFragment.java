/*
 * Home screen that wires five tappable areas to actions: replacing the content area with the
 * requests screen or the series tabs, opening a rating dialog, fetching a random episode to play,
 * or fetching random series to offer in a dialog. onCreateView hides the action bar, looks up the
 * views and attaches listeners. When external storage read permission is not yet granted, it asks
 * for it through an explanatory dialog, then loads a banner ad. The two random features call the
 * remote API asynchronously through Retrofit; their callbacks act only on a 200 reply while the
 * fragment is still attached, and failures are ignored silently.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Activity.PlayerActivity;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class InicialFragment extends Fragment {
    /**
     * Request code passed to requestPermissions; since the request is made through the activity,
     * the result arrives at the host activity's permission callback with this code.
     */
    public  static  final int REQUEST_PERMISSIONS_CODE = 1;
    /**
     * Key sent with both API calls in this file.
     */
    final String apiKey="API123KEY";
    LinearLayout pedidosLayout;
    LinearLayout avaliarLayout;
    LinearLayout iniciaAppLayout;
    LinearLayout aleatorioLayout;
    LinearLayout surpresaLayout;
    TextView messageText;
    private AlertDialog mensagemPermissao;
    /**
     * Explains why storage access is needed before the system prompt appears; only the positive
     * button leads to the actual permission request.
     */
    private void MensagemDecisao(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Permissões");
        builder.setMessage("Precisamos de sua permissão para criar um arquivo de banco de dados no cartão de memória.\nClique em aceitar e depois permitir na próxima tela para terminar a instalação!");
        builder.setPositiveButton("Li e Aceito", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The request goes through the host activity, so this fragment is not the one that
                // receives the result.
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_PERMISSIONS_CODE);
            }
        });
        builder.setNegativeButton("Não Aceito", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining closes the whole host activity, not just the dialog.
                getActivity().finish();
            }
        });

        mensagemPermissao = builder.create();
        mensagemPermissao.show();
    }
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
    private AlertDialog mensagemPlayStore;
    /**
     * The dialog has only a confirm button; otherwise it is dismissed by cancelling.
     */
    private void mensagemPlaystore(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Avaliar Aplicativo");
        builder.setMessage("Ficamos contentes que você quer nos avaliar.\nLembre-se avalie o aplicativo, porém não faça pedidos ou reclamações sobre desenhos na playstore!");
        builder.setPositiveButton("Avaliar agora", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intentP = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.velnevan.teladedesenhos"));
                // If no installed app can handle the link, resolveActivity returns null and the
                // tap does nothing instead of throwing.
                if (intentP.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intentP);
                }
            }
        });

        mensagemPlayStore = builder.create();
        mensagemPlayStore.show();
    }
    /**
     * Requires castItens to have filled the layout fields first; otherwise the first
     * setOnClickListener throws NullPointerException.
     */
    public void acoesBotoes(){
        pedidosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                PedidosFragment pedidos = new PedidosFragment();
                // Replacing, not adding, removes this home screen from screem_area; with no
                // addToBackStack, back does not return here through the fragment stack.
                fm.beginTransaction().replace(R.id.screem_area,pedidos).commit();
            }
        });
        avaliarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mensagemPlaystore();
            }
        });
        iniciaAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                TabsFragmentSeries tabsSeries = new TabsFragmentSeries();
                fm.beginTransaction().replace(R.id.screem_area,tabsSeries).commit();
            }
        });
        aleatorioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obterEpAleatorio();
            }
        });
        surpresaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obterDesenhoAleatoria();
            }
        });
    }
    /**
     * Looks up the views of the inflated fragment_inicial layout into the fields that acoesBotoes
     * and onCreateView use.
     */
    public void castItens(View v){
        avaliarLayout = v.findViewById(R.id.inicial_layout_avaliar);
        pedidosLayout = v.findViewById(R.id.inicial_layout_pedidos);
        iniciaAppLayout = v.findViewById(R.id.inicial_layout_iniciaapp);
        surpresaLayout = v.findViewById(R.id.linearSurpreenda);
        aleatorioLayout = v.findViewById(R.id.linearAleatorio);
        messageText = v.findViewById(R.id.txtMensagemUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewXml = inflater.inflate(R.layout.fragment_inicial, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        castItens(viewXml);
        acoesBotoes();
        // The explanation dialog appears only while read permission is missing, so once it is
        // granted this screen opens without it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MensagemDecisao();
        }
        messageText.setText("Não sabe o que assistir?");
        bannerLoad(viewXml);
        return  viewXml;
    }
    /**
     * Expects at least three series and passes the first three to AleatorioDialog under the keys
     * serie1, serie2 and serie3; any further series are not used.
     */
    public void dialogAleatorio(List<Series> listaSeries) {
        AleatorioDialog d = AleatorioDialog.newInstance();
        Bundle bandle = new Bundle();
        bandle.putSerializable("serie1",listaSeries.get(0));
        bandle.putSerializable("serie2",listaSeries.get(1));
        bandle.putSerializable("serie3",listaSeries.get(2));
        d.setArguments(bandle);

        // Shown through the activity's fragment manager rather than this fragment's child manager.
        d.show(getActivity().getSupportFragmentManager(), "tag");
    }
    /**
     * Asks the API for random series and, on a 200 reply, shows them in AleatorioDialog. The try
     * block covers only building and enqueuing the call, not the callback that runs later.
     */
    public void obterDesenhoAleatoria(){
        try
        {
            ApiInterface getService = ApiClient.getApiClient().create(ApiInterface.class);

            Call<List<Series>> call = getService.obterDesenhoAleatorio(apiKey);
            call.enqueue(new Callback<List<Series>>() {
                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                    int statusCode = response.code();
                    // Only a 200 reply reaching a fragment still attached is used; other codes and
                    // network failures are ignored without any message.
                    if (statusCode==200 && isAdded())
                    {
                        List<Series> listSeries= response.body();
                        // The response is delivered on the main thread, so opening the dialog here
                        // is allowed while the fragment is still attached.
                        dialogAleatorio(listSeries);
                    }
                }
                @Override
                public void onFailure(Call<List<Series>> call, Throwable t) {

                }
            });
       }catch (Exception ex){}
    }
    /**
     * Fetches one random episode and, on a 200 reply, opens PlayerActivity with it under the extra
     * "obj". A failed request does nothing.
     */
    public void obterEpAleatorio(){
        try {
            ApiInterface getService = ApiClient.getApiClient().create(ApiInterface.class);

            Call<Episodio> call = getService.obterEpisodioAleatorio(apiKey);
            call.enqueue(new Callback<Episodio>() {
                @Override
                public void onResponse(Call<Episodio> call, Response<Episodio> response) {
                    int statusCode = response.code();
                    // A fragment left before the reply can start nothing.
                    if (statusCode == 200 && isAdded()) {
                        Episodio episodio = response.body();
                        Intent intent = new Intent(getContext(), PlayerActivity.class);
                        intent.putExtra("obj", episodio);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<Episodio> call, Throwable t) {

                }
            });
        }catch (Exception ex){}
    }


}
