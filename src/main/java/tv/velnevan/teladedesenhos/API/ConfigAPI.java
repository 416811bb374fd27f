package tv.velnevan.teladedesenhos.API;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import tv.velnevan.teladedesenhos.Models.Configuracao;

/**
 * The app's remote configuration: ad units, the update notice and the download rule.
 */
public interface ConfigAPI {
    /**
     * An interface field is static, so this builds or takes the shared Retrofit when ConfigAPI is
     * first initialised. BASE_URL must be set before that.
     */
    Retrofit retrofit = ApiClient.getApiClient();

    @GET("configuracoes")
    Call<Configuracao> obterConfiguracoes();
}
