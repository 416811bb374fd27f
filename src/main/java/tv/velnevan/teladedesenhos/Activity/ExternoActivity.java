/*
 * Shows the name of the episode passed in the intent and waits for a tap on the download button.
 * Each tap builds a request for the episode's link, enqueues it with the system DownloadManager,
 * which does the transfer and shows a notification that stays once it completes, and shows a
 * toast.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.R;

/**
 * The download screen: the episode given as "obj" and a button that hands its link to Android's
 * DownloadManager, which saves it under Downloads.
 */
public class ExternoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_externo);
        getSupportActionBar().hide();

        // The intent must carry an Episodio under "obj"; without it episodio is null and the name
        // lookup just below throws.
        final Episodio episodio = (Episodio) getIntent().getSerializableExtra("obj");

        TextView txtNome = findViewById(R.id.txtNomeDownload);
        txtNome.setText(episodio.getNomeEpisodio());

        Button btnBaixar = findViewById(R.id.btnBaixar);
        btnBaixar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request is built on every tap, so two taps enqueue the same link twice.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(episodio.getLinkEpisodio()));
                request.setTitle(episodio.getNomeEpisodio());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file name is the episode name with ".mp4" appended, e.g. "Peças soltas" is
                // saved as Downloads/Peças soltas.mp4.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, episodio.getNomeEpisodio() + ".mp4");
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                // enqueue returns at once, so the toast only means the download was queued, not
                // that it finished.
                Toast.makeText(getApplicationContext(), "Download iniciado, acompanhe nas notificações.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
