/*
 * A view that forwards handleClient and handleMessage to its ChatWindowBase delegate.
 * ChatUserAction keeps the game context from handleClient and, on handleMessage, clears its split
 * layout. Only for the admin guide user does it then fill the layout: an AdminGuideTab at the end
 * and a scrolling post list of that user's team data at the start. handleClient must come first,
 * because handleMessage reads the stored client to build both parts.
 */
package app.accountdetails;

import app.accessrules.AccessRules;
import app.account.status.User;
import app.chat.conversation.PostPresenter;
import app.game.context.GameContext;
import app.nav.AppContext;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class ChatWindowHandler extends ForwardingView {

  public ChatWindowHandler(ChatWindowBase delegate) {
    super(delegate);
  }

  public void handleClient(GameContext client) {
    getDelegate().handleClient(client);
  }

  public ChatWindowBase getDelegate() {
    // The cast assumes the host given to the constructor is a ChatWindowBase.
    return (ChatWindowBase) super.getHost();
  }

  public void handleMessage(User account) {
    getDelegate().handleMessage(account);
  }

  public static class ChatUserAction extends ChatWindowBase {

    /**
     * A split layout that uses 600 as the minimum width in its layout condition.
     */
    private final SplitFlowLayout chatPanel = new SplitFlowLayout(getContext().createScrollList(), 
        4, new SplitFlowLayout.MinWidthCondition(600));
    private GameContext client;

    public ChatUserAction() {
      super(FormBase.DEFAULT);
    }

    @Override
    public void handleClient(GameContext client) {
      this.client = client;
    }

    public Widget getDelegate() {
      return this.chatPanel;
    }

    @Override
    public void handleMessage(User account) {
      // Clearing first makes each call replace earlier content; for any user other than the admin
      // guide the panel stays empty.
      chatPanel.removeAllChildren();
      if(AccessRules.ADMIN_GUIDE.equals(account)) {
        AdminGuideTab adminGuideTab = new AdminGuideTab((AdminGuideTab.AdminGuideTabBase) getService(AdminGuideTab.AdminGuideTabBase.typeKey), client);
        chatPanel.addEndChildFlags(adminGuideTab, true, false);
        PostPresenter<User> chatView = new PostPresenter<>((PostPresenter.PostScreen) getService(PostPresenter.PostScreen.TYPE), client.getSession().getBaseManager().getTeamData(account));
        // Page size is 100 posts when the high-detail setting is on, otherwise 50.
        chatView.setPageSize(AppContext.getInstance().getSettings().isHighDetail() ? 100 : 50);
        KineticScroller chatScroller = new KineticScroller(getContext().createGestureRecognizer(), chatView);
        chatPanel.addStartChild(chatScroller, true);
      }
    }
  }

  public static abstract class ChatWindowBase extends ForwardingView.ForwardingWrapper {

    public static final OptionType TYPE = new ChatType();

    public ChatWindowBase(FormContext context) {
      super(context);
    }

    public abstract void handleClient(GameContext client);

    public abstract void handleMessage(User account);
  }

  public static abstract class ChatFactory implements Factory {

    public final OptionType getType() {
      return ChatWindowBase.TYPE;
    }
  }
}
