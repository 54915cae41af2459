/*
 * Scaled mesh wrapper that keeps a reference to an IconRegistry; toString delegates to the wrapped
 * drawable.
 */
package app.text.model;

import app.mesh.Mesh;
import app.ui.layout2.ScaleWrapper;

public class AidIcon extends ScaleWrapper {

  public final IconRegistry registry;

  public AidIcon(IconRegistry registry, Mesh m, float scale) {
    super(m, scale);
    this.registry = registry;
  }

  @Override
  public String toString() {
    return getDrawable().toString();
  }
}
