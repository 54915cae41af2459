/*
 * Reports the IPv4 loopback address as its name, with an expiry of 0.
 */
package app.net.http2;

import net.elrara.Expiring;

public class LoopbackAddressProvider implements Expiring {

    @Override
    public long getExpiry() {

        return 0;
    }

    @Override
    public String getName() {

        return "127.0.0.1";
    }
}
