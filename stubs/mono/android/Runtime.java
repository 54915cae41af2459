// Stand-in for the Xamarin.Android runtime's mono.android.Runtime, which can't be had here. There is
// no managed side: register binds each entry of a peer's method table to the native method it names,
// as the real runtime does, and records the managed type name for the class. The natives themselves
// stay unimplemented, so a call to one stops at the native boundary (UnsatisfiedLinkError).
package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Runtime
{
	/** Managed type name registered for each Java peer class. */
	public static final Map<Class<?>, String> types = Collections.synchronizedMap (new HashMap<Class<?>, String> ());

	private Runtime ()
	{
	}

	/**
	 * Binds every "name:JNI signature:handler:invoker" line of methods to a native method of type;
	 * an entry with no such native fails as JNI's RegisterNatives does.
	 */
	public static void register (String managedType, Class<?> type, String methods)
	{
		for (String entry : methods.split ("\n")) {
			if (entry.isEmpty ())
				continue;
			String[] parts = entry.split (":");
			if (findNative (type, parts [0], parts [1]) == null)
				throw new NoSuchMethodError (type.getName () + "." + parts [0] + parts [1]);
		}
		types.put (type, managedType);
	}

	static Method findNative (Class<?> type, String name, String signature)
	{
		for (Method m : type.getDeclaredMethods ())
			if (Modifier.isNative (m.getModifiers ()) && m.getName ().equals (name) && signature.equals (signatureOf (m)))
				return m;
		return null;
	}

	static String signatureOf (Method m)
	{
		StringBuilder sb = new StringBuilder ("(");
		for (Class<?> p : m.getParameterTypes ())
			sb.append (descriptor (p));
		return sb.append (')').append (descriptor (m.getReturnType ())).toString ();
	}

	static String descriptor (Class<?> c)
	{
		if (c.isArray ())
			return c.getName ().replace ('.', '/');
		if (!c.isPrimitive ())
			return "L" + c.getName ().replace ('.', '/') + ";";
		if (c == void.class) return "V";
		if (c == boolean.class) return "Z";
		if (c == byte.class) return "B";
		if (c == char.class) return "C";
		if (c == short.class) return "S";
		if (c == int.class) return "I";
		if (c == long.class) return "J";
		if (c == float.class) return "F";
		return "D";
	}
}
