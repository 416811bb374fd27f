/*
 * Reads and writes the app's local SQLite store of saved series and episodes through the CriaBanco
 * helper. Each method puts a fresh handle into the shared db field, runs one query, insert, update
 * or delete, and closes the handle before returning, so no connection stays open between calls.
 * Query methods map cursor rows to Series or Episodio objects by column position, so they depend
 * on the column order the tables were created with. Inserts report success as a boolean, and
 * lookups return an empty list or zero when nothing matches.
 */
package tv.velnevan.teladedesenhos.Banco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tv.velnevan.teladedesenhos.Models.Episodio;
import tv.velnevan.teladedesenhos.Models.Series;

public class BancoController {

    /**
     * Replaced at the start of every method and closed at its end, so it is not meant to be used
     * between calls.
     */
    private SQLiteDatabase db;
    private CriaBanco banco;

    public BancoController( Context context){
        banco = new CriaBanco(context);
    }

    /**
     * Changes only the saved pause position and total time of the row whose id matches; if no row
     * matches, nothing changes and no error is raised.
     */
    public void alteraEpisodio ( Episodio ep){
        db = banco.getWritableDatabase();

        String comandoSQL = "UPDATE EPISODIO SET pause = ? , tempoTotal = ? WHERE idEpisodio = ?";
        // The value from getTempo is written to the tempoTotal column.
        db.execSQL (comandoSQL, new Object[]{ep.getPause(), ep.getTempo(), ep.getIdEpisodio()});

        db.close();

        }

        //metodo para consultar os episodios de uma serie
        public List<Episodio> consultaEpisodios(String parametro){

        db = banco.getReadableDatabase();

        List<Episodio> listaEpisodio = new ArrayList<>();

        // Rows sort numerically by episode id, because idEpisodio is an integer column.
        String sql = "SELECT * FROM episodio WHERE idSerie = ? ORDER BY idEpisodio ASC";

        Cursor dados = db.rawQuery(sql,new String[]{String.valueOf(parametro)});

        // With no matching rows the loop is skipped, and the method returns an empty list rather
        // than null.
        if(dados.getCount() > 0) {
            if (dados.moveToFirst()) {

                do {


                    Episodio episodio = new Episodio();


                // Indexes follow the order of the episodio table's columns: id, name, link,
                // playerTipo, tempoTotal, idSerie, pause. So index 4 is tempoTotal, which goes
                // into setTempo, and index 6 is pause.
                episodio.setIdEpisodio(dados.getString(0));
                episodio.setNomeEpisodio(dados.getString(1));
                episodio.setLinkEpisodio(dados.getString(2));

                episodio.setPlayerTipo(dados.getInt(3));
                episodio.setTempo(dados.getInt(4));
                episodio.setIdSerie(dados.getString(5));
                episodio.setPause(dados.getInt(6));

                listaEpisodio.add(episodio);

        }while (dados.moveToNext());

        }

        }

        dados.close();
        db.close();

        return listaEpisodio;


        }

        //metodo para consultar as series para a tela principal
        public List<Series> consultaSerie(){

            db = banco.getReadableDatabase();

            List<Series> listaSeries = new ArrayList<>();

            // Sorted by nomeSerie, so the saved series come back in alphabetical order.
            String sql = "SELECT * FROM series ORDER BY nomeSerie ASC";

            Cursor dados = db.rawQuery(sql,null);

            if(dados.getCount() > 0){

                if(dados.moveToFirst()){

                    do{

                        Series serie = new Series();

                        // Positions follow the series table, where index 2 is tipo and index 3 is
                        // imagemSerie; ano, views, likes and deslike are integer columns that are
                        // read back as strings.
                        serie.setIdSerie(dados.getString(0));
                        serie.setNomeSerie(dados.getString(1));
                        serie.setTipo(dados.getString(2));
                        serie.setImagemSerie(dados.getString(3));
                        serie.setDescricao(dados.getString(4));
                        serie.setClassificacao(dados.getString(5));
                        serie.setAno(dados.getString(6));
                        serie.setViews(dados.getString(7));
                        serie.setLikes(dados.getString(8));
                        serie.setDeslike(dados.getString(9));

                        listaSeries.add(serie);


                    } while (dados.moveToNext());
                }
            }

            dados.close();
            db.close();

            return listaSeries;

        }

        /**
         * Deletes only the series row with this id; its rows in the episodio table are not
         * touched, and an unknown id deletes nothing.
         */
        public void deleteSerie(String indice){

            String where = "idSerie=?";

            db = banco.getReadableDatabase();

            db.delete("series", where,new String[]{String.valueOf(indice)});

            db.close();

        }

