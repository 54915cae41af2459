/*
 * Box of String, with one nested implementation built on Box.ComparableBox.
 */
package app.number.ref;

import app.id.Box;

public interface StringHolder extends Box<String> {

  public static class StringHolderImpl extends Box.ComparableBox<String> implements StringHolder {
    public StringHolderImpl(String t) {
      super(t);
    }
  }
}
