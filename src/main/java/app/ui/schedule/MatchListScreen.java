/*
 * Shows the matches for one level and stage, fed by the host's pool cache and refreshed by
 * LobbyRefresher on each tick. MatchListScreen wraps a MatchListBase, attaches a
 * ForwardingListener built from itself and holds an outside MatchStateListener set through
 * setCallback. load passes the host, level, state and match limit to the base. MatchListView keeps
 * all list state in fields that the refresher reaches through static accessors, and bindSession
 * resets that state. The view starts unbound with no session, so the refresher does nothing until
 * load supplies a host.
 */
package app.ui.schedule;

import app.autosetup.PoolCache;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Level;
import app.id.Stamp;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;

/**
 * List of currently open/opened/finished matches.
 */
public class MatchListScreen extends ForwardingView {
  /**
   * Outside result listener; it is null until setCallback stores one.
   */
  public MatchStateListener state;

  public MatchListScreen(MatchListBase base) {
    super(base);
    // The base's listener is built from this screen and set once at construction.
    base.setListener(new ForwardingListener(this));
  }

  public static MatchStateListener getState(MatchListScreen screen) {
    return screen.state;
  }

  public MatchListBase getCore() {
    return (MatchListBase) super.getHost();
  }

  public MatchListScreen setCallback(MatchStateListener state) {
    this.state = state;
    return this;
  }

  /**
   * Delegates to bindSession; the last argument becomes the view's maximum number of visible
   * matches.
   */
  public void load(GameContext host, Level level, MatchState matchState, int i) {
    getCore().bindSession(host, level, matchState, i);
  }

  /**
   * Base class for the match list view.
   */
  public abstract static class MatchListBase extends ForwardingView.Wrapper {
    /**
     * Key under which the match list provider is found; MatchListType's factory builds a
     * MatchListView.
     */
    public static final ServiceContext.OptionType TYPE = new MatchListType();

    public MatchListBase(FormContext context) {
      super(context);
    }

    public abstract void bindSession(GameContext host, Level level, MatchState matchState, int i);

    public abstract void setListener(MatchListener matchListener);

    public interface MatchListener {
      void onResult(EntryWrapper entry, Location location);
    }
  }

  /**
   * Chooses which time ends a match's listing in LobbyRefresher: the start for OPEN, the end for
   * OPENED and the deadline for OPENED_FINISHED.
   */
  public enum MatchState {
    OPEN,
    OPENED,
    OPENED_FINISHED
  }

  /**
   * Match list dialog view.
   */
  public static class MatchListView extends MatchListBase {
    /**
     * Shared ordering the refresher uses to sort panels before choosing which to show.
     */
    public static final GuiGroup.ChildOrder COMPARATOR = new StartTimeComparator();
    public GameContext host;
    public MatchListener listener;
    /**
     * Holds one EnrollmentPanel per listed entry; the refresher casts every child to that type.
     */
    public WeightedLinearLayout items = LayoutFactory.createVerticalGroup(16);
    /**
     * Upper bound on visible panels; 0 keeps every panel hidden.
     */
    public int matchCount;
    public Level info;
    public MatchState matchState;
    /**
     * Newest entry stamp already processed; null means every entry is processed.
     */
    public Stamp filter;
    /**
     * Shown in place of the list while no panel is visible.
     */
    public Widget emptyLabel = new TextPrompt(
        (TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE),
        PhoneNumberFacade.format("na[i18n]: n/a"));
    /**
     * Displayed widget, whose child is either emptyLabel or items; it rebuilds the list on each
     * tick.
     */
    public MarginLayout refresher = new LobbyRefresher(this,
        getContext().createChipView(), 0, 0, 5, 3);
    public PoolCache currentSession;

    public MatchListView() {
      this(Contexts.defaultCache);
    }

    public MatchListView(FormContext context) {
      super(context);
      // Field initializers have run by this point, so reset finds refresher, emptyLabel and items
      // in place; the view starts with no host, no session and limit 0.
      reset();
    }

    public static PoolCache getSession(MatchListView view) {
      return view.currentSession;
    }

    public static Widget getEmptyLabel(MatchListView view) {
      return view.emptyLabel;
    }

    public static MarginLayout getRefresher(MatchListView view) {
      return view.refresher;
    }

    public static Stamp getFilter(MatchListView view) {
      return view.filter;
    }

    public static WeightedLinearLayout getItems(MatchListView view) {
      return view.items;
    }

    public static MatchState getMatchState(MatchListView view) {
      return view.matchState;
    }

    public static Level getInfo(MatchListView view) {
      return view.info;
    }

    public static MatchListener getListener(MatchListView view) {
      return view.listener;
    }

    public static GameContext getHost(MatchListView view) {
      return view.host;
    }

    public static int getMatchCount(MatchListView view) {
      return view.matchCount;
    }

    public static Stamp setFilter(MatchListView view, Stamp filter) {
      view.filter = filter;
      return filter;
    }

    public static GuiGroup.ChildOrder getComparator() {
      return COMPARATOR;
    }

    /**
     * The refresher, not the item list, is the widget shown.
     */
    public Widget getDelegate() {
      return refresher;
    }

    /**
     * Unbinds by passing nulls and a zero limit to bindSession.
     */
    public void reset() {
      bindSession((GameContext) null, (Level) null, (MatchState) null, 0);
    }

    @Override
    public void setListener(MatchListener listener) {
      this.listener = listener;
    }

    @Override
    public void bindSession(GameContext host, Level level, MatchState matchState, int i) {
      this.host = host;
      // The session is the host's pool cache, reset so stale entries are not kept across
      // rebinds.
      this.currentSession = host != null
          ? host.getNetwork().getPool().getCacheFor(host)
          : null;
      // Without a host there is no session, so the refresher's tick skips all work.
      if (this.currentSession != null) {
        this.currentSession.reset();
      }
      this.info = level;
      this.matchState = matchState;
      this.matchCount = i;
      // Clearing the filter makes the next tick examine every cache entry again.
      this.filter = null;
      // The empty label is shown and all panels are dropped until a tick fills the list again.
      this.refresher.setChild(this.emptyLabel);
      this.items.clear();
    }
  }

  public interface MatchStateListener {
    void onResult(EntryWrapper entry, Location location);
  }

  /**
   * getType is final, so every subclass is registered under MatchListBase.TYPE.
   */
  public abstract static class MatchListTypeProvider implements Contexts.Provider {
    public final ServiceContext.OptionType getType() {
      return MatchListBase.TYPE;
    }
  }
}
