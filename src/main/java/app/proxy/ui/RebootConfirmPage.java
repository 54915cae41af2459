/*
 * Displays a version warning for a server inside a hover placement. Construction obtains a
 * RebootConfirmPageBase from Wrapper.defaultCache, and the constructor calls setServer. setServer
 * subscribes a ServerVersionCallback to the source's items. That callback later fills the
 * placement with a warning or leaves it empty. The static create and forServerPage helpers both
 * end in the one-argument constructor.
 */
package app.proxy.ui;

import static app.ui.layouts.LayoutFactory.createHoverPlacement;

import app.network.managers.Source;
import app.proxy.page.ServerPage;
import app.ui.container.Widget;
import app.layout.wrap.PlacementWidget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

/**
 * Checks the version of a server and shows a warning when it is outdated.
 *
 */
public class RebootConfirmPage extends ForwardingView {

  public abstract static class RebootConfirmPageType implements WrapperFactory {
    @Override
    public final WrapperKey getType() {
      return RebootConfirmPageBase.TYPE_KEY;
    }
  }

  public static abstract class RebootConfirmPageBase extends ForwardingView.ForwardingWrapper {

    public static final WrapperKey TYPE_KEY = new PingFactory();

    public RebootConfirmPageBase(WrapperCache cache) {
      super(cache);
    }

    public abstract void setServer(Source source);
  }

  public static class RebootConfirmPageImpl extends RebootConfirmPageBase {

    public PlacementWidget content;

    public RebootConfirmPageImpl() {
      super(Wrapper.defaultCache);
      // The placement starts with no child until ServerVersionCallback sets one.
      content = createHoverPlacement();
    }

    public static PlacementWidget getContent(RebootConfirmPageImpl page) {
      return page.content;
    }

    @Override
    public Widget getDelegate() {
      return content;
    }

    @Override
    public void setServer(Source source) {
      // The source must be non-null, since observeItems is called on it directly.
      source.observeItems(new ServerVersionCallback(this));
    }
  }

  public RebootConfirmPage(Source source) {
    this((RebootConfirmPageBase) Wrapper.defaultCache.obtain(RebootConfirmPageBase.TYPE_KEY), source);
  }

  public static RebootConfirmPage forServerPage(ServerPage page) {
    // The page's details source is cast to Source, so it must be one.
    return create((Source) page.getDetails().getSource());
  }

  /**
   * Subscribes at once, so the version check starts as soon as the view is built.
   */
  public RebootConfirmPage(RebootConfirmPageBase wrapped, Source source) {
    super(wrapped);
    wrapped.setServer(source);
  }

  public static RebootConfirmPage create( Source source) {
    return new RebootConfirmPage(source);
  }
}
