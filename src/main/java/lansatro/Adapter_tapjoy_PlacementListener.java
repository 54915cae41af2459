/*
 * Receives placement callbacks on the Java side and forwards each one, with its arguments
 * unchanged, to a native method that the Mono runtime binds to managed code. The static block
 * registers eight native methods at class load. Either constructor then activates the managed
 * counterpart, optionally passing along a String, and every callback after that goes through its
 * n_ method. The reference list keeps added objects reachable from this peer on behalf of the
 * runtime's garbage collection.
 */
package lansatro;

public class Adapter_tapjoy_PlacementListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tapjoy.TJPlacementListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onClick:(Lcom/tapjoy/TJPlacement;)V:GetOnClick_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onContentDismiss:(Lcom/tapjoy/TJPlacement;)V:GetOnContentDismiss_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onContentReady:(Lcom/tapjoy/TJPlacement;)V:GetOnContentReady_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onContentShow:(Lcom/tapjoy/TJPlacement;)V:GetOnContentShow_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onPurchaseRequest:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJActionRequest;Ljava/lang/String;)V:GetOnPurchaseRequest_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJActionRequest_Ljava_lang_String_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onRequestFailure:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJError;)V:GetOnRequestFailure_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJError_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onRequestSuccess:(Lcom/tapjoy/TJPlacement;)V:GetOnRequestSuccess_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"n_onRewardRequest:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJActionRequest;Ljava/lang/String;I)V:GetOnRewardRequest_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJActionRequest_Ljava_lang_String_IHandler:Com.Tapjoy.ITJPlacementListenerInvoker, Tapjoy\n" +
			"";
		// Runs once when the class loads, so every native method is linked before the first
		// placement callback arrives.
		mono.android.Runtime.register ("AppodealSDK.Sponsors.List.Adapter_tapjoy+PlacementListener, AppodealSDK_18_12_2020", Adapter_tapjoy_PlacementListener.class, __md_methods);
	}


	/**
	 * Activates the managed object with an empty argument array.
	 */
	public Adapter_tapjoy_PlacementListener ()
	{
		super ();
		if (Adapter_tapjoy_PlacementListener.class == Adapter_tapjoy_PlacementListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_tapjoy+PlacementListener, AppodealSDK_18_12_2020", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Passes p0 on to the managed constructor whose parameter type is listed as System.String in
	 * mscorlib; the type list and the argument array must line up one to one.
	 */
	public Adapter_tapjoy_PlacementListener (java.lang.String p0)
	{
		super ();
		if (Adapter_tapjoy_PlacementListener.class == Adapter_tapjoy_PlacementListener.class)
			mono.android.TypeManager.Activate ("AppodealSDK.Sponsors.List.Adapter_tapjoy+PlacementListener, AppodealSDK_18_12_2020", "System.String, mscorlib", this, new java.lang.Object[] { p0 });
	}

	public void onClick (com.tapjoy.TJPlacement p0)
	{
		n_onClick (p0);
	}

	private native void n_onClick (com.tapjoy.TJPlacement p0);


	public void onContentDismiss (com.tapjoy.TJPlacement p0)
	{
		n_onContentDismiss (p0);
	}

	private native void n_onContentDismiss (com.tapjoy.TJPlacement p0);


	public void onContentReady (com.tapjoy.TJPlacement p0)
	{
		n_onContentReady (p0);
	}

	private native void n_onContentReady (com.tapjoy.TJPlacement p0);


	public void onContentShow (com.tapjoy.TJPlacement p0)
	{
		n_onContentShow (p0);
	}

	private native void n_onContentShow (com.tapjoy.TJPlacement p0);


	/**
	 * Purchase and reward requests also pass an action request and a String, and the reward
	 * request adds an int. All of these are forwarded in the same order they arrive.
	 */
	public void onPurchaseRequest (com.tapjoy.TJPlacement p0, com.tapjoy.TJActionRequest p1, java.lang.String p2)
	{
		n_onPurchaseRequest (p0, p1, p2);
	}

	private native void n_onPurchaseRequest (com.tapjoy.TJPlacement p0, com.tapjoy.TJActionRequest p1, java.lang.String p2);


	/**
	 * The error object is passed along with the placement, so the managed handler sees both the
	 * source and the failure.
	 */
	public void onRequestFailure (com.tapjoy.TJPlacement p0, com.tapjoy.TJError p1)
	{
		n_onRequestFailure (p0, p1);
	}

	private native void n_onRequestFailure (com.tapjoy.TJPlacement p0, com.tapjoy.TJError p1);


	public void onRequestSuccess (com.tapjoy.TJPlacement p0)
	{
		n_onRequestSuccess (p0);
	}

	private native void n_onRequestSuccess (com.tapjoy.TJPlacement p0);


	/**
	 * The int arrives as a primitive, so it cannot be null, unlike the object arguments.
	 */
	public void onRewardRequest (com.tapjoy.TJPlacement p0, com.tapjoy.TJActionRequest p1, java.lang.String p2, int p3)
	{
		n_onRewardRequest (p0, p1, p2, p3);
	}

	private native void n_onRewardRequest (com.tapjoy.TJPlacement p0, com.tapjoy.TJActionRequest p1, java.lang.String p2, int p3);

	private java.util.ArrayList refList;
	/**
	 * Allocates the list on first add and keeps duplicates.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clears the held references without freeing the list; this is a no-op before the first add.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
