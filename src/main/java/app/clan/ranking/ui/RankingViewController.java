package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * One row of an echelon ranking: the ranked account's name and its rating value. Clicking the
 * name reports the ranked user. Everything is forwarded to the RankingPresenter host.
 */
public class RankingViewController extends ForwardingView {

	public interface Listener {
		void onSelection(User user);
	}

	public RankingViewController(RankingPresenter presenter) {
		super(presenter);
	}

	public RankingPresenter getPresenter() {
		return (RankingPresenter) super.getHost();
	}

	public void setUsers(UserManager users) {
		getPresenter().setUsers(users);
	}

	public void updateRow(Stamp stamp, Journey journey, Account account, Permissions permissions, Account otherAccount) {
		getPresenter().updateRow(stamp, journey, account, permissions, otherAccount);
	}

	public void setListener(Listener listener) {
		getPresenter().setListener(listener);
	}

	public abstract static class RankingType implements Typed {
		@Override
		public final OptionType getType() {
			return RankingPresenter.TYPE;
		}
	}

	/**
	 * Key of the row's presenter; its factory builds a RankingRow for each form context.
	 */
	public static final class RankingKey extends OptionType {
		@Override
		public RankingType createFactory() {
			return new RankingType() {
				@Override
				public RankingPresenter create(FormContext context) {
					return new RankingRow(context);
				}
			};
		}
	}

	public abstract static class RankingPresenter extends ForwardingView.Base {
		public static final OptionType TYPE = new RankingKey();

		public RankingPresenter(FormContext context) {
			super(context);
		}

		public abstract void setUsers(UserManager users);

		public abstract void updateRow(Stamp stamp, Journey journey, Account account, Permissions permissions, Account otherAccount);

		public abstract void setListener(Listener listener);
	}

	public static class RankingRow extends RankingPresenter {
		public Widget layout;
		public Button nameButton;
		public LabelText valueLabel;
		public Listener listener;
		public UserManager users;
		public Stamp stamp;

		public RankingRow(FormContext context) {
			super(context);
			nameButton = new Button(getContext().createClipper(), "");
			nameButton.setListener(new RowClick(this));
			valueLabel = new LabelText(getServices().createAnimationPlayer());
			layout = LayoutFactory.createHorizontalStack("-.", new Widget[] {nameButton, LayoutFactory.withSmallBorder(valueLabel)});
		}

		@Override
		public Widget getDelegate() {
			return layout;
		}

		@Override
		public void setUsers(UserManager users) {
			this.users = users;
		}

		/**
		 * A row with no matched account shows "-" as its name.
		 */
		@Override
		public void updateRow(Stamp stamp, Journey journey, Account account, Permissions permissions, Account otherAccount) {
			this.stamp = stamp;
			nameButton.setText(account != null ? PhoneNumberFacade.normalize(account.getDescription()) : "-");
			valueLabel.setText(String.valueOf(stamp.getValue()));
		}

		@Override
		public void setListener(Listener listener) {
			this.listener = listener;
		}
	}

	/**
	 * Reports the ranked user of the row; dropped while no stamp is shown or no listener is set.
	 */
	public static class RowClick extends Button.ClickHandler {
		public final RankingRow row;

		public RowClick(RankingRow row) {
			this.row = row;
		}

		@Override
		public void onClick() {
			if (row.stamp != null && row.listener != null) {
				row.listener.onSelection(row.stamp.getCarrier());
			}
		}
	}
}
