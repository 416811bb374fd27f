package tv.velnevan.teladedesenhos.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.R;

/**
 * Plays an episode whose player is not the app's own (player type other than 1) by loading its
 * link in a WebView.
 */
public class YoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        getSupportActionBar().hide();

        // Needs an Episodio under "obj". Its link is loaded as given, so it must be a full URL.
        Episodio episodio = (Episodio) getIntent().getSerializableExtra("obj");

        WebView webView = findViewById(R.id.webView);
        // Off by default in a WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links opened inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(episodio.getLinkEpisodio());
    }
}
