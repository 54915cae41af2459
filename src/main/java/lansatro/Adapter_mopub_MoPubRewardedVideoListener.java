/*
 * Receives rewarded video callbacks on the Java side and forwards each one, with its arguments
 * unchanged, to a native method that the Mono runtime binds to managed code. The static block
 * registers all seven native methods when the class loads. The constructor binds each instance to
 * a managed object, and after that each listener call passes straight through its n_ method. The
 * reference list holds objects reachable from this peer on behalf of the runtime's garbage
 * collection.
 */
package lansatro;

public class Adapter_mopub_MoPubRewardedVideoListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.mopub.mobileads.MoPubRewardedVideoListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries use the form name:JNI signature:handler getter:invoker type, assembly; the
		// signatures must match the native declarations below exactly, or binding fails for that
		// method.
		__md_methods = 
			"n_onRewardedVideoClicked:(Ljava/lang/String;)V:GetOnRewardedVideoClicked_Ljava_lang_String_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoClosed:(Ljava/lang/String;)V:GetOnRewardedVideoClosed_Ljava_lang_String_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoCompleted:(Ljava/util/Set;Lcom/mopub/common/MoPubReward;)V:GetOnRewardedVideoCompleted_Ljava_util_Set_Lcom_mopub_common_MoPubReward_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoLoadFailure:(Ljava/lang/String;Lcom/mopub/mobileads/MoPubErrorCode;)V:GetOnRewardedVideoLoadFailure_Ljava_lang_String_Lcom_mopub_mobileads_MoPubErrorCode_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoLoadSuccess:(Ljava/lang/String;)V:GetOnRewardedVideoLoadSuccess_Ljava_lang_String_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoPlaybackError:(Ljava/lang/String;Lcom/mopub/mobileads/MoPubErrorCode;)V:GetOnRewardedVideoPlaybackError_Ljava_lang_String_Lcom_mopub_mobileads_MoPubErrorCode_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"n_onRewardedVideoStarted:(Ljava/lang/String;)V:GetOnRewardedVideoStarted_Ljava_lang_String_Handler:Com.Mopub.Mobileads.IMoPubRewardedVideoListenerInvoker, MoPubSDK_Fullscreen\n" +
			"";
		// Registration happens once, in static initialization, so it is complete before any
		// constructor or callback runs on this class.
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_mopub+MoPubRewardedVideoListener, AppodealSDK_18_12_2020", Adapter_mopub_MoPubRewardedVideoListener.class, __md_methods);
	}


	/**
	 * The managed counterpart is activated with no arguments; without it, the native callbacks
	 * would have no managed object to dispatch to.
	 */
	public Adapter_mopub_MoPubRewardedVideoListener ()
	{
		super ();
		if (Adapter_mopub_MoPubRewardedVideoListener.class == Adapter_mopub_MoPubRewardedVideoListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_mopub+MoPubRewardedVideoListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Most callbacks here identify the ad only by a String, which is passed through untouched,
	 * including null.
	 */
	public void onRewardedVideoClicked (java.lang.String p0)
	{
		n_onRewardedVideoClicked (p0);
	}

	private native void n_onRewardedVideoClicked (java.lang.String p0);


	public void onRewardedVideoClosed (java.lang.String p0)
	{
		n_onRewardedVideoClosed (p0);
	}

	private native void n_onRewardedVideoClosed (java.lang.String p0);


	/**
	 * Unlike the other callbacks, this one receives a raw Set and a reward object. Both are handed
	 * over as-is, with no copying or type check in Java.
	 */
	public void onRewardedVideoCompleted (java.util.Set p0, com.mopub.common.MoPubReward p1)
	{
		n_onRewardedVideoCompleted (p0, p1);
	}

	private native void n_onRewardedVideoCompleted (java.util.Set p0, com.mopub.common.MoPubReward p1);


	/**
	 * Load failures and playback errors, the second at 156, share the String plus error-code shape
	 * and are forwarded the same way.
	 */
	public void onRewardedVideoLoadFailure (java.lang.String p0, com.mopub.mobileads.MoPubErrorCode p1)
	{
		n_onRewardedVideoLoadFailure (p0, p1);
	}

	private native void n_onRewardedVideoLoadFailure (java.lang.String p0, com.mopub.mobileads.MoPubErrorCode p1);


	public void onRewardedVideoLoadSuccess (java.lang.String p0)
	{
		n_onRewardedVideoLoadSuccess (p0);
	}

	private native void n_onRewardedVideoLoadSuccess (java.lang.String p0);


	public void onRewardedVideoPlaybackError (java.lang.String p0, com.mopub.mobileads.MoPubErrorCode p1)
	{
		n_onRewardedVideoPlaybackError (p0, p1);
	}

	private native void n_onRewardedVideoPlaybackError (java.lang.String p0, com.mopub.mobileads.MoPubErrorCode p1);


	public void onRewardedVideoStarted (java.lang.String p0)
	{
		n_onRewardedVideoStarted (p0);
	}

	private native void n_onRewardedVideoStarted (java.lang.String p0);

	private java.util.ArrayList refList;
	/**
	 * Lazily allocates the list, then appends; repeated objects are kept once per call, so the
	 * list grows with every add until cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops all held references at once but leaves the list in place for later adds.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
