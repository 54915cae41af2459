// Stand-in for the MoPub ad SDK's com.mopub.mobileads.MoPubInterstitial, which can't be had here:
// only the listener interface that the project's peers implement, and the type as a callback argument.
package com.mopub.mobileads;

public class MoPubInterstitial
{
	public interface InterstitialAdListener
	{
		void onInterstitialLoaded (MoPubInterstitial interstitial);

		void onInterstitialFailed (MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown (MoPubInterstitial interstitial);

		void onInterstitialClicked (MoPubInterstitial interstitial);

		void onInterstitialDismissed (MoPubInterstitial interstitial);
	}
}
