/*
 * Drives the series detail, episode list and episode screens through Robolectric. Each test opens
 * an activity with an intent whose extras carry a serialized Series or Episodio, clicks its views,
 * and checks the result in up to four places: view text and drawables, the local database read
 * back through BancoController, the JSON records kept by the shared servidor, and the intents the
 * activity fires. Reading the fired intents confirms navigation without running the next screen.
 * Propaganda's download setting is static, so once one test sets it, it governs every episode
 * screen opened after it within that test.
 */
package tv.velnevan.teladedesenhos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.velnevan.teladedesenhos.R;
import tv.velnevan.teladedesenhos.TesteBase;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Fragments.HistoricoEpisodioFragment;
import tv.velnevan.teladedesenhos.Fragments.ListaEpisodioFragment;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;

/** The series screen, its episode list and history, and the episode screen. */
public class SerieTest extends TesteBase {

    /**
     * Opens the episode screen with the extras the list screen sends: "obj" carries the episode,
     * "objSerie" the series found by the episode's idSerie, and "position" the caller's index.
     * setup() takes the activity through create, start and resume. The wait then holds until the
     * screen's own episodios list has loaded, so that next, previous and play run against a filled
     * list.
     */
    private InformacaoEpisodioActivity abreEpisodio(String idEpisodio, int posicao) {
        Episodio episodio = episodio(idEpisodio);
        Intent intent = new Intent(app, InformacaoEpisodioActivity.class).putExtra("obj", episodio)
                .putExtra("objSerie", serie(episodio.getIdSerie())).putExtra("position", posicao);
        InformacaoEpisodioActivity tela = Robolectric.buildActivity(InformacaoEpisodioActivity.class, intent).setup().get();
        esperar(() -> tela.episodios.size() > 0);
        return tela;
    }

    /**
     * Reads the episode title on screen, the value each navigation test follows.
     */
    private static String nomeEpisodio(View tela) {
        return texto(tela, R.id.txt_Nome_Episodio);
    }

    @Test
    public void telaDaSerieMostraCamposEContaAView() {
        // Puts episode 102 into the local history before the screen opens, so progress is one
        // watched episode out of the series' three.
        new BancoController(app).insereEpisodio(episodio("102"));
        InformacaoDesenhoActivity tela = abreSerie("1");
        View raiz = tela.getWindow().getDecorView();
        // The count label fills in only after the episodes load, so the test waits on it before
        // reading the percentage.
        esperar(() -> texto(raiz, R.id.txtQtdEpisodiosS).equals("3 EPISÓDIOS"));
        assertEquals("Aventuras do Tatu", texto(raiz, R.id.nomeS2));
        assertEquals("1985", texto(raiz, R.id.txtAnoDesenho));
        assertEquals(servidor.serie("1").get("descricao").getAsString(), texto(raiz, R.id.txtDescricao));
        assertEquals(R.drawable.cl_livre, shadowOf(((ImageView) tela.findViewById(R.id.imgClassificacao)).getDrawable()).getCreatedFromResId());
        // One of the three episodes is in the local history.
        assertEquals("33.3%", texto(raiz, R.id.txtValorPorcentagem));
        // One of three gives 33.33…, shown with one decimal as 33.3%, while the progress bar holds
        // 33.
        assertEquals(33, ((ProgressBar) tela.findViewById(R.id.prgPorcentagem)).getProgress());
        // Opening the screen counts a view: the label and the server's stored count both read 1201
        // once the update has gone through.
        esperar(() -> texto(raiz, R.id.txtViews).equals("1201"));
        assertEquals("1201", servidor.serie("1").get("views").getAsString());
    }

    @Test
    public void serieSemEpisodiosMostraZeroPorCento() {
        InformacaoDesenhoActivity tela = abreSerie("4");
        View raiz = tela.getWindow().getDecorView();
        // Checked once before the count arrives and again after it, so zero watched out of zero
        // episodes must still read 0% once the count is in.
        assertEquals("0%", texto(raiz, R.id.txtValorPorcentagem));
        esperar(() -> texto(raiz, R.id.txtQtdEpisodiosS).equals("0 EPISÓDIOS"));
        assertEquals("0%", texto(raiz, R.id.txtValorPorcentagem));
    }

