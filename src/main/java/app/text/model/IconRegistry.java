/*
 * Stores named icon meshes and turns icon codes into meshes. Each code carries a prefix: bin:
 * decodes Base64 image data, ref: reads the cache, aid: builds an AidIcon for an input type, and
 * key: builds a KeyIcon from a numeric key code with an optional trailing & for a modifier. refTag
 * and keyTag produce the matching ICON tags, and expandIconRefs rewrites cached names in text into
 * ref tags. Failed lookups are logged and return null.
 */
package app.text.model;

import app.cache.StringMap;
import app.codec.Base64Util;
import app.emoticon.InputTypes;
import app.emoticon.KeyRenderer;
import app.film.Picture;
import app.hotkey.actions.KeyCode;
import app.logging.Logs;
import app.mesh.Mesh;
import app.text.markup.MarkupDecorator;

/**
 * Cache of inline text icon resources.
 */
public final class IconRegistry implements MarkupDecorator.IconLookup {

  public final StringMap<String, Mesh> cache;;

  public static IconRegistry withCapacity(int limit) {
    return new IconRegistry(limit);
  }

  public static IconRegistry create() {
    return withCapacity(128);
  }

  public IconRegistry(int limit) {
    this.cache = new StringMap<>(limit);;
  }

  public void put(String key, Mesh icon) {
    cache.put(key, icon);
  }

  public static String refTag(String key) {
    return "{ICON:ref:" + key + "}";
  }

    // Replaces every word that names a cached icon with its ref tag.
    public String expandIconRefs(String code) {
      int start;
      int sp = 0;;
      while (sp < code.length()) {
        if (code.charAt(sp) == ' ') {
          sp++;
        } else {
          start = sp;
          sp = (sp < code.length()) ? code.indexOf(' ', sp + 1) : -1;
          if (sp < 0) {
            sp = code.length();
          }
          // A word also ends at a '{' after its first character, so a name touching a tag still
          // matches; e.g. "go{X} y" yields the words "go", "{X}" and "y".
          int bStart = (start + 1 < code.length())
              ? code.indexOf('{', start + 1) : -1;
          if (bStart >= 0) {
            bStart = (bStart < sp) ? bStart : sp;
            sp = bStart;
          }
          String wS = code.substring(start, sp);
          if (cache.containsKey(wS)) {
            String refTag = refTag(wS);
            code = code.substring(0, start) + refTag + code.substring(sp);
            // Resuming after the inserted tag keeps the tag itself from being scanned again.
            sp = start + refTag.length();
          }
        }
      }
      return code;
    }

  public static String keyTag(KeyCode key) {
    return keyTag(key, false);
  }
  public static String keyTag(KeyCode key, boolean modifier) {
    String amp = modifier ? "&" : "";
    KeyCode k = (key != null) ? key : KeyCode.ANY_KEY;
    // A null key falls back to ANY_KEY; the & suffix marks a modifier and is stripped again by
    // lookupIcon.
    return "{ICON:key:" + k.getCode() + amp + "}";
  }

  @Override
  public Mesh lookupIcon(String code) {
    Mesh m = null;
    if (code.startsWith("bin:")) {
      try {
        // Any decode or image failure is logged and m stays null.
        String pngData = code.substring(4);
        byte[] pngBytes = Base64Util.decode(pngData);
        m = Picture.fromBytes(pngBytes);
      } catch (Exception e) {
        Logs.debug("Lookup error parsing pict \"" + code + "\".");
      }
    } else if (code.startsWith("ref:")) {
      m = cache.get(code.substring(4));
    } else if (code.startsWith("aid:")) {
      String aidCode = code.substring(4);
      InputTypes.InputType type = InputTypes.InputType.fromCode(aidCode);
      if (type != null) {
        Mesh aid = InputTypes.layoutFor(type);
        m = new AidIcon(this, aid, 2f);
      } else {
        Logs.debug("Lookup error parsing aid \"" + code + "\".");
      }
    } else if (code.startsWith("key:")) {
      try {
        String keyCode = code.substring(4);
        KeyCode key;
        boolean modifier;
        if (keyCode.endsWith("&")) {
          keyCode = keyCode.substring(0, keyCode.length() - 1);
          modifier = true;
        } else {
          modifier = false;
        }
        // A non-numeric code throws NumberFormatException, caught below; an unknown number falls
        // back to ANY_KEY.
        int keyValue = Integer.parseInt(keyCode);
        key = KeyCode.fromCode(keyValue);
        key = (key == null) ? KeyCode.ANY_KEY : key;
        Mesh keyLayout = KeyRenderer.buildKey(key, modifier);
        m = new KeyIcon(this, keyLayout, 2f);
      } catch (Exception e) {
        Logs.debug("Lookup error parsing pict \"" + code + "\".");
      }
    } else {
      Logs.debug("Icon link not recognized: \"" + code + "\".");
    }
    return m;
  }
}
