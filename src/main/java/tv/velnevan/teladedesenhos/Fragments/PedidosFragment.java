/*
 * Lets the user send a text request to the server and shows the list of requests and their total,
 * which one call fetches together, while alternating two interstitial ads on each send.
 * onCreateView wires the send button, sets up a vertical list, starts the first load and then
 * prepares both ads through Propaganda. A click with non-blank text posts it through EnviarPedido,
 * reloads the list and shows the interstitial that adToggleCount picks. CarregaLista replaces
 * listSeries and builds a new AdapterPedidos on every reply, and EnviarPedido reloads again once a
 * post succeeds.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Adapters.AdapterPedidos;
import tv.velnevan.teladedesenhos.Models.Pedido;
import tv.velnevan.teladedesenhos.Models.PedidoJoinQuantidade;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Quantidade;
import tv.velnevan.teladedesenhos.R;

public class PedidosFragment extends Fragment {
    InterstitialAd interstitialA;
    InterstitialAd interstitialD;

    //Variáveis de ambiente e texto
    private Button btnEnviarPedido;
    private EditText txtPedido;
    /**
     * Counts the clicks that got past the blank check; an even count picks interstitialD and an
     * odd count picks interstitialA.
     */
    int adToggleCount = 0;
    TextView totalPedidosLabel;
    /**
     * Counts the sends made by this fragment instance; nothing in this class resets it, so the cap
     * of four lasts as long as the instance.
     */
    int sendCount = 0;

    //RecyclerView e lista
    private RecyclerView recyclerView;
    private AdapterPedidos mAdapter;
    private List<Pedido> listSeries = new ArrayList<>();

    //API
    final String apiKey = "API123KEY";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedidos, container, false);
        txtPedido = view.findViewById(R.id.txtPedido);
        btnEnviarPedido = view.findViewById(R.id.btnEnviarPedido);
        totalPedidosLabel = view.findViewById(R.id.txtTotalPedidos);


        btnEnviarPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused, but the untrimmed text is what gets
                // sent.
                if (txtPedido.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Verifique seu pedido", Toast.LENGTH_LONG).show();
                } else {

                    // sendCount passes from 0 to 3, so four sends go through; the fifth click only
                    // shows the warning, yet the reload and the ad below still run.
                    if (sendCount < 4) {
                        EnviarPedido(txtPedido.getText().toString());
                        sendCount++;
                    } else {
                        Toast.makeText(getContext(), "Você está mandando muitas mensagens em pouco tempo, bloqueamos temporariamente o botão enviar para você", Toast.LENGTH_LONG).show();
                    }
                    CarregaLista();
                    if (adToggleCount % 2 == 0) {
                        // Each ad is requested again right after it is shown, so the next click
                        // has one loading; interstitialA is also requested after every click,
                        // whichever ad was shown.
                        interstitialD.show();
                        interstitialD.loadAd(new AdRequest.Builder().build());
                    } else {
                        interstitialA.show();
                        interstitialA.loadAd(new AdRequest.Builder().build());
                    }

                    adToggleCount++;
                    interstitialA.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        recyclerView = view.findViewById(R.id.recyclerPedidos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        CarregaLista();
        // Runs before the view is returned, so both ads exist before any click can reach them.
        Propaganda();

        return view;
    }

    private void Propaganda() {
        interstitialA = new InterstitialAd(getContext());
        // Propaganda here is the imported model class, not this method, since Java looks up method
        // names apart from type names.
        interstitialA.setAdUnitId(Propaganda.getInterA());
        AdRequest adRequestA = new AdRequest.Builder().build();
        interstitialA.loadAd(adRequestA);
        interstitialD = new InterstitialAd(getContext());
        interstitialD.setAdUnitId(Propaganda.getInterD());
        AdRequest adRequestD = new AdRequest.Builder().build();
        interstitialD.loadAd(adRequestD);
    }

    public void CarregaLista() {
        try {
            // A new empty list replaces the old one, which the adapter still shows, before the
            // request, so the adapter built on a non-200 reply is empty.
            listSeries = new ArrayList<>();
            ApiInterface apiRequest = ApiClient.getApiClient().create(ApiInterface.class);
            Call<PedidoJoinQuantidade> retorno = apiRequest.obterPedidos(apiKey);
            retorno.enqueue(new Callback<PedidoJoinQuantidade>() {
                @Override
                public void onResponse(Call<PedidoJoinQuantidade> call, Response<PedidoJoinQuantidade> response) {
                    // The body carries the request list and its count together, so one reply
                    // refreshes both the list and the label.
                    if (response.code() == 200) {

                        PedidoJoinQuantidade retorno = response.body();

                        // The list is replaced by the body's list, which the new adapter shows.
                        listSeries = retorno.getPedidos();
                        Quantidade quantidade = retorno.getQuantidade();
                        // The label changes only on a 200 reply; otherwise it keeps the last
                        // total.
                        totalPedidosLabel.setText("Total de pedidos: " + quantidade.getQuantidade());
                    } else {
                        Toast.makeText(getContext(), "Parece que seu pedido já existe", Toast.LENGTH_LONG).show();
                    }

                    mAdapter = new AdapterPedidos(listSeries, getContext());
                    recyclerView.setAdapter(mAdapter);
                }

                @Override
                public void onFailure(Call<PedidoJoinQuantidade> call, Throwable throwable) {
                    // A fragment already left has no context for the toast.
                    if (getContext() != null) Toast.makeText(getContext(), "Parece que seu pedido já existe", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Snackbar.make(getView(), "Um erro ocorreu ao buscar o conteúdo.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
    }

    public void EnviarPedido(String Pedido) {
        try {
            ApiInterface apiRequest = ApiClient.getApiClient().create(ApiInterface.class);
            // The text goes to the server as entered, with apiKey; only a 200 reply is acted on,
            // and any other status passes without a message.
            Call<Void> retorno = apiRequest.inserirPedido(apiKey, Pedido);
            retorno.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.code() == 200) {
                        // If the toast, clearing the field or starting the reload throws, the
                        // toast below is shown instead.
                        try {
                            Toast.makeText(getContext(), "Pedido enviado com sucesso!", Toast.LENGTH_LONG).show();
                            txtPedido.setText("");
                            // The reload the button starts can answer before the request is in.
                            CarregaLista();
                        } catch (Exception e) {

                            Toast.makeText(getContext(), "Este pedido já esta na lista!", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    if (getContext() != null) Toast.makeText(getContext(), "Falha ao enviar Pedido", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {


        }
    }


}
