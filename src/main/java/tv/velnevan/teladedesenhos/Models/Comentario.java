package tv.velnevan.teladedesenhos.Models;

/**
 * One viewer's comment on a series, as the API lists it with the series; no screen shows comments
 * yet. Both strings are null until set.
 */
public class Comentario {
    /**
     * No accessors, so only code in this package or reflection can set these.
     */
    String nome, comentario;
}
