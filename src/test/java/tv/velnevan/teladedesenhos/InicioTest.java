/*
 * Drives the app's start and its drawer through Robolectric. Each start test changes the shared
 * test server's configuration first, then launches MainActivity and follows the LoadingActivity it
 * starts. It checks what that configuration does to the ad ids in Propaganda, to the update screen
 * and to the loading screen's messages. The TesteBase helpers esperar and sossega run the main
 * looper while the server answers, so tests wait on a condition rather than a fixed time. The
 * drawer tests select menu items directly and idle the looper so each fragment commit has run
 * before the container is read.
 */
package tv.velnevan.teladedesenhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.velnevan.teladedesenhos.Activity.AtualizacaoActivity;
import tv.velnevan.teladedesenhos.Activity.LoadingActivity;
import tv.velnevan.teladedesenhos.Fragments.InicialFragment;
import tv.velnevan.teladedesenhos.Fragments.ListaParceirosFragment;
import tv.velnevan.teladedesenhos.Fragments.NostalgiaFragment;
import tv.velnevan.teladedesenhos.Fragments.PedidosFragment;
import tv.velnevan.teladedesenhos.Fragments.SobreFragment;
import tv.velnevan.teladedesenhos.Fragments.TabsFragmentSeries;
import tv.velnevan.teladedesenhos.Models.Propaganda;

/** The start (MainActivity, loading, update screen), the drawer and the Sobre screen. */
public class InicioTest extends TesteBase {

    /**
     * Launches MainActivity fully and returns the LoadingActivity it starts, built from the
     * recorded intent; abre fails the test if the started activity is of another class.
     */
    private LoadingActivity carrega() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return abre(main, LoadingActivity.class);
    }

    @Test
    public void inicioBuscaConfiguracaoEFecha() {
        LoadingActivity loading = carrega();
        // The loading screen closes itself once the configuration is read, so finishing is the
        // signal that Propaganda already holds the server's values.
        esperar(loading::isFinishing);
        assertEquals(servidor.configuracao.get("banner").getAsString(), Propaganda.getBannerA());
        assertEquals(servidor.configuracao.get("interD").getAsString(), Propaganda.getInterD());
        // With no update flag in the configuration, closing must not start any further screen.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void atualizacaoAbreUmaVezEOBotaoAbreOLink() {
        // Setting att to "1" in the served configuration is what makes the loading screen start
        // AtualizacaoActivity.
        servidor.configuracao.addProperty("att", "1");
        String link = servidor.configuracao.get("link").getAsString();
        LoadingActivity loading = carrega();
        esperar(loading::isFinishing);
        AtualizacaoActivity atualizacao = abre(loading, AtualizacaoActivity.class);
        // One request, one update screen.
        sossega();
        // After 300 ms of looper and real time, no second start may be recorded.
        assertNull(shadowOf(loading).getNextStartedActivity());

        assertEquals(servidor.configuracao.get("mensagem").getAsString(), texto(atualizacao.getWindow().getDecorView(), R.id.txtAtualiza));
        atualizacao.findViewById(R.id.btnAtualizacao).performClick();
        // No installed app resolves the link yet, so the click starts nothing; aceitaLink then
        // registers a handler for exactly this link, and the second click must start an
        // ACTION_VIEW intent carrying it.
        assertNull(shadowOf(atualizacao).getNextStartedActivity());
        aceitaLink(link);
        atualizacao.findViewById(R.id.btnAtualizacao).performClick();
        Intent aberta = shadowOf(atualizacao).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aberta.getAction());
        assertEquals(link, aberta.getDataString());
    }

    @Test
    public void acessoRecusadoFalhaESemInternet() throws Exception {
        // bloqueado makes the server refuse access, and the screen shows the refusal text instead
        // of closing.
        servidor.bloqueado = true;
        LoadingActivity recusada = carrega();
        TextView status = recusada.findViewById(R.id.txtVerificaInternet);
        esperar(() -> status.getText().toString().equals("Acesso recusado!"));
        // The screen stays, with its message, and back does not pass it.
        sossega();
        recusada.onBackPressed();
        // Back on a refused screen leaves it open, so isFinishing stays false.
        assertFalse(recusada.isFinishing());

        // Any other answer falls back to the built-in settings.
        servidor.bloqueado = false;
        // A null configuration gives a reply the app does not use; the screen still closes and
        // Propaganda holds the built-in banner id asserted below.
        servidor.configuracao = null;
        LoadingActivity falha = carrega();
        esperar(falha::isFinishing);
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID", Propaganda.getBannerA());

        // A request that fails does the same, and the screen closes.
        servidor.recarregar();
        // An array under att makes the reply unreadable as a configuration, so the request fails:
        // a toast appears and the built-in banner id replaces the marker written next.
        servidor.configuracao.add("att", new JsonArray());
        // Marker value: seeing it replaced proves the fallback ran during this launch and not an
        // earlier one.
        Propaganda.setBannerA("sem resposta");
        LoadingActivity falhou = carrega();
        esperar(falhou::isFinishing);
        assertEquals("Problemas de internet e/ou servidor!!", ultimoToast());
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID", Propaganda.getBannerA());

        ConnectivityManager conexao = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info means no connection, so the screen shows "Sem internet!" and
        // stays open, and no configuration is applied, so the marker banner id stays.
        shadowOf(conexao).setActiveNetworkInfo(null);
        Propaganda.setBannerA("sem pedido");
        LoadingActivity semRede = carrega();
        sossega();
        assertEquals("Sem internet!", texto(semRede.getWindow().getDecorView(), R.id.txtVerificaInternet));
        assertFalse(semRede.isFinishing());
        assertEquals("sem pedido", Propaganda.getBannerA());
    }

    @Test
    public void gavetaMostraCadaTelaEMenuTemBusca() {
        MainActivity main = abreMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.screem_area) instanceof InicialFragment);
        NavigationView gaveta = main.findViewById(R.id.nav_view);
        // Items and expected fragments are paired by index; nav_desenhos comes twice so the tabs
        // screen is opened again after the others.
        int[] itens = {R.id.nav_desenhos, R.id.nav_nostalgia, R.id.nav_pedidos, R.id.nav_parceiros, R.id.nav_sobre,
                R.id.nav_inicio, R.id.nav_desenhos};
        Class<?>[] telas = {TabsFragmentSeries.class, NostalgiaFragment.class, PedidosFragment.class,
                ListaParceirosFragment.class, SobreFragment.class, InicialFragment.class, TabsFragmentSeries.class};
        for (int i = 0; i < itens.length; i++) {
            MenuItem item = gaveta.getMenu().findItem(itens[i]);
            main.onNavigationItemSelected(item);
            // Idling the main looper runs the fragment commit before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tela = main.getSupportFragmentManager().findFragmentById(R.id.screem_area);
            assertEquals(telas[i], tela.getClass());
        }
        // Opened a second time, the tabs still show their pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getChildCount());
        // busca builds the options menu for the fragments now shown, so this checks the search
        // action exists on the tabs screen.
        assertTrue(busca(main).getActionView() instanceof SearchView);
    }

    @Test
    public void sobreMostraOAviso() {
        MainActivity main = abreMain();
        NavigationView gaveta = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(gaveta.getMenu().findItem(R.id.nav_sobre));
        shadowOf(Looper.getMainLooper()).idle();
        // The Sobre screen shows its notice in a view with the txtAtualiza id.
        assertTrue(texto(main.getWindow().getDecorView(), R.id.txtAtualiza).contains("todos os links, imagens e informações"));
    }
}
