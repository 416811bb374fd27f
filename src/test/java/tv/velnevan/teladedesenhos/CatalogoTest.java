/*
 * Runs Robolectric tests against MainActivity's home tiles, its drawer and permission dialog, and
 * the three catalogue tabs held in a ViewPager. Tests that need a tab go through abreCatalogo,
 * which presses the start tile and pages to the tab, idling the main looper after each step so
 * fragments are attached before they are looked up. Series data comes from the shared servidor,
 * whose JSON list some tests change before a screen opens. Favourites and the database upgrade are
 * checked through BancoController, and the Filterable adapters are also exercised directly,
 * outside any screen.
 */
package tv.velnevan.teladedesenhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import tv.velnevan.teladedesenhos.Activity.InformacaoDesenhoActivity;
import tv.velnevan.teladedesenhos.Activity.PlayerActivity;
import tv.velnevan.teladedesenhos.Adapters.AdapterSerie;
import tv.velnevan.teladedesenhos.Adapters.AdapterSerieRec;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Banco.CriaBanco;
import tv.velnevan.teladedesenhos.Fragments.AleatorioDialog;
import tv.velnevan.teladedesenhos.Fragments.DesenhosFragment;
import tv.velnevan.teladedesenhos.Fragments.FavoritosFragment;
import tv.velnevan.teladedesenhos.Fragments.MaisAssistidosFragment;
import tv.velnevan.teladedesenhos.Fragments.PedidosFragment;
import tv.velnevan.teladedesenhos.Fragments.TabsFragmentSeries;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Series;

/** The home screen and the catalogue's tabs: Desenhos, Favoritos and Mais assistidos. */
public class CatalogoTest extends TesteBase {

