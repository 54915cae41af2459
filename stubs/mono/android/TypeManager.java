// Stand-in for the Xamarin.Android runtime's mono.android.TypeManager, which can't be had here. With
// no managed side to build the twin in, Activate looks the managed type up among those registered with
// Runtime and records the activation (type, constructor signature, arguments) for the Java instance.
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager
{
	/** One activation of a managed twin for a Java instance. */
	public static final class Activation
	{
		public final String type;
		public final String signature;
		public final Object[] args;

		Activation (String type, String signature, Object[] args)
		{
			this.type = type;
			this.signature = signature;
			this.args = args;
		}
	}

	/** The activation recorded for each live Java instance. */
	public static final Map<Object, Activation> peers = Collections.synchronizedMap (new WeakHashMap<Object, Activation> ());

	private TypeManager ()
	{
	}

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		if (!Runtime.types.containsValue (typeName))
			throw new IllegalStateException ("no managed type " + typeName);
		peers.put (instance, new Activation (typeName, sig, parameterList));
	}
}
