package app.model.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Stats;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.id.Count;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.PositionComponent.PlacementState;
import game.map.hex.Level;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedOutputTest {

	/** A new game holding a piece with an output is saved and read back with the output's count and flags. */
	@Test
	public void aSavedOutputReadsBack() throws Exception {
		MapInstallerTest.start();
		Card gold = Card.create("Gold", 0);
		GameSession session = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(MapInstallerTest.scenario(gold));
		ElementData mine = ElementData.create("Mine", "");
		mine.setKey(Count.of(70));
		mine.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		mine.setTooltip(ComponentOutput.Stats.create(1, gold, Stats.zero(), null, 0, 0, 0, 0,
				new int[0], new StringMap[0], new Invention[0], 0, 4, 0));
		session.getState().content.schemas.add(mine);
		Element piece = session.getState().placePiece(Count.of(900), mine, 1, 1);
		piece.getTooltip().setCount(3);
		piece.getTooltip().full = true;

		// the copy the game saves (AiController.prepareSettings)
		ComponentOutput back = GameSession.SERIALIZER.copyOf(session).getState().getPieceFor(Count.of(900)).getTooltip();
		assertEquals(3, back.getCount());
		assertTrue(back.full);
		assertEquals(4, back.getTurns()); // the pillage turns, its kind's capacity
	}
}
