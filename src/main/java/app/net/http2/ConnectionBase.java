/*
 * Describes an HTTP-style request (URL, method, content type, headers and timeouts) and derives
 * names and related connections from the URL text alone. Every open variant funnels into the
 * subclass's openRange with a buffer size and a flag for sending a range header. Parent and child
 * connections are built through withUrl.
 */
package app.net.http2;

import app.cache.StringMap;
import app.net.http.ReadableConnection;
import app.net.http.TextConnection;
import app.net.http.UrlUtil;
import app.storage.PathLike;

public abstract class ConnectionBase extends PathLike.AbstractPathLike
        implements TextConnection {

    public String url;
    public StringMap<String, String> headers;

    /**
     * Defaults are POST, application/octet-stream, and 30 * 1000 for both timeouts.
     */
    public String method = "POST";
    public String contentType = "application/octet-stream";

    public long connectTimeout = 30 * 1000;
    public long readTimeout = 30 * 1000;

    public ConnectionBase(String url) {
        this.url = url;
    }

    @Override
    public void setSecure(boolean secure) {
        url = UrlUtil.withScheme(url, secure);
    }

    public final String getContentType() {
        return contentType;
    }

    @Override
    public final String getName() {
        if (url.length() == 0) {
            return "";
        } else if (url.charAt(url.length() - 1) == '/') {
            // Trailing slash: take the last segment before it.
            int prevSlash = url.lastIndexOf('/', url.length() - 2);

            if (prevSlash >= 0) {
                return url.substring(prevSlash + 1, url.length() - 1);
            }

            return url.substring(0, url.length() - 1);
        } else if (url.indexOf('/') >= 0) {
            return url.substring(url.lastIndexOf('/') + 1);
        } else {
            return url;
        }
    }

    @Override
    public String getDisplayName() {
        // A web resource is shown by its address.
        return url;
    }

    @Override
    public final String getPath() {

        return url;
    }

    public final StringMap<String, String> getHeaders() {

        return headers;
    }

    public final String getMethod() {

        return method;
    }

    public final long getConnectTimeout() {

        return connectTimeout;
    }

    public final long getReadTimeout() {

        return readTimeout;
    }

    @Override
    public String toString() {
        return getPath();
    }

    @Override
    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public final void setHeader(String key, String value) {
        // The map is created on the first setHeader, so getHeaders returns null until a header has
        // been set.
        if (headers == null) {
            headers = new StringMap<String, String>(8);
        }

        headers.put(key, value);
    }

    /**
     * A plain open uses an 8 KiB buffer and sends no range header.
     */
    @Override
    public final ReadableConnection open() {

        return openAt(8 * 1024);
    }

    @Override
    public final void setMethod(String method) {
        this.method = method;
    }

    @Override
    public final ConnectionBase getParent() {
        // A bare scheme has no parent.
        if ("http://".equalsIgnoreCase(url) || "https://".equalsIgnoreCase(url)) {
            return this;
        }

        if (url.charAt(url.length() - 1) == '/') {
            int prevSlash = url.lastIndexOf('/', url.length() - 2);

            return prevSlash >= 0 ? withUrl(url.substring(0, prevSlash)) : this;
        } else {
            String parentUrl = url.substring(0, url.lastIndexOf('/'));

            return withUrl(parentUrl);
        }
    }

    /**
     * Only connectTimeout changes; readTimeout keeps its value.
     */
    @Override
    public final void setTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public final ConnectionBase resolve(String path) {

        return withUrl(url + path);
    }

    /**
     * openRange with bounds and openWithTimeouts send the range header; openAt passes 0 and 0 with
     * the header turned off.
     */
    @Override
    public final ReadableConnection openRange(long from, long to) {

        return openRange(8 * 1024, true, from, to);
    }

    @Override
    public final ReadableConnection openAt(int bufferSize) {

        return openRange(bufferSize, false, 0, 0);
    }

    @Override
    public final ReadableConnection openWithTimeouts(int bufferSize, long from, long to) {

        return openRange(bufferSize, true, from, to);
    }

    public abstract ReadableConnection openRange(int bufferSize, boolean useHeader,
            long range1, long range2);

    public abstract ConnectionBase withUrl(String url);
}
