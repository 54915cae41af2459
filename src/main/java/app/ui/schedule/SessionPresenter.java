/*
 * Shows a session's list inside a RoomListRefresher margin layout, with a text prompt as its child
 * at the start. The outer view forwards load to the host's bind, which stores the session, its
 * pool cache, the level and the slot. Bind also clears the owner stamp and the list and puts the
 * prompt back. RoomListRefresher is built with this presenter, and the static accessors expose its
 * state.
 */
package app.ui.schedule;

import app.autosetup.PoolCache;
import app.game.context.GameContext;
import app.id.Level;
import app.id.Stamp;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.GuiGroup.ChildOrder;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.dialog2.TextPrompt.TextPromptBase;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.FormWrappers;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class SessionPresenter extends ForwardingView {
    /**
     * Contract for the host behind the view; TYPE is the option type that its factory reports.
     */
    public static abstract class SessionPresenterBase extends ForwardingWrapper {
        public static final OptionType TYPE = new SessionPresenterType();

        public SessionPresenterBase(FormContext context) {
            super(context);
        }

        public abstract void bind(GameContext session, Level level, int i);
    }

    public static abstract class SessionPresenterFactory implements Factory {
        public final OptionType getType() {
            return SessionPresenterBase.TYPE;
        }
    }

    public static class SessionPresenterImpl extends SessionPresenterBase {
        /**
         * A single shared ordering instance, returned by getRoomOrder.
         */
        public static final ChildOrder comparator = new RoomOrderComparator();
        public PoolCache poolCache;
        /**
         * Field initializers run after super(context) and before the constructor body, so
         * emptyPrompt, content and root already exist when reset calls bind.
         */
        public Widget emptyPrompt = new TextPrompt(
                (TextPromptBase) obtain(TextPromptBase.TYPE), PhoneNumberFacade.normalize("na[i18n]: n/a")
        );
        public WeightedLinearLayout content = LayoutFactory.createVerticalGroup(64);
        public GameContext session;
        public MarginLayout root = new RoomListRefresher(
                this, getContext().createChipView(), 0, 0, 5, 3
        );
        public Level level;
        public int slot;
        public Stamp stamp;

        public SessionPresenterImpl() {
            this(FormWrappers.defaultContext);
        }

        public SessionPresenterImpl(FormContext context) {
            super(context);
            reset();
        }

        public static ChildOrder getRoomOrder() {
            return comparator;
        }

        public static PoolCache getCache(SessionPresenterImpl presenter) {
            return presenter.poolCache;
        }

        public static Stamp getOwnerFilter(SessionPresenterImpl presenter) {
            return presenter.stamp;
        }

        public static Stamp setOwnerFilter(SessionPresenterImpl presenter, Stamp stamp) {
            presenter.stamp = stamp;
            return stamp;
        }

        public static WeightedLinearLayout getGroup(SessionPresenterImpl presenter) {
            return presenter.content;
        }

        /**
         * Returns the level, not the session; getSessionContext returns the GameContext.
         */
        public static Level getSession(SessionPresenterImpl presenter) {
            return presenter.level;
        }

        public static GameContext getSessionContext(SessionPresenterImpl presenter) {
            return presenter.session;
        }

        public static int getSlotLimit(SessionPresenterImpl presenter) {
            return presenter.slot;
        }

        public static Widget getListView(SessionPresenterImpl presenter) {
            return presenter.emptyPrompt;
        }

        public static MarginLayout getContainer(SessionPresenterImpl presenter) {
            return presenter.root;
        }

        @Override
        public void bind(GameContext session, Level level, int slot) {
            this.session = session;

            // A null session, as from reset, leaves no pool cache.
            poolCache = session != null ? session.getNetwork().getPool().getCacheFor(session) : null;

            this.level = level;
            this.slot = slot;
            // The stamp set through setOwnerFilter is cleared so that it does not carry over from
            // a previous session.
            stamp = null;
            // Putting the prompt back and emptying the list makes every bind start from the empty
            // state.
            root.setChild(emptyPrompt);
            content.removeAllChildren();
        }

        public Widget getDelegate() {
            return root;
        }

        /**
         * Binds null, null and 0, which is the state a new presenter starts in.
         */
        public void reset() {
            bind(null, null, 0);
        }
    }

    public SessionPresenter(SessionPresenterBase base) {
        super(base);
    }

    /**
     * Casts the host, so the view must wrap a SessionPresenterBase.
     */
    public SessionPresenterBase getBase() {
        return (SessionPresenterBase) super.getHost();
    }

    public void load(GameContext session, Level level, int slot) {
        getBase().bind(session, level, slot);
    }
}
