/*
 * A drawer that forwards to a BannedIpsWindowBase delegate. showWindow creates it through the
 * default form base, gives it the game context and attaches it to the cached panel.
 * BannedIpsPanel, the concrete delegate, builds a vertical group holding an "Add IP & ID Ban:" row
 * with a menu button, a slider, and a ban table. The group sits inside a labelled checkbox
 * container fixed at 440 by 360. setClient stores the context and registers a CheatSortTask on the
 * account registry; static getters let package listeners read the client and table.
 */
package app.accountdetails;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;

public class BannedIpsWindow extends ForwardingDrawer {

  public BannedIpsWindow() {
    // The cast relies on the default form base returning a BannedIpsWindowBase for this type.
    this((BannedIpsWindowBase) FormBase.DEFAULT.create(BannedIpsWindowBase.TYPE));
  }

  public static void showWindow(GameContext client) {
    BannedIpsWindow panelImpl = new BannedIpsWindow();
    // The client is set before the drawer is attached, so the panel already has its context when
    // shown.
    panelImpl.setContent(client);
    LayoutFactory.<ContainerView>getCachedPanel().attach(panelImpl);
  }

  public BannedIpsWindow(BannedIpsWindowBase delegate) {
    super(delegate);
  }

  @Override
  public BannedIpsWindowBase getWrapper() {
    return (BannedIpsWindowBase) super.getWrapper();
  }

  public void setContent(GameContext client) {
    getWrapper().setClient(client);
  }

  public static class BannedIpsPanel extends BannedIpsWindowBase {

    /**
     * bottomBox is appended into topBox in the constructor, so it sits above the ban table that
     * setClient adds later.
     */
    private final WeightedLinearLayout topBox = LayoutFactory.createVerticalGroup(4);
    private final WeightedLinearLayout bottomBox = LayoutFactory.createVerticalGroup(4);
    private final TextLabel banTable;
    private final CheckBox scrollPane;
    private final CheatAction ipFilterField;
    private final KineticScroller ipFilterModel;
    private GameContext client;

    public BannedIpsPanel(FormContext context) {
      super(context);
      topBox.appendChild(bottomBox);
      MenuButton menu = new MenuButton((MenuButton.ButtonPresenter) getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.DEFAULT);
      // The refresh task gets this panel, from which it can reach the client and table through the
      // static getters.
      menu.setClickListener(new CheatRefreshTask(this));
      bottomBox.appendChild(LayoutFactory.centerMiddle(LayoutFactory.withSpacing(LayoutFactory.createHorizontalStack("-..", new Widget[]{LayoutFactory.createEmptyGrid(), 
          LayoutFactory.withSmallBorder(LayoutFactory.centerMiddle(new LabelText(getContext().createAnimationPlayer(), "Add IP & ID Ban:"))), menu}), 24)));
      bottomBox.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      this.banTable = new TextLabel(getContext().createIconView());
      this.ipFilterField = new CheatAction((CheatAction.CheatActionBase) getService(CheatAction.CheatActionBase.TYPE));
      this.ipFilterModel = new KineticScroller(getContext().createGestureRecognizer(), ipFilterField);
      this.scrollPane = new CheckBox(getContext().createStateMachine());
      scrollPane.setLabel("Banned IPs & IDs");
      // This checkbox container is what paint attaches; it wraps topBox at a fixed 440 by 360.
      scrollPane.setContent(LayoutFactory.withFixedSize(topBox, 440, 360));
    }

    @Override
    public void setClient(GameContext client) {
      this.client = client;
      bottomBox.setVisibility(Visibility.VISIBLE);
      ipFilterField.start(client);
      ipFilterField.stop();
      // The table is added only when absent, so calling setClient again does not add a second
      // copy.
      topBox.removeChild(ipFilterModel);
      if(!topBox.containsChild(banTable)) {
        topBox.addExpanded(banTable);
      }
      client.getSession().getAccountRegistry().addListener(new CheatSortTask(this, client));
    }

    /**
     * The coordinates are not used; the checkbox container is attached to the given component.
     */
    public void paint(Component component, int x, int y) {
      component.attach(scrollPane);
    }

    /**
     * Static accessor for the listeners in this package.
     */
    public static GameContext getClient(BannedIpsPanel panel) {
      // Null until setClient has run.
      return panel.client;
    }

    /**
     * Gives package listeners the table that setClient places in the panel.
     */
    public static TextLabel getBanTable(BannedIpsPanel panel) {
      return panel.banTable;
    }
  }

  public static abstract class BannedIpsWindowBase extends ForwardingDrawer.Base {

    /**
     * Shared key: BannedIpsFactory.getType returns it, and the window's default constructor
     * creates its delegate from it.
     */
    public static final OptionType TYPE = new BannedIpsPanelType();

    public BannedIpsWindowBase(FormContext context) {
      super(context);
    }

    public abstract void setClient(GameContext client);
  }

  public static abstract class BannedIpsFactory implements Factory {

    public final OptionType getType() {
      return BannedIpsWindowBase.TYPE;
    }
  }
}
