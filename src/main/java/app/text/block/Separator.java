/*
 * Marker block carrying only Block state; retain and release are empty.
 */
package app.text.block;

public final class Separator extends Block<Separator> implements Renderable {

  @Override
  public void release() {
  }

  @Override
  public void retain() {
  }

  public static Separator create() {
    return new Separator();
  }

}
