/*
 * Message list view. PanelPresenter is a facade that forwards menu, target and request state to
 * its PanelBuilder host, and PanelState keeps those values plus a pool of ChatPanel rows. Layout
 * is driven by the TreeSyncView list, which on each tick reads the stored request state and grows,
 * shrinks or rebinds its rows, taking spare rows from the pool. Setting a null state clears the
 * list at once and returns every row to the pool; a non-null state is only stored until the next
 * tick.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.cache.loader.PageLoader;
import app.chat.discussion.ScopeRef;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

import java.util.ArrayList;
import java.util.List;

public class PanelPresenter extends ForwardingView {

    public TextListener listener;


    public PanelPresenter(PanelBuilder state) {
        super(state);
        // Registered once here; the presenter's listener field can be replaced later without
        // touching the host.
        state.setListener(new PanelTextForwarder(this));
    }

    public static TextListener getTextListener(PanelPresenter presenter) {
        return presenter.listener;
    }

    public PanelBuilder panelState() {
        return (PanelBuilder) super.getHost();
    }

    public ScopeRef model() {
        return panelState().getModel();
    }

    /**
     * Sets the text listener, despite the name, and returns this for chaining.
     */
    public PanelPresenter getListener(TextListener action) {
        listener = action;
        return this;
    }

    public void setMenu(GameContext menu) {
        panelState().setMenu(menu);
    }

    public void setTarget(User target) {
        panelState().setTarget(target);
    }

    public void setPanelState(PageLoader.RequestState state) {
        panelState().setPanelState(state);
    }

    public interface TextListener {

        void onText(String msg);
    }

    public static abstract class PanelFactory implements FormHost.Factory {

        @Override
        public final OptionType getType() {
            return PanelBuilder.TYPE;
        }
    }

    /**
     * Holds menu, target and request state, the rendered row list and a pool of detached rows for
     * reuse.
     */
    public static class PanelState extends PanelBuilder {

        public GameContext menu;
        public PageLoader.RequestState data;
        public WeightedLinearLayout list;
        /**
         * Pool of ChatPanel rows taken off the list; 16 is only the initial capacity.
         */
        public List<ChatPanel> items = new ArrayList<>(16);
        public User target;
        public PanelBuilder.Callback listener;
        /**
         * Placeholder shown alone in the list while the request state is not yet loaded.
         */
        public TextLabel cursor;

        public PanelState() {
            this(FormHost.DEFAULT);
        }

        public PanelState(FormContext context) {
            super(context);
            cursor = new TextLabel(getContext().createIconView());
            // The list is a TreeSyncView, which does the per-tick syncing against data.
            list = new TreeSyncView(this, 128);
        }

        public static PageLoader.RequestState getData(PanelState state) {
            return state.data;
        }

        public static TextLabel getCursor(PanelState state) {
            return state.cursor;
        }

        public static WeightedLinearLayout getList(PanelState state) {
            return state.list;
        }

        /**
         * Returns a raw List, so callers cast removed elements back to ChatPanel.
         */
        public static List getItems(PanelState state) {
            return state.items;
        }

        public static PanelBuilder.Callback getListener(PanelState state) {
            return state.listener;
        }

        public static User getTarget(PanelState state) {
            return state.target;
        }

        public static GameContext getMenu(PanelState state) {
            return state.menu;
        }

        @Override
        public void setListener(PanelBuilder.Callback listener) {
            this.listener = listener;
        }

        @Override
        public Widget getDelegate() {
            return list;
        }

        @Override
        public ScopeRef getModel() {
            // The model is the key of the current request state, or null when no state is set.
            return data != null ? data.getKey() : null;
        }

        @Override
        public void setMenu(GameContext menu) {
            this.menu = menu;
        }

        @Override
        public void setTarget(User target) {
            this.target = target;
        }

        @Override
        public void setPanelState(PageLoader.RequestState scopeState) {
            // For a null state, forget the data, detach the placeholder if it is attached, and
            // move every row back to the pool.
            if (scopeState == null) {
                data = null;
                if (cursor.getParent() != null) {
                    list.removeChild(cursor);
                }
                // Rows are taken from the end, refreshed and pooled; for example, three rows leave
                // the list empty and add three to items.
                while (list.getChildCount() > 0) {
                    ChatPanel h = (ChatPanel) list.getChildAt(list.getChildCount() - 1);
                    h.refresh();
                    list.removeChild(h);
                    items.add(h);
                }
            } else {
                // A non-null state is only stored; TreeSyncView lays out the rows on its next
                // tick.
                data = scopeState;
            }
        }
    }

    public static abstract class PanelBuilder extends ForwardingView.Base {

        /**
         * A single shared key; lookups by PanelBuilder.TYPE go through PanelFactoryKey.
         */
        public static final OptionType TYPE = new PanelFactoryKey();

        public PanelBuilder(FormContext context) {
            super(context);
        }

        public interface Callback {

            void onText(String msg);
        }

        public abstract void setListener(PanelBuilder.Callback onSentListener);

        public abstract void setMenu(GameContext mainMenu);

        public abstract void setTarget(User target);

        public abstract void setPanelState(PageLoader.RequestState scopeState);

        public abstract ScopeRef getModel();
    }
}
