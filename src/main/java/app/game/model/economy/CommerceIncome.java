package app.game.model.economy;

import app.civ.Element;
import app.diplomacy.Profile;
import app.game.save.World;

/**
 * The commerce income a settlement brings its nation (SettlementScreen's finance pane).
 */
public final class CommerceIncome {

    private CommerceIncome() {
    }

    /**
     * The settlement's own income (ResidentFormatter.computeIncome); the nation adds nothing to it.
     */
    public static int calculate(World world, Profile nation, Element settlement) {
        return settlement.getLink().computeIncome(world);
    }
}
