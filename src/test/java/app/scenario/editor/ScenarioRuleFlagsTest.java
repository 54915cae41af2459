package app.scenario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.brush.shape.Scenario;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.game.ranking.GameOptions;
import app.version.SemanticVersion;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scenario editor, parameters: the editor's rule toggles land in the selected scenario's rule flags, where the parameters dialog reads them. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioRuleFlagsTest {

    // The ids and stamps read the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void parameterTogglesAreStoredInTheScenarioRuleFlags() {
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.ONE, "Test", null, WorldState.create(),
                null, "Test", "", null, 8, 8, false);
        AppContext editor = new AppContext(scenario);
        editor.addScenario(false);

        editor.setLocked(true);
        editor.setEnabledFlag(true);
        editor.setFlags(true, false, true, false, true);
        editor.setAllowed(false);

        GameOptions flags = editor.getOwner().getRuleFlags();
        // fog of war, commando unit, open travel (friendly, friendly/ruler, other, other/ruler, penalty), attrition
        assertTrue(flags.getForbidBorders());
        assertTrue(flags.getAllowPeace());
        assertEquals(Boolean.TRUE, flags.getRequireConsent());
        assertEquals(Boolean.FALSE, flags.getForbidAlly());
        assertEquals(Boolean.TRUE, flags.getForbidWar());
        assertEquals(Boolean.FALSE, flags.getForbidPeace());
        assertEquals(Boolean.TRUE, flags.getForbidTrade());
        assertFalse(flags.getAttrition());
    }
}
