package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/**
 * Link to a user: shows the account's name and, when links are on, reports a click to the
 * selection listener with the account shown.
 */
public class ClanWindow extends ForwardingView {
	private Account clan;
	private ClanSelectionListener selectionListener;

	public ClanWindow(boolean showLinks) {
		this((ClanWindowController) WrapperHost.defaultCache.obtain(ClanWindowController.TYPE), showLinks);
	}

	public ClanWindow(ClanWindowController controller, boolean showLinks) {
		super(controller);
		controller.setLinked(showLinks);
		controller.setCallback(new ActionNotifier(this));
	}

	public ClanWindowController getController() {
		return (ClanWindowController) super.getHost();
	}

	public Account getClan() {
		return clan;
	}

	public void setClan(Account clan) {
		this.clan = clan;
		getController().setAccount(clan);
	}

	public ClanSelectionListener getSelectionListener() {
		return selectionListener;
	}

	public void setSelectionListener(ClanSelectionListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * A link for an account already loaded; a click opens the account's clan panel.
	 */
	public static ClanWindow create(Account account) {
		ClanWindow window = new ClanWindow(true);
		window.setClan(account);
		window.setSelectionListener(new UserInfoClickHandler());
		return window;
	}

	/**
	 * A row that stays hidden until the user's account has loaded, then shows the prefix (when
	 * given) followed by the link.
	 */
	public static WeightedLinearLayout create(UserManager users, User user, String prefix, boolean showLinks) {
		WeightedLinearLayout content = LayoutFactory.createHorizontalGroup();
		if (prefix != null) {
			content.appendChild(new LabelText(prefix));
		}
		content.setVisibility(Visibility.HIDDEN);
		users.loadProfileCached(new UserInfoLoadCallback2(showLinks, content), user);
		return content;
	}

	/**
	 * The user's row, loaded through the game's account (getNetwork().getBaseManager()), with no
	 * prefix and no links.
	 */
	public static WeightedLinearLayout createUserLabel(GameContext context, User user) {
		return create(context.getNetwork().getBaseManager(), user, null, false);
	}

	public interface ClanSelectionListener {
		void onClanSelected(Account info);
	}

	public static abstract class ClanWindowController extends ForwardingWrapper {
		public static final WrapperKey TYPE = new ClanWindowType();

		public ClanWindowController(WrapperCache cache) {
			super(cache);
		}

		public abstract void setCallback(Callback callback);

		public abstract void setLinked(boolean linked);

		public abstract void setAccount(Account account);

		public interface Callback {
			void onAction();
		}
	}

	public static final class ClanWindowType extends WrapperKey {
		@Override
		public ClanWindowFactory createFactory() {
			return new ClanWindowFactory();
		}
	}

	public static final class ClanWindowFactory implements WrapperFactory {
		@Override
		public WrapperKey getType() {
			return ClanWindowController.TYPE;
		}

		@Override
		public ClanWindowController create(WrapperCache cache) {
			return new ClanWindowControllerImpl(cache);
		}
	}

	public static class ClanWindowControllerImpl extends ClanWindowController {
		public final Button button;
		public ClanWindowController.Callback callback;
		public boolean linked;

		public ClanWindowControllerImpl(WrapperCache cache) {
			super(cache);
			button = new Button("");
			button.setListener(new LinkClick(this));
		}

		@Override
		public Widget getDelegate() {
			return button;
		}

		@Override
		public void setCallback(ClanWindowController.Callback callback) {
			this.callback = callback;
		}

		@Override
		public void setLinked(boolean linked) {
			this.linked = linked;
		}

		@Override
		public void setAccount(Account account) {
			button.setText(account != null ? account.getName() : "");
		}
	}

	/**
	 * Clicks reach the controller's callback only while links are on.
	 */
	public static final class LinkClick extends Button.ClickAdapter {
		public final ClanWindowControllerImpl owner;

		public LinkClick(ClanWindowControllerImpl owner) {
			this.owner = owner;
		}

		@Override
		public void onClick() {
			if (owner.linked && owner.callback != null) {
				owner.callback.onAction();
			}
		}
	}
}
