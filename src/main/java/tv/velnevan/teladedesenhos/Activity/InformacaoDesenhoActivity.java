/*
 * Shows the details screen for one series that arrives through the launching Intent. onCreate
 * fills the views from that object, then asks the API for the full series and its episode list,
 * counts a view and sets the favorite button from the local database. Episode progress compares
 * the episodes stored locally for the series with the API's episode list, and it is recomputed on
 * every resume. The fields serie, listaEpisodios and dbEpisodes are shared by the Retrofit
 * callbacks and the click handlers, so castItens must run before any callback or handler touches a
 * view.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.velnevan.teladedesenhos.API.ApiClient;
import tv.velnevan.teladedesenhos.API.ApiInterface;
import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.ModelSerie;
import tv.velnevan.teladedesenhos.Models.Propaganda;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;

public class InformacaoDesenhoActivity extends AppCompatActivity {

    /**
     * Both counts are doubles so the division in calculaPorcentagem yields a fraction instead of
     * truncating to an integer; savedEpisodes is written only by allEpisodios.
     */
    double totalEpisodes; double savedEpisodes;
    ProgressBar progressPercent;
    TextView percentText;
    InterstitialAd interstitialAd;
    private ImageView imgClassificacao;
    private ImageView imgCompartilhar;
    private ImageView imgDeslike;
    private ImageView imgFavoritar;
    private ImageView imgLike;
    Button episodesButton;
    ImageView coverImage;
    TextView episodeCountText;
    TextView titleText;
    TextView yearText;
    TextView descriptionText;
    TextView viewsText;
    TextView likesText;
    TextView dislikesText;
    TextView favoriteText;
    TextView idText;
    /**
     * Holds the last computed progress; being a Double lets calculaPorcentagem call intValue on it
     * for the ProgressBar.
     */
    Double percentage;
    final String apiKey = "API123KEY";

    /**
     * Replaced outright, not appended to, by the getSerie or CarregaEpisodios responses; it starts
     * empty, so a percentage computed before any response has no episodes to compare against.
     */
    private List<Episodio> listaEpisodios= new ArrayList<>();
    Integer status = 0;
    /**
     * The series id is read from this object by every API call and database query; itentPegaSerie
     * replaces it with the Intent extra, and a successful getSerie replaces it again with the
     * server copy.
     */
    Series serie = new Series();
    List<Series> seriesList = new ArrayList<>();
    List<Episodio> dbEpisodes = new ArrayList<>();
    /**
     * Shared by the like and dislike handlers, so only one vote of either kind is sent per
     * activity instance; a recreated activity starts unvoted again.
     */
    boolean voted = false;

    /**
     * The banner is built in code and added to the layout_admob container; the interstitial is
     * only preloaded here, and the episodes button shows it only if loading has finished by then.
     */
    private void bannerLoad(){
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(Propaganda.getBannerA());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = findViewById(R.id.layout_admob);
        layout.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Propaganda.getInterExtra());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Reads the Series stored under "obj", the same key the episodes button uses to pass it on;
     * this must run before any method that reads serie.
     */
    private void itentPegaSerie() {
        Intent intent = getIntent();
        serie = ((Series) intent.getSerializableExtra("obj"));
    }

    /**
     * Requests the description as a list and uses only its first element's text.
     */
    public void CarregaDescricao(){
        try {
            Retrofit retrofit  = ApiClient.getApiClient();
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<List<Series>> call = api.obterDescricao(apiKey, serie.getIdSerie());

            call.enqueue(new Callback<List<Series>>() {
                @Override
                public void onFailure(Call<List<Series>> call, Throwable t) {
                episodeCountText.setText("ERROR");
                }

                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                // Only an exact 200 updates the view; any other status leaves the description as
                // it was.
                if(response.code()==200){

                        seriesList.clear();
                        seriesList = response.body();

                        descriptionText.setText(seriesList.get(0).getDescricao());

                    }
                }
            });
        }catch (Exception ex){}

    }

    /**
     * On success this replaces the episode list, updates the count label and recomputes the
     * progress with the new list.
     */
    public void CarregaEpisodios(){
        try {
            Retrofit retrofit  = ApiClient.getApiClient();
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<List<Episodio>> call = api.obterEpisodios(apiKey, serie.getIdSerie());

            call.enqueue(new Callback<List<Episodio>>() {
                @Override
                public void onFailure(Call<List<Episodio>> call, Throwable t) {
                    episodeCountText.setText("FALHA");
                }

                @Override
                public void onResponse(Call<List<Episodio>> call, Response<List<Episodio>> response) {
                    if(response.code()==200){
                        listaEpisodios.clear();
                        listaEpisodios = response.body();
                        episodeCountText.setText(listaEpisodios.size()+" EPISÓDIOS");
                        calculaPorcentagem(listaEpisodios);
                    }
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Each match sets its icon and returns at once, e.g. "14" selects cl_14; the string must match
     * exactly, including case for "LIVRE".
     */
    public void Classificacao(String classificacao) {
        switch (classificacao) {
            case "LIVRE":
                this.imgClassificacao.setImageResource(R.drawable.cl_livre);
                return;
            case "10":
               this.imgClassificacao.setImageResource(R.drawable.cl_10);
                return;
            case "12":
                this.imgClassificacao.setImageResource(R.drawable.cl_12);
                return;
            case "14":
                this.imgClassificacao.setImageResource(R.drawable.cl_14);
                return;
            case "16":
                this.imgClassificacao.setImageResource(R.drawable.cl_16);
                return;
            case "18":
                this.imgClassificacao.setImageResource(R.drawable.cl_18);
                return;
            default:
                // unknown ratings fall back to the 12 icon
                this.imgClassificacao.setImageResource(R.drawable.cl_12);
        }
    }

    /**
     * The server is sent the vote, and on a 200 the displayed count is raised locally instead of
     * being fetched again.
     */
    public void EnviaDeslike(){
        try {
            Retrofit retrofit  = ApiClient.getApiClient();
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<Void> call = api.enviaDeslike(apiKey, serie.getIdSerie());

            call.enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Uma falha ocorreu ao contabilizar seu deslike.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                       try {
                            // Parses the label's current text, so "41" becomes "42"; a label that
                            // is not a plain integer throws, the exception is swallowed and the
                            // label stays unchanged.
                            Integer deslikes = Integer.parseInt(dislikesText.getText().toString());
                            deslikes += 1;
                            dislikesText.setText(deslikes.toString());
                        }catch (Exception ex){}
                    }
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Same flow as EnviaDeslike but for likes: on a 200 the likes label is parsed and shown one
     * higher, e.g. "7" becomes "8".
     */
    public void EnviaLike(){
        try {
            Retrofit retrofit  = ApiClient.getApiClient();
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<Void> call = api.enviaLikes(apiKey, serie.getIdSerie());

            call.enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Falha ao enviar Like", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        try {
                            Integer likes = Integer.parseInt(likesText.getText().toString());
                            likes += 1;
                            likesText.setText(likes.toString());

                        }catch (Exception ex){}
                    }
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Called once from onCreate, so each creation of this screen reports one view and, on a 200,
     * shows the view count one higher.
     */
    public void EnviaView(){
        try {
            Retrofit retrofit  = ApiClient.getApiClient();
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<Void> call = api.enviaViews(apiKey, serie.getIdSerie());

            call.enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Uma falha ocorreu ao contabilizar seu view.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        try {
                            Integer views = Integer.parseInt(viewsText.getText().toString());
                            views += 1;
                            viewsText.setText(views.toString());

                        }catch (Exception ex){}
                    }
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Reads the series' locally stored episodes and, as a side effect, sets savedEpisodes to their
     * count for calculaPorcentagem.
     */
    public List<Episodio> allEpisodios(String idSerie){
        BancoController db = new BancoController(this);
        try {

            dbEpisodes.clear();
            dbEpisodes = db.consultaEpisodios(idSerie);
            // If the query throws, dbEpisodes has already been cleared but savedEpisodes keeps its
            // previous value, which is 0 on the first call.
            savedEpisodes = dbEpisodes.size();

        }catch (Exception ex){

        }
        return dbEpisodes;

    }

    public void calculaPorcentagem(List<Episodio> episodios) {
        // Refreshes savedEpisodes from the database first, so episodes stored while another screen
        // was open are counted when this runs on resume.
        allEpisodios(serie.getIdSerie());
        DecimalFormat df = new DecimalFormat("0.#");
        totalEpisodes = episodios.size();
        // The percentage compares locally stored episodes with the episode list passed in. For
        // example, 3 saved out of 12 gives 3 / 12 * 100 = 25.0. The pattern "0.#" then formats
        // that as "25". A value such as 33.333 formats as "33.3". With no episodes, before the list
        // arrives or in a series without any, it is 0.
        percentage = totalEpisodes > 0 ? (savedEpisodes / totalEpisodes) * 100.0 : 0.0;

        String formated = df.format(percentage);
        try{
            // The bar takes the truncated integer while the text keeps one decimal, e.g. 33.3
            // shows as bar 33 and text "33.3%".
            progressPercent.setProgress(percentage.intValue());
            percentText.setText(formated+ "%");

        }catch(Exception ex){
        Toast.makeText(getApplicationContext(), "erro" + String.valueOf(ex), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and before
     * passaValoresParaCampos, clique_botoes or any callback uses these fields.
     */
    public void castItens() {
        this.episodesButton = findViewById(R.id.btnAbrirEpisodios);

        this.episodeCountText = findViewById(R.id.txtQtdEpisodiosS);
        this.titleText = findViewById(R.id.nomeS2);
        this.yearText = findViewById(R.id.txtAnoDesenho);
        this.descriptionText = findViewById(R.id.txtDescricao);
        this.viewsText = findViewById(R.id.txtViews);
        this.likesText = findViewById(R.id.txtLike);
        this.dislikesText = findViewById(R.id.txtDeslike);
        this.coverImage = findViewById(R.id.imgcapaSerie);
        imgFavoritar = findViewById(R.id.imgFavoritar);
        imgLike = findViewById(R.id.imgLike);
        imgDeslike = findViewById(R.id.imgDeslike);
        imgCompartilhar = findViewById(R.id.img_compartilhar);
        this.percentText = findViewById(R.id.txtValorPorcentagem);
        this.progressPercent = findViewById(R.id.prgPorcentagem);
        imgClassificacao = findViewById(R.id.imgClassificacao);
        this.favoriteText = findViewById(R.id.txt_favoritar_remover);
        this.idText = findViewById(R.id.txtID);
    }

    public void clique_botoes(){

        this.episodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (status > 0 || status != null) {
                    try {

                        // The list screen gets the same Series under "obj"; the interstitial is
                        // shown only when already loaded, so a slow ad never holds up opening the
                        // list.
                        Intent i = new Intent(getApplicationContext(), ListaEpisodiosActivity.class);
                        i.putExtra("obj", serie);
                        startActivity(i);
                        if(interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }

                    } catch (Exception ex) {

                        Toast.makeText(getApplicationContext(), "Parece que este conteúdo está em manutenção :(", Toast.LENGTH_LONG).show();
                    }
                }else{

                    Toast.makeText(getApplicationContext(), "Parece que este conteúdo está em manutenção :(", Toast.LENGTH_LONG).show();
                    // Tries the episode request again after telling the user the content is
                    // unavailable.
                    CarregaEpisodios();
                }
            }
        });

        imgFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new controller is built on the application context for each tap, so nothing
                // from the database is held between taps.
                BancoController crud = new BancoController(getApplicationContext());
                Snackbar snackbar;
                try {

                    // A true result from insereSerie counts as newly added; false is taken to mean
                    // the series is already saved, so it is deleted, making two taps add and then
                    // remove.
                    if(crud.insereSerie(serie)){
                        favoriteText.setText("Desmarcar");
                        imgFavoritar.setImageResource(R.drawable.up_favoritar);
                        snackbar = Snackbar.make(view, "Adicionado aos Favoritos <3", Snackbar.LENGTH_LONG);
                    }else{
                        crud.deleteSerie(serie.getIdSerie());
                        favoriteText.setText("Favoritar");
                        imgFavoritar.setImageResource(R.drawable.up_favoritar_off);
                        snackbar = Snackbar.make(view, "Removido dos Favoritos :(", Snackbar.LENGTH_LONG);

                    }

                    snackbar.setAction("Action", null).show();

                } catch (Exception ex) {
                    // Any exception from the insert or delete ends up here and only shows a
                    // message; the label and icon keep their previous state.
                    snackbar = Snackbar.make(view, "ERRO: Banco de dados não instalado, Limpe a memória cache e verifique se o aplicativo esta na memória interna." , Snackbar.LENGTH_LONG);
                    snackbar.setAction("Action", null).show();
                }
            }
        });

        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar snackbar;
                String curti;
                // Sending happens once per instance; later taps on either vote button only show
                // the already-voted message.
                if(voted == false) {
                    EnviaLike();
                    voted = true;
                    curti = "Você curtiu "+serie.getNomeSerie();
                }else{
                    curti = "Você ja votou nesse conteúdo.";
                }

                snackbar = Snackbar.make(view, curti, Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null).show();
            }
        });

        imgDeslike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar snackbar;
                String nao_curti;
                // Shares the voted flag with the like handler, so a dislike after a like, or the
                // reverse, is refused.
                if(voted == false) {
                    EnviaDeslike();
                    voted = true;
                    nao_curti = "Você não gostou de "+serie.getNomeSerie();
                }else{
                    nao_curti = "Você ja votou nesse conteúdo.";
                }

                snackbar = Snackbar.make(view, nao_curti, Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null).show();
            }
        });

        imgCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain-text ACTION_SEND with the series name; without a chooser the system
                // picks or asks for the app that receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Convite para assistir "+serie.getNomeSerie()+"!\nBaixe agora na playstore: https://play.google.com/store/apps/details?id=tv.velnevan.teladedesenhos");
                sendIntent.setType("text/plain");

                startActivity(sendIntent);
            }
        });


    }

    /**
     * One request returns both the series and its episodes; a failure is ignored, leaving the
     * values from the Intent on screen.
     */
    public void getSerie() {



            try {
                Retrofit retrofit  = ApiClient.getApiClient();
                ApiInterface api = retrofit.create(ApiInterface.class);
                Call<ModelSerie> call = api.obterSerie(apiKey, serie.getIdSerie());

                call.enqueue(new Callback<ModelSerie>() {
                    @Override
                    public void onFailure(Call<ModelSerie> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<ModelSerie> call, Response<ModelSerie> response) {
                        if(response.code()==200){
                            ModelSerie modelSerie = response.body();
                            // Only the description and episode fields are updated from the
                            // response; title, rating, year, counters and cover keep the Intent's
                            // values set by passaValoresParaCampos.
                            descriptionText.setText(modelSerie.getSerie().getDescricao());
                            // From here on serie is the server copy, so later votes, favorites and
                            // the episodes button use its fields.
                            serie=modelSerie.getSerie();
                            listaEpisodios = modelSerie.getEpisodios();
                            episodeCountText.setText(listaEpisodios.size()+" EPISÓDIOS");
                            calculaPorcentagem(listaEpisodios);
                        }
                    }
                });
            }catch (Exception ex){}

    }

    /**
     * The order matters: views are bound before the request is sent and before fields are filled,
     * handlers are set after the views exist, and the favorite state is read once the Intent's
     * serie is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window secure, which blocks screenshots and shows it blank in
        // non-secure displays such as the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_informacao_desenho);
        getSupportActionBar().hide();
        itentPegaSerie();
        castItens();
        getSerie();
        passaValoresParaCampos();
        clique_botoes();

        EnviaView();

        BancoController crud = new BancoController(getBaseContext());
        // A positive count means the series is already saved as a favorite, so the label and icon
        // start in the remove state; otherwise the layout's defaults stay.
        Integer resultado = crud.verificaSerie(serie.getIdSerie());
        if (resultado > 0){
            favoriteText.setText("Remover");
            imgFavoritar.setImageResource(R.drawable.up_favoritar);
        }

        bannerLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        calculaPorcentagem(listaEpisodios);
    }

    /**
     * Fills every view from serie as it came in the Intent; Picasso loads the cover asynchronously
     * into the ImageView, so the image can appear after the text.
     */
    public void passaValoresParaCampos(){
            Picasso.get().load(serie.getImagemSerie()).into(this.coverImage);
            this.titleText.setText(serie.getNomeSerie());
            this.Classificacao(serie.getClassificacao());
            this.yearText.setText(serie.getAno());
            this.descriptionText.setText(serie.getDescricao());
            this.viewsText.setText(serie.getViews());
            this.likesText.setText(serie.getLikes());
            this.dislikesText.setText(serie.getDeslike());
            this.idText.setText(serie.getIdSerie());
    }

}
