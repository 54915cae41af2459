/*
 * Builds a vertical policy panel from three LevelValue dropdowns, an Employ Governors button and
 * two optional party-nation action icons, then keeps them in step with the nation's member through
 * refresh(). The constructor wires each widget to a listener that receives this panel, the
 * BoardHost and the Callback. It adds some widgets only under the owner's rule flags, so the
 * military upkeep, distribute money and fertility festival fields stay null when their rule is
 * off. refresh() reads the member's stats and the world settings and writes selections, enabled
 * states and label texts, so it can only run once the widgets exist.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.LevelValue;
import app.emoticon.FontFactory;
import app.format.number.SuffixFormat;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.diplomacy.Unit;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ColoredLabel;
import app.ui.HighlightButton;
import app.ui.HighlightToggle;
import app.ui.PlainButton;
import app.ui.StyledButton;
import app.ui.dialog.DistributeMoneyDialog;
import app.ui.dialog.FertilityFestivalDialog;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;

/**
 * Nation-level policy panel: dropdowns for taxes, levies on commerce and,
 * where the rules enable it, military upkeep; the Employ Governors toggle;
 * and, in party-nation games, the Distribute Money and Fertility Festival
 * actions.
 */
public class NationPanel extends WeightedLinearLayout {

    /**
     * Source of the member, world owner and rule flags read by both the constructor and refresh().
     */
    public BoardHost nation;
    /**
     * Dropdown that refresh() labels Taxes; its selection tracks the member's getMaxStat(), and it
     * is enabled only while Unit.canSetTaxes holds for the world.
     */
    public PlainButton employGovernorsButton;
    public StyledButton employGovernorsToggle;
    /**
     * Dropdown that refresh() labels Levies on Commerce; its selection tracks the member's
     * getCurrentStat().
     */
    public PlainButton distributeMoneyButton;
    public StyledButton distributeMoneyToggle;
    /**
     * Military upkeep dropdown and its toggle; both stay null unless the rules enable military
     * upkeep, so refresh() checks the button for null before touching either one.
     */
    public PlainButton fertilityFestivalButton;
    public StyledButton fertilityFestivalToggle;

    /**
     * Employ Governors button; refresh() sets its checked state from isEmployingGovernors().
     */
    public HighlightButton statsPanel;
    /**
     * These four party-nation fields stay null unless the owner's rules enable party nations.
     */
    public HighlightToggle distributeMoneyIcon;
    public DistributeMoneyDialog distributeMoneyAction;
    public HighlightToggle fertilityFestivalIcon;
    public FertilityFestivalDialog fertilityFestivalAction;

