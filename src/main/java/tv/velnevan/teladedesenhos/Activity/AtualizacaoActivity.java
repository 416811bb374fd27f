/*
 * Shows an update prompt built from a Configuracao passed in the "obj" intent extra: its message
 * fills the text view, and the button opens its link with any app that handles ACTION_VIEW. Back
 * closes this activity together with every activity below it in the task.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tv.velnevan.teladedesenhos.Models.Configuracao;
import tv.velnevan.teladedesenhos.R;

public class AtualizacaoActivity extends AppCompatActivity {
    Configuracao configuracao;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes the remaining activities of the task as well, not just this one.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atualizacao);

        // The caller must put a Configuracao under "obj"; the message and link are both read from
        // it.
        configuracao = (Configuracao) getIntent().getSerializableExtra("obj");

        getSupportActionBar().hide();

        TextView textView = findViewById(R.id.txtAtualiza);
        textView.setText(configuracao.getMensagem());

        Button buttonInstalar = findViewById(R.id.btnAtualizacao);
        buttonInstalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAtualiza = new Intent(Intent.ACTION_VIEW, Uri.parse(configuracao.getLink()));
                // If no installed app can open the link, the click does nothing rather than
                // raising ActivityNotFoundException.
                if (intentAtualiza.resolveActivity(getPackageManager()) != null){
                    startActivity(intentAtualiza);
                }
            }
        });
    }
}
