package app.cache.report;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import app.clock.timing.SpeedRule;
import app.id.IdList;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.SnapshotMap;
import app.lobby.roomstate.TurnStatus;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import game.platform.Frames;

/** Lobby: the resume row shows the joined games' combined status; its button hands the games to the handler. */
@RunWith(RobolectricTestRunner.class)
public class ResumeGameActionTest {

    @Test
    public void noJoinedGamesShowNoneJoinedAndResumingHandsTheGamesOn() throws Exception {
        Frames.menu();
        ResumeGameAction.ResumeGameTask row = new ResumeGameAction.ResumeGameTask();
        RoomState[] resumed = new RoomState[1];
        ResumeGameAction action = new ResumeGameAction(row).setAction(games -> resumed[0] = games);
        RoomState none = RoomState.of(null, new IdList<>(0L), SnapshotMap.of());

        action.launch(null, SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED, none);
        row.view.tick(null);

        assertSame(TurnStatus.EMPTY, ResumeGameAction.ResumeGameTask.getShownStatus(row));
        assertTrue(String.valueOf(ResumeGameAction.ResumeGameTask.getStatusLabel(row).getText()).contains("none joined"));
        MenuButton.getClickListener(resumeButton(row.view)).onClick(); // the row's own button
        assertSame(none, resumed[0]);
    }

    static MenuButton resumeButton(Widget widget) {
        if (widget instanceof MenuButton) return (MenuButton) widget;
        for (int i = 0; i < widget.getChildCount(); i++) {
            MenuButton found = resumeButton(widget.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
