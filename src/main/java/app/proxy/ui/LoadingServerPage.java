/*
 * Builds the scrolling list of server entries for a network context. The outer LoadingServerPage
 * forwards loadServer to a LoadingServerPageBase wrapper. On each call the Impl first clears its
 * two vertical groups. It then either lists the context's manager groups at once, or shows a
 * loading label and hands the managers, the context and a link request to a ProxyApiCheckCallback
 * that observes the request's status. loadLinkItems appends one ServerControlPage per entry, each
 * followed by a horizontal slider, and schedules repeating callbacks that refresh the list.
 */
package app.proxy.ui;

import app.bootstrap.request.BootRequest;
import app.nav.AppContext;
import app.render.task.RepeatingCallback;
import net.elrara.HostPortList;
import app.network.managers.CachingSource;
import app.network.managers.ManagerGroup;
import app.network.managers.NetworkContext;
import app.network.managers.Source;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.TextLabel;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.phone.util.PhoneNumberFacade;

/**
 * Lists the servers of a network context; when a link is given, the linked server is loaded first.
 */
public class LoadingServerPage extends ForwardingView {

  public LoadingServerPage(LoadingServerPageBase wrapped) {
    super(wrapped);
  }

  public void loadServer(NetworkContext context, String link) {
    getWrapper().loadServer(context, link);
  }

  /**
   * Casts the host to LoadingServerPageBase, so this view must be built with such a wrapper, as
   * the constructor requires.
   */
  public LoadingServerPageBase getWrapper() {
    return (LoadingServerPageBase) super.getHost();
  }

  public abstract static class LoadingServerPageType implements WrapperFactory {
    @Override
    public final WrapperKey getType() {
      return LoadingServerPageBase.TYPE_KEY;
    }
  }

  public static abstract class LoadingServerPageBase extends ForwardingView.ForwardingWrapper {

    /**
     * Shared key for this wrapper type. LoadingServerPageType reports it as its type, and
     * ServerDashboard passes it to wrap to obtain an instance.
     */
    public static final WrapperKey TYPE_KEY = new LoadingServerPageKey();

    public LoadingServerPageBase(WrapperCache cache) {
      super(cache);
    }

    public abstract void loadServer(NetworkContext context, String id);
  }

  public static class LoadingServerPageImpl extends LoadingServerPageBase {

    /**
     * The root returned by getDelegate. content holds the server entries; statusLabel holds the
     * loading text and is added expanded below content.
     */
    public WeightedLinearLayout layout;
    public WeightedLinearLayout content;
    public WeightedLinearLayout statusLabel;

    public LoadingServerPageImpl() {
      super(Wrapper.defaultCache);
      layout = LayoutFactory.createVerticalGroup(4);
      layout.appendChild(content = LayoutFactory.createVerticalGroup(32));
      layout.addExpanded(statusLabel = LayoutFactory.createVerticalGroup(32));
    }

    /**
     * Static pass-through to loadLinkItems, so other classes can drive loading for a given page.
     */
    public static void loadLinks(LoadingServerPageImpl page, NetworkContext original,
        ManagerGroup[] managers, Source link) {
      page.loadLinkItems(original, managers, link);
    }

    public static WeightedLinearLayout getContent(LoadingServerPageImpl page) {
      return page.content;
    }

    public static WeightedLinearLayout getStatusLabel(LoadingServerPageImpl page) {
      return page.statusLabel;
    }

    public final void loadLinkItems(final NetworkContext original,
        final ManagerGroup[] managers, final Source link) {
      // A non-null link source is added first, so the linked server heads the list above the
      // context's managers.
      if (link != null) {
        ServerControlPage linkPage = new ServerControlPage(
            (ServerControlPage.ServerControlPageBase) wrap(ServerControlPage.ServerControlPageBase.TYPE_KEY),
            link);
        content.appendChild(LayoutFactory.uniformMargin(linkPage, 8));
        content.appendChild(
            new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      }
      // Each manager becomes a ServerControlPage with a margin of 8, followed by a horizontal
      // slider. An empty managers array leaves only the link entry, if there is one.
      for (ManagerGroup manager : managers) {
        ServerControlPage page = new ServerControlPage(
            (ServerControlPage.ServerControlPageBase) wrap(ServerControlPage.ServerControlPageBase.TYPE_KEY),
            manager);
        content.appendChild(LayoutFactory.uniformMargin(page, 8));
        content.appendChild(
            new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      }
      // refresh the listed servers periodically
      RepeatingCallback.schedule(new ProxyRoomsCallback(this, original), new ProxyRoomsLoadCallback(this, managers),
          15000L, 10L);
    }

    @Override
    public Widget getDelegate() {
      return layout;
    }

    @Override
    public void loadServer(NetworkContext original, String link) {
      // Both groups are emptied first, so a repeated loadServer does not stack entries or loading
      // text from the previous call.
      content.removeAllChildren();
      statusLabel.removeAllChildren();
      final ManagerGroup[] managers = original.buildManagerGroups();
      // With no link, or while the app reports offline, the list is built at once from the
      // managers and no link request is made.
      if (link == null || AppContext.getInstance().isOffline()) {
        loadLinkItems(original, managers, null);
        return;
      }

      // Otherwise a loading label fills the status group until the link request reports back.
      CharSequence loadingText = PhoneNumberFacade.normalize("loading[i18n]: loading") + "...";
      statusLabel.addExpanded(new TextLabel(getContext().createIconView(), loadingText));

      final HostPortList tags = new HostPortList(new String[]{link});
      // The link is the only entry of the HostPortList and is requested under the name link. The
      // cast below requires BootRequest.create to return a CachingSource, or a ClassCastException
      // is thrown.
      final BootRequest localLink = BootRequest.create("link", tags);
      ((CachingSource) localLink).observeStatus(new ProxyApiCheckCallback
          (LoadingServerPageImpl.this, managers, original, localLink));
    }
  }
}
