// Part of the backend stand-in (stubs/backend, see BackendServer), which stands for the app's server here.
package com.solnevik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the backend stand-in: its path, its parameters from the query, a multipart or
 * url-encoded form, or a JSON body (looked up in that order, under any of the names a caller
 * uses), its uploaded files, and the account its `usertoken` header names.
 */
final class Call {

    /** An answer other than SUCCESS: `code` is ERROR or LOGIN_ERROR, the message is `errormsg`. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail error(String message) {
        return new Fail("ERROR", message);
    }

    record Upload(String field, String fileName, byte[] bytes) {
    }

    final HttpExchange exchange;
    final String path;
    Model.Account account;
    private final Map<String, String> query;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private JsonObject json;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        } else if (body.length > 0) {
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                json = null;
            }
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Where this request reached the server, e.g. http://127.0.0.1:8321: the base of the URLs it hands out. */
    String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    JsonObject json() {
        return json;
    }

    List<Upload> files() {
        return files;
    }

    /** The first of the names that the request carries (even empty), or null. */
    String str(String... names) {
        for (String name : names) {
            if (query.containsKey(name)) return query.get(name);
            if (fields.containsKey(name)) return fields.get(name);
            if (json != null && json.has(name)) {
                JsonElement value = json.get(name);
                if (value.isJsonNull()) continue;
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }

    /** The first of the names that the request carries with a non-blank value, or an ERROR naming it. */
    String need(String label, String... names) {
        String value = str(names);
        if (value == null || value.isBlank()) throw error("缺少" + label);
        return value.trim();
    }

    int num(int fallback, String... names) {
        return (int) lng(fallback, names);
    }

    long lng(long fallback, String... names) {
        String value = str(names);
        if (value == null || value.isBlank() || value.equals("null")) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw error("参数" + names[0] + "不是数字: " + value);
        }
    }

    /** A JSON array of the body (e.g. ids, chatList), or an empty one. */
    JsonArray array(String name) {
        return json != null && json.has(name) && json.get(name).isJsonArray() ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(key, value);
        }
        return map;
    }

    /** multipart/form-data: text parts become fields, parts with a file name become uploads. */
    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
        }
        if (boundary == null) throw error("multipart请求缺少boundary");
        byte[] data = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int headersEnd = indexOf(data, blankLine, start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String param : line.substring(line.indexOf(':') + 1).split(";")) {
                    String[] kv = param.trim().split("=", 2);
                    if (kv.length < 2) continue;
                    String value = kv[1].replaceAll("^\"|\"$", "");
                    if (kv[0].equalsIgnoreCase("name")) name = value;
                    if (kv[0].equalsIgnoreCase("filename")) fileName = value;
                }
            }
            if (name != null && fileName != null) {
                files.add(new Upload(name, fileName, content));
            } else if (name != null) {
                fields.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
