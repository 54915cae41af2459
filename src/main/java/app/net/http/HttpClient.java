/*
 * Builds and sends an HTTP request and hands the UTF-8 response text, or any error, to a Callback.
 * Each shorter overload fills defaults and delegates, ending in the one that takes the query
 * string already encoded. That method appends the query to the URL and looks up a TextConnection
 * for it. It then applies method and headers, writes an optional body, and attaches a
 * ResponseHandler to a decoding chain over the opened stream. Headers doubles as a list of
 * name/value pairs for both headers and query parameters.
 */
package app.net.http;

import app.codec.Utf8Codec;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CharDecodingSource;
import app.io.buffer.CloseAwareSource;
import app.nav.AppContext;
import app.net.client.TextCodec;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends HTTP requests and passes the response text to a callback.
 * Query parameters are sent form url-encoded.
 */
public final class HttpClient {

    /**
     * A GET with no query parameters, headers or body.
     */
    public static void send(Callback<String> cb, String url) {
        send(cb, url, null);
    }

    /**
     * The given Headers are used as query parameters, not as request headers, which stay null.
     */
    public static void send(
        Callback<String> cb,
        String url,
        Headers metadata
    ) {
        send(cb, HttpMethod.GET, null, url, metadata);
    }

    public static void send(
        Callback<String> cb,
        HttpMethod method,
        Headers headers,
        String url,
        Headers cookies
    ) {
        // Sends no body.
        send(cb, method, headers, url, cookies, null);
    }

    public static void send(
        Callback<String> cb,
        HttpMethod method,
        Headers headers,
        String url,
        Headers cookies,
        String stripped
    ) {
        // Form-encodes the parameter list. A null list, or an empty one, gives null, and then
        // nothing is appended to the URL.
        send(
            cb,
            method,
            headers,
            url,
            Headers.encodeBody(cookies, null),
            stripped
        );
    }

    /**
     * Every other overload ends here. Any exception during setup or sending is passed to
     * cb.onError and never thrown to the caller.
     */
    public static void send(
        Callback<String> cb,
        HttpMethod method,
        Headers headers,
        String url,
        String cookies,
        String stripped
    ) {
        try {
            // Query parameters first.
            if (cookies != null && cookies.length() > 0) {
                // The query is joined according to where the '?' is. "h/p" becomes "h/p?a=1".
                // "h/p?" and "h/p?x=2&" are appended directly. "h/p?x=2" gets a "&" first, giving
                // "h/p?x=2&a=1".
                int index = url.indexOf('?');

                if (index >= 0) {
                    // True only when the '?' is the last character, so nothing separates it from
                    // the new parameters.
                    if (index >= url.length() - 1) {
                        url += cookies;
                    }
                    else if (url.charAt(url.length() - 1) == '&') {
                        url += cookies;
                    }
                    else {
                        url += "&" + cookies;
                    }
                }
                else {
                    url += "?" + cookies;
                }
            }

            // Create the Resource.
            final TextConnection tc = AppContext.instance().lookup(url);

            // Must come before openAt, because the connection is configured before it is opened.
            tc.setMethod(method.getName());

            if (headers != null) {
                // A Content-Type header goes to setContentType instead of setHeader. If the
                // looked-up connection is a ConfiguredConnection, that call throws and the error
                // reaches cb.onError. All other headers keep their list order.
                for (int i = 0; i < Headers.getList(headers).size(); ++i) {
                    Header h = Headers.getList(headers).get(i);
                    if ("Content-Type".equals(Header.getName(h))) {
                        tc.setContentType(Header.getValue(h));
                    }
                    else {
                        tc.setHeader(
                            Header.getName(h),
                            Header.getValue(h)
                        );
                    }
                }
            }

            // With a body, the buffer is its length plus one; for example, "a=1" gives 4. Without
            // a body, the buffer is 0x1000.
            ReadableConnection conn = tc.openAt(
                stripped != null ?
                0x1 + stripped.length() : 0x1000
            );
            // A null body writes nothing; an empty string still writes a zero-length array.
            if (stripped != null) {
                // The body is turned into bytes with Utf8Codec, so characters outside ASCII are
                // sent as UTF-8.
                conn.write(Utf8Codec.INSTANCE.decode(stripped));
            }
            // Only POST, PUT, DELETE and PATCH flush. A GET writes nothing and relies on the
            // stream itself to send the request.
            if (HttpMethod.hasBody(method)) {
                conn.flush();
            }
            // The response passes through chunk handling, close detection and UTF-8 decoding
            // before ResponseHandler reads all of it and calls cb.
            CharDecodingSource.of(CloseAwareSource.of(ChunkedSource.of(conn)), Utf8Codec.INSTANCE)
                .setProcessor(new ResponseHandler(cb, url));
        }
        catch (Exception x) {
            // Failures after this point, while the response is read, reach cb through
            // ResponseHandler instead.
            cb.onError(x);
        }
    }

