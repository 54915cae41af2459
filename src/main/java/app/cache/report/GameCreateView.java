package app.cache.report;

import app.game.model.Page;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;

/**
 * The game form of the game editor: a wrapper over a GameCreateViewBase, which is given the game
 * and reports to this view's listener through a CompletionForwarder.
 */
public class GameCreateView extends ForwardingView {
	public GameCreatePresenter.GameCreateListener listener;

	public GameCreateView(GameCreateViewBase base) {
		super(base);
		base.setListener(new CompletionForwarder(this));
	}

	public static GameCreatePresenter.GameCreateListener getListener(GameCreateView view) {
		return view.listener;
	}

	public void setListener(GameCreatePresenter.GameCreateListener listener) {
		this.listener = listener;
	}

	public void setGame(Page game) {
		((GameCreateViewBase) host).setGame(game);
	}

	/** The form body's side: it is given the game and tells one listener. */
	public interface GameCreatePresenter {
		void setGame(Page game);

		void setListener(GameCreateListener listener);

		interface GameCreateListener {
			void onGameCreated();
		}
	}

	public static abstract class GameCreateViewBase extends ForwardingView.ForwardingWrapper implements GameCreatePresenter {
		/** Unless a screen registers its own factory, the key builds a GameCreateContent. */
		public static final OptionType typeKey = new OptionType() {
			@Override
			public TypeProvider createFactory() {
				return new TypeProvider() {
					@Override
					public OptionType getType() {
						return typeKey;
					}

					@Override
					public ServiceContext create(FormContext context) {
						return new GameCreateContent(context);
					}
				};
			}
		};

		public GameCreateViewBase(FormContext context) {
			super(context);
		}
	}

	/** The form body: it keeps the game it is given; it has no fields of its own yet. */
	public static class GameCreateContent extends GameCreateViewBase {
		public Page game;
		public GameCreateListener listener;
		public WeightedLinearLayout container = LayoutFactory.createVerticalGroup(4);

		public GameCreateContent(FormContext context) {
			super(context);
		}

		@Override
		public void setGame(Page game) {
			this.game = game;
		}

		@Override
		public void setListener(GameCreateListener listener) {
			this.listener = listener;
		}

		public Widget getDelegate() {
			return container;
		}
	}
}
