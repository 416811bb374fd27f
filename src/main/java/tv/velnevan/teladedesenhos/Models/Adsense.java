/*
 * Plain holder for three nullable Integer values, id, limite and bonus, each with a getter and a
 * setter.
 */
package tv.velnevan.teladedesenhos.Models;

public class Adsense {
    /**
     * Boxed Integers start as null, so getters return null until set, and unboxing them into int
     * would throw.
     */
    Integer id, limite, bonus;

    public Integer getBonus() {
        return bonus;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLimite() {
        return limite;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLimite(Integer limite) {
        this.limite = limite;
    }
}
