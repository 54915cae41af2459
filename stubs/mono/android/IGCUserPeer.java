// Stand-in for the Xamarin.Android runtime's mono.android.IGCUserPeer, which can't be had here:
// the interface a Java peer implements so the runtime can keep and drop references for it.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
