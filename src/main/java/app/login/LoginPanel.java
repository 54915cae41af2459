package app.login;

import app.account.status.ResultFilter;
import app.chat.sync.SessionView;
import app.game.context.GameContext;
import app.game.launch.GameState;
import app.game.session2.ChatSession;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.StackGroup;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * The panel every menu and play state shows on top of its own views: it knows the state it is
 * attached to and holds the chat presenter that shows the sessions' chats. One instance is shared
 * by all states, so each state attaches itself when it builds its view and removes itself again.
 */
public final class LoginPanel extends AbstractSessionHandler {

	public MainPresenter.MessageSink listener;

	public LoginPanel(LoginPanelBase panel) {
		super(panel);
		// The panel reports text changes back through this callback, which is bound to this view.
		panel.setCallback(new ForwardingStringListener(this));
	}

	public static MainPresenter.MessageSink getListener(LoginPanel panel) {
		return panel.listener;
	}

	public LoginPanelBase getPanel() {
		return (LoginPanelBase) super.getSessionState();
	}

	/**
	 * Attaches the panel to the given state; a state attached later replaces it.
	 */
	public void attach(GameState state, int layer, int depth, boolean inGame) {
		// The shared panel leaves the view of the state it was attached to before.
		if (getParent() instanceof GuiGroup) ((GuiGroup) getParent()).removeChild(this);
		getPanel().attach(state, layer, depth, inGame);
	}

	/**
	 * Detaches the given state, when it is the one attached.
	 */
	public void remove(GameState state) {
		getPanel().remove(state);
	}

	public void attachSession(SessionView session, ResultFilter filter) {
		getPanel().attachSession(session, filter);
	}

	public void remove(SessionView session) {
		getPanel().remove(session);
	}

	public void setFiltering(boolean filtering) {
		getPanel().setFiltering(filtering);
	}

	public void setInGame(boolean inGame, ChatSession game) {
		getPanel().setInGame(inGame, game);
	}

	public void showInfo(MainPresenter.Mode mode, String text) {
		getPanel().showInfo(mode, text);
	}

	public MainPresenter getMainPresenter() {
		return getPanel().getMainPresenter();
	}

	public static abstract class LoginPanelBase extends AbstractSessionHandler.SessionContext {
		public static final OptionType TYPE = new LoginPanelKey();

		public LoginPanelBase(FormContext form, GameContext game) {
			super(form, game);
		}

		public abstract void setCallback(StateListener callback);

		public abstract void attach(GameState state, int layer, int depth, boolean inGame);

		public abstract void remove(GameState state);

		public abstract void attachSession(SessionView session, ResultFilter filter);

		public abstract void remove(SessionView session);

		public abstract void setFiltering(boolean filtering);

		public abstract void setInGame(boolean inGame, ChatSession game);

		public abstract void showInfo(MainPresenter.Mode mode, String text);

		public abstract MainPresenter getMainPresenter();
	}

	/**
	 * Cache key of the login panel; the launcher registers its own factory under it.
	 */
	public static final class LoginPanelKey extends OptionType {
		@Override
		public LoginPanelType createFactory() {
			return new LoginPanelType() {
				@Override
				public Contexts.ServiceContext create(Contexts.FormContext form) {
					return new LoginPanelImpl(form, null);
				}
			};
		}
	}

	public static abstract class LoginPanelType implements Typed {
		@Override
		public final OptionType getType() {
			return LoginPanelBase.TYPE;
		}
	}

	/**
	 * A gap above the chat presenter, which the attached state places at its offsets (left, bottom);
	 * its text changes are passed on to the callback.
	 */
	public static class LoginPanelImpl extends LoginPanelBase {
		public StateListener callback;
		public MainPresenter chat;
		public StackGroup root;
		public MarginLayout place;
		public GameState state;
		public int layer;
		public int depth;
		public boolean inGame;
		public boolean filtering;
		public ChatSession gameSession;

		public LoginPanelImpl(GameContext game) {
			this(Contexts.DEFAULT, game);
		}

		public LoginPanelImpl(FormContext form, GameContext game) {
			super(form, game);
			chat = new MainPresenter((MainPresenter.Presenter) obtain(MainPresenter.Presenter.DEFAULT_TYPE));
			chat.setListener(new ForwardingTextCallback(this));
			root = new StackGroup(2);
			root.appendChild(LayoutFactory.createVerticalStack("-.",
					new ProcessedSizeLayout(new PreferredGapProvider(this)), place = LayoutFactory.createPaddedPanel(chat, 0, 0, 0, 0)));
		}

		public static StateListener getCallback(LoginPanelImpl panel) {
			return panel.callback;
		}

		@Override
		public Widget getDelegate() {
			return root;
		}

		@Override
		public void setCallback(StateListener callback) {
			this.callback = callback;
		}

		@Override
		public void attach(GameState state, int layer, int depth, boolean inGame) {
			this.state = state;
			this.layer = layer;
			this.depth = depth;
			this.inGame = inGame;
			place.setMargins(layer, 0, 0, depth); // its left and bottom (the margins take left, right, top, bottom)
			chat.refresh();
		}

		@Override
		public void remove(GameState state) {
			if (this.state == state) {
				this.state = null;
			}
		}

		@Override
		public void attachSession(SessionView session, ResultFilter filter) {
			chat.addItem(session, filter);
		}

		@Override
		public void remove(SessionView session) {
			chat.removeItem(session);
		}

		@Override
		public void setFiltering(boolean filtering) {
			this.filtering = filtering;
		}

		@Override
		public void setInGame(boolean inGame, ChatSession game) {
			// The game whose chat the panel is tied to; null unbinds it.
			this.inGame = inGame;
			this.gameSession = game;
		}

		@Override
		public void showInfo(MainPresenter.Mode mode, String text) {
			chat.setMessage(mode, text);
		}

		@Override
		public MainPresenter getMainPresenter() {
			return chat;
		}
	}
}
