package app.net.client;

import app.storage.DataSource;

public interface Connector extends
    DataSource
{
    /**
     * Returns a {@link Service} instance that is ready to use immediately.
     * @param connectTimeout The connect timeout.
     * @param readTimeout The read timeout.
     * @return A byte stream.
     */
    Service openRange(long connectTimeout, long readTimeout);

    /**
     * openAt and open return streams without explicit timeouts. Implementers choose what the int
     * argument means.
     */
    Service openAt(int offset);

    Service open();
}
