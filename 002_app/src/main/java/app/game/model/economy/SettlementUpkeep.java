package app.game.model.economy;

import app.civ.Element;
import app.diplomacy.Profile;
import app.game.save.World;

/**
 * The upkeep a settlement costs in each resource flagged with upkeep (SettlementScreen's finance
 * pane).
 */
public final class SettlementUpkeep {

    private SettlementUpkeep() {
    }

    /**
     * No upkeep rate for settlements exists in the rules, so a settlement costs none.
     */
    public static int calculate(World world, Profile nation, Element settlement) {
        return 0;
    }
}
