/*
 * A view that forwards every call to a PickerFactoryBase state, fetched through getHost, and that
 * registers a ContactListener on that state when built. PickerState holds the session, the user,
 * the selected scope item and a ModeratorListAdapter whose children are ClanMembersPanel rows. It
 * finds an item's name and vertical position by scanning those rows for a matching topic id. If no
 * row matches, the name comes from the user's cookie manager entry and the position falls back to
 * the list height. Setting a null user strips every row into the pending list, and ItemTypeBase
 * gives every item type the one shared defaultType.
 */
package app.chat.discussion.ui;

import app.ui.container.Widget;
import app.account.status.Account;
import app.account.status.User;

public class ContactPicker extends app.ui.widget.wrapper.ForwardingView {

  public static class PickerState extends PickerFactoryBase {
    public app.game.context.GameContext session;

    public User user;

    /**
     * Receives each row that setUser(null) removes, after that row has been cleared and refreshed.
     */
    public java.util.List<ClanMembersPanel> pending;

    public app.cache.TileSet<User> itemMap;

    public app.cache.BoundedCache<User, Account> userSet;

    public app.cache.BoundedCache<User, app.id.Pair<Account, app.crypto.identity.Permissions>> userMap;

    public ModeratorListAdapter cache;

    public PickerListener listener;

    public app.chat.discussion.ScopeRef item;

    public PickerState(app.ui.widget.wrapper.WrapperHost.FormContext context) {
      super(context);
      // The numbers are initial sizes: 64 pending rows, 64 item map entries, 128 and 256 entries
      // for the two caches, and 128 for the adapter.
      this.pending = new java.util.ArrayList<ClanMembersPanel>(64);
      this.itemMap = new app.cache.TileSet<User>(64);
      this.userSet = new app.cache.BoundedCache<User, Account>(128);
      this.userMap = new app.cache.BoundedCache<User, app.id.Pair<Account, app.crypto.identity.Permissions>>(256);
      // The adapter gets a reference to this state while the state is still being constructed.
      this.cache = new ModeratorListAdapter(this, 128);
    }

    public PickerState() {
      // Uses WrapperHost's shared default context; ContactItemType.create builds its states
      // through this constructor.
      this(app.ui.widget.wrapper.WrapperHost.defaultCache);
    }

    /**
     * The static accessors return the fields directly. getPending, getItemMap, getUserMap and
     * getUserSet return them as raw types.
     */
    public static app.game.context.GameContext getSession(PickerState state) {
      return state.session;
    }

    public static User getUser(PickerState state) {
      return state.user;
    }

    public static ModeratorListAdapter getCache(PickerState state) {
      return state.cache;
    }

    public static java.util.List getPending(PickerState state) {
      return state.pending;
    }

    public static PickerListener getListener(PickerState state) {
      return state.listener;
    }

    public static app.chat.discussion.ScopeRef itemOf(PickerState state) {
      return state.item;
    }

    public static app.cache.TileSet getItemMap(PickerState state) {
      return state.itemMap;
    }

    public static app.cache.BoundedCache getUserMap(PickerState state) {
      return state.userMap;
    }

    public static app.cache.BoundedCache getUserSet(PickerState state) {
      return state.userSet;
    }

    @Override
    public void setListener(PickerListener listener) {
      this.listener = listener;
    }

    /**
     * The adapter that holds the rows is the widget this state exposes.
     */
    public Widget getDelegate() {
      return this.cache;
    }

    @Override
    public String getItemName(app.chat.discussion.ScopeRef item) {
      // A null item skips both lookups and yields null.
      if (null != item) {
        // try to find the item within the existing pool of contacts.
        // if it exists, return the name
        for (int i=0; i<this.cache.getChildCount(); i++) {
          // Every child of cache is assumed to be a ClanMembersPanel; any other child type throws
          // ClassCastException here.
          ClanMembersPanel row = (ClanMembersPanel) this.cache.getChildAt(i);
          // Rows without a topic state can never match and are skipped. Among the rows that do
          // have one, the first whose topic id equals the item wins.
          if (null != row.getTopicState()) {
            if (item.equals(row.getTopicState().getTopicId())) {
              // found the name of the chosen item
              return row.getTitle();
            }
          }
        }
        // as a fallback, try getting the name from the topic state
        if (null != this.session && null != this.user) {
          // The fallback runs only when both a session and a user are set. Without them, an item
          // that is not in the rows gets null.
          app.chat.discussion.TopicStateBuilder $builder = this.session.getNetwork().getCookieManager().getOrCreate(this.user).getEntry(item);
          if (null != $builder && null != $builder.getName()) {
            // use the topic name as a fallback
            return $builder.getName();
          }
        }
      }
      // Reached for a null item, or when neither the rows nor the cookie entry gave a name.
      return null;
    }

