/*
 * Paints a tinted background mesh behind this margin layout's children, picking both mesh and tint
 * from whether the host is active. attach draws the fill inside the padding and then calls
 * super.attach, so the children are drawn over it.
 */
package app.chat.discussion.ui;

import app.feature.capture.Recordable;

public class BackgroundDrawer extends app.layout.wrap.MarginLayout {

  public final ChatPanel.Host host;

  public final Palette palette;

  public BackgroundDrawer(ChatPanel.Host host, Palette palette) {
    super();
    this.host = host;
    this.palette = palette;
  }

  @Override
  public void attach(Recordable gl) {
    app.mesh.Mesh $mesh = ChatPanel.Host.isActive(this.host) ? palette.selectedBackground() : palette.normalBackground();
    ((app.graphics.texture.Drawer) gl).pushColor(ChatPanel.Host.isActive(this.host) ? -12040120 : -11513776);
    // The fill starts 11 units below the top padding and is shortened by those 11 plus 1 more, so
    // a 100-high view with padding 5 at top and bottom gets a 78-high fill starting at y 16.
    $mesh.drawRegion(
      gl,
      getPaddingLeft(),
      getPaddingTop() + 11,
      (this.getW() - getPaddingLeft() - getPaddingRight()),
      (this.getHeight() - getPaddingTop() - getPaddingBottom() - 11 - 1)
    );
    ((app.graphics.texture.Drawer) gl).popColor();
    super.attach(gl);
  }

  /**
   * The background meshes for the active and the inactive state.
   */
  public interface Palette {

    app.mesh.Mesh selectedBackground();

    app.mesh.Mesh normalBackground();
  }
}
