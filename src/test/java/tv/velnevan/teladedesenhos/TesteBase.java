package tv.velnevan.teladedesenhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorApi;
import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.Activity.InformacaoDesenhoActivity;
import tv.velnevan.teladedesenhos.Models.ControlaAdsense;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;

/**
 * What every test shares: the API stand-in with its seed data put back, the app's static state
 * reset, Picasso's provider created as Android would, and waits that run the main looper while the
 * stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {
    /**
     * Static, so one server serves every test in the JVM. recarregar puts its seed data back
     * before each test.
     */
    protected static ServidorApi servidor;
    protected Application app;

    @Before
    public void preparaHost() throws Exception {
        if (servidor == null) servidor = new ServidorApi();
        servidor.recarregar();
        // BASE_URL is static, so each test points it at the server again.
        ApiClient.BASE_URL = servidor.url();
        // Static ad state would otherwise carry over from earlier tests.
        ControlaAdsense.ativo = false;
        ControlaAdsense.controleVisualizacoes = 0;
        Propaganda.setDownload("0");
        app = RuntimeEnvironment.getApplication();
        // Acquiring a client creates the provider, as app start would. close() only releases the
        // client.
        app.getContentResolver().acquireContentProviderClient("tv.velnevan.teladedesenhos.com.squareup.picasso").close();
    }

    /** 20 ms on the main looper's clock, then 20 ms of real time for the stand-in to answer. */
    private static void passa() {
        // The main looper is paused, so its clock only moves when told to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            // Real time, because the server answers on its own thread.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    protected static void esperar(BooleanSupplier condicao) {
        // 250 steps of 20 ms sleep give 5 s of real time, plus as much looper time.
        for (int i = 0; i < 250; i++) {
            passa();
            // Checked after each step, so the wait ends as soon as the condition holds.
            if (condicao.getAsBoolean()) return;
        }
        fail("a condição não se cumpriu");
    }

    /** Lets 300 ms pass, in the stand-in and on the main looper, for what should not happen. */
    protected static void sossega() {
        // 15 × 20 ms = 300 ms on both clocks.
        for (int i = 0; i < 15; i++) passa();
    }

    /** MainActivity as launched, with the LoadingActivity that it opens taken off the record. */
    protected MainActivity abreMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the LoadingActivity intent so later checks see only what the test causes.
        shadowOf(main).getNextStartedActivity();
        // Runs the work MainActivity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The activity that origem started, of the expected class, built with its intent. */
    protected static <T extends Activity> T abre(Activity origem, Class<T> esperada) {
        Intent intent = iniciada(origem, esperada);
        // Built with the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(esperada, intent).setup().get();
    }

    /** The intent that origem started, waiting for it; it must open the expected class. */
    protected static Intent iniciada(Activity origem, Class<?> esperada) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] intent = new Intent[1];
        // Reading the next started activity also removes it from the record.
        esperar(() -> (intent[0] = shadowOf(origem).getNextStartedActivity()) != null);
        assertEquals(esperada.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Lets an installed app take the link, as a store or browser would. */
    protected void aceitaLink(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.exemplo.navegador";
        info.activityInfo.name = "Navegador";
        // Robolectric matches this intent by action and data, so only this exact link resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    /** The series screen, opened with that series of the stand-in as a grid's tap opens it. */
    protected InformacaoDesenhoActivity abreSerie(String idSerie) {
        Intent intent = new Intent(app, InformacaoDesenhoActivity.class).putExtra("obj", serie(idSerie));
        return Robolectric.buildActivity(InformacaoDesenhoActivity.class, intent).setup().get();
    }

    protected static Series serie(String idSerie) {
        // Parsed with Gson from the server's JSON, as the app receives it.
        return new Gson().fromJson(servidor.serie(idSerie), Series.class);
    }

    protected static Episodio episodio(String idEpisodio) {
        return new Gson().fromJson(servidor.episodio(idEpisodio), Episodio.class);
    }

    /** The search item of the activity's options menu, built as Android builds it for the fragments shown. */
    protected static MenuItem busca(FragmentActivity activity) {
        Menu menu = new MenuBuilder(activity);
        // onCreatePanelMenu also lets the fragments shown add their items, such as the search.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        assertNotNull(item);
        return item;
    }

    protected static void pesquisa(MenuItem busca, String texto) {
        // The action view has to be expanded before a query can be set.
        busca.expandActionView();
        ((SearchView) busca.getActionView()).setQuery(texto, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that class, in the activity or inside one of its fragments. */
    protected static <T extends Fragment> T fragmento(FragmentActivity activity, Class<T> classe) {
        List<Fragment> todos = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // The list grows while it is read by index, so nested fragments are searched level by
        // level with no iterator error.
        for (int i = 0; i < todos.size(); i++) {
            if (classe.isInstance(todos.get(i))) return classe.cast(todos.get(i));
            todos.addAll(todos.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("sem " + classe.getSimpleName());
    }

    protected static RecyclerView lista(View raiz, int id) {
        RecyclerView lista = raiz.findViewById(id);
        // The adapter is set only once the data has arrived.
        esperar(() -> lista.getAdapter() != null);
        // Runs the pending layout so the rows exist.
        shadowOf(Looper.getMainLooper()).idle();
        return lista;
    }

    protected static View linha(RecyclerView lista, int posicao) {
        lista.scrollToPosition(posicao);
        // The layout runs on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Throws a NullPointerException if the row was not laid out.
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    protected static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    protected static String ultimoToast() {
        // null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
