/*
 * Keeps a table that swaps one KeyCode for another, read from and written to comma-separated
 * "from<-to" pairs of numeric codes. KeyMapHolder holds one static current map, and its mapKey
 * lets code with no map reference translate keys. remap and mapKey both fall back to the key
 * itself when no map is set or no entry exists.
 */
package app.hotkey.actions;

import app.cache.StringMap;
import app.logging.Logs;
import app.math.MathUtils;
import app.phone.util.StringUtils;

//NOTE: uninitialized map may be null
public final class KeyMap {
    public static final class KeyMapHolder {
        public static KeyMap current;

        public static KeyMap setCurrent(final KeyMap keyMap) {
            return current = keyMap;
        }

        public static KeyCode mapKey(final KeyCode key) {
            // Reading the field once makes the null check and the remap call use the same map,
            // even if setCurrent runs in between.
            final KeyMap map = current;
            return map != null ?
                    map.remap(key) :
                    key;
        }
    }

    /** The name some screens give KeyMapHolder. */
    public static final class Holder {
        public static KeyCode mapKey(final KeyCode key) {
            return KeyMapHolder.mapKey(key);
        }
    }

    public static KeyMap createDefault() {
        return create(8);
    }

    public static KeyMap create(final int initialMaps) {
        return new KeyMap(initialMaps);
    }

    public static KeyMap parse(final String data) {
        if (data == null) {
            return null;
        }
        // Any exception here, such as Integer.valueOf on a non-numeric piece, is logged and
        // answered with a new default map, so entries read before the bad piece are dropped too.
        try {
            final String[] parts = StringUtils.split(StringUtils.trim(data), ',');
            final KeyMap result = create(MathUtils.min(parts.length, 8));
            for (int i = 0; i < parts.length; i++) {
                final String[] mapData = StringUtils.split(parts[i], "<-");
                // A part that does not split into exactly two pieces is skipped without error.
                if (mapData.length == 2) {
                    final KeyCode a = KeyCode.fromCode(Integer.valueOf(mapData[0]));
                    final KeyCode b = KeyCode.fromCode(Integer.valueOf(mapData[1]));
                    result.keyMap.put(a, b);
                }
            }
            return result;
        } catch (final Exception e) {
            Logs.error("Error parsing key mapping.", e);
            return createDefault();
        }
    }

    public final StringMap<KeyCode, KeyCode> keyMap;

    public KeyMap(final int initialMaps) {
        keyMap = new StringMap<KeyCode, KeyCode>(initialMaps);
    }

    // entries are written as "from<-to" codes, separated by commas
    public String describeMapping() {
        String result = "";
        // Walks the entries by index; an empty map gives "", and one entry from code 13 to 14
        // gives "13<-14", the same form parse reads.
        for (int i = 0; i < keyMap.size(); i++) {
            final KeyCode a = keyMap.keyAt(i);
            final KeyCode b = keyMap.get(a);
            if (i > 0) {
                result += ",";
            }
            result += (int)a.getCode() + "<-" + (int)b.getCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return describeMapping();
    }

    /**
     * Clears any old entry for a first, then adds one only for a non-null b that differs from a,
     * so bind(a, null) or bind(a, a) just removes the mapping; a null a changes nothing.
     */
    public KeyMap bind(final KeyCode a, final KeyCode b) {
        if (a != null) {
            unmap(a);
            if (b != null && b != a) {
                keyMap.put(a, b);
            }
        }
        return this;
    }

    public KeyCode remap(final KeyCode key) {
        final KeyCode result = lookup(key);
        return result != null ? result : key;
    }

    public void unmap(final KeyCode a) {
        keyMap.remove(a);
    }

    public KeyCode lookup(final KeyCode key) {
        return keyMap.get(key);
    }
}
