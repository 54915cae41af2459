package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.GameScreenTest;
import app.ai.control.AiController;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.PieceMap;
import app.brush.shape.WorldState;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.estate.codec.Estate;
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
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.model.codec.MoveUnit;
import app.model.codec.PositionComponent.PlacementState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import game.map.hex.Level;
import game.platform.Started;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 40 job 3: a settler shows the settle button on its tile panel, and founding a town from it adds the town. */
@RunWith(RobolectricTestRunner.class)
public class TileActionPanelTest {

	@Test
	public void aSettlerShowsSettleAndFoundsATown() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(((ScreenStack) app.lifecycle).top() instanceof MenuState)) && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		WorldState pack = GameScreenTest.pack(session.getState().content);
		AiController game = new AiController(pack, session, null);
		World world = (World) game.getOwner();
		Unit player = (Unit) game.getMember();
		// The pack's town kind is founded by settlers; the settler kind moves on the upper level and
		// carries the settle flag its kind saves.
		ElementData town = world.content.schemas.get(world.content.schemas.size() - 1);
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		town.setImage(GeneratorParams.create(new StringMap<>(4), 0, 0, false, false, true, false, false, null, 0, 0, 0, null,
				new Invention[0], new Estate[0], null, 0, false, new StringMap<>(4)));
		ElementData settlers = ElementData.create("Settlers", "");
		settlers.setKey(Count.of(50));
		settlers.setPosition(PlacementState.create(Level.UPPER, true, true, true, true, true, false, true));
		settlers.setSize(Tile.Detector.create(1, false, false, false));
		settlers.setText(MoveUnit.Stats.create(20, Integer.MAX_VALUE, false, false, new StringMap<>(4), null, 1,
				false, false, false, true, false, true, false, false, false, 0, 0, 0, 0, 0));
		world.content.schemas.add(settlers);
		pack.appendSchema(settlers, null, PieceMap.createEmpty(), null);
		Element settler = world.placePiece(Count.of(900), settlers, 2, 2);
		settler.getSize().setOwner(player);

		TileActionPanel panel = new TileActionPanel(game, (TileActionPanel.TileActionListener) Proxy.newProxyInstance(
				TileActionPanel.class.getClassLoader(), new Class<?>[] {TileActionPanel.TileActionListener.class}, (p, m, a) -> null));
		panel.setSelection(settler.getPosition().getTile(), settler, false);
		assertSame(panel.actionPanel, panel.settle.getParent());

		int pieces = world.getPieceCount();
		Count founded = game.getPayload().makeTitleLabel(settler, town, "Newtown");
		game.getPayload().apply();
		assertEquals(pieces + 1, world.getPieceCount());
		Element newtown = world.getPieceFor(founded);
		assertNotNull(newtown.getLink());
		assertSame(player, newtown.getSize().getOwner());
	}
}
