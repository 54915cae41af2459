/*
 * Wraps an editor panel in a zoom overlay that slides in from the given side with a subtle
 * overshoot over 0.5. attach builds the contents and applies the HUD icon texture. The contents
 * reach the overlay only when refreshContents is called, so attach must come first.
 */
package app.training.export;

import animation.SlideAnimation;
import easing.OvershootInterpolator;
import app.graphics.texture.Texture;
import app.layout.wrap.ZoomOverlayGroup;
import app.mesh.layout.Compass;
import app.ui.layout.split.SingleChildAdapterLayout;

/**
 * Base class for the editor's slide-in panels.
 */
@Deprecated
public abstract class PanelBase {
  public SingleChildAdapterLayout contents;
  public ZoomOverlayGroup view;

  public PanelBase(Compass compass) {
    view = new ZoomOverlayGroup(new SlideAnimation(OvershootInterpolator.SUBTLE, 0.5, compass));
  }

  public abstract SingleChildAdapterLayout createContents(EditorScreenBase screen);

  public abstract void applyTexture(Texture icons);

  public final ZoomOverlayGroup attach(EditorScreenBase screen) {
    contents = createContents(screen);
    applyTexture(screen.getHud().getHudIcons());
    return view;
  }

  public final void refreshContents() {
    view.setContent(contents);
  }

  public final void clearContents() {
    view.start();
  }
}
