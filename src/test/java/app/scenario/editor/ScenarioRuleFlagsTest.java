package app.scenario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.brush.shape.Scenario;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.game.ranking.GameOptions;
import app.nav.ClockHost;
import app.version.SemanticVersion;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 6 (scenario editor, parameters): the editor's rule toggles land in the selected scenario's rule flags, where the parameters dialog reads them. */
public class ScenarioRuleFlagsTest {

    // The program's ids and stamps read the host's clock; the host here answers the clock calls only.
    @BeforeClass
    public static void installClock() {
        ClockHost.install();
    }

    @AfterClass
    public static void removeHost() {
        ClockHost.remove();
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
