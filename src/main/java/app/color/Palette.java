/*
 * Maps a colour to a palette index, and an index back to its colour.
 */
package app.color;

public interface Palette {
  int indexOf(int argb);

  int get(int index);
}
