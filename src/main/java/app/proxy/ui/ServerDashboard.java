/*
 * Opens the server dashboard as a drawer on the cached panel. show takes the code from
 * SoftwareReportHolder as the link and calls showServer, which constructs a ServerDashboard. The
 * constructor obtains a ServerDashboardBase from Wrapper.defaultCache and at once calls
 * loadServer, which the Impl forwards to its LoadingServerPage. The Impl builds a header row, a
 * slider separator and a scrolling server list. It wraps them in a ConstrainedLayout sized by
 * DashboardSizeProvider and places that inside a checkbox, the only widget it paints.
 */
package app.proxy.ui;

import static app.ui.layouts.LayoutFactory.withRightSpacing;
import static app.ui.layouts.LayoutFactory.uniformMargin;
import static app.ui.layouts.LayoutFactory.leftMiddle;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createBorderedBox;
import static app.ui.layouts.LayoutFactory.withLabelHeight;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.getCachedPanel;

import app.network.managers.NetworkContext;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.software.catalog.SoftwareReport.SoftwareReportHolder;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.phone.util.PhoneNumberFacade;

/**
 * The Server Dashboard shows a header row and the list of servers of a network context in a
 * popup.
 *
 */
public class ServerDashboard extends ForwardingDrawer {

  public ServerDashboard(NetworkContext context, String link) {
    // Obtains the wrapper from the shared default cache under TYPE_KEY. The cast requires the
    // cache to return a ServerDashboardBase.
    this((ServerDashboardBase) Wrapper.defaultCache.obtain(ServerDashboardBase.TYPE_KEY), context, link);
  }

  public ServerDashboard(ServerDashboardBase wrapped, NetworkContext context, String link) {
    super(wrapped);
    // Loading starts here, so the server list is requested before the drawer is drawn.
    getWrapper().loadServer(context, link);
  }

  public static void show(NetworkContext context) {
    String source = SoftwareReportHolder.getInstance().getCode();
    showServer(context, source);
  }

  public static void showServer(NetworkContext context, String link) {
    ForwardingDrawer page = new ServerDashboard(context, link);
    // Each call builds a new dashboard and starts a new load before drawing it.
    getCachedPanel().drawWith(page);
  }

  @Override
  public ServerDashboardBase getWrapper() {
    return (ServerDashboardBase) super.getWrapper();
  }

  public abstract static class ServerDashboardType implements WrapperFactory {
    @Override
    public final WrapperKey getType() {
      return ServerDashboardBase.TYPE_KEY;
    }
  }

  public static abstract class ServerDashboardBase extends ForwardingDrawer.DrawerWrapper {

    public static final WrapperKey TYPE_KEY = new ServerDashboardKey();

    public ServerDashboardBase(WrapperCache cache) {
      super(cache);
    }

    public abstract void loadServer(NetworkContext context, String id);
  }

  public static class ServerDashboardImpl extends ServerDashboardBase {

    /**
     * Scrolling list of server entries; loadServer is forwarded to it.
     */
    public LoadingServerPage server;
    /**
     * Checkbox whose content is the whole constrained layout; paint attaches only this.
     */
    public CheckBox button;

    public ServerDashboardImpl(WrapperCache cache) {
      super(cache);
      WeightedLinearLayout layout = createVerticalGroup(8);
      LabelText slogan = new LabelText(getContext().createAnimationPlayer(), "Acme Hosting");
      Widget sloganBox = withLabelHeight(slogan);

      Widget sloganRow = createEmptyGrid();

      LabelText logo = new LabelText(getContext().createAnimationPlayer(), "Offsite: ");
      Widget logoBox = withLabelHeight(logo);

      ToggleButton3 infoButton = new ToggleButton3(getContext().createSwipeDetector(),
          "Uptime Status", SoftwareReportHolder.getInstance().getStat());
      Widget headline = withRightSpacing(leftMiddle(infoButton), 165);

      // Four children match the pattern's four characters.
      Widget headlineRow = createHorizontalStack(".-..", sloganBox, sloganRow,
                                        logoBox, headline);

      Widget headlinePanel = uniformMargin(headlineRow, 8);
      layout.appendChild(createBorderedBox(0x18000000, headlinePanel));

      layout.appendChild(
          new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

      server = new LoadingServerPage(
          (LoadingServerPage.LoadingServerPageBase) wrap(LoadingServerPage.LoadingServerPageBase.TYPE_KEY));
      // The scroller is the only child added expanded; the header and separator are appended
      // normally.
      layout.addExpanded(
          new KineticScroller(getContext().createGestureRecognizer(), server));

      button = new CheckBox(getContext().createStateMachine(),
          PhoneNumberFacade.normalize("ServerDashboard[i18n]: Server Dashboard"));
      // DashboardSizeProvider computes the width and height budgets for this layout from the
      // cached panel.
      ConstrainedLayout content = new ConstrainedLayout(
          getContext().createOverlayView(), layout, new DashboardSizeProvider(this));
      button.setContent(content);
    }

    @Override
    public void paint(Component canvas, final int w, final int h) {
      // w and h are not used. Sizing comes from DashboardSizeProvider through the constrained
      // layout inside the checkbox.
      canvas.attach(button);
    }

    @Override
    public void loadServer(NetworkContext context, String link) {
      server.loadServer(context, link);
    }
  }
}
