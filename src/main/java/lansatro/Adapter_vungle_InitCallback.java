/*
 * Bridges Vungle initialization callbacks into the Mono managed runtime. Class loading binds the
 * three native methods to managed handlers. The constructor activates the managed peer with no
 * arguments, and each callback hands its argument to the native side unchanged.
 */
package lansatro;

public class Adapter_vungle_InitCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.InitCallback
{
	public static final String __md_methods;
	static {
		// Entry order does not matter. The name and JNI signature of each entry must match a
		// native declaration below, or binding fails for that method.
		__md_methods = 
			"n_onAutoCacheAdAvailable:(Ljava/lang/String;)V:GetOnAutoCacheAdAvailable_Ljava_lang_String_Handler:Com.Vungle.Warren.IInitCallbackInvoker, Vungle\n" +
			"n_onError:(Lcom/vungle/warren/error/VungleException;)V:GetOnError_Lcom_vungle_warren_error_VungleException_Handler:Com.Vungle.Warren.IInitCallbackInvoker, Vungle\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Vungle.Warren.IInitCallbackInvoker, Vungle\n" +
			"";
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_vungle+InitCallback, AppodealSDK_18_12_2020", Adapter_vungle_InitCallback.class, __md_methods);
	}


	public Adapter_vungle_InitCallback ()
	{
		super ();
		// Passes this instance to Activate so the managed object is tied to this Java object.
		if (Adapter_vungle_InitCallback.class == Adapter_vungle_InitCallback.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_vungle+InitCallback, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onAutoCacheAdAvailable (java.lang.String placementId)
	{
		n_onAutoCacheAdAvailable (placementId);
	}

	private native void n_onAutoCacheAdAvailable (java.lang.String placementId);


	@Override
	public void onError (com.vungle.warren.error.VungleException exception)
	{
		n_onError (exception);
	}

	private native void n_onError (com.vungle.warren.error.VungleException exception);


	@Override
	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

	// Java objects kept reachable on behalf of the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References stay reachable until the managed side calls monodroidClearReferences.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
