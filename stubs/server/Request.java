/*
 * Stand-in for the app's backend: one parsed request (host, path, query and form params, uploaded
 * files), also the entry of the request log that tests read.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** 解析后的请求. */
public class Request {

    /** Path of the service API, whose endpoint is named by the Action param. */
    public static final String SERVICE_PATH = "/service/api.php/service/execute";

    /** One uploaded file of a multipart body. */
    public static class FilePart {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public FilePart(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String httpMethod;
    public final String host;
    public final String path;
    /** The "method" param of the old API (query first, then form), or null. */
    public final String method;
    /** The "Action" param of the service API, or null. */
    public final String action;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    /** Route key: "service:<Action>", "<path>?<method>", or the bare path. */
    public final String key;
    /** HTTP status of the answer, set once handled. */
    public volatile int status;

    public Request(String httpMethod, URI uri, String hostHeader, String contentType, byte[] body) {
        this.httpMethod = httpMethod;
        // A proxy request holds the full URL; a direct one names its host in the Host header.
        String h = uri.getHost();
        if (h == null && hostHeader != null) {
            h = hostHeader.split(":")[0];
        }
        this.host = h;
        this.path = uri.getRawPath() == null ? "" : decode(uri.getRawPath());
        parseUrlEncoded(uri.getRawQuery(), query);
        if (contentType != null && body != null && body.length > 0) {
            String ct = contentType.toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (ct.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body);
            }
        }
        this.method = param("method");
        this.action = param("Action");
        if (SERVICE_PATH.equals(path)) {
            key = "service:" + action;
        } else if (method != null) {
            key = path + "?" + method;
        } else {
            key = path;
        }
    }

    /** The param from the query, else from the form, else null. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v != null ? v : def;
    }

    public boolean has(String name) {
        String v = param(name);
        return v != null && !v.isEmpty();
    }

    /** All params: query, then form (a form value does not replace a query value). */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(form);
        all.putAll(query);
        return all;
    }

    /** The uploaded file of that field, or the first one when field is null. */
    public FilePart file(String field) {
        if (field == null) {
            return files.isEmpty() ? null : files.values().iterator().next();
        }
        return files.get(field);
    }

    @Override
    public String toString() {
        return httpMethod + " " + host + " " + key + " " + params() + (files.isEmpty() ? "" : " files=" + files.keySet())
                + " -> " + status;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data: text parts go to form, parts with a filename to files. */
    private void parseMultipart(String contentType, byte[] body) {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, Math.max(start, end));
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, crlf2, start);
        int dataStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            dataStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String hName = line.substring(0, colon).trim().toLowerCase();
            String hValue = line.substring(colon + 1).trim();
            if (hName.equals("content-disposition")) {
                name = headerParam(hValue, "name");
                filename = headerParam(hValue, "filename");
            } else if (hName.equals("content-type")) {
                type = hValue;
            }
        }
        if (name == null) {
            return;
        }
        int len = Math.max(0, end - dataStart);
        byte[] data = new byte[len];
        System.arraycopy(body, dataStart, data, 0, len);
        if (filename != null) {
            files.put(name, new FilePart(name, filename, type, data));
        } else if (!form.containsKey(name)) {
            form.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    /** Value of a "key=value" parameter in a header such as Content-Type or Content-Disposition. */
    private static String headerParam(String header, String key) {
        for (String part : header.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
