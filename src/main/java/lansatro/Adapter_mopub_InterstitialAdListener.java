/*
 * Receives interstitial ad callbacks on the Java side and hands each one, with its arguments
 * unchanged, to a native method that the Mono runtime binds to managed code. The static block
 * registers those native methods when the class first loads. The constructor then ties each new
 * instance to its managed counterpart, and every later callback crosses over through the matching
 * n_ method. The reference list keeps objects reachable from this peer on behalf of the runtime's
 * garbage collection.
 */
package lansatro;

public class Adapter_mopub_InterstitialAdListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives one native method name, its JNI signature, the
		// managed handler getter, and the managed invoker type with its assembly; one entry per n_
		// method below.
		__md_methods = 
			"n_onInterstitialClicked:(Lcom/mopub/mobileads/MoPubInterstitial;)V:GetOnInterstitialClicked_Lcom_mopub_mobileads_MoPubInterstitial_Handler:Com.Mopub.Mobileads.MoPubInterstitial/IInterstitialAdListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onInterstitialDismissed:(Lcom/mopub/mobileads/MoPubInterstitial;)V:GetOnInterstitialDismissed_Lcom_mopub_mobileads_MoPubInterstitial_Handler:Com.Mopub.Mobileads.MoPubInterstitial/IInterstitialAdListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onInterstitialFailed:(Lcom/mopub/mobileads/MoPubInterstitial;Lcom/mopub/mobileads/MoPubErrorCode;)V:GetOnInterstitialFailed_Lcom_mopub_mobileads_MoPubInterstitial_Lcom_mopub_mobileads_MoPubErrorCode_Handler:Com.Mopub.Mobileads.MoPubInterstitial/IInterstitialAdListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onInterstitialLoaded:(Lcom/mopub/mobileads/MoPubInterstitial;)V:GetOnInterstitialLoaded_Lcom_mopub_mobileads_MoPubInterstitial_Handler:Com.Mopub.Mobileads.MoPubInterstitial/IInterstitialAdListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onInterstitialShown:(Lcom/mopub/mobileads/MoPubInterstitial;)V:GetOnInterstitialShown_Lcom_mopub_mobileads_MoPubInterstitial_Handler:Com.Mopub.Mobileads.MoPubInterstitial/IInterstitialAdListenerInvoker, MoPubSDK_Fullscreen\n" +
			"";
		// Runs once at class load, before any instance exists, so the native methods are bound
		// before the first callback can reach them. A method left out of the table would stay
		// unlinked and throw UnsatisfiedLinkError when called.
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_mopub+InterstitialAdListener, AppodealSDK_18_12_2020", Adapter_mopub_InterstitialAdListener.class, __md_methods);
	}


	/**
	 * Activate creates or attaches the managed object for this Java instance, passing an empty
	 * argument array, so callbacks have a managed target to land on.
	 */
	public Adapter_mopub_InterstitialAdListener ()
	{
		super ();
		if (Adapter_mopub_InterstitialAdListener.class == Adapter_mopub_InterstitialAdListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_mopub+InterstitialAdListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Each callback method does nothing in Java beyond the native call, so any return or exception
	 * comes straight from the managed handler.
	 */
	public void onInterstitialClicked (com.mopub.mobileads.MoPubInterstitial p0)
	{
		n_onInterstitialClicked (p0);
	}

	private native void n_onInterstitialClicked (com.mopub.mobileads.MoPubInterstitial p0);


	public void onInterstitialDismissed (com.mopub.mobileads.MoPubInterstitial p0)
	{
		n_onInterstitialDismissed (p0);
	}

	private native void n_onInterstitialDismissed (com.mopub.mobileads.MoPubInterstitial p0);


	/**
	 * The error code travels as a second argument next to the interstitial, so the managed handler
	 * receives both in one call.
	 */
	public void onInterstitialFailed (com.mopub.mobileads.MoPubInterstitial p0, com.mopub.mobileads.MoPubErrorCode p1)
	{
		n_onInterstitialFailed (p0, p1);
	}

	private native void n_onInterstitialFailed (com.mopub.mobileads.MoPubInterstitial p0, com.mopub.mobileads.MoPubErrorCode p1);


	public void onInterstitialLoaded (com.mopub.mobileads.MoPubInterstitial p0)
	{
		n_onInterstitialLoaded (p0);
	}

	private native void n_onInterstitialLoaded (com.mopub.mobileads.MoPubInterstitial p0);


	public void onInterstitialShown (com.mopub.mobileads.MoPubInterstitial p0)
	{
		n_onInterstitialShown (p0);
	}

	private native void n_onInterstitialShown (com.mopub.mobileads.MoPubInterstitial p0);

	private java.util.ArrayList refList;
	/**
	 * Creates the list on first use. Adding the same object twice stores it twice, because
	 * ArrayList does not deduplicate.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; if nothing was ever added, the list is still null
	 * and this does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
