package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.game.context.GameContext;
import app.id.Pair;
import app.layout.wrap.GuiGroup.ChildOrder;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Member page of a user, clan or team profile: one row per member of the shown group, loaded by
 * the list view on its frame step. Choosing a member is handed to the page callback.
 */
public class ProfilePage extends ForwardingView {

  public PageCallback callback;

  public ProfilePage(EditorBase editor) {
    super(editor);
    editor.setListener(new MandateChangeForwarder(this));
  }

  public EditorBase getEditor() {
    return (EditorBase) super.getHost();
  }

  public static PageCallback getCallback(ProfilePage page) {
    return page.callback;
  }

  public ProfilePage setListener(PageCallback callback) {
    this.callback = callback;
    return this;
  }

  public void setSession(GameContext session) {
    this.getEditor().setSession(session);
  }

  /**
   * A null user clears the page.
   */
  public void setProfile(User user) {
    this.getEditor().setProfile(user);
  }

  public void setEnabled(boolean enabled) {
    this.getEditor().setEnabled(enabled);
  }

  public interface PageCallback {
    void onUserChanged(User user);
  }

  public static abstract class EditorBase extends ForwardingView.Base {

    public static final OptionType TYPE = new EditorType();

    public EditorBase(FormContext context) {
      super(context);
    }

    public abstract void setListener(EditorListener listener);

    public abstract void setSession(GameContext session);

    public abstract void setProfile(User user);

    public abstract void setEnabled(boolean enabled);

    public interface EditorListener {
      void onSelect(User user);
    }
  }

  public static final class EditorType extends OptionType {
    @Override
    public WrapperHost.Factory createFactory() {
      return new WrapperHost.Factory() {
        @Override
        public OptionType getType() {
          return EditorBase.TYPE;
        }

        @Override
        public EditorBase create(FormContext context) {
          return new EditorState(context);
        }
      };
    }
  }

  /**
   * The page state the member list view reads: the group shown, the rows and the member data
   * loaded so far.
   */
  public static class EditorState extends EditorBase {
    public GameContext session;
    public User user;
    public boolean enabled = true;
    public EditorListener listener;
    public Map<User, Boolean> requestedUsers = new HashMap<>();
    public Set<User> pendingUsers = new HashSet<>();
    public Map<User, Pair<Account, Permissions>> userDataCache = new HashMap<>();
    public List<Widget> memberViews = new ArrayList<>();
    public List<Widget> recycledViews = new ArrayList<>();
    public ClanMemberListView listContainer = new ClanMemberListView(this, 4);
    public Widget emptyView = new TextPrompt((TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.normalize("NoMembers[i18n]: No members"));
    // Order of the member rows: favorites first, then by secondary handle.
    public ChildOrder memberOrder = new ItemComparator(this);

    public EditorState(FormContext context) {
      super(context);
    }

    public static GameContext getSession(EditorState state) {
      return state.session;
    }

    public static User getUser(EditorState state) {
      return state.user;
    }

    public static Map<User, Boolean> getRequestedUsers(EditorState state) {
      return state.requestedUsers;
    }

    public static Set<User> getPendingUsers(EditorState state) {
      return state.pendingUsers;
    }

    public static Map<User, Pair<Account, Permissions>> getUserDataCache(EditorState state) {
      return state.userDataCache;
    }

    public static List<Widget> getMemberViews(EditorState state) {
      return state.memberViews;
    }

    public static List<Widget> getRecycledViews(EditorState state) {
      return state.recycledViews;
    }

    public static ClanMemberListView getListContainer(EditorState state) {
      return state.listContainer;
    }

    public static Widget getEmptyView(EditorState state) {
      return state.emptyView;
    }

    public static ChildOrder getMemberOrder(EditorState state) {
      return state.memberOrder;
    }

    @Override
    public void setListener(EditorListener listener) {
      this.listener = listener;
    }

    @Override
    public void setSession(GameContext session) {
      this.session = session;
    }

    @Override
    public void setProfile(User user) {
      this.user = user;
    }

    @Override
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    @Override
    public Widget getDelegate() {
      return this.listContainer;
    }
  }
}
