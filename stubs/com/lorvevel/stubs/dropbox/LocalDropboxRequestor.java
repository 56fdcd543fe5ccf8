// Stand-in for Dropbox's API servers (api.dropboxapi.com, content.dropboxapi.com), which can't be
// reached here. It sits at the SDK's HttpRequestor seam (DbxRequestConfig.withHttpRequestor) and
// answers, in the API v2 wire format, only the calls the app makes: users/get_current_account,
// files/list_folder, files/download, files/get_thumbnail and files/upload. The Dropbox is a local
// folder named by the setting crosswords.dropbox.folder (a Java system property); Dropbox paths
// are looked up in it without regard to case, as Dropbox does. Any token is accepted and the
// account is a fixed local one. A thumbnail is the image file itself (no scaling, no conversion);
// an upload always overwrites (the app asks for that).
package com.lorvevel.stubs.dropbox;

import com.dropbox.core.http.HttpRequestor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LocalDropboxRequestor extends HttpRequestor {

    public static final String FOLDER_SETTING = "crosswords.dropbox.folder";
    public static final String ACCOUNT_NAME = "Local Dropbox";
    public static final String ACCOUNT_EMAIL = "dropbox@localhost";

    /** The folder that stands for the Dropbox, or null when the setting is not given. */
    public static String folder() {
        return System.getProperty(FOLDER_SETTING);
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        return answer(url, headers, new byte[0]);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
        return new LocalUploader(url, headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
        return new LocalUploader(url, headers);
    }

    private class LocalUploader extends Uploader {
        private final String url;
        private final Iterable<Header> headers;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        LocalUploader(String url, Iterable<Header> headers) {
            this.url = url;
            this.headers = headers;
        }

        @Override
        public OutputStream getBody() {
            return body;
        }

        @Override
        public void close() {
        }

        @Override
        public void abort() {
        }

        @Override
        public Response finish() throws IOException {
            return answer(url, headers, body.toByteArray());
        }
    }

    private Response answer(String url, Iterable<Header> headers, byte[] body) throws IOException {
        String route = url.substring(url.indexOf("/2/") + 3);
        String arg = null;
        for (Header header : headers) {
            if (header.getKey().equalsIgnoreCase("Dropbox-API-Arg")) {
                arg = header.getValue();
            }
        }
        try {
            if (route.equals("users/get_current_account")) {
                return json(200, account());
            }
            if (route.equals("files/list_folder")) {
                File folder = find(new JSONObject(new String(body, "UTF-8")).getString("path"));
                // A path that names a file also gets not_found here, where Dropbox answers
                // path/not_folder. The root may also be given as "/", which Dropbox refuses for
                // list_folder.
                if (!folder.isDirectory()) {
                    return notFound();
                }
                File[] children = folder.listFiles();
                Arrays.sort(children);
                JSONArray entries = new JSONArray();
                for (File child : children) {
                    entries.put(metadata(child));
                }
                // Every entry comes in this one page with a fixed cursor. Unlike Dropbox, a later
                // files/list_folder/continue call falls through to the unknown-function reply.
                return json(200, new JSONObject().put("entries", entries)
                        .put("cursor", "local").put("has_more", false));
            }
            if (route.equals("files/download") || route.equals("files/get_thumbnail")) {
                File file = find(new JSONObject(arg).getString("path"));
                if (!file.isFile()) {
                    return notFound();
                }
                Map<String, List<String>> result = new HashMap<String, List<String>>();
                result.put("content-type", Collections.singletonList("application/octet-stream"));
                result.put("dropbox-api-result", Collections.singletonList(metadata(file).toString()));
                return new Response(200, new ByteArrayInputStream(Files.readAllBytes(file.toPath())), result);
            }
            if (route.equals("files/upload")) {
                File file = find(new JSONObject(arg).getString("path"));
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
                return json(200, metadata(file));
            }
        } catch (JSONException e) {
            return text(400, "Error in call to API function \"" + route + "\": " + e.getMessage());
        }
        return text(400, "Unknown API function: \"" + route + "\"");
    }

    /** The file or folder at a Dropbox path ("" or "/" is the root), matching names without case. */
    private static File find(String path) {
        File file = new File(folder());
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            File next = new File(file, part);
            String[] names = file.list();
            for (int i = 0; names != null && i < names.length; i++) {
                if (names[i].equalsIgnoreCase(part)) {
                    next = new File(file, names[i]);
                }
            }
            file = next;
        }
        return file;
    }

    /** A file's or folder's Metadata; the ".tag" must come first, where the SDK looks for it. */
    private static JSONObject metadata(File file) throws JSONException {
        String display = file.getAbsolutePath().substring(new File(folder()).getAbsolutePath().length());
        // The id comes from the lower-cased path, so unlike a Dropbox id it changes when a file is
        // moved or renamed. The rev changes only with the file's modification time, not with each
        // upload as on Dropbox.
        JSONObject json = new JSONObject()
                .put(".tag", file.isDirectory() ? "folder" : "file")
                .put("name", file.getName())
                .put("id", "id:" + Integer.toHexString(display.toLowerCase(Locale.ROOT).hashCode()))
                .put("path_lower", display.toLowerCase(Locale.ROOT))
                .put("path_display", display);
        if (file.isDirectory()) {
            return json;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String modified = iso.format(new Date(file.lastModified()));
        return json.put("client_modified", modified)
                .put("server_modified", modified)
                .put("rev", String.format("%012x", file.lastModified()))
                .put("size", file.length());
    }

    private static JSONObject account() throws JSONException {
        return new JSONObject()
                .put("account_id", "dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
                .put("name", new JSONObject().put("given_name", "Local").put("surname", "Dropbox")
                        .put("familiar_name", "Local").put("display_name", ACCOUNT_NAME)
                        .put("abbreviated_name", "LD"))
                .put("email", ACCOUNT_EMAIL)
                .put("email_verified", true)
                .put("disabled", false)
                .put("locale", "en")
                .put("referral_link", "http://localhost/")
                .put("is_paired", false)
                .put("account_type", new JSONObject().put(".tag", "basic"))
                .put("root_info", new JSONObject().put(".tag", "user")
                        .put("root_namespace_id", "1").put("home_namespace_id", "1"));
    }

    /** The route error every call here shares: a path that names nothing (LookupError not_found). */
    private static Response notFound() throws JSONException {
        return json(409, new JSONObject().put("error_summary", "path/not_found/")
                .put("error", new JSONObject().put(".tag", "path")
                        .put("path", new JSONObject().put(".tag", "not_found"))));
    }

    private static Response json(int status, JSONObject body) {
        return respond(status, "application/json", body.toString());
    }

    private static Response text(int status, String body) {
        return respond(status, "text/plain; charset=utf-8", body);
    }

    private static Response respond(int status, String type, String body) {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        headers.put("content-type", Collections.singletonList(type));
        try {
            return new Response(status, new ByteArrayInputStream(body.getBytes("UTF-8")), headers);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