        public void excluirEp(Episodio ep){

            db = banco.getWritableDatabase();

            // Only the id of ep is used to find the row.
            db.delete("episodio","idEpisodio=?",new String[]{String.valueOf(ep.getIdEpisodio())});

            db.close();

        }

        //metodo para inserir episodio
        public boolean insereEpisodio(Episodio ep){

            db = banco.getWritableDatabase();
            ContentValues valores = new ContentValues();


            // The id comes from the episode object, so the table's autoincrement is not used.
            // Storing an id that already exists breaks the primary key, insert returns -1, and the
            // method returns false.
            valores.put("idEpisodio",ep.getIdEpisodio());
            valores.put("nomeEpisodio",ep.getNomeEpisodio());
            valores.put("linkEpisodio",ep.getLinkEpisodio());
            valores.put("playerTipo",ep.getPlayerTipo());
            valores.put("idSerie",ep.getIdSerie());
            valores.put("pause",ep.getPause());
            valores.put("tempoTotal",ep.getTempo());

            //insert devolve -1 em caso de erro
            long i = db.insert("episodio",null,valores);

            db.close();

            return (i!=-1 ? true : false);
        }




        //metodo para inserir serie
        public boolean insereSerie(Series serie){

            db = banco.getWritableDatabase();
            ContentValues valores = new ContentValues();

            // idSerie is the primary key, so saving a series that is already stored makes insert
            // return -1 and this method return false.
            valores.put("idSerie",serie.getIdSerie());
            valores.put("nomeSerie",serie.getNomeSerie());
            valores.put("imagemSerie",serie.getImagemSerie());
            valores.put("tipo",serie.getTipo());
            valores.put("descricao",serie.getDescricao());
            valores.put("classificacao",serie.getClassificacao());
            valores.put("ano",serie.getAno());
            valores.put("views",serie.getViews());
            valores.put("likes",serie.getLikes());
            valores.put("deslike",serie.getDeslike());


            long i = db.insert("series",null,valores);

            db.close();

            return (i!=-1 ? true : false);
        }

        //metodo para verificar se um episodio existe
        public List<Episodio> verificaEpisodio(String parametro){

            db = banco.getReadableDatabase();

            List<Episodio> listaEpisodio = new ArrayList<>();

            // The match is on the primary key, so the list holds at most one episode; an empty
            // list means the episode is not saved.
            String sql = "SELECT * FROM episodio WHERE idEpisodio = ?";

            Cursor dados = db.rawQuery(sql,new String[]{String.valueOf(parametro)});

            if(dados.getCount() > 0) {
                if (dados.moveToFirst()) {

                    do {


                        Episodio episodio = new Episodio();


                        episodio.setIdEpisodio(dados.getString(0));
                        episodio.setNomeEpisodio(dados.getString(1));
                        episodio.setLinkEpisodio(dados.getString(2));

                        episodio.setPlayerTipo(dados.getInt(3));
                        episodio.setTempo(dados.getInt(4));
                        episodio.setIdSerie(dados.getString(5));
                        episodio.setPause(dados.getInt(6));

                        listaEpisodio.add(episodio);

                    }while (dados.moveToNext());

                }

            }

            dados.close();
            db.close();

            return listaEpisodio;


        }


        //metodo para verificar se uma serie exite
        public Integer verificaSerie(String parametro){

            db = banco.getReadableDatabase();

            List<Series> listaSeries = new ArrayList<>();

            String sql = "SELECT * FROM series WHERE idSerie = ?";

            Cursor dados = db.rawQuery(sql,new String[]{String.valueOf(parametro)});

            if(dados.getCount() > 0){

                if(dados.moveToFirst()){

                    do{

                        Series serie = new Series();

                        serie.setIdSerie(dados.getString(0));
                        serie.setNomeSerie(dados.getString(1));
                        serie.setTipo(dados.getString(2));
                        serie.setImagemSerie(dados.getString(3));
                        serie.setDescricao(dados.getString(4));
                        serie.setClassificacao(dados.getString(5));
                        serie.setAno(dados.getString(6));
                        serie.setViews(dados.getString(7));
                        serie.setLikes(dados.getString(8));
                        serie.setDeslike(dados.getString(9));

                        listaSeries.add(serie);


                    } while (dados.moveToNext());
                }
            }

            dados.close();
            db.close();

            // Only the count is returned: 0 or 1, since idSerie is the primary key. The Series
            // objects built above are used for nothing but this count.
            return listaSeries.size();

        }



}
