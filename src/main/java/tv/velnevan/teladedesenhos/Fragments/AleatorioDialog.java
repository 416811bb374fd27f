/*
 * Bottom sheet that shows three series in a horizontal list under a greeting with the user's saved
 * name. onCreate reads the series from the fragment arguments before onCreateView builds the list,
 * so the adapter receives the filled seriesList. The arguments must carry Serializable Series
 * under the keys serie1, serie2 and serie3.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import tv.velnevan.teladedesenhos.Adapters.AdapterSerieRec;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class AleatorioDialog extends BottomSheetDialogFragment {


    /**
     * Set in onCreateView and passed to the layout manager and the adapter.
     */
    Context context;

    public AleatorioDialog(){}




    //variáveis
    SharedPreferences preferences = null;


    //"Componentes da Tela //
    TextView txtAleatorio;


    //listas
    List<Series> seriesList = new ArrayList<>();

    RecyclerView recyclerAleatorio;
    private AdapterSerieRec mAdapter;



    /**
     * Returns a dialog with no arguments; a Bundle holding the three series must be set before it
     * is shown, because onCreate reads getArguments() without a null check.
     */
    public static AleatorioDialog newInstance() {
        return new AleatorioDialog();
    }

    public void referenciaXML(View view){



    }
    public void listenersBotoes(){



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //pega a repassa serializada da outra activity
        Bundle parBundle = getArguments();

        Series serie;

        // Each value is added as it is read, so a missing key puts a null Series into the list.
        serie = (Series) parBundle.getSerializable("serie1");
        seriesList.add(serie);

        serie = (Series) parBundle.getSerializable("serie2");
        seriesList.add(serie);

        serie = (Series) parBundle.getSerializable("serie3");
        seriesList.add(serie);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.view_aleatorio, container, false);

        context = getContext();

        // Reads the "Usuario" preferences in private mode; a missing name falls back to
        // "Visitante!".
        preferences = getActivity().getSharedPreferences("Usuario",Context.MODE_PRIVATE);



        txtAleatorio = v.findViewById(R.id.txtAleatorio);
        recyclerAleatorio = v.findViewById(R.id.recyclerAleatorio);


        // Horizontal, so the three series sit side by side.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerAleatorio.setLayoutManager(mLayoutManager);


        mAdapter = new AdapterSerieRec(seriesList, context);
        recyclerAleatorio.setAdapter(mAdapter);


        String nomeUsuario = preferences.getString("nome","Visitante!");
        // The name is upper-cased; with no name stored the text reads ESPECIALMENTE PARA VOCÊ
        // VISITANTE!.
        txtAleatorio.setText("ESPECIALMENTE PARA VOCÊ "+nomeUsuario.toUpperCase());


        return v;
    }
}
