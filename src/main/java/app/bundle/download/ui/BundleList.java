package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.clock.sync.DateFormatter;
import app.feature.capture.Clock;
import app.game.context.GameContext;
import app.id.IdList;
import app.loader2.Loader2;
import app.pack.digest.PackDigest;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * A list of packs, one row each (their details, with the installed copy's edit and delete). Its
 * content is the widget its factory makes (TradeLoaderFactory): with no kind it lists every local
 * and every remote pack; with a kind (featured, latest, official ...) the pack service's listing,
 * at most {@code count} of them when a count is given.
 */
public class BundleList extends ForwardingView {

  public enum LoadType {
    FORMAL, FEATURED, LATEST, OFFICIAL
  }

  /** Told of the pack a row's edit picks (SheetListenerAdapter forwards to it); dropped while none is set. */
  public BundleListCallback callback;

  public BundleList(GameContext context) {
    this(context, null, 0L);
  }

  public BundleList(GameContext context, LoadType loadType) {
    this(context, loadType, 0L);
  }

  public BundleList(GameContext context, LoadType loadType, long count) {
    this((BundleListWidget) WrapperHost.defaultCache.obtain(BundleListWidget.TYPE), context, loadType, count);
  }

  public BundleList(BundleListWidget widget, GameContext context, LoadType loadType, long count) {
    super(widget);
    widget.listener = new SheetListenerAdapter(this);
    widget.load(context, loadType, count);
  }

  public BundleList setCallback(BundleListCallback callback) {
    this.callback = callback;
    return this;
  }

  public static BundleListCallback getCallback(BundleList list) {
    return list.callback;
  }

  public interface BundleListCallback {
    void onLoaded(PackDigest pack);
  }

  /** Ties a factory to BundleListWidget.TYPE, the key the list asks the shared cache for. */
  public abstract static class BundleListFactory implements WrapperHost.Factory {
    public final OptionType getType() {
      return BundleListWidget.TYPE;
    }
  }

  /**
   * The rows of the packs that FetchTask loads through the session's pack store and
   * DownloadCompleteTask hands back; they are shown again whenever the map store changes, so a
   * pack that finishes downloading shows its installed copy.
   */
  public static class BundleListWidget extends ForwardingView.Base {
    public static final OptionType TYPE = new OptionType() {
      @Override
      public WrapperHost.Factory createFactory() {
        return new BundleListFactory() {
          @Override
          public WrapperHost.ServiceContext create(FormContext context) {
            return new BundleListWidget(context);
          }
        };
      }
    };

    public GameContext session;
    public BundleList.LoadType loadType;
    public long count;
    /** Told of a row's edit (ItemChangeListener). */
    public BundleListPresenter.ResultCallback2 listener;
    /** The listed items and their loaded local and remote packs; null until a load ends. */
    public IdList items;
    public IdList localPacks;
    public IdList remotePacks;
    public DateFormatter shownClock;
    public final LayoutFactory.VerticalStack rows = new Rows(this);

    public BundleListWidget() {
      this(WrapperHost.defaultCache);
    }

    public BundleListWidget(FormContext context) {
      super(context);
    }

    public app.ui.container.Widget getDelegate() {
      return rows;
    }

    public static BundleList.LoadType getLoadType(BundleListWidget widget) {
      return widget.loadType;
    }

    public static GameContext getSession(BundleListWidget widget) {
      return widget.session;
    }

    public static BundleListPresenter.ResultCallback2 getListener(BundleListWidget widget) {
      return widget.listener;
    }

    public static void forwardBundlesLoaded(BundleListWidget widget, IdList items, IdList localPacks,
        IdList remotePacks) {
      widget.items = items;
      widget.localPacks = localPacks;
      widget.remotePacks = remotePacks;
      widget.show();
    }

    public static void forwardError(BundleListWidget widget, Exception error) {
      Dialogs.showError(error);
    }

    public static void forwardLoadBundles(BundleListWidget widget) {
      widget.loadBundles();
    }

    public static void clearOwner(BundleListWidget widget) {
      widget.reset();
    }

    public void load(GameContext session, BundleList.LoadType loadType, long count) {
      this.session = session;
      this.loadType = loadType;
      this.count = count;
      loadBundles();
    }

    /**
     * With a kind, the pack service's listing of it (from the first, at most count) is loaded
     * first and FetchTask reads its packs by id; without one, FetchTask reads every pack.
     */
    public void loadBundles() {
      Loader2.RootLoader root = Loader2.RootLoader.createRoot();
      Loader2.ResultHolder local = new Loader2.ResultHolder();
      Loader2.ResultHolder listed = new Loader2.ResultHolder();
      if (loadType != null) {
        session.getServices().bundles().fetchRangeSorted(root.toValueFuture(listed), 0,
            count > 0 ? count : Integer.MAX_VALUE, new app.cache.pack.service.Listing(), false);
      } else {
        listed.value = new IdList(0);
      }
      root.attachCallDone(new FetchTask(this, local, listed));
    }

    /** Drops what was loaded and loads again. */
    public void reset() {
      items = null;
      localPacks = null;
      remotePacks = null;
      rows.clear();
      loadBundles();
    }

    /**
     * One row a pack: with a kind the listed items, else the remote packs and then the local ones
     * no remote pack has the id of; each with its installed copy, if the map store holds one.
     */
    public void show() {
      rows.clear();
      shownClock = session.getMapStore().getClock();
      IdList shown = loadType != null ? items : remotePacks;
      for (long i = 0; shown != null && i < shown.size(); i++) {
        row((DownloadItem2) shown.get(i));
      }
      for (long i = 0; loadType == null && localPacks != null && i < localPacks.size(); i++) {
        DownloadItem2 local = (DownloadItem2) localPacks.get(i);
        boolean remote = false;
        for (long j = 0; shown != null && j < shown.size(); j++) {
          remote |= ((DownloadItem2) shown.get(j)).getPackId().equals(local.getPackId());
        }
        if (!remote) {
          row(local);
        }
      }
    }

    public void row(DownloadItem2 item) {
      rows.appendChild(new PackDetailsScreen(session, item, session.getMapStore().getEntryFor(item.getPackId()),
          new ItemChangeListener(this)));
    }
  }

  /** The widget's rows; each tick shows them again when the map store changed. */
  public static class Rows extends LayoutFactory.VerticalStack {
    public final BundleListWidget widget;

    public Rows(BundleListWidget widget) {
      super(4);
      this.widget = widget;
    }

    @Override
    public void tick(Clock clock) {
      super.tick(clock);
      if (widget.shownClock != null && widget.shownClock != widget.session.getMapStore().getClock()) {
        widget.show();
      }
    }
  }
}
