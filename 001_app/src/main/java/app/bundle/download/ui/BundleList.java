package app.bundle.download.ui;

import app.game.context.GameContext;
import app.id.IdList;
import app.loader2.Loader2;
import app.pack.digest.PackDigest;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;

/**
 * A list of the pack service's bundles of one kind (featured, latest, official ...), at most
 * {@code count} of them when a count is given. It keeps what it lists; its rows are not built
 * here (the loading chain, FetchTask and DownloadCompleteTask, belongs to BundleListWidget below).
 */
public class BundleList extends LayoutFactory.VerticalStack {

  public enum LoadType {
    FORMAL, FEATURED, LATEST, OFFICIAL
  }

  public final GameContext context;
  public final LoadType loadType;
  public final long count;

  public BundleList(GameContext context, LoadType loadType) {
    this(context, loadType, 0L);
  }

  public BundleList(GameContext context, LoadType loadType, long count) {
    super(4);
    this.context = context;
    this.loadType = loadType;
    this.count = count;
  }

  /** Told of each pack loaded for this list (SheetListenerAdapter forwards to it); none is set yet. */
  public BundleListPresenter.ResultCallback2 callback;

  public static BundleListPresenter.ResultCallback2 getCallback(BundleList list) {
    return list.callback;
  }

  /**
   * The bundle list of an editing session: the session's listed items with their local packs and,
   * from a remote store, their remote packs. FetchTask loads the packs and DownloadCompleteTask
   * hands them back here; the row actions go to the listener. Nothing sets a session yet.
   */
  public static class BundleListWidget extends LayoutFactory.VerticalStack {

    /** Edit requests of the list's rows (ItemChangeListener). */
    public interface Listener {
      void editBundle(PackDigest bundle);
    }

    /** What the list reads: the session's services and its local library. */
    public interface Session {
      Services getServices();

      Library getLibrary();
    }

    public interface Services {
      Bundles bundles();
    }

    public interface Bundles {
      Store store();
    }

    /** Pack loads: the local ones, and the remote ones where the source has a remote. */
    public interface Store {
      void fetchById(Callback<IdList> callback, IdList.ObjectListCopy ids);

      void fetchRemoteById(Callback<IdList> callback, IdList.ObjectListCopy ids);

      void fetchAll(Callback<IdList> callback);

      void fetchAllRemote(Callback<IdList> callback);
    }

    /** The local bundle library. */
    public interface Library {
      void delete(PackDigest bundle);
    }

    public final Session session;
    public final BundleList.LoadType loadType;
    public final Listener listener;
    /** The listed items and their loaded local and remote packs; empty until a load ends. */
    public IdList items;
    public IdList localPacks;
    public IdList remotePacks;

    public BundleListWidget(Session session, BundleList.LoadType loadType, Listener listener) {
      super(4);
      this.session = session;
      this.loadType = loadType;
      this.listener = listener;
    }

    public static BundleList.LoadType getLoadType(BundleListWidget widget) {
      return widget.loadType;
    }

    public static Session getSession(BundleListWidget widget) {
      return widget.session;
    }

    public static Listener getListener(BundleListWidget widget) {
      return widget.listener;
    }

    public static void forwardBundlesLoaded(BundleListWidget widget, IdList items, IdList localPacks,
        IdList remotePacks) {
      widget.items = items;
      widget.localPacks = localPacks;
      widget.remotePacks = remotePacks;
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

    /** Loads the packs of the listed items again (no new local items). */
    public void loadBundles() {
      Loader2.ResultHolder local = new Loader2.ResultHolder();
      Loader2.ResultHolder listed = new Loader2.ResultHolder();
      listed.value = items != null ? items : new IdList(0);
      new FetchTask(this, local, listed).onDone();
    }

    /** Drops what was loaded and loads again. */
    public void reset() {
      items = null;
      localPacks = null;
      remotePacks = null;
      loadBundles();
    }
  }
}
