/*
 * Shows one episode of a series and lets the user play it, step to the previous or next episode,
 * report a problem with it, or reach its download screen through an ad. onCreate reads the
 * episode, its series and a list position from the Intent, binds the views, fills the title and
 * download area, then asks the API for the series' episode list, which previous and next later
 * walk through. ChecaVisto reads the local database to mark the episode as seen and keep its
 * stored record, which abreVideo uses to offer resuming. The rewarded and interstitial ads are
 * loaded up front, and their listeners open the download screen once the user has earned it.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class InformacaoEpisodioActivity extends AppCompatActivity {
    Context context;
    /**
     * Sent with both API calls made from this screen: the episode list request and the error
     * report.
     */
    final String apiKey = "API123KEY";
    private AlertDialog mensagemDecisao;
    ImageView imgPlay;
    TextView txtNomeEpisodio = null;
    Button btnNotificar, btnAds = null;
    RelativeLayout relativeDownload = null;
    LinearLayout layoutProximo,layoutAnterior;
    /**
     * The episode being shown; previous and next replace it with an entry of episodios, and every
     * button acts on whichever episode it holds at click time.
     */
    Episodio episodio = null;
    /**
     * Episodes of the series as returned by CarregaLista; it stays empty until that answer
     * arrives.
     */
    List<Episodio> episodios = new ArrayList<>();
    Series serie = null;
    ImageView imgVisto;
    RewardedVideoAd rewardedAd;
    InterstitialAd interstitialAd;
    /**
     * Limits the report button to one report per screen instance; it is set right after the
     * request is queued, not on its success.
     */
    boolean notified = false;
    /**
     * Index of the shown episode in episodios; it starts from the Intent and is reset by
     * CarregaLista once the list arrives.
     */
    int position = 0;
    /**
     * watched and watchedEpisodio are written by ChecaVisto: the flag tells whether the database
     * has a record for the current episode, and watchedEpisodio holds the first such record.
     */
    boolean watched = false;
    Episodio watchedEpisodio = null;


    /**
     * Wires the play, report, previous, next, download and ads views; it must run after
     * inicializaComponentes, since the listeners are set on the found views.
     */
    private void Botoes_On_Click() {
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abreVideo();
            }
        });
        btnNotificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!notified) {
                        EnviaErro();
                        notified = true;
                    } else {
                        // A second tap only shows a notice, and nothing is sent again.
                        Snackbar.make(getWindow().getDecorView().getRootView(), "Você ja notificou o desenvolvedor", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        layoutProximo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proximoEpisodio();
            }
        });
        layoutAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anteriorEpisódio();
            }
        });
        relativeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Necessario 1 visualização para liberar download.
                try {
                    // When the configuration's download flag is "1" the download screen opens at
                    // once; otherwise an ad comes first, preferring the rewarded one, then the
                    // interstitial, and if neither has loaded yet the user is asked to wait.
                    if (Propaganda.getDownload().equals("1")) {
                        telaDownload();
                    } else {
                        if(rewardedAd.isLoaded()){
                            // The download screen is opened later by the ad listeners in
                            // interLoad, not here.
                            rewardedAd.show();
                        }else if(!rewardedAd.isLoaded() && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }else{
                            Toast.makeText(getApplicationContext(),"Aguarde 30 segundos e tente novamente, estou tentando buscar os dados. Caso não abra verifique as configurações de internet!",Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Falha ao buscar dados!",Toast.LENGTH_LONG).show();
                }
            }
        });
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InformacaoEpisodioActivity.this, AdsenseActivity.class);
                startActivity(i);
            }
        });
    }


    /**
     * Fills the title and download area for the current episode and starts loading the series'
     * episode list; it needs episodio, serie and the views to be set already.
     */
    private void InstanciaComponentes() {
        VerificaEpisodio();
        CarregaLista();
    }

    /**
     * Asks whether to resume an episode that has a local record: the positive button starts the
     * normal player on the episode from the start, the negative one opens ContinuaPlayerActivity
     * with the stored record from ChecaVisto instead.
     */
    private void MensagemDecisao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Deseja continuar Assistindo");
        builder.setMessage("Parece que você ja começou a assistir este episódio.\nDeseja continuar de onde parou?");
        builder.setPositiveButton("Começar do início", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(InformacaoEpisodioActivity.this, PlayerActivity.class);
                intent.putExtra("obj", episodio);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Continuar Assistindo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(InformacaoEpisodioActivity.this, ContinuaPlayerActivity.class);
                intent.putExtra("obj", watchedEpisodio);
                startActivity(intent);
            }
        });
        mensagemDecisao = builder.create();
        mensagemDecisao.show();
    }

    /**
     * Refreshes the seen state first so the choice reflects the database as it is now. Player type
     * 1 uses the app's player and, if a record exists, shows the resume dialog instead of starting
     * playback; every other type opens the YouTube screen with no resume check.
     */
    private void abreVideo() {
        ChecaVisto();
        Intent i;
        if (episodio.getPlayerTipo() == 1) {
            VerificaEpisodio();
            if (watched) {
                MensagemDecisao();
                return;
            }
            i = new Intent(InformacaoEpisodioActivity.this, PlayerActivity.class);
        } else {
            i = new Intent(InformacaoEpisodioActivity.this, YoutubeActivity.class);
        }
        i.putExtra("obj", episodio);
        startActivity(i);
    }

    /**
     * Adds two banners, both with the configured banner unit id, one to each ad container of the
     * layout, and requests an ad for each.
     */
    private void bannerLoad(){
        AdView adView = new AdView(this);
        adView.setAdUnitId(Propaganda.getBannerA());
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = findViewById(R.id.layout_admob);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdView adView2 = new AdView(this);
        adView2.setAdUnitId(Propaganda.getBannerA());
        adView2.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout2 = findViewById(R.id.layout_admob2);
        layout2.addView(adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }

    /**
     * Binds the views used by the rest of the screen; it must run after setContentView.
     */
    private void inicializaComponentes() {
        try {
            imgPlay = findViewById(R.id.img_play);
            btnAds = findViewById(R.id.btnAds);
            btnNotificar = findViewById(R.id.btnNotificar);
            txtNomeEpisodio = findViewById(R.id.txt_Nome_Episodio);
            relativeDownload = findViewById(R.id.relativeDownload);
            imgVisto = findViewById(R.id.img_visto);
            layoutAnterior = findViewById(R.id.inicial_layout_anterior);
            layoutProximo = findViewById(R.id.inicial_layout_proximo);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the episode from "obj", its series from "objSerie" and the starting position, which
     * defaults to 0 when absent.
     */
    private void obtemIntent() {
        Intent intent = getIntent();
        episodio = (Episodio) intent.getSerializableExtra("obj");
        serie = (Series) intent.getSerializableExtra("objSerie");
        position = intent.getIntExtra("position",0);
    }

    /**
     * Fetches the series' episodes asynchronously by serie.getIdSerie(); until the answer arrives
     * episodios stays empty, and a non-200 answer leaves it unchanged.
     */
    public void CarregaLista() {
        try {
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            Call<List<Episodio>> carregaLista = apiInterface.obterEpisodios(apiKey, serie.getIdSerie());
            carregaLista.enqueue(new Callback<List<Episodio>>() {
                @Override
                public void onResponse(Call<List<Episodio>> call, Response<List<Episodio>> response) {
                    if (response.code() == 200) {
                        episodios.clear();
                        episodios = response.body();
                        // The caller's position may be a place in another list (Histórico), so it
                        // becomes the shown episode's place in the series' list.
                        for (int p = 0; p < episodios.size(); p++)
                            if (episodios.get(p).getIdEpisodio().equals(episodio.getIdEpisodio())) position = p;
                    }
                }

                @Override
                public void onFailure(Call<List<Episodio>> call, Throwable t) {
                    // After a failure the list stays empty, so previous and next never move to
                    // another episode.
                    Toast.makeText(getApplicationContext(), "Falha ao buscar sequência de episódios", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * A non-empty result shows the seen mark at 70% opacity and keeps the first record; an empty
     * one hides the mark and clears the flag.
     */
    public void ChecaVisto() {
        //Query para verificar se um episódio ja foi assistido, ou visualizado.
        BancoController b = new BancoController(getApplicationContext());
        if (b.verificaEpisodio(episodio.getIdEpisodio()).size() > 0) {
            watchedEpisodio = b.verificaEpisodio(episodio.getIdEpisodio()).get(0);
            imgVisto.setAlpha(0.7f);
            watched = true;
        } else {
            imgVisto.setAlpha(0.0f);
            watched = false;
        }
    }

    /**
     * Reports the current episode's id to the API; only a 200 answer shows the confirmation, other
     * codes show nothing, and a network failure shows an error toast.
     */
    public void EnviaErro() {
        try {
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            Call<Void> call = apiInterface.enviaErro(apiKey, episodio.getIdEpisodio());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.code() == 200) {
                        try {
                            Toast.makeText(getApplicationContext(), "Desenvolvedor notificado sobre erro.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Uma falha ocorreu ao notificar o erro.", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs txtNomeEpisodio and relativeDownload bound, so it can only run after
     * inicializaComponentes.
     */
    public void VerificaEpisodio() {
        txtNomeEpisodio.setText(episodio.getNomeEpisodio());
        // Player type 2 hides and disables the download area; any other type shows and enables it
        // again, as stepping between episodes reuses the screen.
        if (episodio.getPlayerTipo() == 2) { //verifica se o episódio é externo
            relativeDownload.setEnabled(false);
            relativeDownload.setVisibility(View.INVISIBLE);
        } else {
            relativeDownload.setEnabled(true);
            relativeDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps back one entry in episodios and refreshes the title, download area and seen mark; e.g.
     * at position 3 it shows episodios[2], and at position 0 it stays at 0.
     */
    public void anteriorEpisódio() {
        try {
            // Decrementing first and then clamping back to 0 keeps position at 0 on the first
            // episode, which the toast tells.
            position--;
            // Until CarregaLista answers, episodios is empty and get throws, so previous and next
            // only work once the series list has arrived; the catch puts position back.
            if (position >= 0) {
                episodio = episodios.get(position);
                VerificaEpisodio();
                ChecaVisto();
            } else {
                position = 0;
                Toast.makeText(getApplicationContext(), "Este é o primeiro episódio.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            position++;
        }
    }

    /**
     * Creates both ads and starts loading them; each reloads after being closed so that a later
     * tap on download finds an ad ready.
     */
    public void interLoad(){
        interstitialAd = new InterstitialAd(this);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.loadAd(Propaganda.getPremiado(), new AdRequest.Builder().build());
        interstitialAd.setAdUnitId(Propaganda.getInterA());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the interstitial, whether watched fully or not, opens the download
                // screen.
                telaDownload();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

        });
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardedAd.loadAd(Propaganda.getPremiado(), new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Only a granted reward opens the download screen; closing the rewarded video
                // early just reloads it.
                telaDownload();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed rewarded load, including the first one started in this method, shows
                // the interstitial straight away.
                interstitialAd.show();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rewarded ad is shared, so it lets go of this screen's listener.
        rewardedAd.destroy(this);
    }

    /**
     * The order matters: the Intent extras are read before the views are bound and filled, the
     * listeners need bound views, and interLoad creates rewardedAd, which the download click and
     * onDestroy use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_informacao_episodio);
        getSupportActionBar().hide();
        context = this;
        obtemIntent();
        inicializaComponentes();
        InstanciaComponentes();
        Botoes_On_Click();
        ChecaVisto();
        bannerLoad();
        interLoad();
    }

    /**
     * Steps forward one entry. On the last episode position goes past the end, get throws, and the
     * catch sets position back to the last index with a notice; e.g. with 10 episodes at position
     * 9 it moves to 10, fails, and returns to 9. With an empty list the check is false and nothing
     * happens.
     */
    public void proximoEpisodio() {
        try {
            if (position < episodios.size()) {
                position++;
                episodio = episodios.get(position);
                VerificaEpisodio();
                ChecaVisto();
            }
        } catch (Exception e) {
            position = (episodios.size()-1);
            Toast.makeText(getApplicationContext(), "Não há proximo episódio.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the download screen for whichever episode is current when it runs, which after an ad
     * is the one shown at that moment.
     */
    public void telaDownload() {
        Intent i = new Intent(this, ExternoActivity.class);
        i.putExtra("obj", episodio);
        startActivity(i);
    }
}
