/*
 * Shows rank rows for a list of stamps and links each stamp to account data added beforehand.
 * Accounts, permissions and other accounts are kept in three lists that share an index. update
 * looks up a stamp's carrier among the accounts and passes the matching entries, or nulls, to the
 * presenter. A selection in any row goes from ProcessListener to Impl.listener, then to
 * EchelonListener, and finally to this task's listener.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.mesh.layout.Orientation;
import app.id.Box;
import app.layout.wrap.WeightedLinearLayout;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.FormSupport;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a Presenter and connects the presenter's listener to this task's own listener through
 * EchelonListener.
 */
public class EchelonProcessTask extends ForwardingView {
	public EchelonProcessTask(Presenter form) {
		super(form);
		form.setListener(new EchelonListener(this));
	}

	public static Listener getListener(EchelonProcessTask task) {
		return task.listener;
	}
	
	public Presenter getPresenter() {
		return (Presenter) super.getHost();
	}

	public void clear() {
		getPresenter().clear();
	}

	public EchelonProcessTask setListener(Listener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Does a linear search for the account whose user equals the stamp's carrier and stops at the
	 * first match. With no carrier or no match, index stays -1 and the presenter gets null account
	 * data. For example, if the carrier matches the account at index 2, the presenter receives
	 * entry 2 of all three lists.
	 */
	public void update(Stamp stamp, Journey journey) {
		int index = -1;
		int counter = 0;
		if (stamp.getCarrier() != null) {
			while (true) {
				if (counter >= accounts.size())
					break;
				
				// Assumes each account's user is a Box.ComparableBox. Any other type throws
				// ClassCastException.
				Box.ComparableBox accountId = (Box.ComparableBox) accounts.get(counter).getUser();
				if (accountId.equals(stamp.getCarrier())) {
					index = counter;
					break;
				}
				++counter;
			}
		}
		Account account = null;
		Permissions permission = null;
		Account otherAccount = null;
		if (index >= 0) {
			account = accounts.get(index);
			permission = permissions.get(index);
			otherAccount = otherAccounts.get(index);
		}
		getPresenter().update(stamp, journey, account, permission, otherAccount);
	}

	/**
	 * Keeps the three lists the same length. A null account is ignored. An account already
	 * present, found by equals, has all three entries replaced at its index, and a new account is
	 * appended to each list.
	 */
	public void addAccount(Account account, Permissions permission, Account otherAccount) {
		if (account == null)
			return;
		
		int index = accounts.indexOf(account);
		if (index >= 0) {
			accounts.set(index, account);
			permissions.set(index, permission);
			otherAccounts.set(index, otherAccount);
		}
		else {
			accounts.add(account);
			permissions.add(permission);
			otherAccounts.add(otherAccount);
		}
	}
	
	public void setUsers(UserManager set) {
		getPresenter().setUsers(set);
	}

	/**
	 * Outer listener for callers of the task, separate from Presenter.Listener, which only the
	 * presenter uses.
	 */
	public interface Listener {
		void onResult(User newRank);
	}
	
	/**
	 * Presenter.TYPE is a ProcessTaskType, and its factory ProcessTaskFactory builds an Impl.
	 */
	public static abstract class Presenter extends ForwardingView.Base {
		public Presenter(FormContext context) {
			super(context);
		}
		
		public abstract void clear();
		public abstract void update(Stamp stamp, Journey rating, Account avatar, Permissions permission, Account otherAccount);
		public abstract void setListener(Listener listener);
		public abstract void setUsers(UserManager set);
		
		public static final ServiceContext.OptionType TYPE =
			new ProcessTaskType();
			
		public interface Listener {
			void onResult(User newRank);
		}
	}
	
	public static class Impl extends Presenter {
		public Impl(FormContext context) {
			super(context);
		}

		public static Presenter.Listener getListener(Impl impl) {
			return impl.listener;
		}
		
		@Override
		public Widget getDelegate() {
			return this.container;
		}
		
		@Override
		public void clear() {
			this.container.removeAllChildren();
		}
		
		@Override
		public void setListener(Presenter.Listener listener) {
			this.listener = listener;
		}
		
		/**
		 * Each call appends two children, a RankingViewController row and a horizontal Slider.
		 * Rows therefore accumulate until clear removes every child. A row gets the current user
		 * set and forwards selections to this presenter's listener.
		 */
		@Override
		public void update(Stamp stamp, Journey rating, Account avatar, Permissions permission, Account otherAccount) {
			RankingViewController row = new RankingViewController(
				(RankingViewController.RankingPresenter) resolve(RankingViewController.RankingPresenter.TYPE));
			row.setUsers(this.users);
			row.updateRow(stamp, rating, avatar, permission, otherAccount);
			this.container.appendChild(row);
			this.container.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
			row.setListener(new ProcessListener(this));
		}
		
		/**
		 * Stores the set for rows created later and pushes it to the existing rows. Sliders are
		 * skipped by the type check.
		 */
		@Override
		public void setUsers(UserManager set) {
			this.users = set;
			for (int i=0; i<this.container.getChildCount(); ++i) {
				Widget child = this.container.getChildAt(i);
				if (child instanceof RankingViewController) {
					RankingViewController r = (RankingViewController) child;
					r.setUsers(set);
				}
			}
		}
		
		public UserManager users;
		public WeightedLinearLayout container = LayoutFactory.createVerticalGroup(100);
		public Presenter.Listener listener;
	}
	
	public static abstract class TypeBase implements FormSupport.Typed {
		@Override
		public final ServiceContext.OptionType getType() {
			return Presenter.TYPE;
		}	
	}
	/**
	 * Parallel lists: the same index in accounts, permissions and otherAccounts describes one
	 * account, and addAccount keeps them aligned.
	 */
	public List<Account> accounts = new ArrayList<>(100);
	public List<Permissions> permissions = new ArrayList<>(100);
	public List<Account> otherAccounts = new ArrayList<>(100);
	public Listener listener;
}
