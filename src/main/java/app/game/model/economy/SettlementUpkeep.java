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
     * The balance's upkeep per building: the upkeepPerBuilding slot (createDefault
     * 50), which the balance names otherTransferCost (MoveEffect reads it as a transfer cost).
     */
    public static int calculate(World world, Profile nation, Element settlement) {
        return world.getBoard().getDecor().getOtherTransferCost();
    }
}
