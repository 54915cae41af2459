package app.gear.client;

import app.distribution.Market;

/**
 * The client configuration that the launcher builds its session from. It resolves the data that
 * a chat context needs for the market it runs in.
 */
public interface Resolver {

    Object resolve(Market market);

    /**
     * The public key ("rsa2048p_...") that the sale service wraps its calls with; null when none
     * is set.
     */
    String getKey();
}
