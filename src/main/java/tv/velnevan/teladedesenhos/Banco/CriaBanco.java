package tv.velnevan.teladedesenhos.Banco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database file tvdesenhos.db at schema version 1; raising the version runs onUpgrade.
 */
public class CriaBanco extends SQLiteOpenHelper {

    public CriaBanco(Context context){
        super(context,"tvdesenhos.db",null,1 );
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        String sqlSeries = "CREATE TABLE series(idSerie integer primary key unique," +
                "nomeSerie VARCHAR(50)," +
                "tipo VARCHAR(3)," +
                "imagemSerie TEXT," +
                "descricao TEXT," +
                "classificacao TEXT," +
                "ano integer," +
                "views integer," +
                "likes integer," +
                "deslike integer);";

        // idEpisodio is autoincrement, but insereEpisodio always supplies it explicitly.
        String sqlEpisodio = "CREATE TABLE episodio (" +
                "idEpisodio integer primary key autoincrement," +
                "nomeEpisodio TEXT," +
                "linkEpisodio TEXT," +
                "playerTipo integer," +
                "tempoTotal integer," +
                "idSerie integer," +
                "pause integer);";

        db.execSQL(sqlSeries); //cria a tabela series
        db.execSQL(sqlEpisodio); //cria a tabela episodio


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading drops both tables and recreates them, so saved favourites and playback
        // positions are lost. execSQL runs one statement, so each is run on its own.
        String sql = "DROP TABLE IF EXISTS series;" +
                " DROP TABLE IF EXISTS episodio" ;

        for (String drop : sql.split(";")) db.execSQL(drop);
        onCreate(db);
    }
}
