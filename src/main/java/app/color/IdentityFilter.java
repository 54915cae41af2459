/*
 * Returns each colour unchanged, so every pixel of a filtered image is kept.
 */
package app.color;

public final class IdentityFilter extends ColorFilter.AbstractColorFilter {

  @Override
  public int filterColor(int argb) {
    return argb;
  }

}
