package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.PlainButton;
import app.ui.StyledButton;

/**
 * Food allocation of the nation info tab: one dropdown listing every LevelValue in declaration
 * order, whose choice PolicyChangeListener applies to the member's food level.
 */
public class FoodPanel extends WeightedLinearLayout {

    public interface FoodListener {
        void onFoodChanged();
    }

    public BoardHost host;
    public PlainButton foodDropdown;
    public StyledButton foodToggle;

    public FoodPanel(BoardHost host, FoodListener listener) {
        super(Orientation.VERTICAL, 16);
        this.host = host;

        // A list index equals the level's ordinal, which reset relies on.
        foodDropdown = new PlainButton();
        for (int i = 0; i < LevelValue.cachedValues().length; i++) {
            foodDropdown.addItem(LevelValue.cachedValues()[i].getDescription());
        }
        foodDropdown.setListener(new PolicyChangeListener(this, host, listener));
        foodToggle = new StyledButton(foodDropdown);
        appendChild(foodToggle);
        reset();
    }

    public static PlainButton getFoodDropdown(FoodPanel panel) {
        return panel.foodDropdown;
    }

    /**
     * Selects the member's current food level; with no member the selection stays as it was.
     */
    public void reset() {
        Unit member = host.getMember();
        if (member != null) {
            foodDropdown.setSelectedIndex(member.getPrimaryStat().ordinal());
        }
        refreshLabels();
    }

    public void refreshLabels() {
        foodToggle.setText(PhoneNumberFacade.normalize("Food[i18n]: Food"));
    }
}
