/*
 * Shows a fixed notice about where the app's links and images are hosted, reusing the update
 * screen layout with its update button hidden.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tv.velnevan.teladedesenhos.R;

public class SobreFragment extends Fragment {

    private AlertDialog mensagemPermissao;
    Button updateButton;
    String versionFlag = "1";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.activity_atualizacao, container, false);

        updateButton = view.findViewById(R.id.btnAtualizacao);
        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the screen keeps the
        // update layout's spacing.
        updateButton.setVisibility(View.INVISIBLE);
        TextView mensagem = view.findViewById(R.id.txtAtualiza);
        // Text set here replaces whatever the layout gives txtAtualiza.
        mensagem.setText("O aplicativo tv desenhos lite informa que todos os links, imagens e informações estão hospedados em sites espalhados pela internet.\n" +
                "Apenas agrupamos os links, devido a isso alguns links podem não funcionar corretamente. \n" +
                "Caso seja detentor dos links ou imagens contidos e queira que seja removido nos informe para que o redirecionamento do link seja desativado e o acesso seja excluído.");

        return view;
    }


}
