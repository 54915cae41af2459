package app.cache;

import app.clock.sync.DateFormatter;
import app.codec.Base64Util;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.FileWriter;
import app.loader2.Loader2;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.FileItem;

/**
 * A settings file (.cnf): key = value lines read into the ordered store, with typed getters and
 * setters over the text values; save writes the lines back.
 */
public class Settings2 extends PropertyStore {

	public static final AbstractSerializer<Settings2> serializer = new AbstractSerializer<Settings2>() {
		@Override
		public void writeObject(TaggedDataWriter writer, Settings2 object) {
			writeEntries(writer, object);
		}

		@Override
		public Settings2 readObject(ControlAwareReader reader, int version) {
			return readEntries(reader, new Settings2());
		}

		@Override
		public int getVersion() {
			return 1;
		}
	};

	public Settings2() {
		super();
	}

	public Settings2(int size) {
		super(size);
	}

	public static Settings2 parse(String raw) {
		return PropertiesDocument.parse(new Settings2(raw.length() / 20), raw).store;
	}

	/**
	 * Reads and parses the source; the holder gets the settings before the callback sees them, and
	 * a read or parse failure goes to the callback's onError.
	 */
	public static Loader2.Holder<Settings2> load(final Callback<Settings2> callback, DataSource source) {
		final Loader2.Holder<Settings2> holder = new Loader2.Holder<>();
		Loader2.deliverText(new Callback<String>() {
			@Override
			public void onProgress(float percentDone) {
				callback.onProgress(percentDone);
			}

			@Override
			public void onSuccess(String text) {
				Settings2 settings;
				try {
					settings = parse(text);
				} catch (Exception e) {
					callback.onError(e);
					return;
				}
				holder.value = settings;
				callback.onSuccess(settings);
			}

			@Override
			public void onError(Exception err) {
				callback.onError(err);
			}
		}, source);
		return holder;
	}

	public static Loader2.Holder<Settings2> loadAsync(Callback<Settings2> callback, DataSource source) {
		return load(callback, source);
	}

	/** Writes the settings as text; a write failure is thrown unchecked. */
	public void save(FileItem file) {
		try {
			FileWriter.writeText(format(true), file);
		} catch (IoError e) {
			throw new RuntimeWrapperException(e);
		}
	}

	public void store(FileItem file) {
		save(file);
	}

	public boolean contains(String key) {
		return containsKey(key);
	}

	public String getString(String key) {
		return getProperty(key);
	}

	public String getString(String key, String fallback) {
		String value = getProperty(key);
		return value != null ? value : fallback;
	}

	public void setString(String key, String value) {
		setProperty(key, value);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean fallback) {
		String value = getProperty(key);
		return value != null ? Boolean.parseBoolean(value.trim()) : fallback;
	}

	public void setBoolean(String key, boolean value) {
		setProperty(key, String.valueOf(value));
	}

	/** A Boolean setting may be unset (null): the fallback then comes back as is. */
	public Boolean getBoolean(String key, Boolean fallback) {
		String value = getProperty(key);
		return value != null ? Boolean.valueOf(value.trim()) : fallback;
	}

	/** Storing null removes the setting. */
	public void setBoolean(String key, Boolean value) {
		if (value == null) {
			map.remove(key);
		} else {
			setBoolean(key, value.booleanValue());
		}
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int fallback) {
		String value = getProperty(key);
		return value != null ? Integer.parseInt(value.trim()) : fallback;
	}

	public void setInt(String key, int value) {
		setProperty(key, String.valueOf(value));
	}

	public long getLong(String key, long fallback) {
		String value = getProperty(key);
		return value != null ? Long.parseLong(value.trim()) : fallback;
	}

	public void setLong(String key, long value) {
		setProperty(key, String.valueOf(value));
	}

	public float getFloat(String key) {
		return getFloat(key, 0f);
	}

	public float getFloat(String key, float fallback) {
		String value = getProperty(key);
		return value != null ? Float.parseFloat(value.trim()) : fallback;
	}

	public void setFloat(String key, float value) {
		setProperty(key, String.valueOf(value));
	}

	/** A time in milliseconds. */
	public long getValue(String key, long fallback) {
		return getLong(key, fallback);
	}

	public void setValue(String key, long time) {
		setLong(key, time);
	}

	public void setValue(String key, DateFormatter time) {
		setLong(key, time.getTime());
	}

	public Uid getParsed(String key, Uid fallback) {
		String value = getProperty(key);
		return value != null ? new Uid(value.trim()) : fallback;
	}

	/** Bytes kept as Base64 text. */
	public byte[] getBytes(String key) {
		String value = getProperty(key);
		return value != null ? Base64Util.decode(value) : null;
	}

	public void setBytes(String key, byte[] value) {
		setProperty(key, value != null ? Base64Util.encode(value) : null);
	}
}
