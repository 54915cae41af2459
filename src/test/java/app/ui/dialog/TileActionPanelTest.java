package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.game.map.Board;
import app.game.map.Tile;
import app.ui.container.Widget;
import app.ui.map.TileRenderer;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Map jobs on the turn screen: a touch where a tile is drawn picks that tile (off the board none); a
 * settler tapped on the map shows Settle on its tile panel, which opens the settle screen for it; a
 * tile's Inspect... is left by Back, and the soldier then goes by taps, also past its own town.
 */
@RunWith(RobolectricTestRunner.class)
public class TileActionPanelTest {

	@Test
	public void aSettlerShowsSettleWhichOpensTheSettleScreen() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element settler = turn.piece(true); // the shipped pack's soldier, whose kind settles
		// The map view's renderer: the centre of each drawn tile (its column's centre, half a row below its top) picks it
		TileRenderer tiles = turn.screen.mapView.controller;
		Board board = turn.world.getBoard();
		for (int column = 0; column < board.getWidth(); column++) {
			for (int row = 0; row < board.getHeight(); row++) {
				int x = TileRenderer.rowOffset(column, board.isFlushLeft());
				int y = TileRenderer.isoScreenY(column, row) + 32;
				assertSame(board.getTile(column, row), tiles.getCell(x, y));
			}
		}
		assertNull(tiles.getCell(TileRenderer.rowOffset(board.getWidth(), board.isFlushLeft()), 64));

		turn.tap(settler.getPosition().getTile(), true); // a long press on the map
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.settle.getParent());
		TurnScreen.press(panel.settle);
		assertSame(settler, turn.screen.settleScreen.target);
	}

	/**
	 * Inspect... of a free tile shows its rows (caption, value) side by side; Back closes it. The
	 * soldier then steps there by taps, and on the next turn past its town: the route goes round the
	 * town, where it can't stand (Red's town stands at 0:1, Blue's at 5:3).
	 */
	@Test
	public void inspectIsLeftByBackThenTheSoldierGoesPastItsTown() throws Exception {
		TurnScreen turn = TurnScreen.start();
		int[] plan = turn.player == turn.world.getUnit(0) ? new int[] {1, 1, 0, 0} : new int[] {4, 4, 5, 2};
		Tile tile = turn.world.getBoard().getTile(plan[0], plan[1]);
		turn.tap(tile, true); // a long press: the tile's panel
		TurnScreen.press(turn.screen.tileActionPanel.inspect); // Inspect...
		turn.frames(5);
		TileInfoPanel info = turn.screen.tileInfoPanel;
		assertSame(info, Steps.top());
		assertSame(tile, info.entity);
		Widget value = info.ownerPanel.terrainLabel, caption = value.getParent().getChildAt(0);
		assertTrue(caption.getX() < value.getX());
		assertEquals(caption.getY(), value.getY());
		Steps.back();
		turn.frames(5);
		assertNotSame(info, Steps.top());

		move(turn, tile);
		turn.endTurn();
		move(turn, turn.world.getBoard().getTile(plan[2], plan[3]));
		assertNull(turn.app.crashReport);
	}

	/** Taps the player's soldier on the map, then the tile: the soldier is there at once. */
	private static void move(TurnScreen turn, Tile to) throws Exception {
		turn.select(turn.piece(true));
		turn.tap(to, false);
		turn.frames(5);
		assertSame(to, turn.piece(true).getPosition().getTile());
	}
}
