package tv.velnevan.teladedesenhos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import tv.velnevan.teladedesenhos.R;
import tv.velnevan.teladedesenhos.TesteBase;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.ControlaAdsense;
import tv.velnevan.teladedesenhos.Models.Episodio;

/** The players, the YouTube screen, the download screen and the bonus screen. */
public class PlayerTest extends TesteBase {

    /** Plays what the intent opens, checks where it started, and leaves it with back at a position. */
    private static <T extends ContinuaPlayerActivity> T assiste(Class<T> classe, Intent intent, int inicio, int ate) {
        // setup runs create, start and resume, so the player has read its intent and begun
        // preparing the video.
        ActivityController<T> controle = Robolectric.buildActivity(classe, intent).setup();
        T player = controle.get();
        VideoView video = player.findViewById(R.id.videoView);
        // Runs the main-thread work posted so far, so the video's listeners are in place before
        // the test fetches them.
        shadowOf(Looper.getMainLooper()).idle();
        // A position set before preparing; the player's prepared handler must seek to its own
        // start, so reading 12345 afterwards means the seek was skipped.
        video.seekTo(12345);
        // Robolectric never prepares media, so the test calls the listener the player registered,
        // with no MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(inicio, video.getCurrentPosition());
        video.seekTo(ate);
        // The duration set here is what the player stores as tempo on leaving, 600000 in the
        // history checks.
        shadowOf(video).setDuration(600000);
        player.onBackPressed();
        // Back only starts the exit; the rest of the lifecycle is run by hand so the save on
        // leaving happens.
        controle.pause().stop().destroy();
        // Runs work posted during teardown, such as toasts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void playerSalvaAPosicaoEContinuaRetomaEAtualiza() {
        // Episode 101 starts at 0 and is left at 42000; it is not yet in the history, so
        // PlayerActivity inserts it.
        assiste(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("obj", episodio("101")), 0, 42000);
        Episodio salvo = new BancoController(app).verificaEpisodio("101").get(0);
        assertEquals(42000, salvo.getPause().intValue());
        assertEquals(600000, salvo.getTempo().intValue());
        // The saved row keeps the series id of the sample, "1".
        assertEquals("1", salvo.getIdSerie());

        // The episode screen now offers to resume from there.
        Intent tela = new Intent(app, InformacaoEpisodioActivity.class).putExtra("obj", episodio("101"))
                .putExtra("objSerie", serie("1"));
        InformacaoEpisodioActivity episodio = Robolectric.buildActivity(InformacaoEpisodioActivity.class, tela).setup().get();
        episodio.findViewById(R.id.img_play).performClick();
        // On this dialog the negative button is the resume choice, which starts
        // ContinuaPlayerActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent continua = iniciada(episodio, ContinuaPlayerActivity.class);

        // Resumes at the saved 42000 and is left at 50000.
        assiste(ContinuaPlayerActivity.class, continua, 42000, 50000);
        assertEquals("Progresso atualizado!", ultimoToast());
        // The row is updated, not added again: the pause becomes 50000 and series "1" still holds
        // one episode.
        assertEquals(50000, new BancoController(app).verificaEpisodio("101").get(0).getPause().intValue());
        assertEquals(1, new BancoController(app).consultaEpisodios("1").size());
    }

    @Test
    public void voltarAoAppEChegarAoFimGuardamAPosicao() {
        // The bonus is switched on before the player starts, so its views are counted.
        ControlaAdsense.setAtivo(true);
        ActivityController<PlayerActivity> controle = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("obj", episodio("102"))).setup();
        VideoView video = controle.get().findViewById(R.id.videoView);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(30000);
        // A full leave-and-return without finishing, as when the user switches apps.
        controle.pause().stop().restart().start().resume();
        // Back in the app the video prepares again: it goes on from there, with no second start ad.
        MediaPlayer.OnPreparedListener preparado = shadowOf(video).getOnPreparedListener();
        // The prepared handler is called only if one is registered again after the return.
        if (preparado != null) preparado.onPrepared(null);
        assertEquals(30000, video.getCurrentPosition());
        // A count of 1 shows the return did not count a second view.
        assertEquals(1, ControlaAdsense.getControleVisualizacoes().intValue());