    @Override
    public app.chat.discussion.ScopeRef getItem() {
      return this.item;
    }

    @Override
    public int getPosition() {
      // the position of the current picker item
      app.chat.discussion.ScopeRef item = this.item;
      if (null != item) {
        // try to find the item within the existing pool of contacts.
        // if it exists, return its position
        for (int i=0; i<this.cache.getChildCount(); i++) {
          // Same scan as getItemName: every child must be a ClanMembersPanel, and a row without a
          // topic state is skipped.
          ClanMembersPanel row = (ClanMembersPanel) this.cache.getChildAt(i);
          if (null != row.getTopicState()) {
            if (item.equals(row.getTopicState().getTopicId())) {
              // found the current selected item
              return row.getY();
            }
          }
        }
      }
      // as a fallback, return the height of the widget
      return this.cache.getHeight();
    }

    @Override
    public void setItem(app.chat.discussion.ScopeRef item) {
      this.item = item;
    }

    @Override
    public void setSession(app.game.context.GameContext session) {
      this.session = session;
    }

    @Override
    public void setUser(User user) {
      this.user = user;
      // Only a null user clears the rows. Setting a non-null user leaves the existing rows in
      // place.
      if (null == user) {
        // remove all child items
        int count = this.cache.getChildCount();
        // The loop always removes the current last child and then reads the count again, so three
        // rows leave in the order index 2, 1, 0, and the loop ends once the adapter is empty.
        while (count > 0) {
          ClanMembersPanel row = (ClanMembersPanel) this.cache.getChildAt(this.cache.getChildCount() - 1);
          row.clear();
          row.refresh();
          this.cache.removeChild(row);
          this.pending.add(row);
          count = this.cache.getChildCount();
        }
      }
    }
  }

  /**
   * The contract that ContactPicker forwards to. PickerState is its concrete form in this file.
   */
  public abstract static class PickerFactoryBase extends app.ui.widget.wrapper.ForwardingView.Base {

    public abstract void setListener(PickerListener state);

    public abstract String getItemName(app.chat.discussion.ScopeRef item);

    public abstract void setUser(User user);

    public abstract void setSession(app.game.context.GameContext session);

    public abstract int getPosition();

    public abstract void setItem(app.chat.discussion.ScopeRef item);

    public abstract app.chat.discussion.ScopeRef getItem();

    public interface PickerListener {
      public void onUser(User user);

      public void onItem(app.chat.discussion.ScopeRef item);
    }

    public static final app.ui.widget.wrapper.WrapperHost.Options.OptionType defaultType;

    static {
      // A single ContactTypeFactory is created when the class loads and is shared by every item
      // type.
      defaultType = new ContactTypeFactory();
    }

    public PickerFactoryBase(app.ui.widget.wrapper.WrapperHost.FormContext context) {
      super(context);
    }
  }

  public interface PickerCallback {
    public void setUser(User user);

    public void setItem(app.chat.discussion.ScopeRef item);
  }

  public abstract static class ItemTypeBase implements app.ui.widget.wrapper.WrapperHost.Typed {
    /**
     * This method is final, so every subclass reports the same shared defaultType.
     */
    public final app.ui.widget.wrapper.WrapperHost.Options.OptionType getType() {
      return PickerFactoryBase.defaultType;
    }
  }

  /**
   * Stored by setDelegate and read back through the static getDelegate.
   */
  public PickerCallback delegate;

  public ContactPicker(PickerFactoryBase state) {
    super(state);

    // The listener is given this picker, so that state events can reach the picker.
    state.setListener(new ContactListener(this));
  }

  public static PickerCallback getDelegate(ContactPicker picker) {
    return picker.delegate;
  }

  public PickerFactoryBase getPickerState() {
    // The cast holds only while getHost returns a PickerFactoryBase, such as the state passed to
    // the constructor.
    return (PickerFactoryBase) this.getHost();
  }

  public int getPosition() {
    return this.getPickerState().getPosition();
  }

  /**
   * Returns this so that calls can be chained after construction.
   */
  public ContactPicker setDelegate(PickerCallback callback) {
    this.delegate = callback;
    return this;
  }

  public app.chat.discussion.ScopeRef getItem() {
    return this.getPickerState().getItem();
  }

  public void setItem(app.chat.discussion.ScopeRef item) {
    this.getPickerState().setItem(item);
  }

  public void setUser(User user) {
    this.getPickerState().setUser(user);
  }

  public void setSession(app.game.context.GameContext session) {
    this.getPickerState().setSession(session);
  }

  public String getItemName(app.chat.discussion.ScopeRef item) {
    return this.getPickerState().getItemName(item);
  }
}
