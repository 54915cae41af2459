/*
 * Wraps a SearchUserModelBase and forwards the scope, kind, target and query setters to it through
 * model(). The constructor installs a ResultsForwarder, bound to this view, as the model's
 * listener. SearchUserModel is the concrete model: a horizontal toolbar holding one search bar
 * with a SearchStarter attached, whose placeholder text follows the chosen kind.
 * SearchUserTypeBase links every factory to the one static OptionType held by the model base.
 */
package app.clan.ui;

import app.account.status.User;
import app.account.status.User.UserType;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.dialog2.SearchBar;
import app.ui.dialog2.SearchBar.SearchBarPeer;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Component to select a user from the search results.
 */
public class SearchUserView extends ForwardingView {

	public SearchUserView(SearchUserModelBase model) {
		super(model);
		// For SearchUserModel, setListener replaces the single listener field, so a model shared
		// by two views reports only to the last view built on it.
		model.setListener(new ResultsForwarder(this));
	}

	/**
	 * Returns this so calls can chain with setStyle; the delegate is stored as given, null
	 * included.
	 */
	public SearchUserView setCallback(SearchCallback delegate) {
		this.delegate = delegate;
		return this;
	}
	public SearchCallback delegate;


	/**
	 * Model of the list.
	 */
	static public abstract class SearchUserModelBase extends ForwardingView.ForwardingWrapper {

		/**
		 * Listener for selection changes in the list.
		 */
		static public interface Listener {

			/**
			 * Callback, called when a user is selected.
			 * @param user The user selected.
			 */
			void onUserPicked(User user, ListedUsersPage page);
		}


		public SearchUserModelBase(FormContext context) {
			super(context);
		}


		public abstract void setScope(GameContext scope);
		public abstract void setTarget(User target);
		public abstract void setKind(UserType kind);
		public abstract void setQuery(CharSequence query);
		public abstract void setListener(Listener listener);
		/**
		 * This one static instance is shared by every model, and SearchUserTypeBase.getType
		 * returns it, so all factories report the same type.
		 */
		public static final OptionType type = new SearchUserType();
	}


	public SearchUserModelBase model() {
		// The cast relies on the host being the SearchUserModelBase handed to the constructor.
		return (SearchUserModelBase) super.getHost();
	}


	public void setScope(GameContext session) {
		model().setScope(session);
	}


	public void setKind(UserType kind) {
		model().setKind(kind);
	}


	public void setTarget(User target) {
		model().setTarget(target);
	}


	public void setQuery(CharSequence query) {
		model().setQuery(query);
	}


	/** A named style (ClanPage's Join search takes the standard button one); kept as a hint, nothing draws it yet. */
	public app.ui.state.StyleHint style;

	/**
	 * Only stores the hint and returns this for chaining.
	 */
	public SearchUserView setStyle(app.ui.state.StyleHint style) {
		this.style = style;
		return this;
	}


	/**
	 * {@link SearchUserModel} factory.
	 */
	static public abstract class SearchUserTypeBase implements Forms.Typed {

		@Override
		final public OptionType getType() {
			return SearchUserModelBase.type;
		}
	}


	public static class SearchUserModel extends SearchUserModelBase {

		/**
		 * The toolbar is the widget that getDelegate exposes, and the search bar is its only
		 * child.
		 */
		public WeightedLinearLayout toolbar = LayoutFactory.createHorizontalGroup(8);
		public SearchBar title;
		public GameContext scope;
		public CharSequence query;
		public Listener listener;
		public User target;
		public UserType kind;


		public SearchUserModel() {
			super(Forms.DEFAULT);
			// The user placeholder is set before any kind is chosen, and it matches the text
			// setKind uses for every kind other than CLAN.
			title = new SearchBar((SearchBarPeer) obtain(SearchBarPeer.TYPE));
			title.setText(PhoneNumberFacade.format("Searchuser[i18n]: Search user") + "...");
			// The starter gets this model, whose public fields the setters below fill in after
			// construction.
			title.setListener(new SearchStarter(this));
			toolbar.addExpanded(title);
		}


		@Override
		public void setListener(Listener listener) {
			this.listener = listener;
		}


		public Widget getDelegate() {
			return toolbar;
		}


		@Override
		public void setScope(GameContext scope) {
			this.scope = scope;
		}


		@Override
		public void setTarget(User target) {
			this.target = target;
		}


		@Override
		public void setKind(UserType kind) {
			this.kind = kind;

			// Only CLAN switches to the clan placeholder. Any other kind, null included, restores
			// the user text, so setKind(CLAN) followed by setKind(null) shows "Search user..."
			// again.
			if (kind == UserType.CLAN) {
				title.setText(PhoneNumberFacade.format("Searchclan[i18n]: Search clan") + "...");
			} else {
				title.setText(PhoneNumberFacade.format("Searchuser[i18n]: Search user") + "...");
			}
		}


		@Override
		public void setQuery(CharSequence query) {
			// Only stores the query; the search bar's text is left unchanged.
			this.query = query;
		}
		
	}


	/**
	 * Observer notified with the user picked from the search.
	 */
	static public interface SearchCallback {

		/**
		 * Callback, called when a user is picked.
		 */
		void onUserPicked(User user, ListedUsersPage page);
	}
}
