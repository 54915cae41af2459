/*
 * Marker block whose reference-counting calls are empty; built through create.
 */
package app.text.block;

public final class Spacer extends Block<Spacer> implements Renderable {

  @Override
  public void release() {
  }

  @Override
  public void retain() {
  }

  public static Spacer create() {
    return new Spacer();
  }

}
