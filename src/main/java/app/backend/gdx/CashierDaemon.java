/*
 * Subclass of LoopbackAddressProvider that adds no fields or behaviour.
 */
package app.backend.gdx;

import app.net.http2.LoopbackAddressProvider;

public class CashierDaemon extends LoopbackAddressProvider {

}