    @Test
    public void classificacaoDesconhecidaUsaOIconeDe12() {
        // The stored rating is changed before the screen opens; the lowercase "livre" is not
        // mapped to the free-rating icon, and the screen falls back to cl_12.
        servidor.serie("3").addProperty("classificacao", "livre");
        InformacaoDesenhoActivity tela = abreSerie("3");
        assertEquals(R.drawable.cl_12, shadowOf(((ImageView) tela.findViewById(R.id.imgClassificacao)).getDrawable()).getCreatedFromResId());
        // Classificacao can be called directly and swaps the icon; "18" maps to cl_18.
        tela.Classificacao("18");
        assertEquals(R.drawable.cl_18, shadowOf(((ImageView) tela.findViewById(R.id.imgClassificacao)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void curtirUmaVezSoEDescurtirDepoisERecusado() {
        InformacaoDesenhoActivity tela = abreSerie("2");
        View raiz = tela.getWindow().getDecorView();
        // One like reaches both the label and the server record, 871.
        tela.findViewById(R.id.imgLike).performClick();
        esperar(() -> texto(raiz, R.id.txtLike).equals("871"));
        assertEquals("871", servidor.serie("2").get("likes").getAsString());
        // After one vote, a dislike and a second like on this same screen are both ignored: likes
        // stays 871 and deslike stays 40.
        tela.findViewById(R.id.imgDeslike).performClick();
        tela.findViewById(R.id.imgLike).performClick();
        // Nothing is expected to change, so there is no condition to wait for; sossega lets any
        // request the clicks started run before the server is read.
        sossega();
        assertEquals("871", servidor.serie("2").get("likes").getAsString());
        assertEquals("40", servidor.serie("2").get("deslike").getAsString());

        // A new screen for the same series may vote again, so the one-vote limit is held per
        // screen instance: its dislike moves the count from 40 to 41.
        InformacaoDesenhoActivity outra = abreSerie("2");
        outra.findViewById(R.id.imgDeslike).performClick();
        esperar(() -> texto(outra.getWindow().getDecorView(), R.id.txtDeslike).equals("41"));
        assertEquals("41", servidor.serie("2").get("deslike").getAsString());
    }

    @Test
    public void favoritarCompartilharEAbrirEpisodios() {
        InformacaoDesenhoActivity tela = abreSerie("5");
        View raiz = tela.getWindow().getDecorView();
        ImageView favoritar = tela.findViewById(R.id.imgFavoritar);
        // Favoriting changes label, icon and local row together; verificaSerie returns 1 while the
        // series is stored and 0 after the second click removes it.
        favoritar.performClick();
        assertEquals("Desmarcar", texto(raiz, R.id.txt_favoritar_remover));
        assertEquals(R.drawable.up_favoritar, shadowOf(favoritar.getDrawable()).getCreatedFromResId());
        assertEquals(1, new BancoController(app).verificaSerie("5").intValue());
        favoritar.performClick();
        assertEquals("Favoritar", texto(raiz, R.id.txt_favoritar_remover));
        assertEquals(0, new BancoController(app).verificaSerie("5").intValue());

        // Sharing fires an ACTION_SEND intent whose text names the series.
        tela.findViewById(R.id.img_compartilhar).performClick();
        Intent compartilha = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, compartilha.getAction());
        assertTrue(compartilha.getStringExtra(Intent.EXTRA_TEXT).contains("Piratas do Cosmos"));

        // The episodes button passes the same Series to the list screen under "obj".
        tela.findViewById(R.id.btnAbrirEpisodios).performClick();
        Series serie = (Series) iniciada(tela, ListaEpisodiosActivity.class).getSerializableExtra("obj");
        assertEquals("5", serie.getIdSerie());
    }

    @Test
    public void episodiosListadosBuscaveisEHistorico() {
        Intent intent = new Intent(app, ListaEpisodiosActivity.class).putExtra("obj", serie("1"));
        ListaEpisodiosActivity tela = Robolectric.buildActivity(ListaEpisodiosActivity.class, intent).setup().get();
        // The action bar title comes from the series passed in "obj".
        assertEquals("Aventuras do Tatu", tela.getSupportActionBar().getTitle());
        RecyclerView episodios = lista(fragmento(tela, ListaEpisodioFragment.class).getView(), R.id.recyclerSeries);
        esperar(() -> episodios.getAdapter().getItemCount() == 3);
        assertEquals("O primeiro túnel", texto(linha(episodios, 0), R.id.item_txt_nomeUsuario));
        // An episode that is not in the history shows its watched mark faded to 0.2; a stored one
        // shows it at 1.
        assertEquals(0.2f, linha(episodios, 0).findViewById(R.id.imgSalvarVisto).getAlpha(), 0f);

        MenuItem busca = busca(tela);
        // The search keeps only the matching row, but its label still gives its place in the whole
        // series, EP 2, and not its row in the filtered list.
        pesquisa(busca, "Cristal");
        assertEquals(1, episodios.getAdapter().getItemCount());
        View cristal = linha(episodios, 0);
        assertEquals("EP 2", texto(cristal, R.id.txtPosicaoEp));
        // The mark puts the episode into the local history, and takes it out again.
        cristal.findViewById(R.id.relativeSalvar).performClick();
        assertEquals(1, new BancoController(app).verificaEpisodio("102").size());
        assertEquals(1f, linha(episodios, 0).findViewById(R.id.imgSalvarVisto).getAlpha(), 0f);
        linha(episodios, 0).findViewById(R.id.relativeSalvar).performClick();
        assertEquals(0, new BancoController(app).verificaEpisodio("102").size());
        // A third click stores the episode again, so the history tab checked below holds exactly
        // this one.
        linha(episodios, 0).findViewById(R.id.relativeSalvar).performClick();

        // The tapped row is row 0 of the filtered list, yet "position" is 1, the episode's index
        // among the series' three.
        linha(episodios, 0).performClick();
        Intent aberto = iniciada(tela, InformacaoEpisodioActivity.class);
        assertEquals("102", ((Episodio) aberto.getSerializableExtra("obj")).getIdEpisodio());
        assertEquals("1", ((Series) aberto.getSerializableExtra("objSerie")).getIdSerie());
        assertEquals(1, aberto.getIntExtra("position", -1));
        // Closing the search clears the filter, and all three rows return.
        busca.collapseActionView();
        assertEquals(3, episodios.getAdapter().getItemCount());

        ((ViewPager) tela.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling lets the pager create and attach the history fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HistoricoEpisodioFragment historico = fragmento(tela, HistoricoEpisodioFragment.class);
        RecyclerView vistos = lista(historico.getView(), R.id.recyclerSeries);
        assertEquals(1, vistos.getAdapter().getItemCount());
        assertEquals("A caverna de cristal", texto(linha(vistos, 0), R.id.item_txt_nomeUsuario));
        // A history row opens the episode screen for the episode it shows.
        linha(vistos, 0).performClick();
        assertEquals("102", ((Episodio) iniciada(tela, InformacaoEpisodioActivity.class).getSerializableExtra("obj")).getIdEpisodio());
    }

    @Test
    public void episodioTocaOuOfereceContinuar() {
        InformacaoEpisodioActivity tela = abreEpisodio("101", 0);
        assertEquals("O primeiro túnel", nomeEpisodio(tela.getWindow().getDecorView()));
        // With nothing saved for episode 101, play goes straight to PlayerActivity.
        tela.findViewById(R.id.img_play).performClick();
        assertEquals("101", ((Episodio) iniciada(tela, PlayerActivity.class).getSerializableExtra("obj")).getIdEpisodio());

        // A saved pause of 42000 out of a tempo of 600000 makes the next play ask whether to
        // continue.
        Episodio salvo = episodio("101");
        salvo.setPause(42000);
        salvo.setTempo(600000);
        new BancoController(app).insereEpisodio(salvo);
        tela.findViewById(R.id.img_play).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja continuar Assistindo", shadowOf(dialogo).getTitle());
        // The negative button is the one that continues: it opens ContinuaPlayerActivity carrying
        // the saved pause, 42000. Dialog button clicks are delivered through the main looper,
        // hence the idle before the started intent is read.
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Episodio continua = (Episodio) iniciada(tela, ContinuaPlayerActivity.class).getSerializableExtra("obj");
        assertEquals(42000, continua.getPause().intValue());
        tela.findViewById(R.id.img_play).performClick();
        // The positive button starts over in PlayerActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        iniciada(tela, PlayerActivity.class);
    }

    @Test
    public void proximoEAnteriorPercorremALista() {
        InformacaoEpisodioActivity tela = abreEpisodio("101", 0);
        View raiz = tela.getWindow().getDecorView();
        View proximo = tela.findViewById(R.id.inicial_layout_proximo);
        // Next moves one place along the loaded list: 101, then 102, then 103.
        proximo.performClick();
        assertEquals("A caverna de cristal", nomeEpisodio(raiz));
        proximo.performClick();
        // The third episode plays elsewhere, so it has no download.
        assertEquals("Rumo ao rio", nomeEpisodio(raiz));
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.relativeDownload).getVisibility());
        assertFalse(tela.findViewById(R.id.relativeDownload).isEnabled());
        // At the last episode, next shows a toast and leaves the same episode on screen.
        proximo.performClick();
        assertEquals("Não há proximo episódio.", ultimoToast());
        assertEquals("Rumo ao rio", nomeEpisodio(raiz));
        // Play on this episode opens YoutubeActivity instead of the player.
        tela.findViewById(R.id.img_play).performClick();
        assertEquals("103", ((Episodio) iniciada(tela, YoutubeActivity.class).getSerializableExtra("obj")).getIdEpisodio());

        View anterior = tela.findViewById(R.id.inicial_layout_anterior);
        // Two presses reach the first episode; the third, at the start of the list, leaves it
        // there.
        anterior.performClick();
        anterior.performClick();
        anterior.performClick();
        assertEquals("O primeiro túnel", nomeEpisodio(raiz));
        // Back from the third, the download shows again.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.relativeDownload).getVisibility());
        assertTrue(tela.findViewById(R.id.relativeDownload).isEnabled());
        // From the first episode, next reaches the second again, so the index stayed in range
        // after the extra press back.
        proximo.performClick();
        assertEquals("A caverna de cristal", nomeEpisodio(raiz));
    }

    @Test
    public void abertoDoHistoricoPercorreAPartirDoProprioEpisodio() {
        // Histórico passes the episode's place in the history, here 0, not in the series.
        InformacaoEpisodioActivity tela = abreEpisodio("103", 0);
        // Had the screen stepped from the passed position 0, next would show the second episode.
        // The toast shows it placed 103 as the last, and previous then gives the second.
        tela.findViewById(R.id.inicial_layout_proximo).performClick();
        assertEquals("Não há proximo episódio.", ultimoToast());
        assertEquals("Rumo ao rio", nomeEpisodio(tela.getWindow().getDecorView()));
        tela.findViewById(R.id.inicial_layout_anterior).performClick();
        assertEquals("A caverna de cristal", nomeEpisodio(tela.getWindow().getDecorView()));
    }

    @Test
    public void erroNotificadoUmaVez() {
        InformacaoEpisodioActivity tela = abreEpisodio("201", 0);
        // The first report reaches the server and is confirmed by a toast.
        tela.findViewById(R.id.btnNotificar).performClick();
        esperar(() -> "Desenvolvedor notificado sobre erro.".equals(ultimoToast()));
        // A second press on the same screen adds nothing: after settling, the server's erro count
        // is still 1.
        tela.findViewById(R.id.btnNotificar).performClick();
        sossega();
        assertEquals(1, servidor.episodio("201").get("erro").getAsInt());
    }

    @Test
    public void downloadDepoisDoAnuncioOuDireto() {
        // Before the setting below changes, download for this episode leads to ExternoActivity.
        InformacaoEpisodioActivity tela = abreEpisodio("301", 0);
        tela.findViewById(R.id.relativeDownload).performClick();
        assertEquals("301", ((Episodio) iniciada(tela, ExternoActivity.class).getSerializableExtra("obj")).getIdEpisodio());
        // With the rewarded ad shown and not yet loaded again, the interstitial leads there.
        tela.findViewById(R.id.relativeDownload).performClick();
        iniciada(tela, ExternoActivity.class);

        // The setting is stored statically on Propaganda, so "1" governs this second screen and
        // any opened later in the test.
        Propaganda.setDownload("1");
        InformacaoEpisodioActivity direta = abreEpisodio("302", 1);
        direta.findViewById(R.id.relativeDownload).performClick();
        // Straight away, with no ad in between.
        assertEquals("302", ((Episodio) shadowOf(direta).getNextStartedActivity().getSerializableExtra("obj")).getIdEpisodio());

        // The ads button opens AdsenseActivity.
        direta.findViewById(R.id.btnAds).performClick();
        iniciada(direta, AdsenseActivity.class);
    }
}