    public NationPanel(BoardHost nation, Callback callback) {
        super(Orientation.VERTICAL, 16);
        this.nation = nation;

        employGovernorsButton = new PlainButton();
        // Items are added in cachedValues() order, so item i stands for cachedValues()[i]; all
        // three dropdowns are filled this same way.
        for (int i = 0; i < LevelValue.cachedValues().length; i++
        ) {
            employGovernorsButton.addItem(LevelValue.cachedValues()[i].getDescription());
        }
        // Selection changes go to this listener along with the panel, the host and the callback.
        employGovernorsButton.setListener(new ApplyTradeTypeAction(this, nation, callback));
        employGovernorsToggle = new StyledButton(employGovernorsButton);

        // A small sized container separates each dropdown from the element above it.
        appendChild(LayoutFactory.createSizedContainer(0, 5));
        appendChild(employGovernorsToggle);

        distributeMoneyButton = new PlainButton();
        for (int i = 0; i < LevelValue.cachedValues().length; i++
        ) {
            distributeMoneyButton.addItem(LevelValue.cachedValues()[i].getDescription());
        }
        distributeMoneyButton.setListener(new ModeSelectAction(this, nation, callback));
        distributeMoneyToggle = new StyledButton(distributeMoneyButton);

        appendChild(LayoutFactory.createSizedContainer(0, 5));
        appendChild(distributeMoneyToggle);

        // The military upkeep dropdown is only shown where the rules enable it.
        if (nation.getOwner().getRuleFlags().isMilitaryUpkeepEnabled()) {
            fertilityFestivalButton = new PlainButton();
            for (int i = 0; i < LevelValue.cachedValues().length; i++
            ) {
                fertilityFestivalButton.addItem(LevelValue.cachedValues()[i].getDescription());
            }
            fertilityFestivalButton.setListener(new MilitaryUpkeepChangeListener(this, nation, callback));
            fertilityFestivalToggle = new StyledButton(fertilityFestivalButton);

            appendChild(LayoutFactory.createSizedContainer(0, 5));
            appendChild(fertilityFestivalToggle);
        }
        // An expanded empty grid takes the spare height between the dropdowns and the rows that
        // follow.
        addExpanded(LayoutFactory.createEmptyGrid());

        statsPanel = new HighlightButton();
        statsPanel.setListener(new EmployGovernorsListener(this, nation, callback));

        // Employ Governors row: statsPanel wrapped for tutorial event 58, then a padded title and
        // a wrapped description.
        appendChild(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("..-", LayoutFactory.createContainerOf(9), TutorialFactory.create(TutorialScenario.tutorialEvent58, statsPanel),
                LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack("..",
                        LayoutFactory.leftMiddle(new ColoredLabel(PhoneNumberFacade.normalize("EmployGovernors[i18n]: Employ Governors"))),
                        LayoutFactory.leftMiddle(LayoutFactory.wrapText(new ColoredLabel(PhoneNumberFacade.normalize("EmployGovernorsETC[i18n]: Governors manage happiness of the provinces and will make sure they keep paying taxes.")), true))),
                        5, 18, 6, 0))));

        // Distribute Money and Fertility Festival are only offered in party-nation games.
        if (nation.getOwner().getRuleFlags().isPartyNationEnabled()) {
            // hasPeasants only picks the Distribute Money description: the peasants text when the
            // board config is a peasant society, otherwise the population text.
            boolean hasPeasants;
            hasPeasants = nation.getOwner().getBoard().getConfig().isPeasantSociety();
            distributeMoneyIcon = new HighlightToggle();
            distributeMoneyIcon.setIcon(new ImageElement(SoundBank.getIconSheet(), 136, 0, 24, 24));
            // The pressed look is a tinted copy of the same icon region.
            distributeMoneyIcon.setPressed(FontFactory.createTinted((new ImageElement(SoundBank.getIconSheet(), 136, 0, 24, 24)), -16777216));
            distributeMoneyIcon.setClickListener(new DistributeMoneyClickListener(this));
            appendChild(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("..-", LayoutFactory.createContainerOf(9),
                    TutorialFactory.create(TutorialScenario.tutorialEvent59, LayoutFactory.leftMiddle(distributeMoneyIcon)),
                    LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack("..",
                            LayoutFactory.leftMiddle(new ColoredLabel(PhoneNumberFacade.normalize("DistributeMoney[i18n]: Distribute Money"))),
                            LayoutFactory.leftMiddle(LayoutFactory.wrapText(new ColoredLabel(PhoneNumberFacade.normalize((hasPeasants ? "PartyNationDistributeMoneyETC[i18n]: Hold a festival across your nation to increase the happiness of your peasants." : "PartyNationDistributeMoneyPopETC[i18n]: Hold a festival across your nation to increase the happiness of your population."))), true))),
                            5, 18, 6, 0))));
            // The dialog is built once here with its own callback and kept in a field, not rebuilt
            // for each click.
            distributeMoneyAction = new DistributeMoneyDialog(nation, new DistributeMoneyDialogCallback(this, nation));
        }
        // Same rule flag as the block above, so the two party-nation rows always appear together.
        if (nation.getOwner().getRuleFlags().isPartyNationEnabled()) {
            fertilityFestivalIcon = new HighlightToggle();
            fertilityFestivalIcon.setIcon(new ImageElement(SoundBank.getIconSheet(), 160, 0, 24, 24));
            fertilityFestivalIcon.setPressed(FontFactory.createTinted((new ImageElement(SoundBank.getIconSheet(), 160, 0, 24, 24)), -16777216));
            fertilityFestivalIcon.setClickListener(new FertilityFestivalClickListener(this));

            appendChild(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("..-", LayoutFactory.createContainerOf(9),
                    TutorialFactory.create(TutorialScenario.tutorialEvent61, LayoutFactory.leftMiddle(fertilityFestivalIcon)),
                    LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack("..",
                            LayoutFactory.leftMiddle(new ColoredLabel(PhoneNumberFacade.normalize("FertilityFestival[i18n]: Fertility Festival"))),
                            LayoutFactory.leftMiddle(LayoutFactory.wrapText(new ColoredLabel(PhoneNumberFacade.normalize("PartyNationFertilityFestivalETC[i18n]: Hold a festival across your nation to induce population growth.")), true))),
                            5, 18, 6, 0))));
            fertilityFestivalAction = new FertilityFestivalDialog(nation, new FertilityFestivalDialogCallback(this, nation));
        }

        // Fills selections, states and labels now; refresh() dereferences both always-created
        // toggles, so it must come after their construction.
        refresh();
    }

    /**
     * Static accessors expose the panel's widgets to code holding a panel reference; the military
     * upkeep and party-nation ones can return null.
     */
    public static PlainButton getEmployGovernorsButton(NationPanel panel) {
        return panel.employGovernorsButton;
    }

    public static PlainButton getDistributeMoneyButton(NationPanel panel) {
        return panel.distributeMoneyButton;
    }

    public static PlainButton getFertilityFestivalButton(NationPanel panel) {
        return panel.fertilityFestivalButton;
    }

    public static HighlightButton getStatsPanel(NationPanel panel) {
        return panel.statsPanel;
    }

    public static DistributeMoneyDialog getDistributeMoneyAction(NationPanel panel) {
        return panel.distributeMoneyAction;
    }

    public static FertilityFestivalDialog getFertilityFestivalAction(NationPanel panel) {
        return panel.fertilityFestivalAction;
    }

    
    public void onHidden() {
    }

    
    /**
     * Does nothing when the host has no member, leaving the widgets as they were. The dropdown
     * indexes written here are ordinals, so they line up with the constructor's items only while
     * cachedValues() lists values in ordinal order.
     */
    public void refresh() {
        int level = 0;
        Unit tmp = nation.getMember();
        if (tmp != null) {
            World world = nation.getOwner();
            employGovernorsButton.setSelectedIndex(tmp.getMaxStat().ordinal());
            if (Unit.canSetTaxes(world)) {
                employGovernorsButton.setState(ActivationState.ENABLED);
            } else {
                employGovernorsButton.setState(ActivationState.DISABLED);
            }
            distributeMoneyButton.setSelectedIndex(tmp.getCurrentStat().ordinal());
            if (fertilityFestivalButton != null) {
                fertilityFestivalButton.setSelectedIndex(tmp.getBaseStatValue().ordinal());
                // Strength changes by one step for every 50 points the upkeep level is away from 100.
                int militaryUpkeepStrength = (world.getBoard().getSettings().getBaseStrength() + (tmp.getBaseStatValue().getValue() - 100) / 50 * world.getBoard().getSettings().getSupplyFactor());
                // Worked example of the integer division: an upkeep value of 200 gives
                // (200-100)/50 = 2 steps. A value of 130 gives 30/50 = 0, and 60 gives -40/50 = 0
                // because Java truncates toward zero. Each step adds the supply factor to the base
                // strength. A result of 0 leaves the plain title with no Strength suffix.
                fertilityFestivalToggle.setText(PhoneNumberFacade.normalize("MilitaryUpkeep[i18n]: Military Upkeep") + (militaryUpkeepStrength != 0 ? " (" + PhoneNumberFacade.format("StrengthX[i18n]: Strength: {0}", SuffixFormat.SIGNED_PERCENT.format(militaryUpkeepStrength)) + ")" : ""));
            }
            // level stays 0 when taxes cannot be set, so the Taxes title then drops its Happiness
            // suffix.
            if (Unit.canSetTaxes(nation.getOwner())) {
                level = world.getBoard().getSettings().getHeedBonus(tmp.getMaxStat().getValue());
            }
            employGovernorsToggle.setText(PhoneNumberFacade.normalize("Taxes[i18n]: Taxes") + (level != 0 ? " (" + PhoneNumberFacade.format("HappinessX[i18n]: Happiness: {0}", SuffixFormat.SIGNED_PERCENT.format(level)) + ")" : ""));
            // level is reused here: the levies bonus overwrites the taxes bonus, which was already
            // written into the Taxes text.
            level = world.getBoard().getSettings().getComplicationBonus(tmp.getCurrentStat().getValue());
            distributeMoneyToggle.setText(PhoneNumberFacade.normalize("LeviesOnCommerce[i18n]: Levies on Commerce") + (level != 0 ? " (" + PhoneNumberFacade.format("HappinessX[i18n]: Happiness: {0}", SuffixFormat.SIGNED_PERCENT.format(level)) + ")" : ""));

            // Each optional widget is null-checked because it exists only under the rule flags the
            // constructor tested.
            if (statsPanel != null) statsPanel.setChecked(tmp.isEmployingGovernors());
            if (distributeMoneyIcon != null) {
                if (tmp.canDistributeMoney(world)) {
                    distributeMoneyIcon.setState(ActivationState.ENABLED);
                } else {
                    distributeMoneyIcon.setState(ActivationState.DISABLED);
                }
            }
            if (fertilityFestivalIcon != null) {
                if (tmp.canHoldFertilityFestival(world)) {
                    fertilityFestivalIcon.setState(ActivationState.ENABLED);
                } else {
                    fertilityFestivalIcon.setState(ActivationState.DISABLED);
                }
            }
        }
    }

    /**
     * Passed to each dropdown's listener and to the Employ Governors listener.
     */
    public interface Callback {
        void onPolicyChanged();
    }
}
