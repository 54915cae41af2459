// Stand-in for the Unity Ads SDK's com.unity3d.ads.IUnityAdsListener, which can't be had here: the
// ad callbacks that the project's peer implements.
package com.unity3d.ads;

public interface IUnityAdsListener
{
	void onUnityAdsReady (String placementId);

	void onUnityAdsStart (String placementId);

	void onUnityAdsFinish (String placementId, UnityAds.FinishState result);

	void onUnityAdsError (UnityAds.UnityAdsError error, String message);
}
