/*
 * Item selector whose cell view for each item comes from the owning list panel's getItemIcon, and
 * whose template comes from its getIcon.
 */
package app.game.dialog;

import app.mesh.Mesh;
import app.ui.dialog2.ItemSelector;

public class LookupSource extends ItemSelector {

  public final PagedListPanel owner;

  public LookupSource(PagedListPanel owner, CharSequence text) {
    super(text);
    this.owner = owner;
  }

  public Mesh createCellView(Object untyped) {
    return this.owner.getItemIcon(untyped);
  }

  public Mesh createTemplate() {
    return this.owner.getIcon();
  }
}
