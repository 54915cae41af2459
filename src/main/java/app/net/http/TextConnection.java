package app.net.http;

import app.net.client.Connector;
import app.storage.Resource;

/**
 * A connector to a resource whose method, headers, content type and
 * security can be set before it is opened.
 */
public interface TextConnection extends
    Connector,
    Resource {
    void setSecure(boolean s);
    void setContentType(String contentType);
    void setTimeout(long timeoutMillis);
    ReadableConnection open();
    ReadableConnection openWithTimeouts(int shardKB, long connTimeout, long readTimeout);
    String toString();
    void setHeader(String key, String value);
    void setMethod(String methodName);
    /**
     * These open methods narrow the return type to ReadableConnection.
     */
    ReadableConnection openAt(int bufferSize);
}
