package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * A user's badge: the portrait with the user's name and, when known, the clan it belongs to. A
 * click on a shown user reports that user to the listener.
 */
public class ClanProfilePresenter extends ForwardingView {

	public ClanProfilePresenter(PresenterBase presenter) {
		super(presenter);
	}

	public PresenterBase getPresenter() {
		return (PresenterBase) super.getHost();
	}

	public void setLoading(boolean loading) {
		getPresenter().setLoading(loading);
	}

	public void setListener(ClanEventListener listener) {
		getPresenter().setListener(listener);
	}

	public void setFilter(UserManager users) {
		getPresenter().setUsers(users);
	}

	public void setClan(Account account) {
		getPresenter().setAccount(account, null);
	}

	public void setClanWithMembership(Account account, Permissions permissions) {
		getPresenter().setAccount(account, permissions);
	}

	public void setClanData(Account clan) {
		getPresenter().setClanAccount(clan);
	}

	public void setClanAndAccount(Account account, Doc profile, Permissions permissions) {
		getPresenter().setAccount(account, permissions);
		getPresenter().setProfile(profile);
	}

	public void clear() {
		getPresenter().setAccount(null, null);
		getPresenter().setClanAccount(null);
		getPresenter().setProfile(null);
	}

	public User getClanInfo() {
		return getPresenter().getUser();
	}

	public interface ClanEventListener {
		void onUserSelected(User user);
	}

	public static abstract class PresenterBase extends ForwardingWrapper {
		public static final WrapperKey EMPTY_ACTION = new PresenterType();

		public PresenterBase(FormContext context) {
			super(context);
		}

		public abstract void setLoading(boolean loading);

		public abstract void setListener(ClanEventListener listener);

		public abstract void setUsers(UserManager users);

		public abstract void setAccount(Account account, Permissions permissions);

		public abstract void setClanAccount(Account clan);

		public abstract void setProfile(Doc profile);

		public abstract User getUser();
	}

	public static final class PresenterType extends WrapperKey {
		@Override
		public PresenterFactory createFactory() {
			return new DefaultFactory();
		}
	}

	/**
	 * Factory kind for badges; the launcher's factory hands the portrait placeholder in.
	 */
	public static abstract class PresenterFactory implements WrapperHost.Factory {
		@Override
		public final OptionType getType() {
			return PresenterBase.EMPTY_ACTION;
		}
	}

	/**
	 * Builds badges without a portrait image until a factory with one is registered.
	 */
	public static final class DefaultFactory extends PresenterFactory {
		@Override
		public ServiceContext create(FormContext context) {
			return new Impl(context, null);
		}
	}

	public static class Impl extends PresenterBase {
		public final Button button;
		public ClanEventListener listener;
		public UserManager users;
		public Account account;
		public Permissions permissions;
		public Account clan;
		public Doc profile;

		public Impl(SpriteSheet sprites) {
			this(WrapperHost.defaultCache, sprites);
		}

		public Impl(FormContext context, SpriteSheet sprites) {
			super(context);
			button = sprites != null ? new Button("", sprites.getPortrait()) : new Button("");
			button.setListener(new BadgeClick(this));
		}

		@Override
		public Widget getDelegate() {
			return button;
		}

		@Override
		public void setLoading(boolean loading) {
			// A loading badge takes no clicks.
			button.setState(loading ? ActivationState.DISABLED : ActivationState.ENABLED);
		}

		@Override
		public void setListener(ClanEventListener listener) {
			this.listener = listener;
		}

		@Override
		public void setUsers(UserManager users) {
			this.users = users;
		}

		@Override
		public void setAccount(Account account, Permissions permissions) {
			this.account = account;
			this.permissions = permissions;
			updateText();
		}

		@Override
		public void setClanAccount(Account clan) {
			this.clan = clan;
			updateText();
		}

		@Override
		public void setProfile(Doc profile) {
			this.profile = profile;
		}

		@Override
		public User getUser() {
			return account != null ? account.getUser() : null;
		}

		/**
		 * The name, followed by the clan's name in brackets when a clan is set.
		 */
		public void updateText() {
			if (account == null) {
				button.setText("");
			} else if (clan == null) {
				button.setText(account.getName());
			} else {
				button.setText(account.getName() + " [" + clan.getName() + "]");
			}
		}
	}

	/**
	 * Reports the shown user, when there is one and a listener is set.
	 */
	public static final class BadgeClick extends Button.ClickAdapter {
		public final Impl owner;

		public BadgeClick(Impl owner) {
			this.owner = owner;
		}

		@Override
		public void onClick() {
			if (owner.listener != null && owner.account != null) {
				owner.listener.onUserSelected(owner.account.getUser());
			}
		}
	}
}
