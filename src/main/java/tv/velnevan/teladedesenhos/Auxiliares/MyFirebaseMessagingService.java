package tv.velnevan.teladedesenhos.Auxiliares;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import tv.velnevan.teladedesenhos.MainActivity;
import tv.velnevan.teladedesenhos.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "NOTICIAS";


    /**
     * Builds and shows one notification; tipo picks the tap target and link is used only when tipo
     * is "1".
     */
    private void mostrarNotificacao(String titulo, String mensagem, String tipo, String link)
    {

        Intent notificationIntent = null;


        //tipo "1" abre o link recebido, senao abre o app
        if("1".equals(tipo))
        {

            // A null link here makes Uri.parse throw, so a tipo "1" message needs a link in its
            // data.
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        else
        {


            notificationIntent = new Intent(this, MainActivity.class);
        }

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and FLAG_ONE_SHOT: the pending intent can fire only once, and later
        // notifications reuse the same request code.
        PendingIntent intent =PendingIntent.getActivity(this,0,notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        //som padrao
        Uri som = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_menu_nostalgia)
                .setContentTitle(titulo)
                .setContentText(mensagem)
                .setAutoCancel(true)
                .setSound(som)
                .setContentIntent(intent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one before instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);


        Log.d(TAG, "Recebido de:"+remoteMessage.getFrom());




        // A message with a notification part or with data is shown. Title, text, link and tipo
        // come from the data map; without a "message" the text is the notification's body.
        if(remoteMessage.getNotification()!=null || remoteMessage.getData().size() > 0)
        {
            String titulo = remoteMessage.getData().get("title");
            String mensagem = remoteMessage.getData().get("message");
            if(remoteMessage.getNotification()!=null)
            {
                Log.d(TAG, "notificacao:"+remoteMessage.getNotification().getBody());
                if (mensagem == null) mensagem = remoteMessage.getNotification().getBody();
            }
            String link = remoteMessage.getData().get("link");
            String tipo = remoteMessage.getData().get("tipo");

            mostrarNotificacao(titulo, mensagem, tipo, link);

        }
    }

}
