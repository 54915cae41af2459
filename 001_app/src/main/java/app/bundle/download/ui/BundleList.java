package app.bundle.download.ui;

import app.game.context.GameContext;
import app.ui.layouts.LayoutFactory;

/**
 * A list of the pack service's bundles of one kind (featured, latest, official ...), at most
 * {@code count} of them when a count is given. It keeps what it lists; its rows are not built
 * here (the loading chain, FetchTask and DownloadCompleteTask, reads bundle stores the tree does
 * not have yet).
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
}
