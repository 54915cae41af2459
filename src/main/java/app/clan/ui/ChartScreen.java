/*
 * ChartScreen is a view that forwards to a chart presenter and holds a listener of its own. Its
 * constructor gives the presenter a ClanEventForwarder bound to this screen, and its filter and
 * query calls pass straight through to the presenter. ChartModel is the concrete presenter. It
 * holds the filter, the query, caches and a loader layout, which is a ClanMemberListUpdater built
 * over the model. Setting a different query strips every row from that layout and moves the rows
 * into a reuse list. Static getters give other classes read access to the model's fields.
 */
package app.clan.ui;

import app.account.status.User;
import app.cache.LruCache;
import app.cache.TileSet;
import app.game.context.GameContext;
import app.id.Pair;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.Base;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperScope;
import app.ui.widget.wrapper.WrapperHost.Typed;

import java.util.ArrayList;
import java.util.List;

public class ChartScreen extends ForwardingView {
   public ChartScreen.ChartListener listener;

   public ChartScreen(ChartScreen.ChartPresenter presenter) {
      super(presenter);
      // The presenter is wired back to this screen during construction. The listener field stays
      // null until setListener is called.
      presenter.setListener(new ClanEventForwarder(this));
   }

   public static ChartScreen.ChartListener getListener(ChartScreen screen) {
      return screen.listener;
   }

   public ChartScreen.ChartPresenter getPresenter() {
      // The host handed to the super constructor is the presenter, so this cast holds for any
      // screen built through the constructor.
      return (ChartScreen.ChartPresenter)super.getHost();
   }

   /**
    * It returns this so that calls can be chained.
    */
   public ChartScreen setListener(ChartScreen.ChartListener listener) {
      this.listener = listener;
      return this;
   }

   public void applyFilter(GameContext filter) {
      this.getPresenter().setFilter(filter);
   }

   public void applyQuery(User query) {
      this.getPresenter().setQuery(query);
   }

   /**
    * This is the shared base for chart types. getType is final, so every subclass reports
    * ChartPresenter.TYPE.
    */
   public abstract static class ChartTypeBase implements Typed {
      public final OptionType getType() {
         return ChartScreen.ChartPresenter.TYPE;
      }
   }

   public static class ChartModel extends ChartScreen.ChartPresenter {
      public GameContext filter;
      /**
       * This list holds the rows that setQuery takes out of the loader, kept for reuse. Its
       * initial capacity is 64.
       */
      public List<ClanController> rows = new ArrayList<>(64);
      public LruCache<User, Pair> resultCache = new LruCache(256);
      public TileSet<User> pendingKeys = new TileSet(64);
      public LruCache<User, Boolean> queryFlags = new LruCache(4);
      public ChartScreen.ChartPresenter.QueryListener listener;
      /**
       * This placeholder carries the localized no-requests text. setQuery removes it from the
       * loader before it clears the rows.
       */
      public TextPrompt emptyState = new TextPrompt(PhoneNumberFacade.normalize("norequests[i18n]: no requests"));
      public User query;
      /**
       * The loader is the layout that shows the rows. It is a ClanMemberListUpdater given this
       * model and the value 128, and getDelegate returns it.
       */
      public WeightedLinearLayout loader = new ClanMemberListUpdater(this, 128);

      public ChartModel() {
         // With no context given, the model uses the default wrapper scope.
         this(WrapperScope.DEFAULT);
      }

      public ChartModel(FormContext context) {
         super(context);
      }

      public static GameContext getFilter(ChartScreen.ChartModel model) {
         return model.filter;
      }

      public static User getQuery(ChartScreen.ChartModel model) {
         return model.query;
      }

      public static ChartScreen.ChartPresenter.QueryListener getListenerOf(ChartScreen.ChartModel model) {
         return model.listener;
      }

      public static LruCache getQueryFlags(ChartScreen.ChartModel model) {
         return model.queryFlags;
      }

      public static TileSet getPendingKeys(ChartScreen.ChartModel model) {
         return model.pendingKeys;
      }

      public static LruCache getResultCache(ChartScreen.ChartModel model) {
         return model.resultCache;
      }

      public static TextPrompt getEmptyState(ChartScreen.ChartModel model) {
         return model.emptyState;
      }

      public static WeightedLinearLayout getLoaderOf(ChartScreen.ChartModel model) {
         return model.loader;
      }

      public static List getRows(ChartScreen.ChartModel model) {
         return model.rows;
      }

      // Other names the member list updater uses: the context, the row layout and the empty
      // placeholder.
      public static GameContext getContextOf(ChartScreen.ChartModel model) {
         return model.filter;
      }

      public static WeightedLinearLayout getLayout(ChartScreen.ChartModel model) {
         return model.loader;
      }

      public static TextPrompt getFeatureHost(ChartScreen.ChartModel model) {
         return model.emptyState;
      }

      @Override
      public void setListener(ChartScreen.ChartPresenter.QueryListener listener) {
         this.listener = listener;
      }

      /**
       * The loader layout is the widget this presenter shows.
       */
      public Widget getDelegate() {
         return this.loader;
      }

      @Override
      public void setFilter(GameContext filter) {
         this.filter = filter;
      }

      @Override
      public void setQuery(User query) {
         // The rows are cleared only when the query reference changes, because the check uses
         // identity, not equals. Passing the same object again, or null twice, leaves the layout
         // untouched.
         if(query != this.query) {
            this.query = query;
            // The empty-state prompt comes off first, so the loop below only meets ClanController
            // children and its cast holds.
            this.loader.removeChild(this.emptyState);

            // Detach all shown rows and keep them for reuse
            while(this.loader.getChildCount() > 0) {
               // Each pass takes the last child, so a removal never shifts the index of the next
               // child. For example, children A, B, C end up in rows as C, B, A.
               ClanController row = (ClanController)this.loader.getChildAt(this.loader.getChildCount() - 1);
               // onLeave and then onDisband are called while the row is still a child of the
               // loader, and only then is the row removed.
               row.onLeave();
               row.onDisband();
               this.loader.removeChild(row);
               this.rows.add(row);
            }

         }
      }
   }

   /**
    * This is the screen-level listener. onQuery receives the chosen user.
    */
   public interface ChartListener {
      void onQuery(User query);
   }

   public abstract static class ChartPresenter extends Base {
      /**
       * TYPE is a single ReportViewFactory instance, and every ChartTypeBase reports it as its
       * type.
       */
      public static final OptionType TYPE = new ReportViewFactory();

      public ChartPresenter(FormContext context) {
         super(context);
      }

      public abstract void setFilter(GameContext filter);

      public abstract void setListener(ChartScreen.ChartPresenter.QueryListener listener);

      public abstract void setQuery(User query);

      /**
       * This is the presenter-side listener set through setListener. ChartScreen passes in a
       * ClanEventForwarder.
       */
      public interface QueryListener {
         void onQuery(User query);
      }
   }
}
