/*
 * Base for panels shown in an AbstractStatusScene. createNode wraps a new ZoomOverlayGroup around
 * a SlideAnimation facing the given compass direction and passes it to attach, which binds the
 * host and group and builds the widget tree. After that, update puts the tree into the group and
 * refresh starts the group, so both expect attach to have run.
 */
package app.game.dialog;

import app.game.session2.GameSession2;
import app.layout.wrap.ZoomOverlayGroup;
import app.mesh.layout.Compass;
import app.ui.container.Widget;
import animation.SlideAnimation;

/**
 * A panel inside an {@link AbstractStatusScene}.
 *
 */
@Deprecated
public abstract class BasePanel {
  public AbstractStatusScene host;
  public ZoomOverlayGroup node;
  public Widget state;

  public final ZoomOverlayGroup createNode(AbstractStatusScene host, Compass compass) {
    ZoomOverlayGroup group = new ZoomOverlayGroup(new SlideAnimation(AbstractStatusScene.DEFAULT_COLOR, 0.5D, compass));
    return attach(host, group);
  }
  
  public void onInit() {
  }
  
  public void refresh() {
    this.node.start();
  }
  
  public void update() {
    this.node.setContent(this.state);
  }
  
  public void onScale(double oldScale) {}
  
  public final AbstractStatusScene getHost() {
    return this.host;
  }
  
  public final ZoomOverlayGroup attach(AbstractStatusScene panel, ZoomOverlayGroup controller) {
    this.host = panel;
    this.node = controller;
    // The host is set before createRoot because createRoot implementations call getHost(). onInit
    // runs last, once the tree exists.
    this.state = createRoot();
    onInit();
    return controller;
  }
  
  /**
   * The cast holds only for groups made by createNode, which installs a SlideAnimation as the zoom
   * config.
   */
  public final void setCompass(Compass compass) {
    ((SlideAnimation)this.node.getZoomConfig()).setDirection(compass);
  }

  public abstract Widget createRoot();
  
  public GameSession2 getMetrics() {
    return this.host.getGameSession();
  }

  // Another name the panels use for getMetrics.
  public GameSession2 getSession() {
    return getMetrics();
  }
}
