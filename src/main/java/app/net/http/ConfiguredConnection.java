/*
 * Wraps a TextConnection so that its security flag and content type come only from a
 * ConnectionConfig. Each open path ends in openWithTimeouts, which pushes the config into the
 * delegate and then opens it. A stream opened with content type "text/plain" is wrapped to carry
 * hex-encoded bytes. Other calls go straight to the delegate.
 */
package app.net.http;

import app.glyph.error.RuntimeWrapperException;
import app.storage.Resource;

public final class ConfiguredConnection implements
    TextConnection
{
    /**
     * Read on every open, so a config whose answers change takes effect at the next open.
     */
    public static interface ConnectionConfig {
        boolean isSecure();
        String getContentType();
    }

    public final TextConnection delegate;
    public final ConnectionConfig config;

    public ConfiguredConnection(final TextConnection delegate,
                                final ConnectionConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    @Override
    public void setSecure(boolean s) {
        // Always throws, so callers cannot override the config directly. Security is set on the
        // delegate only inside openWithTimeouts.
        throw new RuntimeWrapperException("Secure (or not) should be " +
            "inputted via 'Configuration', but not here.");
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public Resource resolve(String path) {
        return delegate.resolve(path);
    }

    @Override
    public void setContentType(String contentType) {
        // Always throws for the same reason as setSecure. A caller that routes a Content-Type
        // header here, as HttpClient.send does, gets this exception.
        throw new RuntimeWrapperException("Content type should be " +
            "inputted via 'Configuration', but not here.");
    }

    @Override
    public void setTimeout(long timeoutMillis) {
        delegate.setTimeout(timeoutMillis);
    }

    @Override
    public Resource getParent() {
        return delegate.getParent();
    }

    @Override
    public ReadableConnection open() {
        // Uses a buffer size of 1024 and goes through openAt, so it also gets openAt's fixed
        // timeouts.
        return openAt(1024);
    }

    @Override
    public void setHeader(final String key, final String value) {
        delegate.setHeader(key, value);
    }

    @Override
    public void setMethod(String methodName) {
        delegate.setMethod(methodName);
    }

    @Override
    public ReadableConnection openRange(long min, long max) {
        // The two longs become the connect and read timeouts of openWithTimeouts, with a fixed
        // first argument of 1024.
        return openWithTimeouts(1024, min, max);
    }

    @Override
    public ReadableConnection openAt(int bufferSize) {
        // Both timeouts are fixed at 30_000, whatever has been set through setTimeout.
        return openWithTimeouts(
            bufferSize,
            30_000,
            30_000
        );
    }

    @Override
    public ReadableConnection openWithTimeouts(int shardKb, long connTimeout, long readTimeout) {
        // Apply configuration.
        delegate.setSecure(config.isSecure());
        // The config is applied on every open, before the delegate opens. Any value set on the
        // delegate through other code is overwritten here.
        final String contentType = config.getContentType();
        delegate.setContentType(contentType);

        ReadableConnection delta =
            delegate.openWithTimeouts(shardKb, connTimeout, readTimeout);

        // Now, wrap, if necessary.
        if ("text/plain".equals(contentType)) {
            // Only the exact string "text/plain" triggers the wrapping, and equals on the literal
            // also handles a null content type. For example, "text/html" or null returns the
            // delegate's stream unchanged.
            delta = new HexEncodedConnection(this, delta);
        }

        return delta;
    }
}
