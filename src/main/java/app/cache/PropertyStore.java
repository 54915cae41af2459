/*
 * Implements PropertyMap over a StringMap and reads and writes both the plain key=value text and a
 * binary form. `parse` gets lines from `readLogicalLine` with trimComments true, so comment and
 * blank lines never reach it. `format` writes each entry as key=value without spaces.
 * `writeEntries` and `readEntries` store a count followed by key and value strings, which
 * StorageSerializer uses as format version 1.
 */
package app.cache;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.message.parse.LineSplitter;

public class PropertyStore implements app.cache.PropertyMap {
	public final StringMap<String, String> map;

	public static final AbstractSerializer<PropertyStore> serializer = new StorageSerializer();

	public PropertyStore() {
		map = new StringMap<>();
	}

	public PropertyStore(int size) {
		map = new StringMap<>(size);
	}

	public static PropertyStore parse(String raw) {
		LineSplitter reader = LineSplitter.of(raw);
		PropertyStore map = new PropertyStore();
		StringBuilder scratch = new StringBuilder(512);
		boolean eof = true;
		while (eof) {
			String line = PropertyMap.PropertyFormat.readLogicalLine(reader, scratch, true);
			if (line == null) {
				eof = false;
			} else {
				// Unlike PropertiesDocument.parse, an empty key such as in "=v" is kept. A space
				// on both sides of '=' loses one, so "a = b" stores b.
				int idx = line.indexOf("=");
				if (idx >= 0) {
					String key = line.substring(0, idx).trim();
					String value = line.substring(idx + 1);
					if (idx >= 1 && line.charAt(idx - 1) == ' ' && value.length() >= 1 && value.charAt(0) == ' ') {
						value = value.substring(1);
					}
					map.setProperty(key, value);
				} else {
					map.setProperty(line.trim(), null);
				}
			}
		}

		return map;
	}

	public void clear() {
		map.clear();
	}

	/**
	 * Returns whatever StringMap's `put` returns, unlike `setProperty`.
	 */
	public String put(String key, String value) {
		return map.put(key, value);
	}

	@Override
	public String getProperty(String key) {
		return map.getValue(key);
	}

	@Override
	public void setProperty(String key, String value) {
		map.set(key, value);
	}

	public boolean containsKey(String key) {
		return map.containsKey(key);
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public String get(int index) {
		return map.keyAt(index);
	}

	public String format(boolean unicode) {
		return format(this, unicode);
	}

	public static String format(PropertyStore map, boolean unicode) {
		StringBuilder buffer = new StringBuilder(map.size() * 64);
		int index = 0;
		int size = map.size();
		while (index < size) {
			String key = map.get(index);
			String value = map.getProperty(key);
			PropertyMap.PropertyFormat.escapeTo(buffer, key, unicode);
			// A null value writes the bare key with no '='.
			if (value != null) {
				buffer.append('=');
				PropertyMap.PropertyFormat.escapeTo(buffer, value, unicode);
			}
			buffer.append('\n');
			index++;
		}

		return buffer.toString();
	}

	@Override
	public String toString() {
		return format(true);
	}

	/** Writes the entries in order as key and value strings; a null value stays null. */
	public static void writeEntries(TaggedDataWriter writer, PropertyStore store) {
		writer.writeInt(store.size());
		for (int i = 0; i < store.size(); i++) {
			String key = store.get(i);
			writer.writeString(key);
			writer.writeString(store.getProperty(key));
		}
	}

	public static <P extends PropertyStore> P readEntries(ControlAwareReader reader, P store) {
		// Reads the count written first, then that many key and value strings, setting each on the
		// given store and returning that store.
		int size = reader.readInt();
		for (int i = 0; i < size; i++) {
			String key = reader.readString();
			store.setProperty(key, reader.readString());
		}
		return store;
	}

	public static final class StorageSerializer extends AbstractSerializer<PropertyStore> {
		@Override
		public void writeObject(TaggedDataWriter writer, PropertyStore object) {
			writeEntries(writer, object);
		}

		@Override
		public PropertyStore readObject(ControlAwareReader reader, int version) {
			return readEntries(reader, new PropertyStore());
		}

		@Override
		public int getVersion() {
			return 1;
		}
	}
}
