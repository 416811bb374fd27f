package tv.velnevan.teladedesenhos.Models;

/**
 * A range of years, kept as text because it goes straight into the request and the title.
 */
public class Nostalgia {
    /**
     * Both are null until set. The list shows them joined by " - ".
     */
    String anoInicio, anoFim;

    public String getAnoFim() {
        return anoFim;
    }

    public String getAnoInicio() {
        return anoInicio;
    }

    public void setAnoFim(String anoFim) {
        this.anoFim = anoFim;
    }

    public void setAnoInicio(String anoInicio) {
        this.anoInicio = anoInicio;
    }
}
