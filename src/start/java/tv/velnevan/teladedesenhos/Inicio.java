package tv.velnevan.teladedesenhos;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import servidor.ServidorApi;
import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.Activity.LoadingActivity;
import tv.velnevan.teladedesenhos.Models.Propaganda;

/**
 * The start, not a test. Robolectric is the host here, and this class does the host's part and no
 * more: it starts the API stand-in, points ApiClient at it, launches MainActivity and the
 * LoadingActivity that it opens, lets the configuration load, prints the texts on the screen and
 * saves its picture as target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    public static void main(String[] args) {
        // Runs the single test through JUnit so that Robolectric can build the Android
        // environment. A failed run exits with 1.
        Result resultado = JUnitCore.runClasses(Inicio.class);
        for (Failure falha : resultado.getFailures()) System.err.println(falha.getTrace());
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void iniciar() throws Exception {
        ServidorApi servidor = new ServidorApi();
        // Set before anything touches ApiClient, which builds its Retrofit from this value only
        // once.
        ApiClient.BASE_URL = servidor.url();
        // Android creates the manifest's providers before the app runs; Robolectric only on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("tv.velnevan.teladedesenhos.com.squareup.picasso").close();

        // setup() creates, starts, resumes and shows MainActivity, so LoadingActivity has already
        // been requested here.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records the activity that MainActivity starts; the host starts it.
        Intent aberta = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, aberta).setup();
        for (int i = 0; i < 500 && !loading.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Carregamento concluído: " + loading.get().isFinishing() + "; banner da configuração: " + Propaganda.getBannerA());
        // Closing it leaves MainActivity on top, which is the screen printed and drawn below.
        loading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        View tela = main.get().getWindow().getDecorView();
        System.out.println("Tela inicial:");
        imprimeTextos(tela);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Diálogo:");
            imprimeTextos(dialogo.getWindow().getDecorView());
        }

        // NATIVE graphics mode is what makes this canvas hold real pixels. The view must already
        // be laid out, or width and height are 0.
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        try (OutputStream saida = new FileOutputStream("target/inicio.png")) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Imagem da tela: target/inicio.png");
        servidor.parar();
    }

    private static void imprimeTextos(View view) {
        // Hidden views and everything under them are skipped. Empty texts are not printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) imprimeTextos(((ViewGroup) view).getChildAt(i));
        }
    }
}
