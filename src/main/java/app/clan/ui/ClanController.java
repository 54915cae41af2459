package app.clan.ui;

import app.account.status.Account;
import app.account.status.TeamInvite;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.crypto.identity.Role;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * One row of a clan's join requests: the requesting user's name, which opens that user when
 * clicked, and for the clan's administrators Accept, which makes the user a member (the role
 * change a member's row makes). Everything is forwarded to the ClanStateBase host.
 */
public class ClanController extends ForwardingView {

	/**
	 * Receives the user of the row that was clicked.
	 */
	public interface RequestListener {
		void onUserSelected(User user);
	}

	public ClanController(ClanStateBase state) {
		super(state);
	}

	public ClanStateBase getRow() {
		return (ClanStateBase)getHost();
	}

	public void setListener(RequestListener listener) {
		getRow().setListener(listener);
	}

	public void setBackend(UserManager backend) {
		getRow().setBackend(backend);
	}

	/**
	 * Binds the request; the admin flag is kept for the row's owner.
	 */
	public void setMember(TeamInvite entry, boolean admin) {
		getRow().setMember(entry, admin);
	}

	public void setClan(Account account, Permissions permissions) {
		getRow().setClan(account, permissions);
	}

	/**
	 * Unbinds the request, as the row leaves the list.
	 */
	public void onLeave() {
		getRow().setMember(null, false);
	}

	/**
	 * Clears the loaded account, so the row shows no other user's details.
	 */
	public void onDisband() {
		getRow().setClan(null, null);
	}

	public abstract static class ClanStateType implements Typed {
		public final OptionType getType() {
			return ClanStateBase.factoryType;
		}
	}

	/**
	 * Key of the row's content; its factory builds a ClanStateImpl for each form context.
	 */
	public static final class ClanStateKey extends OptionType {
		@Override
		public ClanStateType createFactory() {
			return new ClanStateType() {
				@Override
				public ClanStateBase create(FormContext context) {
					return new ClanStateImpl(context);
				}
			};
		}
	}

	public abstract static class ClanStateBase extends ForwardingView.Base {
		public static final OptionType factoryType = new ClanStateKey();

		public ClanStateBase(FormContext context) {
			super(context);
		}

		public abstract void setListener(RequestListener listener);

		public abstract void setBackend(UserManager backend);

		public abstract void setMember(TeamInvite entry, boolean admin);

		public abstract void setClan(Account account, Permissions permissions);
	}

	public static class ClanStateImpl extends ClanStateBase {
		public Button nameButton;
		public Button acceptButton;
		public Widget row;
		public RequestListener listener;
		public UserManager backend;
		public TeamInvite entry;
		public boolean admin;
		public Account account;
		public Permissions permissions;

		public ClanStateImpl(FormContext context) {
			super(context);
			nameButton = new Button(getContext().createClipper(), "");
			nameButton.setListener(new RowClick(this));
			acceptButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Accept[i18n]: Accept"));
			acceptButton.setListener(new AcceptClick(this));
			row = LayoutFactory.createHorizontalStack("-.", nameButton, acceptButton);
		}

		@Override
		public Widget getDelegate() {
			return row;
		}

		@Override
		public void setListener(RequestListener listener) {
			this.listener = listener;
		}

		@Override
		public void setBackend(UserManager backend) {
			this.backend = backend;
		}

		@Override
		public void setMember(TeamInvite entry, boolean admin) {
			this.entry = entry;
			this.admin = admin;
			acceptButton.setVisibility(admin ? Visibility.VISIBLE : Visibility.GONE);
		}

		@Override
		public void setClan(Account account, Permissions permissions) {
			this.account = account;
			this.permissions = permissions;
			nameButton.setText(account != null ? account.getName() : "");
		}
	}

	/**
	 * Reports the bound request's user; a click on an unbound row or with no listener is dropped.
	 */
	public static class RowClick extends Button.ClickHandler {
		public final ClanStateImpl row;

		public RowClick(ClanStateImpl row) {
			this.row = row;
		}

		@Override
		public void onClick() {
			if(row.entry != null && row.listener != null) {
				row.listener.onUserSelected(row.entry.getUser());
			}
		}
	}

	/**
	 * Accept: the requesting user becomes a member (ACTOR) of the requested clan; once done, the
	 * clan's members and requests load again, which moves the user from the requests to the members.
	 */
	public static class AcceptClick extends Button.ClickHandler {
		public final ClanStateImpl row;

		public AcceptClick(ClanStateImpl row) {
			this.row = row;
		}

		@Override
		public void onClick() {
			final TeamInvite entry = row.entry;
			final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("updating[i18n]: updating") + "...");
			row.backend.moveTeamWithName(new Action.ThreadSafeAction() {
				@Override
				public void handleDone() {
					progress.close();
					row.backend.getTeamEntry(entry.getTeam()).addCallback(Action.EMPTY);
				}

				@Override
				public void handleError(Exception error) {
					progress.close();
					Dialogs.showError(error);
				}
			}, entry.getUser(), entry.getTeam(), Role.ACTOR, null);
		}
	}
}
