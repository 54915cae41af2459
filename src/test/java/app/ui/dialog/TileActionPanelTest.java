package app.ui.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.game.map.Board;
import app.ui.map.TileRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Map jobs on the turn screen: a touch where a tile is drawn picks that tile (off the board none); a
 * settler tapped on the map shows Settle on its tile panel, which opens the settle screen for it.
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
}
