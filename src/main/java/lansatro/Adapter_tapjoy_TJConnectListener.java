/*
 * Bridges Tapjoy connection callbacks into the Mono managed runtime. Each Java callback forwards
 * straight to a native method that registration binds to a managed handler. The ref list keeps
 * Java objects reachable for the managed peer.
 */
package lansatro;

public class Adapter_tapjoy_TJConnectListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tapjoy.TJConnectListener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry reads native method name, JNI signature, managed handler
		// getter, then invoker type and assembly. Registration in this static block runs before
		// any instance exists, so the native methods are bound before the first callback.
		__md_methods = 
			"n_onConnectFailure:()V:GetOnConnectFailureHandler:Com.Tapjoy.ITJConnectListenerInvoker, Tapjoy\n" +
			"n_onConnectSuccess:()V:GetOnConnectSuccessHandler:Com.Tapjoy.ITJConnectListenerInvoker, Tapjoy\n" +
			"";
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_tapjoy+TJConnectListener, AppodealSDK_18_12_2020", Adapter_tapjoy_TJConnectListener.class, __md_methods);
	}


	public Adapter_tapjoy_TJConnectListener ()
	{
		super ();
		if (Adapter_tapjoy_TJConnectListener.class == Adapter_tapjoy_TJConnectListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_tapjoy+TJConnectListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConnectFailure ()
	{
		n_onConnectFailure ();
	}

	private native void n_onConnectFailure ();


	@Override
	public void onConnectSuccess ()
	{
		n_onConnectSuccess ();
	}

	private native void n_onConnectSuccess ();

	// Java objects kept reachable on behalf of the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on first add, and duplicates are kept.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
