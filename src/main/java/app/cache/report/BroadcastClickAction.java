/*
 * Sends the broadcast when the BroadcastItem button is clicked. Each step picks its source the
 * same way: the task's MatchSession if one is bound, otherwise its GameSession. One of the two
 * must be set, or the dereference throws NullPointerException. If the room's chat supports a
 * title, it posts a message pair (match key or URL, plus a description); otherwise it posts a
 * single open-to-join text. It then shows a notice, sets the source's status to EMPTY, disables
 * the button and stamps the shared lastBroadcastTime, which starts the cooldown that BroadcastItem
 * checks.
 */
package app.cache.report;

import app.game.launch.GameLauncher;
import app.login.MainPresenter;
import app.phone.util.PhoneNumberFacade;
import app.clock.sync.DateFormatter;
import app.ui.menu2.Button;
import app.ui.state.WidgetState;
import app.game.core.platform.base.model.state.ActivityState;

/**
 * Sends a game broadcast to the chat.
 */
public class BroadcastClickAction extends Button.ClickAdapter
{
    public final BroadcastAction.BroadcastTask owner;
    public final Button wrapper;

    public BroadcastClickAction(BroadcastAction.BroadcastTask broadcastTask, Button wrapper)
    {
        super();
        this.owner = broadcastTask;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick()
    {
        // The room that decides title support comes from the MatchSession's provider when a view
        // is bound, so both kinds of session reach the same getRoom call.
        if ((BroadcastAction.BroadcastTask.getView(owner) != null ? BroadcastAction.BroadcastTask.getView(owner).getProvider() : BroadcastAction.BroadcastTask.getTarget(owner)).getRoom().getChatOptions().supportsTitle())
        {
            GameLauncher.ConfigStore.currentContext().getLoginSession().getState().getMainPresenter().setMessagePair(MainPresenter.Mode.MAIN, BroadcastAction.BroadcastTask.getView(owner) != null ? BroadcastAction.BroadcastTask.getView(owner).getMatchKey() : BroadcastAction.BroadcastTask.getTarget(owner).getUrl(), BroadcastAction.BroadcastTask.getView(owner) != null ? BroadcastAction.BroadcastTask.getView(owner).describePlayers(false) : BroadcastAction.BroadcastTask.getTarget(owner).getSpecDescription());
        }
        else
        {
            GameLauncher.ConfigStore.currentContext().getLoginSession().getState().getMainPresenter().setMessage(MainPresenter.Mode.MAIN, BroadcastAction.BroadcastTask.getView(owner) != null ? BroadcastAction.BroadcastTask.getView(owner).describeOpenToJoin(false) : BroadcastAction.BroadcastTask.getTarget(owner).describeOpenToJoin());
        }

        GameLauncher.ConfigStore.currentContext().getUi().getNotices().show(PhoneNumberFacade.normalize("BroadcastSentEXL[i18n]: Broadcast Sent!"));
        (BroadcastAction.BroadcastTask.getView(owner) != null ? BroadcastAction.BroadcastTask.getView(owner).getProvider() : BroadcastAction.BroadcastTask.getTarget(owner)).setStatus(ActivityState.EMPTY);
        // The button stays disabled after sending. Only a later attach can enable it again, once
        // the cooldown has passed.
        wrapper.setState(WidgetState.DISABLED);

        // Stamping after the send means a failure in the calls above leaves the previous time, so
        // the cooldown does not start.
        BroadcastAction.lastBroadcastTime = DateFormatter.now();
    }
}
