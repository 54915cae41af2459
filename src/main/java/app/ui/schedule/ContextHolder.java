/*
 * Holds one replaceable texture reference and hands it back through a getter.
 */
package app.ui.schedule;

import app.graphics.texture.Texture;

/**
 * Wrapper for a texture.
 */
public class ContextHolder {
  public Texture context;

  public ContextHolder(Texture context) {
    this.context = context;
  }

  public Texture getContext() {
    return context;
  }
}
