/*
 * Marker block with empty reference counting, built through create.
 */
package app.text.block;

public final class Divider extends Block<Divider> implements Renderable {

  @Override
  public void release() {
  }

  @Override
  public void retain() {
  }

  public static Divider create() {
    return new Divider();
  }

}
