/*
 * Exercises the drawer screens other than the start ones, the two Firebase services and two list
 * adapters, against the test server that TesteBase resets before each test. Screen tests open
 * MainActivity and select a drawer item through abreTela. They then read RecyclerViews with lista
 * and linha, which wait for an adapter and scroll a row into layout. Adapter tests skip the
 * screens: they create and bind view holders by hand on a bare FrameLayout and check each bound
 * row. Push tests hand a RemoteMessage to the messaging service and read back a posted
 * notification.
 */
package tv.velnevan.teladedesenhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.velnevan.teladedesenhos.Activity.NostalgiaActivity;
import tv.velnevan.teladedesenhos.Adapters.AdapterPedidos;
import tv.velnevan.teladedesenhos.Adapters.AdapterRanking;
import tv.velnevan.teladedesenhos.Auxiliares.MyFirebaseInstanceIdService;
import tv.velnevan.teladedesenhos.Auxiliares.MyFirebaseMessagingService;
import tv.velnevan.teladedesenhos.Holders.ViewHolderPedidos;
import tv.velnevan.teladedesenhos.Holders.ViewHolderRanking;
import tv.velnevan.teladedesenhos.Models.Pedido;
import tv.velnevan.teladedesenhos.Models.User;

/** Nostalgia, Pedidos, Parceiros, the push services and the ranking adapter. */
public class OutrasTelasTest extends TesteBase {

