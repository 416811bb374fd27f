/*
 * Plays an episode's video from the point stored in the Episodio passed as "obj". When the screen
 * is destroyed, it writes the new pause point and duration back to the local database through
 * BancoController. onCreate loads two interstitials: one shows on the first preparation and the
 * other on destroy, if it has loaded by then. While the ControlaAdsense flag is set, neither ad
 * shows, and setControleVisualizacoes(1) is called instead. onPause and onResume keep the position
 * while the app is in the background, and finishing by completion or Back still passes through the
 * onDestroy save.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.ControlaAdsense;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.R;

public class ContinuaPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * startAd belongs to the first preparation of the video, and exitAd to onDestroy.
     */
    InterstitialAd startAd, exitAd;
    SharedPreferences preferences;
    /**
     * In milliseconds. onResume runs right after onCreate with 0 here; the stored episode position
     * is applied later by onPrepared.
     */
    int savedPosition = 0;
    private Dialog dialogo;
    Episodio episodio = null;
    VideoView videoView;
    /**
     * Read only by onBackPressed, which copies it into the episode.
     */
    Integer position = 0;

    /**
     * The dialog stays up until the first onPrepared dismisses it.
     */
    private void MensagemDialogo(){
        dialogo = ProgressDialog.show(this,null,"Carregando Progresso...",false,true);
        // This overrides the cancelable true passed to show, so Back cannot close the dialog while
        // loading.
        dialogo.setCancelable(false);
        Thread t = new Thread(){
            public void run(){
            }
        };
        t.start();
    }

    private void Propaganda() {
        preferences = getSharedPreferences("Usuario", MODE_PRIVATE);

        startAd = new InterstitialAd(this);
        exitAd = new InterstitialAd(this);

        startAd.setAdUnitId(Propaganda.getInterA());
        exitAd.setAdUnitId(Propaganda.getInterD());

        startAd.loadAd(new AdRequest.Builder().build());
        exitAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Persists the episode's pause point and duration; the result is true whenever alteraEpisodio
     * returns without throwing.
     */
    public boolean AtualizaTempo(Episodio ep){
        BancoController crud = new BancoController(getApplicationContext());
        crud.alteraEpisodio(ep);
        return true;
    }

    public void RodarVideo(){

        Intent intent = getIntent();
        if(getIntent().getExtras() != null) {
            episodio = (Episodio) intent.getSerializableExtra("obj");
            if (episodio.getLinkEpisodio() != null) {
                videoView.setMediaController(new MediaController(this));
                videoView.setOnCompletionListener(this);
                videoView.setVideoURI(Uri.parse(episodio.getLinkEpisodio()));
                MensagemDialogo();
                // VideoView holds this start until the media is prepared, and playback then
                // begins.
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Only the first preparation seeks and shows the ad: back in the app the
                        // video prepares again, and onResume has already put it where it paused.
                        videoView.setOnPreparedListener(null);
                        dialogo.dismiss();
                        videoView.pause();
                        // getPause holds milliseconds from an earlier session; 0 plays from the
                        // beginning.
                        videoView.seekTo(episodio.getPause());
                        videoView.start();
                        if (ControlaAdsense.isAtivo() != true) {
                            startAd.show();
                        }else{
                            ControlaAdsense.setControleVisualizacoes(1);
                        }
                    }
                });
            }
        }
        // This is checked after the branch above, so an episode without a link shows the error and
        // closes the screen.
        if (episodio.getLinkEpisodio() == null){
            Toast.makeText(this, "Oops! Não estou conseguindo me conectar ao servidor, tente novamente.", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records the same position and duration that onPause records.
        position = videoView.getCurrentPosition();
        episodio.setPause(position);
        episodio.setTempo(videoView.getDuration());
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing here still passes through onPause and onDestroy, so the end point is saved.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so that the layout is laid out full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_player);

        videoView = findViewById(R.id.videoView);
        // The ads are created first, because the onPrepared listener set in RodarVideo calls
        // startAd.show.
        Propaganda();
        RodarVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An episode without a link is not saved; AtualizaTempo's true shows the toast.
        if (episodio.getLinkEpisodio() != null && AtualizaTempo(episodio)){
            Toast.makeText(this, "Progresso atualizado!", Toast.LENGTH_LONG).show();
        }

        // If the exit ad has not finished loading, nothing is shown and no view is counted.
        if (exitAd.isLoaded()){
                if(ControlaAdsense.isAtivo() != true) {
                    exitAd.show();
                }else {
                    ControlaAdsense.setControleVisualizacoes(1);
                 }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that onResume can continue at the same point after the app comes back to
        // the foreground, and into the episode, so that an episode that ends or a screen closed
        // without Back also stores where it stopped.
        savedPosition = videoView.getCurrentPosition();
        episodio.setPause(savedPosition);
        episodio.setTempo(videoView.getDuration());
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at 73500 ms, returning seeks to 73500 and continues from there.
        videoView.seekTo(savedPosition);
        videoView.start();
    }
}
