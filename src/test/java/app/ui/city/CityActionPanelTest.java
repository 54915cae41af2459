package app.ui.city;

import static org.junit.Assert.assertEquals;

import ai.runner.ui.GameScreenTest;
import app.ai.control.AiController;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.launch.MenuState;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.Count;
import app.loader2.Loader;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.PositionComponent.PlacementState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import game.map.hex.Level;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11 job 3: the city board shows the player's damaged city and its repair restores the city in the world. */
@RunWith(RobolectricTestRunner.class)
public class CityActionPanelTest {

	@Test
	public void theCityBoardShowsACityAndItsRepairActsOnTheWorld() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(((ScreenStack) app.lifecycle).top() instanceof MenuState)) && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController game = new AiController(GameScreenTest.pack(session.getState().content), session, null);
		World world = (World) game.getOwner(); // the director's working copy of the game
		// The pack's town kind, given a position, an owner part and a restorable strength.
		ElementData town = world.content.schemas.get(world.content.schemas.size() - 1);
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		town.setStyle(ArmDefinition.create(10, null, null, 0, 0, new StringMap<>(4), 0, null, 0, new StringMap<>(4), 0, null,
				1, new StringMap<>(4), 0, 1, false, 0, 0, 0, 0, 0, 0, 0, false));
		Element city = world.placePiece(Count.of(900), town, 0, 0);
		city.getSize().setOwner((Unit) game.getMember());
		city.getStyle().setStrength(5);
		city.getLink().setValue(7);

		CityActionPanel board = new CityActionPanel(c -> { }, game, PieceBoard.PieceKind.PIECE_CIV);
		assertEquals(Visibility.VISIBLE, board.infoLabel.getVisibility());
		board.setSelectedCity(city);
		assertEquals(Visibility.INVISIBLE_GONE, board.infoLabel.getVisibility());
		assertEquals(Visibility.VISIBLE, board.civRow.getVisibility());
		assertEquals(ActivationState.ENABLED, board.healButton.getState());
		assertEquals(ActivationState.DISABLED, board.festivalButton.getState()); // the town has no decrees

		board.applyCityAction(); // the repair is free, so it is applied at once
		assertEquals(6, city.getStyle().getStrength()); // restored by the arm's restore amount
	}
}
