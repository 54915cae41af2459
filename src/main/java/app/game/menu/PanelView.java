/*
 * Shows a session item as a panel made of a model view and a clan presenter placed at fixed bounds
 * in an absolute layout. The view keeps the bound item itself and forwards binding, account data,
 * the chat session and the active flag to its Controller. Content splits these between its two
 * children. A ProgressDoneListener for this view is set on the controller at construction, and
 * Content routes that listener to the model view through a StatusForwarder. Panels are created
 * through the PanelType shared as Controller.TYPE.
 */
package app.game.menu;

import app.account.status.Account;
import app.chat.roster.UserManager;
import app.clan.ui.ClanProfilePresenter;
import app.game.session2.ChatSession;
import app.layout.wrap.AbsoluteGroup;
import app.mesh.Mesh;
import app.transport.session.SessionInfo;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class PanelView<A extends SessionInfo> extends ForwardingView {

	public ItemListener<A> listener;

	public A item;

	public PanelView(Controller c) {
		// By default there is no session and filtering is off; both delegating constructors end in
		// the three-argument one.
		this(c, null);
	}

	/**
	 * Raw-typed accessor for the view's item listener, which stays null until setListener is
	 * called.
	 */
	public static ItemListener listenerOf(PanelView view) {
		return view.listener;
	}

	public PanelView(Controller controller, ChatSession session) {
		this(controller, session, false);
	}

	public PanelView(Controller controller, ChatSession channel, boolean filtering) {
		super(controller);

		controller.setListener(new ProgressDoneListener(this));

		// A null session is accepted; Content then stores null and clears its user manager.
		setSource(channel);
		setActive(filtering);
	}

	public PanelView<A> setListener(ItemListener<A> listener) {
		this.listener = listener;
		return this;
	}

	public interface ItemListener<A extends SessionInfo> {

		void onItem(A action);
	}

	public Controller getController() {
		return (Controller) getHost();
	}

	public void setActive(boolean active) {
		getController().setActive(active);
	}

	/**
	 * Binds the item, its mesh and the account data to the controller.
	 * 
	 * @param action the item
	 * @param mesh   the mesh
	 * @param data   the account data
	 */
	public final void bind(A action, Mesh mesh, Account data) {
		// The item is kept here typed as A for getItem, because the controller only receives it as
		// SessionInfo.
		this.item = action;
		getController().bind(action, mesh, data);
	}

	public final A getItem() {
		return item;
	}

	public final void setData(Account data) {
		getController().setData(data);
	}

	public void setSource(ChatSession source) {
		getController().setSource(source);
	}

	/**
	 * An abstract class that represents a controller for panel views. Extends
	 * the {@link ForwardingView.Host} class.
	 */
	public static abstract class Controller extends ForwardingView.Host {

		public static final OptionType TYPE = new PanelType();

		public Controller(FormContext m) {
			super(m);
		}

		public interface Listener {

			void onAction();
		}

		public abstract void setListener(Controller.Listener onDone);

		public abstract void setData(Account data);

		public abstract void setSource(ChatSession source);

		public abstract void bind(SessionInfo action, Mesh mesh, Account data);

		public abstract void setActive(boolean active);
	}

	/**
	 * An abstract class that represents a factory for creating panel controllers.
	 * It implements the {@link Forms.Factory} interface.
	 */
	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			return Controller.TYPE;
		}
	}

	public static class Content extends Controller {

		public final ModelView modelView;

		public ChatSession session;

		public UserManager manager;

		public final ClanProfilePresenter clanPresenter;

		public final AbsoluteGroup layout;

		public Content(FormContext context) {
			super(context);

			// Both child components are looked up through this controller's form context, so
			// the FormContext passed to super must already be set up.
			this.modelView = new ModelView<>((ModelView.StatusComponent)
					obtain(ModelView.StatusComponent.TYPE));
			// The model view is running and the presenter is loading from construction on, before
			// any item or account is bound.
			modelView.setRunning(true);

			this.clanPresenter = new ClanProfilePresenter((ClanProfilePresenter.PresenterBase)
					obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
			clanPresenter.setLoading(true);
			clanPresenter.setListener(new ResultHandler(this));

			// RetryView is given this controller and a count of 2; the two children are then
			// placed at explicit bounds.
			this.layout = new RetryView(this, 2);

			// Both boxes are 50 wide, so the presenter at x 43 overlaps the model view at x 0 by 7
			// along x.
			layout.appendChildBounds(clanPresenter, 43, 0, 50, 50);
			layout.appendChildBounds(modelView, 0, 0, 50, 50);
		}

		@Override
		public void setListener(final Controller.Listener onDone) {
			// Each call installs a new StatusForwarder that carries this controller and onDone on
			// the model view.
			modelView.setListener(new StatusForwarder(this, onDone));
		}

		@Override
		public Widget getDelegate() {
			return layout;
		}

		@Override
		public void bind(SessionInfo item, Mesh mesh, Account data) {
			// The mesh goes to the model view with the item. The account goes to the presenter
			// through setClan, while setData uses setClanData instead.
			modelView.bind(item, mesh);
			clanPresenter.setClan(data);
		}

		@Override
		public void setData(Account data) {
			clanPresenter.setClanData(data);
		}

		@Override
		public void setSource(ChatSession source) {
			// The session is stored even when it is null or has no chat state.
			this.session = source;
			// A manager is taken only for a non-guest session with chat state; for example, a
			// guest session or a null one leaves manager null.
			if (source != null && source.getChatState() != null) {
				if (!source.isGuest()) {
					this.manager = source.getChatState().getSource();
				} else {
					this.manager = null;
				}
			} else {
				this.manager = null;
			}
			// The filter is updated only when a manager was found, so clearing the manager leaves
			// the presenter's earlier filter in place.
			if (manager != null) {
				clanPresenter.setFilter(manager);
			}
		}

		@Override
		public void setActive(boolean active) {
			modelView.setActive(active);
		}

		/**
		 * Static accessors for the controller's parts; the manager may be null, following the
		 * cases in setSource.
		 */
		public static UserManager getManager(Content c) {
			return c.manager;
		}

		public static ClanProfilePresenter getClanPresenter(Content c) {
			return c.clanPresenter;
		}

		public static ModelView getModelView(Content c) {
			return c.modelView;
		}
	}
}