    /**
     * Each constant pairs the method name sent in the request with whether send flushes a written
     * body.
     */
    public static enum HttpMethod {
        GET("GET", false),
        POST("POST", true),
        PUT("PUT", true),
        DELETE("DELETE", true),
        PATCH("PATCH", true);

        /**
         * Filled once from values(). It is a shared mutable array, so writes to it are visible to
         * every user.
         */
        public static final HttpMethod[] ALL = values();

        /**
         * The method name.
         */
        public String label;

        /**
         * Whether or not the method has a body.
         */
        public boolean hasBody;

        HttpMethod(String label, boolean hasBody) {
            this.label = label;
            this.hasBody = hasBody;
        }

        public static boolean hasBody(HttpMethod m) {
            return m.hasBody;
        }

        @Override
        public String toString() {
            return label;
        }

        public String getName() {
            return label;
        }
    }

    /**
     * An ordered list of name/value pairs. Duplicates are kept, and each one is sent.
     */
    public static final class Headers {
        public List<Header> metadata;
        public static List<Header> getList(Headers metadata) {
            return metadata.metadata;
        }
        /**
         * The length is only the initial capacity; the list starts empty.
         */
        public Headers(int length) {
            metadata = new ArrayList<>(length);
        }

        public static String encodeOrNull(Headers m, String contentMode) {
            return m != null ? m.encode(contentMode) : null;
        }

        /**
         * The second argument is passed through as the content mode that encode checks.
         */
        public static String encodeBody(Headers m, String debugName) {
            return encodeOrNull(m, debugName);
        }

        public static Headers create(int count) {
            return new Headers(count);
        }
        public Headers add(String k, String v) {
            metadata.add(Header.of(k, v));
            return this;
        }
        /**
         * Returns null, not "", for an empty list. "application/json" throws; any other mode,
         * including null, gives form encoding.
         */
        public final String encode(String debugName) {
            String form = null;
            if (metadata.size() > 0) {
                if ("application/json".equals(debugName)) {
                    throw new RuntimeWrapperException(
                        "HTTP content type not implemented yet: " + debugName
                    );
                }
                else { // Defaults to "application/x-www-form-urlencoded"
                    for (int i = 0; i < metadata.size(); ++i) {
                        Header hdr = metadata.get(i);
                        // The null check keeps a "&" off the first pair. Names are not encoded;
                        // values go through TextCodec.encode. For example, ("a","1"),("b","2")
                        // gives "a=1&b=2".
                        String add = (form == null ? "" : form + "&") +
                            Header.getName(hdr) + "=" + TextCodec.encode(
                            Header.getValue(hdr), true
                        );
                        form = add;
                    }
                }
            }
            return form;
        }
    }

    /**
     * Fields are public and mutable, and the static getters read them with no null check on the
     * Header.
     */
    public static final class Header {
        public String name;
        public String value;
        public static Header of(String name, String value) {
            return new Header(name, value);
        }
        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
        public static String getName(Header h) {
            return h.name;
        }
        public static String getValue(Header h) {
            return h.value;
        }
    }
}
