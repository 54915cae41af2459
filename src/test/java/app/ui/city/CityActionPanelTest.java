package app.ui.city;

import static org.junit.Assert.assertEquals;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.ui.state.ActivationState;
import game.platform.Frames;
import app.ui.state.Visibility;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The turn screen's villages tab: its city board shows the picked town, and its repair, confirmed in its dialog, acts on the world. */
@RunWith(RobolectricTestRunner.class)
public class CityActionPanelTest {

	@Test
	public void theCityBoardShowsACityAndItsRepairActsOnTheWorld() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element city = turn.piece(false); // the player's town, its arms worn down
		city.getStyle().setStrength(5);
		turn.tab(2); // the HUD's villages tab
		CityActionPanel board = turn.screen.villagePanel.villageSelector;
		assertEquals(Visibility.VISIBLE, board.infoLabel.getVisibility());
		PieceInfoPanel row = Frames.find(turn.screen.villagePanel.villageSorter, PieceInfoPanel.class, r -> r.selectedPiece == city);
		TurnScreen.press(row.actionButton); // the town picked in the tab's list
		assertEquals(Visibility.INVISIBLE_GONE, board.infoLabel.getVisibility());
		assertEquals(Visibility.VISIBLE, board.civRow.getVisibility());
		assertEquals(ActivationState.ENABLED, board.healButton.getState());
		assertEquals(ActivationState.DISABLED, board.festivalButton.getState()); // the town has no decrees

		game.platform.Steps.tap(board.healButton); // its repair: the restore dialog asks
		Frames.until(() -> game.platform.Steps.top() == board.civButton);
		TurnScreen.click(board.civButton.actionButton); // Repair
		assertEquals(6, city.getStyle().getStrength()); // restored by the arm's restore amount
	}
}
