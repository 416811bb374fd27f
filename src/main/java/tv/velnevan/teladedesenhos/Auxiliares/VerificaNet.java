/*
 * Reports whether the device has a usable network connection by asking ConnectivityManager for the
 * active network.
 */
package tv.velnevan.teladedesenhos.Auxiliares;

import android.content.Context;
import android.net.ConnectivityManager;

public class VerificaNet {
    public static boolean verificaConexao(Context context) {
        boolean conectado;
        ConnectivityManager conectivtyManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null test comes first, so the other two checks run only when an active network
        // exists; the result is true only if that network is both available and connected.
        if (conectivtyManager.getActiveNetworkInfo() != null
                && conectivtyManager.getActiveNetworkInfo().isAvailable()
                && conectivtyManager.getActiveNetworkInfo().isConnected()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }


}
