/*
 * A vertical list of avatar rows, split into a facade and a controller. AvatarListPanel keeps the
 * added idols and its listener, while the controller, an AvatarListPanelView made by
 * AvatarListPanelType's factory, builds the widgets. Each added idol becomes an AvatarPanel
 * followed by a horizontal Slider. A row's selection passes from AvatarPanelSelectListener to the
 * controller's callback, which the constructor sets to an AvatarListListener, and then on to the
 * listener given to setListener.
 */
package app.avatar.editor.ui;

import app.idol.sprite.Idol;
import app.idol.sprite.IdolId;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.Contexts.ContextFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;

import java.util.ArrayList;
import java.util.List;

public class AvatarListPanel extends ForwardingView {
  public AvatarListListenerBase listener;
  
  /**
   * Grows with each addAvatar call, and refresh does not touch it.
   */
  public List<app.idol.sprite.Idol> avatars = new ArrayList<Idol>(64);
  
  public AvatarListPanel(AvatarListPanelController controller) {
    super(controller);
    // AvatarListListener looks up the listener on every selection, so a listener set later through
    // setListener still receives selections.
    controller.setCallback(new AvatarListListener(this));
  }
  
  public static AvatarListListenerBase getListener(AvatarListPanel avatarListPanel) {
    return avatarListPanel.listener;
  }
  
  /**
   * The cast expects the host to be the AvatarListPanelController that was passed to the
   * constructor.
   */
  public AvatarListPanelController getController() {
    return (AvatarListPanelController)super.getHost();
  }
  
  public void refresh() {
    getController().clear();
  }
  
  public AvatarListPanel setListener(AvatarListListenerBase listener) {
    this.listener = listener;
    return this;
  }
  
  public void addAvatar(app.idol.sprite.Idol idol, boolean loadFromStore) {
    this.avatars.add(idol);
    getController().addAvatar(idol, loadFromStore);
  }
  
  public static abstract class AvatarListPanelFactory implements ContextFactory {
    public final OptionType getType() {
      return AvatarListPanelController.type;
    }
  }
  
  public static abstract class AvatarListPanelController extends Base {
    public AvatarListPanelController(FormContext formContext) {
      super(formContext);
    }
    
    /**
     * Shared type key: AvatarListPanelFactory.getType returns it, and its factory builds
     * AvatarListPanelView.
     */
    public static final OptionType type = new AvatarListPanelType();
    
    public static interface Callback {
      void onSelect(IdolId param1IdolId);
    }
    
    public abstract void setCallback(Callback param1Callback);
    
    public abstract void addAvatar(Idol param1Idol, boolean param1Boolean);
    
    public abstract void clear();
  }
  
  public static class AvatarListPanelView extends AvatarListPanelController {
    public AvatarListPanelController.Callback callback;
    
    public WeightedLinearLayout content;
    
    public AvatarListPanelView(Contexts.FormContext formContext) {
      super(formContext);
      this.content = LayoutFactory.createVerticalGroup(64);
    }
    
    public static AvatarListPanelController.Callback getCallback(AvatarListPanelView view) {
      return view.callback;
    }
    
    public Widget getDelegate() {
      return this.content;
    }
    
    public void clear() {
      this.content.removeAllChildren();
    }
    
    public void setCallback(AvatarListPanelController.Callback callback) {
      this.callback = callback;
    }
    
    public void addAvatar(app.idol.sprite.Idol idol, boolean loadFromStore) {
      AvatarPanel panel = new AvatarPanel((AvatarPanel.AvatarPanelController)this.obtain(AvatarPanel.AvatarPanelController.type));
      panel.setAvatar(idol, loadFromStore);
      this.content.appendChild(panel);
      // A separator follows every row, so n avatars give 2n children; for example, 3 avatars give
      // 6.
      this.content.appendChild(new Slider(this.getServices().createLinearPainter(), Orientation.HORIZONTAL));
      // The row's selections are routed through this view's callback field, which is read at click
      // time.
      panel.setListener(new AvatarPanelSelectListener(this));
    }
  }
  
  public static interface AvatarListListenerBase {
    void onSelect(IdolId param1IdolId);
  }
}