        video.seekTo(600000);
        shadowOf(video).setDuration(600000);
        // Reaching the end finishes the player and saves pause and duration, both 600000.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(controle.get().isFinishing());
        controle.pause().stop().destroy();
        Episodio salvo = new BancoController(app).verificaEpisodio("102").get(0);
        assertEquals(600000, salvo.getPause().intValue());
        assertEquals(600000, salvo.getTempo().intValue());
    }

    @Test
    public void semLinkAvisaEFechaSemSalvar() {
        Episodio episodio = episodio("101");
        episodio.setLinkEpisodio(null);
        ActivityController<PlayerActivity> controle = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("obj", episodio)).setup();
        // With no link the player is already finishing right after setup.
        assertTrue(controle.get().isFinishing());
        controle.pause().stop().destroy();
        assertEquals("Oops! Não estou conseguindo me conectar ao servidor, tente novamente.", ultimoToast());
        // Nothing is put in the history for the refused episode.
        assertEquals(0, new BancoController(app).verificaEpisodio("101").size());
    }

    @Test
    public void semBonusMostraAnunciosComBonusContaViews() {
        PlayerActivity semBonus = assiste(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("obj", episodio("301")), 0, 1000);
        // Shown ads must be loaded again.
        assertFalse(semBonus.startAd.isLoaded());
        assertFalse(semBonus.exitAd.isLoaded());
        // Without the bonus no view is counted.
        assertEquals(0, ControlaAdsense.getControleVisualizacoes().intValue());

        ControlaAdsense.setAtivo(true);
        PlayerActivity comBonus = assiste(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("obj", episodio("302")), 0, 1000);
        // With the bonus the exit ad is not shown, so it stays loaded.
        assertTrue(comBonus.exitAd.isLoaded());
        // The run with the bonus raises the count from 0 to 2.
        assertEquals(2, ControlaAdsense.getControleVisualizacoes().intValue());
        // Past eleven counted views the bonus ends.
        ControlaAdsense.setControleVisualizacoes(10);
        assertFalse(ControlaAdsense.isAtivo());
    }

    @Test
    public void youtubeCarregaOLink() {
        Episodio episodio = episodio("202");
        YoutubeActivity tela = Robolectric.buildActivity(YoutubeActivity.class,
                new Intent(app, YoutubeActivity.class).putExtra("obj", episodio)).setup().get();
        WebView web = tela.findViewById(R.id.webView);
        // The WebView loads exactly the episode's link.
        assertEquals(episodio.getLinkEpisodio(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void downloadEntregaOLinkAoDownloadManager() {
        Episodio episodio = episodio("301");
        ExternoActivity tela = Robolectric.buildActivity(ExternoActivity.class,
                new Intent(app, ExternoActivity.class).putExtra("obj", episodio)).setup().get();
        // Sample 301 is named "Peças soltas", which also becomes the request title.
        assertEquals("Peças soltas", texto(tela.getWindow().getDecorView(), R.id.txtNomeDownload));
        tela.findViewById(R.id.btnBaixar).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // One tap gives exactly one queued request.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request pedido = downloads.getRequest(0);
        assertEquals(episodio.getLinkEpisodio(), shadowOf(pedido).getUri().toString());
        assertEquals("Peças soltas", shadowOf(pedido).getTitle());
    }

    @Test
    public void bonusAtivadoAoAbrirOAnuncioAteOLimite() {
        AdsenseActivity tela = Robolectric.buildActivity(AdsenseActivity.class).setup().get();
        TextView status = tela.findViewById(R.id.txtStatusAnuncio);
        esperar(() -> status.getText().toString().equals("Propaganda"));
        assertEquals("0 / 3", texto(tela.getWindow().getDecorView(), R.id.txtPlacar));
        ViewGroup anuncio = tela.findViewById(R.id.layout_admob);
        // The banner is the first child of layout_admob; clicking it switches the bonus on before
        // the test goes on.
        anuncio.getChildAt(0).performClick();
        assertTrue(ControlaAdsense.isAtivo());
        // The banner area's background is set to this opaque colour once the bonus is active.
        assertEquals(0xff45a425, ((ColorDrawable) anuncio.getBackground()).getColor());
        esperar(() -> status.getText().toString().equals("Você já está com o bônus Ativo!"));
        assertEquals(1, servidor.bonusHoje);

        // Back on the screen with the bonus active, the banner is not offered again.
        AdsenseActivity ativo = Robolectric.buildActivity(AdsenseActivity.class).setup().get();
        TextView statusAtivo = ativo.findViewById(R.id.txtStatusAnuncio);
        esperar(() -> statusAtivo.getText().toString().equals("Você já está com o bônus Ativo!"));
        assertEquals("1 / 3", texto(ativo.getWindow().getDecorView(), R.id.txtPlacar));
        assertEquals(0, ((ViewGroup) ativo.findViewById(R.id.layout_admob)).getChildCount());

        servidor.bonusHoje = 3;
        AdsenseActivity limite = Robolectric.buildActivity(AdsenseActivity.class).setup().get();
        TextView statusLimite = limite.findViewById(R.id.txtStatusAnuncio);
        // The status text alone shows the limit was reached; the banner is not checked here.
        esperar(() -> statusLimite.getText().toString().equals("O Bônus diário atingiu o limite diário."));
    }
}
