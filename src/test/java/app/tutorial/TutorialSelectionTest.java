package app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.games.status.PlayMenu;
import app.ui.container.Component;
import app.ui.menu.SinglePlayerPage;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import game.platform.Frames;
import game.platform.Running;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial selection the main page shows: ignored with "ask later" off, the page shows it no more. */
@RunWith(RobolectricTestRunner.class)
public class TutorialSelectionTest {

	@Test
	public void ignoredWithoutAskLaterTheSelectionShowsNoMore() throws Exception {
		Running.start(); // the tutorial offer shows over the menu
		Steps.until(() -> Steps.top() != null);
		Component selection = Steps.top();
		ToggleButton2 askLater = Frames.find(selection, ToggleButton2.class, t -> true);
		assertTrue(askLater.isChecked()); // the tutorials are not done yet
		Steps.tap(askLater); // Ask Later turned off
		Steps.press(Frames.find(selection, Button.class, b -> b.getListener() instanceof IgnoreTutorialAction));
		Steps.until(() -> Steps.shown() == 0);

		Steps.press(Frames.find(Frames.find(Steps.page(), PlayMenu.class), Button.class)); // Single Player
		Steps.until(() -> Steps.menu() instanceof SinglePlayerPage);
		Steps.item(0); // Back: the main page shows again
		Steps.until(() -> !(Steps.menu() instanceof SinglePlayerPage));
		Frames.frames(5);
		assertEquals(0, Steps.shown()); // no selection over it
	}
}
