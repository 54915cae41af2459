// Stand-in for the Tapjoy ad SDK's com.tapjoy.TJConnectListener, which can't be had here: the
// connect callbacks that the project's peer implements.
package com.tapjoy;

public interface TJConnectListener
{
	void onConnectSuccess ();

	void onConnectFailure ();
}
