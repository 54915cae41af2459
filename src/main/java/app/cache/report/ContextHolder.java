package app.cache.report;

import app.graphics.texture.Texture;

import javax.annotation.Nonnull;

/**
 * Stores a texture instance.
 */
public class ContextHolder {
  /** The stored texture. */
  @Nonnull
  public final Texture texture;

  /**
   * Creates a holder.
   *
   * @param texture Texture to store.
   */
  public ContextHolder(@Nonnull final Texture texture) {
    // getContext() returns this same reference.
    this.texture = texture;
  }

  /** @return Stored texture. */
  @Nonnull
  public Texture getContext() {
    return texture;
  }
}
