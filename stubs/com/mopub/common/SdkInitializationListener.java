// Stand-in for the MoPub ad SDK's com.mopub.common.SdkInitializationListener, which can't be had here:
// the callback for the end of SDK initialisation.
package com.mopub.common;

public interface SdkInitializationListener
{
	void onInitializationFinished ();
}
