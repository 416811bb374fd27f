package tv.velnevan.teladedesenhos.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.velnevan.teladedesenhos.Models.Adsense;
import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.ModelSerie;
import tv.velnevan.teladedesenhos.Models.Parceiro;
import tv.velnevan.teladedesenhos.Models.PedidoJoinQuantidade;
import tv.velnevan.teladedesenhos.Models.Series;

/**
 * The web API's calls. Every call that takes a key is refused with 403 when the key is wrong.
 */
public interface ApiInterface {
    /** The first page of the series, sorted by name. */
    @GET("series")
    Call<List<Series>> obterDesenhosFragmentado(@Query("key") String key);

    /** The page of series that starts after the first skip of them. */
    @GET("series")
    Call<List<Series>> obterDesenhosFragmentado(@Query("key") String key, @Query("skip") Integer skip);

    @GET("series/maisvistos")
    Call<List<Series>> obterMaisVistos(@Query("key") String key);

    /**
     * Answers with a list even though it is asked about a single idSerie.
     */
    @GET("series/descricao")
    Call<List<Series>> obterDescricao(@Query("key") String key, @Query("idSerie") String idSerie);

    @GET("series/aleatorio")
    Call<List<Series>> obterDesenhoAleatorio(@Query("key") String key);

    /**
     * Both years go as text, the way Nostalgia holds them.
     */
    @GET("series/nostalgia")
    Call<List<Series>> obterNostalgia(@Query("key") String key, @Query("anoInicio") String anoInicio, @Query("anoFim") String anoFim);

    /**
     * Answers with one ModelSerie object, not a list like the series calls above.
     */
    @GET("serie")
    Call<ModelSerie> obterSerie(@Query("key") String key, @Query("idSerie") String idSerie);

    /**
     * Sent as a form body, not a query. Call<Void> because only the status code matters.
     */
    @FormUrlEncoded
    @POST("serie/likes")
    Call<Void> enviaLikes(@Field("key") String key, @Field("idSerie") String idSerie);

    @FormUrlEncoded
    @POST("serie/deslikes")
    Call<Void> enviaDeslike(@Field("key") String key, @Field("idSerie") String idSerie);

    @FormUrlEncoded
    @POST("serie/views")
    Call<Void> enviaViews(@Field("key") String key, @Field("idSerie") String idSerie);

    @GET("episodios")
    Call<List<Episodio>> obterEpisodios(@Query("key") String key, @Query("idSerie") String idSerie);

    /**
     * One Episodio object, unlike obterEpisodios, which lists a series' episodes.
     */
    @GET("episodios/aleatorio")
    Call<Episodio> obterEpisodioAleatorio(@Query("key") String key);

    /**
     * Form-encoded like the other posts, so the key is sent in the body.
     */
    @FormUrlEncoded
    @POST("episodios/erro")
    Call<Void> enviaErro(@Field("key") String key, @Field("idEpisodio") String idEpisodio);

    /**
     * One PedidoJoinQuantidade object rather than a list.
     */
    @GET("pedidos")
    Call<PedidoJoinQuantidade> obterPedidos(@Query("key") String key);

    /** Refused with 409 when a request of that name is already listed. */
    @FormUrlEncoded
    @POST("pedidos")
    Call<Void> inserirPedido(@Field("key") String key, @Field("pedido") String pedido);

    @GET("parceiros")
    Call<List<Parceiro>> obterParceiros(@Query("key") String key);

    /** Today's bonus count and its daily limit, as a one-element list. */
    @GET("adsense")
    Call<List<Adsense>> obterAdsense();

    /** Counts one bonus for today; refused with 409 at the daily limit. */
    @POST("adsense/bonus")
    Call<Void> inserirBonus();
}