    /**
     * aba is the pager index: 0 Desenhos, 1 Favoritos, 2 Mais assistidos. The start tile swaps
     * TabsFragmentSeries into the screen area. The first idle lets that transaction finish so the
     * pager exists, and the second lets the chosen page's fragment attach.
     */
    private MainActivity abreCatalogo(int aba) {
        MainActivity main = abreMain();
        main.findViewById(R.id.inicial_layout_iniciaapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(aba);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String nome(RecyclerView lista, int posicao) {
        return texto(linha(lista, posicao), R.id.nomeSerie);
    }

    @Test
    public void inicioAbreDesenhosPedidosEAvaliar() {
        MainActivity main = abreMain();
        main.findViewById(R.id.inicial_layout_iniciaapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.screem_area) instanceof TabsFragmentSeries);

        MainActivity outra = abreMain();
        outra.findViewById(R.id.inicial_layout_pedidos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outra.getSupportFragmentManager().findFragmentById(R.id.screem_area) instanceof PedidosFragment);

        // The rate tile opens an AlertDialog instead of changing the screen area.
        abreMain().findViewById(R.id.inicial_layout_avaliar).performClick();
        assertEquals("Avaliar Aplicativo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void episodioAleatorioAbreOPlayer() {
        MainActivity main = abreMain();
        main.findViewById(R.id.linearAleatorio).performClick();
        // The random episode comes from the server, so its id must match a record there.
        Intent player = iniciada(main, PlayerActivity.class);
        Episodio episodio = (Episodio) player.getSerializableExtra("obj");
        assertNotNull(servidor.episodio(episodio.getIdEpisodio()));
    }

    @Test
    public void surpreendaMostraTresSeriesEAbreAEscolhida() {
        MainActivity main = abreMain();
        main.findViewById(R.id.linearSurpreenda).performClick();
        // The dialog is added only after a response, so the test waits for its tag and then idles
        // so that its list is laid out.
        esperar(() -> main.getSupportFragmentManager().findFragmentByTag("tag") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AleatorioDialog dialogo = (AleatorioDialog) main.getSupportFragmentManager().findFragmentByTag("tag");
        RecyclerView lista = dialogo.getView().findViewById(R.id.recyclerAleatorio);
        assertEquals(3, lista.getAdapter().getItemCount());
        // Row 1 is picked so the check shows that the tapped row is the one opened, not simply the
        // first.
        String escolhida = nome(lista, 1);
        linha(lista, 1).performClick();
        Series aberta = (Series) iniciada(main, InformacaoDesenhoActivity.class).getSerializableExtra("obj");
        assertEquals(escolhida, aberta.getNomeSerie());
    }

    @Test
    public void sairAntesDaRespostaNaoAbreNada() {
        MainActivity main = abreMain();
        main.findViewById(R.id.linearSurpreenda).performClick();
        main.findViewById(R.id.linearAleatorio).performClick();
        // Both requests are started, then the drawer moves to Sobre before either answer is
        // handled. Once they settle, neither the dialog nor the player has appeared.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_sobre));
        main.getSupportFragmentManager().executePendingTransactions();
        sossega();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void permissaoPedidaERecusaFechaOApp() {
        MainActivity main = abreMain();
        // Without storage permission the app asks on start, and refusing finishes the activity.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissões", shadowOf(dialogo).getTitle());
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // Clearing the recorded dialogs lets the null check below tell whether a new one was
        // shown; with the permission granted, none is.
        ShadowAlertDialog.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        abreMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void desenhosListaEmGradeEBuscaPorNome() {
        MainActivity main = abreCatalogo(0);
        DesenhosFragment desenhos = fragmento(main, DesenhosFragment.class);
        RecyclerView grade = lista(desenhos.getView(), R.id.recyclerSeries);
        // The eight server series fill the grid, and once they have, the loading bar is hidden.
        assertEquals(8, grade.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, desenhos.getView().findViewById(R.id.progressLoading).getVisibility());
        // Sorted by name: Aventuras do Tatu (1985, LIVRE, status 1) comes first.
        View primeira = linha(grade, 0);
        assertEquals("Aventuras do Tatu", texto(primeira, R.id.nomeSerie));
        assertEquals("1985", texto(primeira, R.id.txtYear));
        assertEquals("NOVO", texto(primeira, R.id.novoStatus));
        ImageView classificacao = primeira.findViewById(R.id.imgClassificacaoInicio);
        assertEquals(R.drawable.cl_livre, shadowOf(classificacao.getDrawable()).getCreatedFromResId());

        MenuItem busca = busca(main);
        // Uppercase "CAPIT" still matches "Capitão Caju", so the search ignores case; collapsing
        // it restores all eight.
        pesquisa(busca, "CAPIT");
        assertEquals(1, grade.getAdapter().getItemCount());
        assertEquals("Capitão Caju", nome(grade, 0));
        busca.collapseActionView();
        assertEquals(8, grade.getAdapter().getItemCount());
    }

    /** Filters as a search box would, waiting for the rows to be shown. */
    private static void filtra(RecyclerView.Adapter<?> adapter, String texto, int linhas) {
        ((Filterable) adapter).getFilter().filter(texto);
        // Android's Filter works off the main thread and publishes its results later, so the count
        // has to be waited for.
        esperar(() -> adapter.getItemCount() == linhas);
    }

    @Test
    public void filtroDasGradesIgnoraMaiusculasEGuardaAsSeriesNovas() {
        AdapterSerie grade = new AdapterSerie(new ArrayList<>(Arrays.asList(serie("1"), serie("2"))), app);
        filtra(grade, "CAPIT", 1);
        // A series added while a filter is active still appears once the filter is cleared: 2 + 1
        // gives 3 rows for each adapter.
        grade.addSeries(Collections.singletonList(serie("3")));
        filtra(grade, "", 3);
        AdapterSerieRec recomendadas = new AdapterSerieRec(new ArrayList<>(Arrays.asList(serie("1"), serie("2"))), app);
        filtra(recomendadas, "Aventuras", 1);
        recomendadas.addSeries(Collections.singletonList(serie("3")));
        filtra(recomendadas, "", 3);
    }

    @Test
    public void buscaFechadaSemListaNaoQuebra() {
        // A series the app can't read makes the list requests fail.
        servidor.serie("4").addProperty("status", "novo");
        MainActivity main = abreCatalogo(0);
        // The toast confirms the failure first, so the search runs against a list that never
        // loaded.
        esperar(() -> ultimoToast() != null && ultimoToast().startsWith("Erro ao buscar dados."));
        MenuItem busca = busca(main);
        pesquisa(busca, "capit");
        busca.collapseActionView();

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Mais assistidos also fails to load, and its list ends up with no adapter at all. Search
        // and collapse on it must still go through.
        esperar(() -> "Falha ao carregar desenhos".equals(ultimoToast()));
        busca = busca(main);
        pesquisa(busca, "capit");
        busca.collapseActionView();
        assertNull(((RecyclerView) fragmento(main, MaisAssistidosFragment.class).getView().findViewById(R.id.recyclerSeries)).getAdapter());
    }

    @Test
    public void desenhosPedeAProximaPaginaNoFimDaGrade() {
        // The 302 copies of series 4 get ids 1000 to 1301 and names "Z Episódio Piloto 000" to
        // "301", making 310 with the original eight. The Z names sort after those eight, and
        // zero-padding keeps the copies in numeric order.
        for (int i = 0; i < 302; i++) {
            JsonObject extra = servidor.serie("4").deepCopy();
            extra.addProperty("idSerie", String.valueOf(1000 + i));
            extra.addProperty("nomeSerie", String.format("Z Episódio Piloto %03d", i));
            servidor.series.add(extra);
        }
        MainActivity main = abreCatalogo(0);
        RecyclerView grade = lista(fragmento(main, DesenhosFragment.class).getView(), R.id.recyclerSeries);
        // The first page holds 300. Scrolling to the end requests the next page, which brings the
        // last 10, so row 309 is copy 301.
        assertEquals(300, grade.getAdapter().getItemCount());
        grade.scrollBy(0, 1_000_000);
        esperar(() -> grade.getAdapter().getItemCount() == 310);
        assertEquals("Z Episódio Piloto 301", nome(grade, 309));
    }

    @Test
    public void favoritosListaOsMarcadosNaTelaDaSerie() {
        InformacaoDesenhoActivity tela = abreSerie("2");
        // Favoriting on the series screen stores the series locally, and the Favoritos tab reads
        // it from there.
        tela.findViewById(R.id.imgFavoritar).performClick();

        MainActivity main = abreCatalogo(1);
        RecyclerView favoritos = lista(fragmento(main, FavoritosFragment.class).getView(), R.id.recyclerSeries);
        assertEquals(1, favoritos.getAdapter().getItemCount());
        assertEquals("Capitão Caju", nome(favoritos, 0));

        // Unmarked, it leaves when the tab is shown again.
        tela.findViewById(R.id.imgFavoritar).performClick();
        ViewPager paginas = main.findViewById(R.id.pager);
        paginas.setCurrentItem(0);
        paginas.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lista(fragmento(main, FavoritosFragment.class).getView(), R.id.recyclerSeries).getAdapter().getItemCount());
    }

    @Test
    public void atualizarOBancoRecriaAsTabelas() {
        // Stores series 2, then runs the upgrade from version 1 to 2 on the same database. The
        // series is gone afterwards, and a new episode can still be inserted.
        new BancoController(app).insereSerie(serie("2"));
        CriaBanco banco = new CriaBanco(app);
        banco.onUpgrade(banco.getWritableDatabase(), 1, 2);
        assertEquals(0, new BancoController(app).verificaSerie("2").intValue());
        assertTrue(new BancoController(app).insereEpisodio(episodio("101")));
    }

    @Test
    public void maisAssistidosPorViewsComBusca() {
        // Here the order differs from the name-sorted Desenhos tab: Piratas do Cosmos leads,
        // Capitão Caju follows, and Lendas do Sertão is last of the eight.
        MainActivity main = abreCatalogo(2);
        RecyclerView grade = lista(fragmento(main, MaisAssistidosFragment.class).getView(), R.id.recyclerSeries);
        assertEquals(8, grade.getAdapter().getItemCount());
        assertEquals("Piratas do Cosmos", nome(grade, 0));
        assertEquals("Capitão Caju", nome(grade, 1));
        assertEquals("Lendas do Sertão", nome(grade, 7));

        MenuItem busca = busca(main);
        // Lowercase "sert" finds "Lendas do Sertão" alone.
        pesquisa(busca, "sert");
        assertEquals(1, grade.getAdapter().getItemCount());
        busca.collapseActionView();
        assertEquals(8, grade.getAdapter().getItemCount());
    }
}
