// Stand-in for the Vungle ad SDK's com.vungle.warren.InitCallback, which can't be had here: the
// initialisation callbacks that the project's peer implements.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback
{
	void onSuccess ();

	void onError (VungleException exception);

	void onAutoCacheAdAvailable (String placementId);
}