    /**
     * Opens MainActivity and selects the given drawer item, idling the main looper so the chosen
     * fragment is in place before the caller reads its views.
     */
    private MainActivity abreTela(int item) {
        MainActivity main = abreMain();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void nostalgiaAbreAsSeriesDaFaixa() {
        MainActivity main = abreTela(R.id.nav_nostalgia);
        RecyclerView faixas = lista(main.getWindow().getDecorView(), R.id.recyclerSeries);
        // The Nostalgia screen lists 24 ranges; row 17 is labelled "1985 - 1990", and that row's
        // view is itself the TextView.
        assertEquals(24, faixas.getAdapter().getItemCount());
        View faixa = linha(faixas, 17);
        assertEquals("1985 - 1990", ((TextView) faixa).getText().toString());
        faixa.performClick();
        // Tapping the row starts NostalgiaActivity, titled after the range; the test server has
        // exactly one series in it.
        NostalgiaActivity nostalgia = abre(main, NostalgiaActivity.class);
        assertEquals("Entre 1985 e 1990", nostalgia.getSupportActionBar().getTitle());
        RecyclerView series = lista(nostalgia.getWindow().getDecorView(), R.id.recyclerSeries);
        assertEquals(1, series.getAdapter().getItemCount());
        assertEquals("Aventuras do Tatu", texto(linha(series, 0), R.id.nomeSerie));
    }

    @Test
    public void pedidoEnviadoApareceNaListaComOTotal() {
        MainActivity main = abreTela(R.id.nav_pedidos);
        View tela = main.getWindow().getDecorView();
        RecyclerView pedidos = lista(tela, R.id.recyclerPedidos);
        // The server's seed data holds three requests, so the count starts at 3 and the new one
        // becomes the fourth row.
        assertEquals("Total de pedidos: 3", texto(tela, R.id.txtTotalPedidos));
        ((EditText) main.findViewById(R.id.txtPedido)).setText("Corrida Maluca Espacial");
        main.findViewById(R.id.btnEnviarPedido).performClick();
        // The rows stay while the list reloads.
        assertEquals(3, pedidos.getAdapter().getItemCount());
        esperar(() -> texto(tela, R.id.txtTotalPedidos).equals("Total de pedidos: 4"));
        // The count text and the list update separately, so each is waited for; the new row then
        // shows the sent name, status "Em Análise", and the input box is empty.
        esperar(() -> pedidos.getAdapter().getItemCount() == 4);
        View novo = linha(pedidos, 3);
        assertEquals("Corrida Maluca Espacial", texto(novo, R.id.txtNomePedido));
        assertEquals("Em Análise", texto(novo, R.id.txtStatusPedido));
        assertEquals("", texto(tela, R.id.txtPedido));
    }

    @Test
    public void pedidoEmBrancoAvisaEOQuintoERecusado() {
        MainActivity main = abreTela(R.id.nav_pedidos);
        EditText texto = main.findViewById(R.id.txtPedido);
        // Text of only spaces is refused on the device with a toast, and after 300 ms the server
        // still holds its 3 requests.
        texto.setText("   ");
        main.findViewById(R.id.btnEnviarPedido).performClick();
        assertEquals("Verifique seu pedido", ultimoToast());
        sossega();
        assertEquals(3, servidor.pedidos.size());
        // Four sends are accepted, taking the server to 3 + 4 = 7; waiting for the emptied box
        // makes each send finish before the next click.
        for (int i = 1; i <= 4; i++) {
            texto.setText("Pedido " + i);
            main.findViewById(R.id.btnEnviarPedido).performClick();
            // Sent: the box is emptied.
            esperar(() -> texto.getText().length() == 0);
        }
        // The fifth send is refused with a warning, the server stays at 7 and the text is kept in
        // the box.
        texto.setText("Pedido 5");
        main.findViewById(R.id.btnEnviarPedido).performClick();
        assertTrue(ultimoToast().startsWith("Você está mandando muitas mensagens"));
        sossega();
        assertEquals(7, servidor.pedidos.size());
        assertEquals("Pedido 5", texto.getText().toString());
    }

    @Test
    public void statusDosPedidosTemRotuloECor() {
        // Status codes, labels and colours are paired by index; codes 5, 6 and 9 expect the same
        // colour, and codes 7 and 8 are not checked.
        String[] status = {"1", "2", "3", "4", "5", "6", "9"};
        String[] rotulos = {"Em Análise", "Procurando", "Incluso", "Não Encontrado", "Não Permitido", "Rejeitado", "Inválido"};
        String[] cores = {"#FFFFFF", "#FFD700", "#008000", "#FF8C00", "#FF6347", "#FF6347", "#FF6347"};
        List<Pedido> pedidos = new ArrayList<>();
        for (String s : status) {
            Pedido p = new Pedido();
            p.setNomePedido("Pedido " + s);
            p.setStatus(s);
            pedidos.add(p);
        }
        AdapterPedidos adapter = new AdapterPedidos(pedidos, app);
        FrameLayout pai = new FrameLayout(app);
        for (int i = 0; i < status.length; i++) {
            // A holder is created and bound for each position directly, so no RecyclerView layout
            // runs; the status TextView is read straight off the holder.
            ViewHolderPedidos linha = (ViewHolderPedidos) adapter.onCreateViewHolder(pai, 0);
            adapter.onBindViewHolder(linha, i);
            assertEquals(rotulos[i], linha.status.getText().toString());
            assertEquals(Color.parseColor(cores[i]), linha.status.getCurrentTextColor());
        }
    }

    @Test
    public void parceirosListadosEOToqueAbreOLink() {
        MainActivity main = abreTela(R.id.nav_parceiros);
        RecyclerView parceiros = lista(main.getWindow().getDecorView(), R.id.recyclerSeries);
        // The server lists two partners, and the first row's name comes from its seed data.
        assertEquals(2, parceiros.getAdapter().getItemCount());
        assertEquals("Rádio Velnevan", texto(linha(parceiros, 0), R.id.txtNomeApp));
        linha(parceiros, 1).performClick();
        // No installed app resolves row 1's link yet, so the tap starts nothing; after aceitaLink
        // registers a handler, the same tap starts an intent carrying that link.
        assertNull(shadowOf(main).getNextStartedActivity());
        String link = servidor.parceiros.get(1).get("link").getAsString();
        aceitaLink(link);
        linha(parceiros, 1).performClick();
        assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void parceirosQueFalhamDepoisDeSairNaoQuebram() {
        // An array in place of nomeApp makes the partners reply fail to load.
        servidor.parceiros.get(0).add("nomeApp", new JsonArray());
        MainActivity main = abreMain();
        NavigationView gaveta = main.findViewById(R.id.nav_view);
        // Left before the reply comes.
        main.onNavigationItemSelected(gaveta.getMenu().findItem(R.id.nav_parceiros));
        // executePendingTransactions commits each screen at once, so Sobre replaces the partners
        // screen before its request can answer.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onNavigationItemSelected(gaveta.getMenu().findItem(R.id.nav_sobre));
        main.getSupportFragmentManager().executePendingTransactions();
        sossega();
        // sossega gives the failing reply time to arrive, and no toast may be shown for it once
        // the partners screen is gone.
        assertNull(ultimoToast());
    }

    /**
     * Builds push data with title, message, link and tipo; tipo picks what the notification opens.
     */
    private Notification recebe(String tipo, String corpo) {
        Map<String, String> dados = new HashMap<>();
        dados.put("title", "Novidade");
        dados.put("message", "Episódios novos");
        dados.put("link", "market://details?id=tv.velnevan.gibis");
        dados.put("tipo", tipo);
        return recebe(dados, corpo);
    }

    private Notification recebe(Map<String, String> dados, String corpo) {
        // Each message goes to a newly set up service; the first of all notifications the manager
        // holds is returned, or null if there are none.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("remetente", dados, corpo));
        List<Notification> todas = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return todas.isEmpty() ? null : todas.get(0);
    }

    @Test
    public void pushComNotificacaoAbreOLinkOuOApp() {
        // Data alone is shown too.
        assertEquals("Episódios novos", shadowOf(recebe("1", null)).getContentText());
        // With no text in the data, the notification's body is shown.
        assertEquals("corpo", shadowOf(recebe(new HashMap<>(), "corpo")).getContentText());
        // With tipo "1", tapping the notification sends an ACTION_VIEW intent for the link in the
        // data.
        Notification link = recebe("1", "corpo");
        assertEquals("Novidade", shadowOf(link).getContentTitle());
        assertEquals("Episódios novos", shadowOf(link).getContentText());
        Intent abre = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, abre.getAction());
        assertEquals("market://details?id=tv.velnevan.gibis", abre.getDataString());

        // With tipo "2", tapping the notification opens MainActivity instead.
        Notification app = recebe("2", "corpo");
        assertEquals(MainActivity.class.getName(), shadowOf(app.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenRenovadoVaiParaOLog() {
        // onTokenRefresh writes the token to the log under the tag MyFirebaseIIDService; only its
        // shape is checked, 36 characters of hex digits and dashes.
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0);
        assertTrue(log.msg.matches("Refreshed token: [0-9a-f-]{36}"));
    }

    @Test
    public void rankingMostraPosicaoPontosETrofeuNosTresPrimeiros() {
        List<User> usuarios = new ArrayList<>();
        // Four users with 400, 300, 200 and 100 points, already in ranking order.
        for (int i = 0; i < 4; i++) {
            User u = new User();
            u.setNome("Usuário " + i);
            u.setPontos(400 - i * 100);
            usuarios.add(u);
        }
        AdapterRanking adapter = new AdapterRanking(usuarios, app);
        FrameLayout pai = new FrameLayout(app);
        for (int i = 0; i < 4; i++) {
            ViewHolderRanking linha = (ViewHolderRanking) adapter.onCreateViewHolder(pai, 0);
            adapter.onBindViewHolder(linha, i);
            // Position is the index plus one with "º", points carry a " Pts" suffix, and the
            // trophy is visible for indexes 0 to 2 and INVISIBLE for index 3.
            assertEquals((i + 1) + "º", linha.posicao.getText().toString());
            assertEquals("Usuário " + i, linha.nomeUsuario.getText().toString());
            assertEquals((400 - i * 100) + " Pts", linha.pontos.getText().toString());
            assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, linha.imgTrofue.getVisibility());
        }
    }
}
