// Stand-in for the Unity Ads SDK's com.unity3d.ads.UnityAds, which can't be had here: only the two
// nested enums that listener callbacks take; the project names no constant of them.
package com.unity3d.ads;

public class UnityAds
{
	public enum UnityAdsError
	{
	}

	public enum FinishState
	{
	}
}
