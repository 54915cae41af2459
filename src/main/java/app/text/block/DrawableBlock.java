/*
 * Block that holds a mesh and forwards retain and release to it.
 */
package app.text.block;

import app.mesh.Mesh;

public final class DrawableBlock extends Block<DrawableBlock> implements Renderable {

  public Mesh drawable;

  /**
   * Both reference-counting calls dereference drawable, so they need a mesh set through
   * setDrawable; create leaves it null.
   */
  @Override 
  public void release() {
    this.drawable.release();
  }

  @Override
  public void retain() {
    this.drawable.retain();
  }

  public static DrawableBlock create() {
    DrawableBlock block = new DrawableBlock();
    block.drawable = null;
    return block;
  }

  public DrawableBlock setDrawable(Mesh drawable) {
    this.drawable = drawable;
    return this;
  }

  public Mesh getDrawable() {
    return this.drawable;
  }

}
