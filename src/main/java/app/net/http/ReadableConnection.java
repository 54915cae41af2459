/*
 * Names the streams that the http connections return; it adds nothing to Service.
 */
package app.net.http;

import app.net.client.Service;

public interface ReadableConnection extends
    Service
{

}
