// Stand-in for the app's web API, whose server can't be had here: a JDK HttpServer on a free
// localhost port that loads seed.json into memory and does the API's work on it. Series are listed
// by name in pages of PAGINA from a skip, or by views; likes, dislikes, views, fault reports,
// requests and today's bonuses are counted and stored; a wrong key gets 403. The seed's image
// addresses (/imagens/...) are all answered with imagem.png, one plain placeholder, as image/png.
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ServidorApi {
    public static final String CHAVE = "API123KEY";
    public static final int PAGINA = 300;
    /** The series' counter that each vote or view raises. */
    private static final Map<String, String> CONTADORES = Map.of(
            "POST /serie/likes", "likes", "POST /serie/deslikes", "deslike", "POST /serie/views", "views");

    private final HttpServer http;
    private final String url;
    public JsonObject configuracao;
    public List<JsonObject> series, episodios, parceiros, pedidos;
    public int limiteBonus, bonusHoje;
    private LocalDate diaBonus = LocalDate.now();
    private final byte[] imagem;
    /** When set, every call is refused with 403, as the real server does with a blocked app. */
    public volatile boolean bloqueado;

    public ServidorApi() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://localhost:" + http.getAddress().getPort() + "/";
        try (InputStream in = ServidorApi.class.getResourceAsStream("imagem.png")) {
            imagem = in.readAllBytes();
        }
        recarregar();
        http.createContext("/", this::atende);
        http.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return url;
    }

    public void parar() {
        http.stop(0);
    }

    /** Puts the seed data back, with no bonus counted today and nothing blocked. */
    public synchronized void recarregar() throws IOException {
        String texto;
        try (InputStream in = ServidorApi.class.getResourceAsStream("seed.json")) {
            texto = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${servidor}", url.substring(0, url.length() - 1));
        }
        JsonObject seed = new Gson().fromJson(texto, JsonObject.class);
        configuracao = seed.getAsJsonObject("configuracao");
        series = lista(seed.getAsJsonArray("series"));
        episodios = lista(seed.getAsJsonArray("episodios"));
        parceiros = lista(seed.getAsJsonArray("parceiros"));
        pedidos = lista(seed.getAsJsonArray("pedidos"));
        limiteBonus = seed.get("limiteBonus").getAsInt();
        bonusHoje = 0;
        bloqueado = false;
    }

    private static List<JsonObject> lista(JsonArray array) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : array) lista.add(e.getAsJsonObject());
        return lista;
    }

    public synchronized JsonObject serie(String idSerie) {
        return primeiro(series, "idSerie", idSerie);
    }

    public synchronized JsonObject episodio(String idEpisodio) {
        return primeiro(episodios, "idEpisodio", idEpisodio);
    }

    private static JsonObject primeiro(List<JsonObject> lista, String campo, String valor) {
        for (JsonObject o : lista) if (o.get(campo).getAsString().equals(valor)) return o;
        return null;
    }

    private static List<JsonObject> filtra(List<JsonObject> lista, Predicate<JsonObject> condicao) {
        List<JsonObject> saida = new ArrayList<>();
        for (JsonObject o : lista) if (condicao.test(o)) saida.add(o);
        return saida;
    }

    private static int numero(JsonObject o, String campo) {
        return Integer.parseInt(o.get(campo).getAsString());
    }

    private static Map<String, String> parametros(String texto) {
        Map<String, String> p = new HashMap<>();
        if (texto == null || texto.isEmpty()) return p;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) p.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                    URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private void atende(HttpExchange troca) throws IOException {
        int codigo;
        Object corpo = null;
        try {
            Map<String, String> p = parametros(troca.getRequestURI().getRawQuery());
            p.putAll(parametros(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String rota = troca.getRequestMethod() + " " + troca.getRequestURI().getPath();
            boolean semChave = rota.equals("GET /configuracoes") || rota.startsWith("GET /adsense") || rota.startsWith("POST /adsense")
                    || rota.startsWith("GET /imagens/");
            if (bloqueado || (!semChave && !CHAVE.equals(p.get("key")))) {
                codigo = 403;
            } else {
                synchronized (this) {
                    corpo = responde(rota, p);
                }
                codigo = corpo == null ? 404 : corpo instanceof Integer ? (Integer) corpo : 200;
            }
        } catch (RuntimeException e) {
            codigo = 400;
        }
        byte[] bytes = codigo != 200 || corpo instanceof Integer ? new byte[0]
                : corpo instanceof byte[] ? (byte[]) corpo : new Gson().toJson(corpo).getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", corpo instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        troca.sendResponseHeaders(codigo, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer's body, an HTTP code (200 with no body) or null for an unknown route or id. Bodies
     * hold only public collection classes: this Gson can't reach the JDK's private ones.
     */
    private Object responde(String rota, Map<String, String> p) {
        if (CONTADORES.containsKey(rota)) {
            JsonObject s = serie(p.get("idSerie"));
            if (s == null) return null;
            s.addProperty(CONTADORES.get(rota), String.valueOf(numero(s, CONTADORES.get(rota)) + 1));
            return 200;
        }
        if (rota.startsWith("GET /imagens/")) return imagem;
        switch (rota) {
            case "GET /configuracoes":
                return configuracao;
            case "GET /series": {
                List<JsonObject> todas = new ArrayList<>(series);
                todas.sort(Comparator.comparing(o -> o.get("nomeSerie").getAsString()));
                int skip = Math.min(Integer.parseInt(p.getOrDefault("skip", "0")), todas.size());
                return new ArrayList<>(todas.subList(skip, Math.min(skip + PAGINA, todas.size())));
            }
            case "GET /series/maisvistos": {
                List<JsonObject> todas = new ArrayList<>(series);
                todas.sort(Comparator.comparing((JsonObject o) -> numero(o, "views")).reversed());
                return todas;
            }
            case "GET /series/descricao": {
                JsonObject s = serie(p.get("idSerie"));
                return s == null ? null : new ArrayList<>(Collections.singletonList(s));
            }
            case "GET /series/aleatorio": {
                List<JsonObject> todas = new ArrayList<>(series);
                Collections.shuffle(todas);
                return new ArrayList<>(todas.subList(0, Math.min(3, todas.size())));
            }
            case "GET /series/nostalgia": {
                int inicio = Integer.parseInt(p.get("anoInicio")), fim = Integer.parseInt(p.get("anoFim"));
                List<JsonObject> anos = filtra(series, o -> numero(o, "ano") >= inicio && numero(o, "ano") <= fim);
                anos.sort(Comparator.comparing(o -> numero(o, "ano")));
                return anos;
            }
            case "GET /serie": {
                JsonObject s = serie(p.get("idSerie"));
                if (s == null) return null;
                Map<String, Object> modelo = new HashMap<>();
                modelo.put("serie", s);
                modelo.put("episodios", filtra(episodios, o -> o.get("idSerie").getAsString().equals(p.get("idSerie"))));
                modelo.put("comentario", new ArrayList<>());
                return modelo;
            }
            case "GET /episodios":
                return filtra(episodios, o -> o.get("idSerie").getAsString().equals(p.get("idSerie")));
            case "GET /episodios/aleatorio":
                return episodios.get((int) (Math.random() * episodios.size()));
            case "POST /episodios/erro": {
                JsonObject e = episodio(p.get("idEpisodio"));
                if (e == null) return null;
                e.addProperty("erro", e.get("erro").getAsInt() + 1);
                return 200;
            }
            case "GET /pedidos": {
                Map<String, Object> resposta = new HashMap<>();
                resposta.put("pedidos", pedidos);
                JsonObject quantidade = new JsonObject();
                quantidade.addProperty("quantidade", pedidos.size());
                resposta.put("quantidade", quantidade);
                return resposta;
            }
            case "POST /pedidos": {
                String nome = p.get("pedido").trim();
                if (!filtra(pedidos, o -> o.get("nomePedido").getAsString().equalsIgnoreCase(nome)).isEmpty()) return 409;
                JsonObject pedido = new JsonObject();
                pedido.addProperty("nomePedido", nome);
                pedido.addProperty("status", "1");
                pedidos.add(pedido);
                return 200;
            }
            case "GET /parceiros":
                return parceiros;
            case "GET /adsense": {
                JsonObject adsense = new JsonObject();
                adsense.addProperty("id", 1);
                adsense.addProperty("limite", limiteBonus);
                adsense.addProperty("bonus", bonusDeHoje());
                return new ArrayList<>(Collections.singletonList(adsense));
            }
            case "POST /adsense/bonus":
                if (bonusDeHoje() >= limiteBonus) return 409;
                bonusHoje++;
                return 200;
            default:
                return null;
        }
    }

    private int bonusDeHoje() {
        if (!LocalDate.now().equals(diaBonus)) {
            diaBonus = LocalDate.now();
            bonusHoje = 0;
        }
        return bonusHoje;
    }
}
