// Stand-in for the app's puzzle, account and leaderboard server (a game's server that can't be had).
// A plain HTTP server on 127.0.0.1 that answers the calls of CrosswordPuzzle's server section from
// the data files in stubs/puzzleserver/data. "@BASE@" in a text reply is replaced by its address.
//   GET  /providers.xml              provider list
//   GET  /index/<yyyy-MM-dd>.xml     a day's puzzles (id, provider id)
//   GET  /puzzle/<id>.xml            one puzzle (xword XML)
//   GET  /codes.xml                  solutions of the puzzles stored encrypted
//   GET  /leaderboard/<kind>.xml     scores (kind nohints, hints or all; ?id=<puzzle id>)
//   GET  /sync/<id>.xml              the solve state kept for an account
//   GET  /packs.xml                  the store's packs; /packs/<product id>.zip a pack's puzzle files
//   GET  /files/..., /user/import, /icons/...   puzzle files, a page of puzzle links, pack icons
//   POST /puzzle/<id>.xml            the puzzle, when the provider login (user, pw, pid) is right or not needed
//   POST /provider/login             provider login (user, pw, pid) against data/logins.txt
//   POST /account/create, /account/update, /account/reset   accounts (seeded from data/accounts.txt)
//   POST /leaderboard, /sync/<id>    solve times and solve states: recorded in posts; answers success
// A GET is the file data/<path>; when missing, data/<folder>/any.<ext>; a folder asked for as
// <folder>.zip is sent zipped. Tests start it with PuzzleServer.start() and point the setting
// "serverUrl" at its url.
package puzzleserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PuzzleServer implements HttpHandler {
    public final String url;
    /** Every POST that is only recorded: path and decoded form fields. */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;
    private final File data;
    /** email -> {password, nickname} */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();

    public static PuzzleServer start() throws IOException {
        return start(new File("stubs/puzzleserver/data"));
    }

    public static PuzzleServer start(File data) throws IOException {
        return new PuzzleServer(data);
    }

    private PuzzleServer(File data) throws IOException {
        this.data = data;
        for (String line : lines("accounts.txt")) {
            String[] f = line.split(" ");
            accounts.put(f[0], new String[] {f[1], f[2]});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(new String(readAll(exchange), StandardCharsets.UTF_8));
                if (path.startsWith("/puzzle/")) {
                    if (loginNeeded(form) && !loggedIn(form)) {
                        send(exchange, 200, file("failure.xml"));
                    } else {
                        get(exchange, path);
                    }
                } else if (path.equals("/provider/login")) {
                    send(exchange, 200, file(loggedIn(form) ? "success.xml" : "failure.xml"));
                } else if (path.startsWith("/account/")) {
                    send(exchange, 200, file(account(path.substring(9), form)));
                } else {
                    form.put("path", path);
                    posts.add(form);
                    send(exchange, 200, file("success.xml"));
                }
            } else {
                get(exchange, path);
            }
        } catch (Exception e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.close();
    }

    private void get(HttpExchange exchange, String path) throws IOException {
        File f = new File(data, path);
        if (!f.isFile() && path.endsWith(".zip") && new File(data, path.substring(0, path.length() - 4)).isDirectory()) {
            send(exchange, 200, zip(new File(data, path.substring(0, path.length() - 4))));
            return;
        }
        if (!f.isFile()) {
            String name = f.getName();
            f = new File(f.getParentFile(), "any" + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        }
        if (!f.isFile() || !f.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, file(data.toPath().relativize(f.toPath()).toString()));
    }

    /** The reply file's name for an account call. */
    private synchronized String account(String call, Map<String, String> form) {
        String[] known = accounts.get(form.get("email"));
        if (call.equals("create")) {
            if (known != null) {
                return "account-exists.xml";
            }
            accounts.put(form.get("email"), new String[] {form.get("pw"), form.get("nick")});
            return "account-created.xml";
        }
        if (known == null) {
            return "failure.xml";
        }
        if (call.equals("update")) {
            if (!known[0].equals(form.get("pw"))) {
                return "account-401.xml";
            }
            known[1] = form.get("nick");
        }
        return "success.xml";
    }

    private boolean loginNeeded(Map<String, String> form) throws IOException {
        for (String line : lines("logins.txt")) {
            if (line.split(" ")[0].equals(form.get("pid"))) {
                return true;
            }
        }
        return false;
    }

    private boolean loggedIn(Map<String, String> form) throws IOException {
        return lines("logins.txt").contains(form.get("pid") + " " + form.get("user") + " " + form.get("pw"));
    }

    private List<String> lines(String name) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() > 0) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private byte[] file(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(data, name).toPath());
        if (!name.endsWith(".puz") && !name.endsWith(".zip") && !name.endsWith(".png")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("@BASE@", url).getBytes(StandardCharsets.UTF_8);
        }
        return bytes;
    }

    private byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (File f : folder.listFiles()) {
            zip.putNextEntry(new ZipEntry(f.getName()));
            zip.write(Files.readAllBytes(f.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
