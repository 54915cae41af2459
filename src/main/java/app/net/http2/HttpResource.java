package app.net.http2;

import app.net.http.ReadableConnection;

/**
 * Encapsulation of an HTTP(S) resource.
 */
public final class HttpResource extends ConnectionBase {

    /**
     * Whether to follow HTTP redirects.
     */
    public final boolean followRedirects;

    /**
     * Constructor.
     *
     * @param path             Path to the resource (URL).
     * @param followRedirects  Whether to follow redirects.
     */
    public HttpResource(final String path, final boolean followRedirects) {
        super(path);
        this.followRedirects = followRedirects;
    }

    @Override
    public ReadableConnection openRange(final int bufferSize, final boolean fixed,
                                        final long connectTimeout, final long readTimeout) {
        // Each connection gets this resource's redirect setting, so every opened range follows the
        // same policy.
        return new HttpConnection(this, bufferSize, fixed, connectTimeout, readTimeout, this.followRedirects);
    }

    @Override
    public ConnectionBase withUrl(final String newPath) {
        // The copy keeps the redirect setting; only the path changes.
        return new HttpResource(newPath, this.followRedirects);
    }
}
