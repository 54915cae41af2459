/*
 * Vertical list that, on each tick, matches its ChatPanel rows to the PanelState's request state.
 * While the state is loading, every row goes back to the pool and the placeholder cursor is shown
 * alone. Once loaded, the cursor is removed, the row count is trimmed or grown to the entry count,
 * pooled rows are reused before new ones are built, and every row is rebound to its entry. With no
 * request state, only the base tick runs.
 */
package app.chat.discussion.ui;

import app.cache.loader.PageLoader;
import app.chat.discussion.Topic;
import app.chat.discussion.ui.PanelPresenter.PanelState;
import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.FormHost;

public class TreeSyncView extends LayoutFactory.VerticalStack {

    public final PanelState panelState;

    public TreeSyncView(PanelState state, int flags) {
        super(flags);
        panelState = state;
    }

    @Override
    public void tick(Clock a_Time) {
        super.tick(a_Time);
        if (PanelState.getData(panelState) != null) {

            PageLoader.RequestState data = PanelState.getData(panelState);
            // Gives the state a chance to reload on each tick before isLoaded is checked.
            data.refreshIfStale(false);

            if (PanelState.getData(panelState).isLoaded()) {
                // The placeholder is removed before counting, so getChildCount covers only
                // ChatPanel rows and the casts below hold.
                if (PanelState.getCursor(panelState).getParent() != null) {
                    PanelState.getList(panelState).removeChild(PanelState.getCursor(panelState));
                }

                // make sure list has right amount of items
                int posts = (int) PanelState.getData(panelState).getEntryCount();
                // For example, 5 rows and 3 entries: the last two rows are refreshed and pooled.
                // With 3 rows and 5 entries, two rows are appended, popped from the end of the
                // pool or built new.
                while (posts < PanelState.getList(panelState).getChildCount()) {
                    ChatPanel h = (ChatPanel) PanelState.getList(panelState).getChildAt(PanelState.getList(panelState).getChildCount() - 1);
                    h.refresh();
                    PanelState.getList(panelState).removeChild(h);
                    PanelState.getItems(panelState).add(h);
                }
                while (posts > PanelState.getList(panelState).getChildCount()) {
                    ChatPanel h;
                    if (PanelState.getItems(panelState).size() > 0) {
                        h = (ChatPanel) PanelState.getItems(panelState).remove(PanelState.getItems(panelState).size() - 1);
                    } else {
                        // New rows come from the ChatPanelBase service, and the cast requires
                        // panelState to also be a FormHost.ServiceContext.
                        h = new ChatPanel((ChatPanel.ChatPanelBase) ((FormHost.ServiceContext) panelState).getService(ChatPanel.ChatPanelBase.TYPE));
                        // Only newly built rows get a listener here; pooled rows keep the one they
                        // already have.
                        h.setListener(new ChatPanelListenerAdapter(this));
                    }
                    PanelState.getList(panelState).appendChild(h);
                }
                for (int i = 0; i < posts; i++) {
                    // Each row is bound with its entry, whether the target equals the entry's
                    // scope ref, whether the signed-in user id equals the entry's owner, and the
                    // state's cursor; target and menu must both be set or this line throws.
                    Topic item = PanelState.getData(panelState).getEntryAt(i);
                    // Reads this view's own children, which is the list PanelState.getList returns
                    // for the state that built it.
                    ChatPanel h = (ChatPanel) getChildAt(i);
                    // The second flag is set when the signed-in user is the entry's owner (its author).
                    h.bind(item, PanelState.getTarget(panelState).equals(item.getScopeRefOrNull()), PanelState.getMenu(panelState).getNetwork().getCookieManager().getUserId().equals(item.getOwner()), PanelState.getData(panelState).getCursor());
                }
                // After binding, pending callbacks trigger a refresh of the state.
                if (PanelState.getData(panelState).hasPendingCallbacks()) {
                    PanelState.getData(panelState).refresh();
                }
            } else {
                // Rows are cleared only while the cursor is detached, so the clearing runs once
                // per loading phase rather than on every tick.
                if (PanelState.getCursor(panelState).getParent() == null) {
                    while (PanelState.getList(panelState).getChildCount() > 0) {
                        ChatPanel h = (ChatPanel) PanelState.getList(panelState).getChildAt(PanelState.getList(panelState).getChildCount() - 1);
                        h.refresh();
                        PanelState.getList(panelState).removeChild(h);
                        PanelState.getItems(panelState).add(h);
                    }
                    // The cursor is added expanded as the list's only child.
                    PanelState.getList(panelState).addExpanded(PanelState.getCursor(panelState));
                }
            }
        }
    }
}
