package app.cache.report;

import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Page;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ContextHolder;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * One session row under a game of the lobby list; its view button reports the row's session to
 * the listener, which GamePanel sets to start the replay.
 */
public class TurnView extends ForwardingView {
    public TurnPresenter.TurnListener listener;

    public TurnView(TurnPresenter presenter, int rowHeight, Page game, GameSession session, GameState state,
            boolean selected) {
        super(presenter);
        // The forwarder reads the listener on each event, so a listener set later still receives it.
        presenter.setListener(new ResultForwarder(this));
        presenter.bind(rowHeight, game, session, state, selected);
    }

    public static TurnPresenter.TurnListener getListener(TurnView view) {
        return view.listener;
    }

    public TurnView setListener(TurnPresenter.TurnListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public TurnPresenter getHost() {
        return (TurnPresenter) super.getHost();
    }

    /**
     * Ties a factory to TurnPresenter.TYPE, the key GamePanel asks its context for.
     */
    public abstract static class TurnViewFactoryBase implements ContextHolder.Factory {
        public final OptionType getType() {
            return TurnPresenter.TYPE;
        }
    }

    public abstract static class TurnPresenter extends ForwardingView.Base {
        public static final OptionType TYPE = new TurnViewType();

        public TurnPresenter(FormContext context) {
            super(context);
        }

        public abstract void setListener(TurnListener listener);

        public abstract void bind(int rowHeight, Page game, GameSession session, GameState state, boolean selected);

        public interface TurnListener {
            void onTurnChanged(GameSession session);
        }
    }

    /**
     * The row: the session name and a view button, drawn over a shadow that ShadowedPanel paints.
     */
    public static class TurnViewImpl extends TurnPresenter {
        public TurnListener listener;
        public GameSession player;
        /** Left indent of the row's shadow, in pixels; selected rows stand out by 4 more. */
        public int turnIndex;
        public ShadowedPanel row = new ShadowedPanel(this, 4);

        public TurnViewImpl() {
            this(ContextHolder.formContext);
        }

        public TurnViewImpl(FormContext context) {
            super(context);
        }

        public static TurnListener getListener(TurnViewImpl view) {
            return view.listener;
        }

        public static GameSession getPlayer(TurnViewImpl view) {
            return view.player;
        }

        public static int getTurnIndex(TurnViewImpl view) {
            return view.turnIndex;
        }

        /** Runs on every tick of the row; the row has no state that changes with time. */
        public static void tickHost(TurnViewImpl view) {
        }

        public Widget getDelegate() {
            return row;
        }

        @Override
        public void setListener(TurnListener listener) {
            this.listener = listener;
        }

        /**
         * Rebuilds the row for the session. The game and state are not shown; the state only decides
         * through selected whether the row stands out.
         */
        @Override
        public void bind(int rowHeight, Page game, GameSession session, GameState state, boolean selected) {
            this.player = session;
            this.turnIndex = selected ? 4 : 0;
            row.clear();
            MenuButton viewButton = new MenuButton(MenuButton.ButtonKind.VIEW);
            viewButton.setClickListener(new ResultCallback2(this));
            row.addExpanded(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
                    session.getName() != null ? session.getName() : "")));
            row.add(LayoutFactory.withFixedHeight(viewButton, rowHeight));
        }
    }
}
