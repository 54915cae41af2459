package lansatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

import mono.android.Runtime;
import mono.android.TypeManager;

public class AdPeersTest {

	private static final Class<?>[] PEERS = {
		Adapter_mopub_InterstitialAdListener.class, Adapter_mopub_MoPubRewardedVideoListener.class,
		Adapter_mopub_SdkInitializationListener.class, Adapter_tapjoy_PlacementListener.class,
		Adapter_tapjoy_TJConnectListener.class, Adapter_unityads_UnityAdsListener.class,
		Adapter_vungle_InitCallback.class,
	};

	@Test
	public void eachPeerRegistersItsWholeMethodTableOnLoad() throws Exception {
		for (Class<?> peer : PEERS) {
			Class.forName(peer.getName(), true, peer.getClassLoader());
			assertTrue(peer.getName(), Runtime.types.get(peer).contains(peer.getSimpleName().replaceFirst("_(?=[^_]*$)", "+")));
			int natives = 0;
			for (Method m : peer.getDeclaredMethods())
				if (Modifier.isNative(m.getModifiers()))
					natives++;
			String table = (String) peer.getField("__md_methods").get(null);
			assertEquals(peer.getName(), natives, table.split("\n").length);
		}
	}

	@Test
	public void constructingActivatesTheManagedTwinAndReferencesAreKeptThenCleared() throws Exception {
		Adapter_tapjoy_TJConnectListener peer = new Adapter_tapjoy_TJConnectListener();
		TypeManager.Activation a = TypeManager.peers.get(peer);
		assertEquals(Runtime.types.get(Adapter_tapjoy_TJConnectListener.class), a.type);
		assertEquals("", a.signature);
		assertEquals(0, a.args.length);
		Adapter_tapjoy_PlacementListener named = new Adapter_tapjoy_PlacementListener("offerwall");
		assertEquals("System.String, mscorlib", TypeManager.peers.get(named).signature);
		assertArrayEquals(new Object[] { "offerwall" }, TypeManager.peers.get(named).args);

		Object held = new Object();
		WeakReference<Object> ref = new WeakReference<>(held);
		peer.monodroidAddReference(held);
		held = null;
		System.gc();
		assertNotNull(ref.get());
		peer.monodroidClearReferences();
		for (int i = 0; i < 50 && ref.get() != null; i++) {
			System.gc();
			Thread.sleep(10);
		}
		assertNull(ref.get());
	}
}
