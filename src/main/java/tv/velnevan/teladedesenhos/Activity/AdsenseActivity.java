/*
 * Runs a screen where the user earns a daily bonus by opening a banner ad. On creation it asks the
 * server for the current bonus count and daily limit and shows them. It loads a banner only while
 * the count is below the limit and the shared ControlaAdsense flag is off; separately, it loads an
 * interstitial. Opening the banner sets the flag and posts a bonus request, and a rejected or
 * failed request clears the flag again. The server callbacks and ad listeners write to the views
 * and context fields, so onCreate assigns those before it starts any request.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Models.Adsense;
import tv.velnevan.teladedesenhos.Models.ControlaAdsense;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.R;

public class AdsenseActivity extends AppCompatActivity {

    LinearLayout adLayout;
    InterstitialAd interstitialAd;
    /**
     * Replaced by the server's response body; only its first element is read, for the current
     * bonus and the daily limit.
     */
    List<Adsense> adsenseList = new ArrayList<>();
    /**
     * Kept so that Toasts raised inside anonymous listeners have an Activity context, since `this`
     * there is the listener.
     */
    Context context;
    TextView placarView, statusView;



    /**
     * Builds a new interstitial on every call and starts loading it; onStart shows it, so this
     * must run in onCreate before onStart, and it shows itself once loaded if onStart came first.
     */
    private void Propaganda() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Propaganda.getInterA());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Creates a fresh AdView on each call and is reached only from obterBonus. Any exception is
     * swallowed, which leaves the status text as obterBonus set it.
     */
    private void bannerLoad(){
        try {

            final AdView adView = new AdView(this);

            adView.setAdUnitId(Propaganda.getBannerA());

            adView.setAdSize(AdSize.SMART_BANNER);

            // The view is attached before the load starts, so the banner appears in place as soon
            // as it loads.
            adLayout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Toast.makeText(context, "Bônus ativo!", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    statusView.setText("Falha ao carrecar propaganda!");
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    statusView.setText("Propaganda");
                }

                @Override
                public void onAdOpened() {
                    // The flag is set before the request is sent, so the bonus message in
                    // InserirBonus can appear on its success, and obterBonus stops offering the
                    // banner; InserirBonus clears it again if the server does not grant it.
                    ControlaAdsense.setAtivo(true);
                    InserirBonus();
                    Toast.makeText(context, "Aguarde a página do anunciante abrir e depois feche!", Toast.LENGTH_LONG).show();
                    adLayout.setBackgroundColor(Color.parseColor("#45a425"));
                    // Destroying the banner after its first open means it cannot be opened again
                    // for a second bonus on this screen visit; the green background marks the
                    // bonus as taken.
                    adView.destroy();
                }
            });
            
        }catch (Exception ex){ }
    }

    /**
     * Posts the bonus claim with no body to read back, so the outcome depends only on the HTTP
     * status code.
     */
    public void InserirBonus(){
        try{
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            Call<Void> call = apiInterface.inserirBonus();
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Any status other than 200 takes the bonus back without feedback; only a
                    // network failure reaches onFailure.
                    if (response.code() == 200){
                        try{
                            if (ControlaAdsense.isAtivo()) {
                                statusView.setText("Você já está com o bônus Ativo!");
                            }
                        }catch (Exception ex){}
                    } else {
                        ControlaAdsense.setAtivo(false);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ControlaAdsense.setAtivo(false);
                    Toast.makeText(context, "Uma falha ocorreu ao solicitar o bônus.", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception ex){}
    }

    /**
     * Picks one of three outcomes from the first list element. Example: with bonus 2 and limit 5
     * and the flag off, the banner loads; with the same counts and the flag on, the screen turns
     * green; with 5 and 5, the limit message shows whatever the flag is.
     */
    public void obterBonus(){
        try {
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            Call<List<Adsense>> call = apiInterface.obterAdsense();
            call.enqueue(new Callback<List<Adsense>>() {
                @Override
                public void onResponse(Call<List<Adsense>> call, Response<List<Adsense>> response) {
                    // A non-200 reply leaves the score and status views as they were.
                    if (response.code() == 200){
                        adsenseList = response.body();

                        placarView.setText(adsenseList.get(0).getBonus() + " / " + adsenseList.get(0).getLimite());
                        if (adsenseList.get(0).getBonus() < adsenseList.get(0).getLimite() && ControlaAdsense.isAtivo() != true){
                            bannerLoad();
                            // This is only interim text; the banner listener's onAdLoaded or
                            // onAdFailedToLoad replaces it later.
                            statusView.setText("Aguarde carregar...");
                        }else {
                            if (adsenseList.get(0).getBonus() < adsenseList.get(0).getLimite()){
                                if (ControlaAdsense.isAtivo()){
                                    statusView.setText("Você já está com o bônus Ativo!");
                                    statusView.setBackgroundColor(Color.parseColor("#45a425"));
                                    adLayout.setBackgroundColor(Color.parseColor("#45a425"));
                                }
                            }else {
                                statusView.setText("O Bônus diário atingiu o limite diário.");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Adsense>> call, Throwable t) {
                    statusView.setText("Não foi possível carregar a propaganda para liberar o bônus!");
                }
            });
        }catch (Exception ext){}
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adsense);
        // Assigned before obterBonus and Propaganda so that their callbacks already have a context
        // for Toasts.
        context = this;
        getSupportActionBar().hide();
        
        placarView = findViewById(R.id.txtPlacar);
        statusView = findViewById(R.id.txtStatusAnuncio);
        adLayout = findViewById(R.id.layout_admob);
        
        // The views must be found before these calls. Propaganda must also run here, because
        // onStart calls show on interstitialAd, which would still be null otherwise.
        obterBonus();
        Propaganda();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the interstitial has not finished loading yet, nothing is shown here; it shows
        // itself when loading completes.
        interstitialAd.show();
    }
}
