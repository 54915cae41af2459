/*
 * Drawable for the avatar image: each attach call fills its full width and height with a fixed
 * colour, then delegates.
 */
package app.avatar.editor.ui;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.DualDrawable;
import app.ui.view.base.Decorator;

public class BackgroundPanel extends DualDrawable {
  public final AvatarPanel.AvatarPanelView view;

  public BackgroundPanel(AvatarPanel.AvatarPanelView view, Decorator decorator) {
    super(decorator);
    this.view = view;
  }

  public void attach(Recordable renderContext) {
    Drawer g = (Drawer) renderContext;
    // translucent white backdrop behind the avatar
    g.fillRect(0f, 0f, getW(), getHeight(), 1358954495);
    // Runs after the fill so that the base drawing lands on top of it.
    super.attach(renderContext);
  }
}
