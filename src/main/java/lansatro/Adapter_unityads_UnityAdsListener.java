/*
 * Bridges the four Unity Ads listener callbacks (error, finish, ready, start) into the Mono
 * managed runtime. Class loading registers the native method table under the managed type name.
 * Construction then activates the managed peer, and each interface method forwards its arguments
 * unchanged to a matching native method. The managed side can pin Java objects through the add and
 * clear reference methods.
 */
package lansatro;

public class Adapter_unityads_UnityAdsListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.unity3d.ads.IUnityAdsListener
{
	public static final String __md_methods;
	static {
		// Each entry's signature must match its native declaration below. For example,
		// "(Lcom/unity3d/ads/UnityAds$UnityAdsError;Ljava/lang/String;)V" maps to
		// n_onUnityAdsError(UnityAdsError, String) returning void. The trailing empty string only
		// ends the concatenation.
		__md_methods = 
			"n_onUnityAdsError:(Lcom/unity3d/ads/UnityAds$UnityAdsError;Ljava/lang/String;)V:GetOnUnityAdsError_Lcom_unity3d_ads_UnityAds_UnityAdsError_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsFinish:(Ljava/lang/String;Lcom/unity3d/ads/UnityAds$FinishState;)V:GetOnUnityAdsFinish_Ljava_lang_String_Lcom_unity3d_ads_UnityAds_FinishState_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsReady:(Ljava/lang/String;)V:GetOnUnityAdsReady_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsStart:(Ljava/lang/String;)V:GetOnUnityAdsStart_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"";
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_unityads+UnityAdsListener, AppodealSDK_18_12_2020", Adapter_unityads_UnityAdsListener.class, __md_methods);
	}


	public Adapter_unityads_UnityAdsListener ()
	{
		super ();
		// This comparison always holds in this class, so every construction runs Activate.
		// Activate gets an empty signature and an empty argument array, which match the
		// no-argument constructor.
		if (Adapter_unityads_UnityAdsListener.class == Adapter_unityads_UnityAdsListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_unityads+UnityAdsListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onUnityAdsError (com.unity3d.ads.UnityAds.UnityAdsError error, java.lang.String message)
	{
		// Arguments pass through as given, including null, with no checks on the Java side.
		n_onUnityAdsError (error, message);
	}

	private native void n_onUnityAdsError (com.unity3d.ads.UnityAds.UnityAdsError error, java.lang.String message);


	@Override
	public void onUnityAdsFinish (java.lang.String placementId, com.unity3d.ads.UnityAds.FinishState state)
	{
		n_onUnityAdsFinish (placementId, state);
	}

	private native void n_onUnityAdsFinish (java.lang.String placementId, com.unity3d.ads.UnityAds.FinishState state);


	@Override
	public void onUnityAdsReady (java.lang.String placementId)
	{
		n_onUnityAdsReady (placementId);
	}

	private native void n_onUnityAdsReady (java.lang.String placementId);


	@Override
	public void onUnityAdsStart (java.lang.String placementId)
	{
		n_onUnityAdsStart (placementId);
	}

	private native void n_onUnityAdsStart (java.lang.String placementId);

	// Java objects kept reachable on behalf of the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated only on first use, so a peer that never pins anything holds no
		// list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing keeps the list allocated for later adds and does nothing if nothing was ever
		// added.
		if (refList != null)
			refList.clear ();
	}
}
