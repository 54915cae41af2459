/*
 * Represents byte strings as leaves or ropes: a leaf is a byte array with an int of flags, and a
 * rope is a flat array of leaves. `concat` and `flattenInto` unwrap ropes by one level, and
 * because a rope can only hold leaves the result never nests. `digest` copies all leaf bytes into
 * one array. Equality works by membership: a rope equals a value when one of its leaves equals it.
 */
package app.loader2;

import app.glyph.error.RuntimeWrapperException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ByteString {
	public static LeafByteString fromAscii(String value) {
		return fromAscii(value, 0);
	}

	public static LeafByteString fromAscii(String value, int flags) {
		return new LeafByteString(value, flags);
	}

	public static LeafByteString wrap(byte[] bytes) {
		return wrap(bytes, 0);
	}

	public static LeafByteString wrap(byte[] bytes, int flags) {
		return new LeafByteString(bytes, flags);
	}

	/**
	 * Example: concat of leaf "ab" and a rope of leaves "c" and "d" yields a rope of three leaves
	 * whose digest is the bytes of "abcd".
	 */
	public static RopeByteString concat(ByteString[] parts) {
		List<LeafByteString> leaves = new ArrayList<>(parts.length);
		for (int i = 0; i < parts.length; i++) {
			flattenInto(leaves, parts[i]);
		}
		return new RopeByteString(leaves.toArray(new LeafByteString[leaves.size()]));
	}

	/**
	 * Any ByteString other than a leaf is cast to RopeByteString.
	 */
	public static void flattenInto(List<LeafByteString> leaves, ByteString part) {
		if (part instanceof LeafByteString) {
			leaves.add((LeafByteString) part);
		} else {
			RopeByteString rope = (RopeByteString) part;
			for (int i = 0; i < rope.size(); i++) {
				leaves.add(rope.getChild(i));
			}
		}
	}

	/** The bytes of all leaves in order, as written to the head of a file. */
	public final byte[] digest() {
		// First sums the leaf lengths to size the array exactly, then copies each leaf in order;
		// flags are not included.
		List<LeafByteString> leaves = new ArrayList<>();
		flattenInto(leaves, this);
		int length = 0;
		for (int i = 0; i < leaves.size(); i++) {
			length += leaves.get(i).bytes.length;
		}
		byte[] out = new byte[length];
		int offset = 0;
		for (int i = 0; i < leaves.size(); i++) {
			byte[] bytes = leaves.get(i).bytes;
			System.arraycopy(bytes, 0, out, offset, bytes.length);
			offset += bytes.length;
		}
		return out;
	}

	public static final class LeafByteString extends ByteString {
		public final byte[] bytes;

		public final int flags;

		public LeafByteString(String value, int flags) {
			bytes = new byte[value.length()];
			for (int i = 0; i < value.length(); i++) {
				// The mask 0xFF80 is nonzero for any char at or above 0x80, so only 7-bit ASCII is
				// accepted and each char maps to one byte.
				if ((value.charAt(i) & 0xFF80) != 0) {
					throw new RuntimeWrapperException("Only ASCII characters are supported, not including '"
							+ value.charAt(i) + "'.");
				}
				bytes[i] = (byte) value.charAt(i);
			}
			this.flags = flags;
		}

		public LeafByteString(byte[] bytes, int flags) {
			// The array is stored as given, not copied, and `getBytes` returns that same array, so
			// later writes to it change this leaf.
			this.bytes = bytes;
			this.flags = flags;
		}

		public byte[] getBytes() {
			return bytes;
		}

		public int getFlags() {
			return flags;
		}

		@Override
		public boolean equals(Object other) {
			if (other instanceof LeafByteString) {
				LeafByteString leaf = (LeafByteString) other;
				// Two leaves match only with equal flags and identical bytes.
				if (flags != leaf.flags || bytes.length != leaf.bytes.length) {
					return false;
				}

				for (int i = 0; i < bytes.length; i++) {
					if (bytes[i] != leaf.bytes[i]) {
						return false;
					}
				}
				return true;
			} else if (other instanceof RopeByteString) {
				RopeByteString rope = (RopeByteString) other;
				for (int i = 0; i < rope.size(); i++) {
					if (rope.getChild(i).equals(this)) {
						return true;
					}
				}
			}

			return false;
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(bytes) ^ flags;
		}
	}

	public static final class RopeByteString extends ByteString {
		public final LeafByteString[] children;

		public RopeByteString(LeafByteString[] children) {
			this.children = children;
		}

		public int size() {
			return children.length;
		}

		public LeafByteString getChild(int index) {
			return children[index];
		}

		// Equal when any of the leaves matches the other value.
		@Override
		public boolean equals(Object other) {
			if (other instanceof LeafByteString) {
				LeafByteString leaf = (LeafByteString) other;
				for (int i = 0; i < children.length; i++) {
					if (children[i].equals(leaf)) {
						return true;
					}
				}
			} else if (other instanceof RopeByteString) {
				// Two ropes match when they share at least one equal leaf, since each child leaf
				// compares itself against the other rope.
				RopeByteString rope = (RopeByteString) other;
				for (int i = 0; i < children.length; i++) {
					if (children[i].equals(rope)) {
						return true;
					}
				}
			}

			return false;
		}

		@Override
		public int hashCode() {
			return children.hashCode();
		}
	}
}
