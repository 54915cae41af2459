package app.game.dialog;

import static org.junit.Assert.assertEquals;

import app.font.load.SkinHost;
import app.game.menu.PauseMenu;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 (HUD): the undo panel's buttons and its pause menu reach the game's undo listener; end turn is not one of its commands. */
@RunWith(RobolectricTestRunner.class)
public class UndoPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void theButtonsAndThePauseMenuReachTheUndoListener() throws Exception {
        SkinHost.loadWithMenus();
        List<String> heard = new ArrayList<>();
        UndoPanel panel = new UndoPanel(new UndoPanel.UndoListener() {
            @Override public void onOpen() { heard.add("open"); }
            @Override public void onClose() { heard.add("close"); }
            @Override public void onConfirm() { heard.add("undo"); }
        }, null, null, null, null) { };

        // the buttons createRoot wires: toolbar (button0), undo (button1), and the end-turn action of fuller panels
        new ResumeTask(panel).onClick();
        new CancelAction(panel).onClick();
        new EndTurnAction(panel).onClick();
        PauseMenu pause = new PauseMenu(null, LayoutFactory.createVerticalGroup(16));
        pause.setListener(new PauseTask(panel));
        pause.dismiss();

        assertEquals(Arrays.asList("open", "undo", "close"), heard);
    }
}
