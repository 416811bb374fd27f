/*
 * Startup screen that checks the connection, fetches the remote configuration, and stores its ad
 * unit ids and download flag through Propaganda's setters before ads are initialized. If the
 * request fails, or answers with a code other than 200 or 403, confInterna fills the same values
 * with built-in ids and download "0". A 403 or a missing connection leaves the screen open with a
 * status message; otherwise it finishes, first opening the update screen when the configuration
 * asks for it.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.velnevan.teladedesenhos.API.ConfigAPI;
import tv.velnevan.teladedesenhos.Auxiliares.VerificaNet;
import tv.velnevan.teladedesenhos.Models.Configuracao;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.R;

public class LoadingActivity extends AppCompatActivity {
    Context context;
    TextView txtStatus = null;

    /**
     * Fallback configuration; MobileAds.initialize sits outside the try, so ads are initialized
     * even if a setter throws.
     */
    public void confInterna(){
        try{
            Propaganda.setPublicador("ca-app-pub-XXXXXXXXXXXXXXXX~APP_ID");
            Propaganda.setBannerA("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID");
            Propaganda.setInterA("ca-app-pub-XXXXXXXXXXXXXXXX/INTER_A_UNIT_ID");
            Propaganda.setInterD("ca-app-pub-XXXXXXXXXXXXXXXX/INTER_D_UNIT_ID");
            Propaganda.setPremiado("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_UNIT_ID");
            Propaganda.setInterExtra("ca-app-pub-XXXXXXXXXXXXXXXX/INTER_EXTRA_UNIT_ID");
            Propaganda.setDownload("0");
        }catch (Exception e) {
        }
        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~APP_ID");
    }

    /**
     * Closing through finish plays the left-move and fade-out animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.mover_esquerda, R.anim.fade_out);
    }

    /**
     * Requests the configuration asynchronously; an exception while building or queuing the call
     * falls back to confInterna without finishing the screen.
     */
    public void iniciaConfiguracoes() {
        try {
            ConfigAPI instanciaConfigAPI = ConfigAPI.retrofit.create(ConfigAPI.class);
            Call<Configuracao> dados = instanciaConfigAPI.obterConfiguracoes();
            dados.enqueue(new Callback<Configuracao>() {
                @Override
                public void onResponse(Call<Configuracao> call, Response<Configuracao> response) {
                    if (response.code() == 200) {
                        Configuracao conf = response.body();
                        Propaganda.setPublicador(conf.getPub());
                        Propaganda.setBannerA(conf.getBanner());
                        Propaganda.setInterA(conf.getInterA());
                        Propaganda.setInterD(conf.getInterD());
                        Propaganda.setPremiado(conf.getPremiado());
                        Propaganda.setInterExtra(conf.getInterExtra());
                        Propaganda.setDownload(conf.getDownload());
                        MobileAds.initialize(getApplicationContext(), conf.getPub());
                        // When att is "1", AtualizacaoActivity is started with the whole
                        // configuration before this screen finishes.
                        if (conf.getAtt().equals("1")) {
                            Intent i = new Intent(context, AtualizacaoActivity.class);
                            i.putExtra("obj", conf);
                            startActivity(i);
                        }
                    } else if (response.code() == 403) {
                        txtStatus.setText("Acesso recusado!");
                        return;
                    } else {
                        confInterna();
                    }
                    // Any other answer closes this screen; a 403 keeps it open with its message.
                    finish();
                }

                @Override
                public void onFailure(Call<Configuracao> call, Throwable t) {
                    // On a network failure the built-in values are used, the user is warned, and
                    // the screen still closes.
                    confInterna();
                    Toast.makeText(context, "Problemas de internet e/ou servidor!!", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } catch (Exception e) {
            confInterna();
        }
    }

    /**
     * Back is ignored so the user cannot leave before the configuration step finishes, nor after
     * access was refused.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadingnew);
        getSupportActionBar().hide();
        context = this;
        txtStatus = findViewById(R.id.txtVerificaInternet);
        // Without a connection no request is made, and the screen stays on its message, since back
        // is ignored.
        if (VerificaNet.verificaConexao(this)) {
            iniciaConfiguracoes();
        } else {
            txtStatus.setText("Sem internet!");
        }
    }
}
