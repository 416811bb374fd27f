package tv.velnevan.teladedesenhos.API;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app, built on first use from BASE_URL; set BASE_URL before that.
 */
public class ApiClient {
    /**
     * Address of the web API, ending in "/". The start and the tests point it at the stand-in.
     */
    public static String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;

    /**
     * Built on the first call only and then shared, so changing BASE_URL after any call has no
     * effect on requests.
     */
    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
