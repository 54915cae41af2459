/*
 * Marker block with no content of its own; reference counting does nothing.
 */
package app.text.block;

public final class Placeholder extends Block<Placeholder> implements Renderable {

  @Override
  public void release() {
  }

  @Override
  public void retain() {
  }

  public static Placeholder create() {
    return new Placeholder();
  }

}
