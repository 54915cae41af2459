/*
 * Icon lookup that returns null for every requested name.
 */
package app.text.markup;

import app.mesh.Mesh;

/** Empty implementation. */
public final class NoopIconLookup implements MarkupDecorator.IconLookup {
  @Override
  public Mesh lookupIcon(String iconName) {
    return null;
  }
}
