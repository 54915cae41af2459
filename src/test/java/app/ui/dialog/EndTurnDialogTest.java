package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.dialog.PanelAction;
import app.game.map.GameBalance;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.game.menu.OptionsMenu;
import app.nav.ScreenStack;
import app.ui.diplomacy.RefreshAfterSellAction;
import app.ui.dialog2.RangeBar;
import app.ui.layout.split.SelectableGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Turn jobs on the turn screen: declaring war (from the tile panel's listener) names the target and
 * charges the war cost, and is an order of the turn; the review bar's Undo previous takes it back; ending the
 * turn with nothing entered shows the end-turn dialog with that problem and the unmoved soldier; its
 * Cancel closes it, and the pause menu's close leaves the game. Renaming a nation costs the other-transfer fee, one's own nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EndTurnDialogTest {

	@Test
	@Config(qualifiers = "w1280dp-h720dp") // wide enough for the pause button (WidthAwareItem: 800 or more)
	public void aWarIsDeclaredUndoneAndTheTurnEndsWithADialog() throws Exception {
		TurnScreen turn = TurnScreen.start();
		GameBalance balance = turn.world.getBoard().getBalance();
		balance.declareWar = 5;
		balance.declareWarModifier = 2;
		balance.declareWarOpponent = 0;
		balance.aggressorPerTurn = 0;
		Unit enemy = turn.world.getUnit(2);

		// War: the dialog names the target; its cost is the base cost (the target is in no war)
		turn.tap(turn.town(2).getPosition().getTile(), false); // the other nation's town: its tile panel
		TurnScreen.press(turn.screen.tileActionPanel.declareWar); // Declare War...
		DeclareWarDialog war = turn.screen.declareWarDialog;
		assertEquals("Declare War on Green?", text(war.headerLabel));
		assertEquals(5, ((RangeBar.RangeBarModel) war.happinessInput.getPeer()).value);
		assertEquals(Visibility.VISIBLE, war.happinessRow.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, war.perTurnRow.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, war.opponentRow.getVisibility());
		assertEquals(Visibility.VISIBLE, war.effectLabel.getVisibility());
		TurnScreen.press(Frames.find(war.positioner, Button.class, b -> b.getListener() instanceof DeclareWarConfirmAction));
		assertEquals(Stance.AT_WAR, turn.player.getVisual().getStanceWith(enemy));

		// HUD: the review bar's Undo previous takes the war back (the side panel, with no end-turn command, shows once the nation is out)
		assertNull(turn.screen.sidePanel.button3);
		TurnScreen.press(turn.screen.reviewDialog.button2);
		Frames.until(() -> turn.game.getState() == GameState.ENTRY); // the undo replays the turn's other orders on a new world
		World world = (World) turn.game.getOwner();
		Unit member = (Unit) turn.game.getMember();
		enemy = world.getUnit(2);
		assertEquals(Stance.NEUTRAL, member.getVisual().getStanceWith(enemy));

		// Turn: nothing entered, so the end-turn dialog lists that problem under its header
		TurnScreen.press(turn.screen.reviewDialog.button0); // the review dialog's End Turn
		EndTurnDialog end = turn.screen.endTurnDialog;
		assertEquals(Visibility.VISIBLE, end.problemsHeader.getVisibility());
		assertEquals(Visibility.VISIBLE, end.noActionsSection.getVisibility());
		assertEquals(Visibility.VISIBLE, end.unmovedSection.getVisibility()); // and the soldier that has not moved

		// Naming (no screen opens this dialog; it runs on the game): another nation costs 50, more than the member's 30
		balance = world.getBoard().getBalance();
		balance.otherTransferCost = 50;
		balance.selfTransferCost = 0;
		member.health = 30;
		RenameNationDialog rename = new RenameNationDialog(turn.game, (RenameNationDialog.RenameListener) null);
		rename.setListener(enemy);
		assertEquals(Visibility.VISIBLE, rename.costBox.getVisibility());
		assertFalse(rename.affordable);
		rename.setListener(member);
		assertEquals(Visibility.INVISIBLE_GONE, rename.costBox.getVisibility());
		assertTrue(rename.affordable);
		assertEquals(Visibility.VISIBLE, rename.effectSection.getVisibility());

		TurnScreen.click(Frames.find(end.positioner, Button.class, b -> b.getListener() instanceof CloseDialogTask)); // the end-turn dialog's Cancel

		// HUD: the review bar's pause button opens the pause menu; Back closes it and leaves the game for the menus
		TurnScreen.press(turn.screen.reviewDialog.content);
		PanelAction pause = (PanelAction) Frames.find(turn.screen.reviewDialog.content, Button.class, b -> true).getListener();
		assertTrue(LayoutFactory.getCachedPanel().items.contains(pause.pauseMenu));
		Steps.back();
		Frames.until(() -> ((ScreenStack) turn.app.lifecycle).top() != turn.screen);
	}

	/** A research chosen in the nation tab's chooser, whose Research closes it; then the review dialog's End Turn and the end-turn dialog's end the turn. */
	@Test
	public void aResearchIsChosenAndTheTurnEndsByItsButton() throws Exception {
		TurnScreen turn = TurnScreen.start();
		turn.tab(0); // the nation tab
		ResearchPanel chooser = turn.screen.countryInfoPanel.researchPanel.policyWidget;
		Steps.tap(Frames.find(turn.screen.countryInfoPanel.tabBar.itemContainer, SelectableGroup.SelectableItem.class, t -> "Research".equals(String.valueOf(t.getText())))); // its tab
		TurnScreen.press(Frames.find(turn.screen.countryInfoPanel.researchPanel, Button.class, b -> b.getListener() instanceof RefreshAfterSellAction)); // Select...
		TurnScreen.click(chooser.tree.frames.get(0)); // the shipped invention
		TurnScreen.click(chooser.researchButton); // Research
		assertEquals("Bronze Working", turn.player.getOrder().toString());
		turn.frames(2);
		assertFalse(LayoutFactory.getCachedPanel().items.contains(chooser)); // the chooser has left
		turn.tab(0); // the tab closed again

		TurnScreen.press(turn.screen.reviewDialog.button0); // the review dialog's End Turn
		if (LayoutFactory.getCachedPanel().items.contains(turn.screen.endTurnDialog)) TurnScreen.click(Frames.find(turn.screen.endTurnDialog.positioner, Button.class, b -> b.getListener() instanceof DialogCloseListener));
		Frames.until(() -> "ENTRY_EVENT".equals(String.valueOf(turn.screen.phase))); // the next turn opens with the update's events
	}

	static String text(app.ui.ColoredLabel label) {
		CharSequence text = ((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText();
		return text == null ? null : text.toString();
	}
}


