package app.ai.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.runner.ui.TurnScreen;
import app.diplomacy.Unit;
import app.render.task.Action;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The started app's running game (the scenario's, on its turn screen): the director's AI step
 * (onSaved, which the end of a turn runs) plans a turn for each nation the AI runs and none for the player's.
 */
@RunWith(RobolectricTestRunner.class)
public class AiRunnerTest {

  @Test
  public void theAiPlansForItsNationsOnly() throws Exception {
    TurnScreen turn = TurnScreen.start();

    turn.game.onSaved(Action.NOOP);

    int ai = 0;
    for (int i = 0; i < turn.world.getSessionCount(); i++) {
      Unit nation = turn.world.getPlayer(i);
      if (nation == turn.player) {
        assertNull(turn.game.aiResult.findEntry(nation));
      } else {
        // A finished plan ends with the AI's mind saved into its orders (type 200, the mind's bytes).
        assertEquals(200, turn.game.aiResult.findEntry(nation).lastCommand().typeCode());
        ai++;
      }
    }
    assertEquals(2, ai);
    assertEquals(ai, turn.game.aiResult.size());
  }
}
