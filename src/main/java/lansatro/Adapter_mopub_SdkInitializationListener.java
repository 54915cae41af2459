/*
 * Receives the single SDK initialization-finished callback and forwards it to a native method that
 * the Mono runtime registers at class load and binds to managed code. The constructor links each
 * instance to its managed peer, and the reference list keeps added objects reachable until
 * cleared.
 */
package lansatro;

public class Adapter_mopub_SdkInitializationListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.mopub.common.SdkInitializationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onInitializationFinished:()V:GetOnInitializationFinishedHandler:Com.Mopub.Common.ISdkInitializationListenerInvoker, MoPubSDK_Base\n" +
			"";
		// Registers the one native method before any instance exists.
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_mopub+SdkInitializationListener, AppodealSDK_18_12_2020", Adapter_mopub_SdkInitializationListener.class, __md_methods);
	}


	public Adapter_mopub_SdkInitializationListener ()
	{
		super ();
		if (Adapter_mopub_SdkInitializationListener.class == Adapter_mopub_SdkInitializationListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_mopub+SdkInitializationListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The call carries no arguments, so only the fact of completion reaches managed code.
	 */
	public void onInitializationFinished ()
	{
		n_onInitializationFinished ();
	}

	private native void n_onInitializationFinished ();

	private java.util.ArrayList refList;
	/**
	 * Lazily creates the list and appends, keeping duplicates.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing while the list is still null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
