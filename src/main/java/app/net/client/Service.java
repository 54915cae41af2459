package app.net.client;

import app.storage.DuplexStream;

/**
 * Ordered byte streaming.
 */
public interface Service extends
    DuplexStream
{

}
