/*
 * Static, process-wide switch and counter for ad display. setControleVisualizacoes adds to a
 * running total and turns the switch off once the total goes above 11.
 */
package tv.velnevan.teladedesenhos.Models;

public class ControlaAdsense {
    public static boolean ativo = false;
    public static Integer controleVisualizacoes = 0;

    public static Integer getControleVisualizacoes() {
        return controleVisualizacoes;
    }

    public static boolean isAtivo() {
        return ativo;
    }

    public static void setAtivo(boolean ativo) {
        ControlaAdsense.ativo = ativo;
    }

    /**
     * Adds valor to the total instead of replacing it. For example, 10 plus 2 gives 12, which is
     * above 11, so ativo becomes false; a total of exactly 11 leaves it as it was. The method
     * never sets ativo back to true.
     */
    public static void setControleVisualizacoes(Integer valor) {
        ControlaAdsense.controleVisualizacoes += valor;
        if (controleVisualizacoes > 11){
            setAtivo(false);
        }
    }
}
