package app.chat.discussion.ui;

import app.chat.discussion.TopicId;
import app.chat.discussion.ui.PanelPresenter.PanelState;

/**
 * Hands a listed chat panel's events to the panel state: text goes to the state's listener, and a
 * removed topic makes the list reload its data.
 */
public class ChatPanelListenerAdapter implements ChatPanel.ChatPanelListener {

    public final TreeSyncView owner;

    public ChatPanelListenerAdapter(TreeSyncView owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String s) {
        PanelState.getListener(owner.panelState).onText(s);
    }

    @Override
    public void onClan(TopicId id) {
        PanelState.getData(owner.panelState).refresh();
    }
}
