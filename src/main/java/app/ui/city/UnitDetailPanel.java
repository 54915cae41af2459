/*
 * Builds a vertical panel describing either a placed unit or a unit type. It holds optional status
 * rows, a type icon with a maximum-strength bar and the current strength, a flow grid with one
 * bonus bar per combat target, and a set of modifier rows. The constructor sizes the combat arrays
 * from the world's target count and makes one cell per target; refresh later reads the count again
 * and indexes those arrays, so it assumes the count has not grown. setTarget accepts an ArmState
 * or an ArmState.ArmDefinition, and only an ArmState fills the strength and status rows. The
 * nested ValueBar draws each bar from the shared bar texture, with colour and width derived from
 * its value.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.estate.codec.Target;
import app.feature.capture.Recordable;
import app.format.number.SuffixFormat;
import app.game.config.TutorialScenario;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.codec.ArmState;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.NumberField;
import app.ui.TextButton;
import app.ui.container.Widget;
import app.ui.layout.ContentLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ContainerWidget;
import app.ui.state.Visibility;
import font.bitmap.Justification;

public class UnitDetailPanel extends WeightedLinearLayout {

    /**
     * Together with defenseRow and offenseRow, created only when not compact, so all three stay
     * null in compact mode; refresh null-checks them.
     */
    public WeightedLinearLayout hiddenRow;
    public WeightedLinearLayout defenseRow;
    public NumberField defenseBonus;
    public WeightedLinearLayout offenseRow;
    public NumberField offenseBonus;
    /**
     * Horizontal element placed between the status rows and the icon row; refresh shows it only
     * when at least one status row is visible.
     */
    public TextButton typeRow;
    public DualDrawable typeIcon;
    public ValueBar strengthBar;
    public WeightedLinearLayout strengthRow;
    public ColoredLabel strengthValue;

    /**
     * Parallel arrays in the world's target order: entry i belongs to world.getTargetAt(i).
     */
    public Widget[] combatRows;
    public ValueBar[] combatBars;

    /**
     * Horizontal element placed before the modifier rows; refresh shows it only when at least one
     * modifier row is visible.
     */
    public TextButton rangeRow;
    public WeightedLinearLayout attackRangeRow;
    public ColoredLabel attackRangeValue;

    public WeightedLinearLayout rainSnowRow;
    public ColoredLabel rainSnowValue;

    public WeightedLinearLayout forestRow;
    public ColoredLabel forestValue;

    public WeightedLinearLayout concealRow;
    public ColoredLabel concealValue;

    public WeightedLinearLayout encampRow;
    public ColoredLabel encampValue;

    public WeightedLinearLayout guardRow;
    public ColoredLabel guardValue;

    /**
     * Holds an ArmState or an ArmState.ArmDefinition; refresh casts any non-ArmState to
     * ArmDefinition, so other types throw ClassCastException.
     */
    public Object selected;
    public BoardHost context;

    public UnitDetailPanel(BoardHost context, boolean compact) {
        super(Orientation.VERTICAL);
        this.context = context;
        if (!compact) {
            hiddenRow = LayoutFactory.createVerticalGroup();
            appendChild(hiddenRow);
            hiddenRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Hidden[i18n]: Hidden") + ":", 0xFF989898, compact));
            hiddenRow.addExpanded(LayoutFactory.createEmptyGrid());
            // The value always reads yes; the row carries meaning only through its visibility.
            ColoredLabel yesLabel = new ColoredLabel(PhoneNumberFacade.normalize("yes[i18n]: yes"), 0xFF00FF00);
            hiddenRow.appendChild(yesLabel);
            hiddenRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("HiddenTooltipETC[i18n]: If the unit is hidden to enemy nations.")));
        }
        if (!compact) {
            defenseRow = LayoutFactory.createVerticalGroup();
            appendChild(defenseRow);
            defenseRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Defense[i18n]: Defense") + ":", 0xFF989898, compact));
            defenseRow.addExpanded(LayoutFactory.createEmptyGrid());
            defenseBonus = new NumberField();
            defenseRow.appendChild(defenseBonus);
            defenseRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("DefenseTooltipETC[i18n]: Special defensive capabilities available.")));
        }
        if (!compact) {
            offenseRow = LayoutFactory.createVerticalGroup();
            appendChild(offenseRow);
            offenseRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Offense[i18n]: Offense") + ":", 0xFF989898, compact));
            offenseRow.addExpanded(LayoutFactory.createEmptyGrid());
            offenseBonus = new NumberField();
            offenseRow.appendChild(offenseBonus);
            offenseRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("OffenseTooltipETC[i18n]: Special offensive capabilities available.")));
        }
        typeRow = new TextButton(Orientation.HORIZONTAL);
        appendChild(typeRow);
        WeightedLinearLayout iconRow = LayoutFactory.createVerticalGroup();
        appendChild(iconRow);
        typeIcon = new DualDrawable();
        iconRow.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent16, typeIcon));
        iconRow.appendChild(LayoutFactory.createContainerOf(3));
        strengthBar = new ValueBar();
        // Not highlighted: the bar is drawn white and its width follows the square root of the raw
        // value (see attach).
        ValueBar.setHighlighted(strengthBar, false);
        iconRow.appendChild(strengthBar);
        iconRow.addExpanded(LayoutFactory.createEmptyGrid());
        strengthRow = LayoutFactory.createVerticalGroup();
        // In compact mode strengthRow is wrapped by wrapOptional, but refresh still sets
        // visibility on strengthRow itself.
        iconRow.appendChild(compact ? LayoutFactory.wrapOptional(strengthRow) : strengthRow);
        strengthRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Strength[i18n]: Strength") + ": ", compact));
        strengthValue = new ColoredLabel(compact);
        strengthRow.appendChild(strengthValue);
        if (!compact) {
            iconRow.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent18, new DescriptionText(PhoneNumberFacade.normalize("StrengthTooltipETC[i18n]: Strength describes how many hit points of damage a unit can take until it is destroyed."))));
        }
        final TextButton pad0 = new TextButton(Orientation.HORIZONTAL);
        appendChild(pad0);

        final FlowLayout combatGrid = new FlowLayout();
        appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent17, combatGrid));
        final World world = context.getOwner();
        // The number of combat cells is fixed here; refresh loops over the count read again at
        // that time.
        final int size = world.getTargetCount();
        combatRows = new Widget[size];
        DualDrawable[] combatIcons = new DualDrawable[size];
        combatBars = new ValueBar[size];
        for (int i = 0; i < size; i++) {
            final Target key = world.getTargetAt(i);
            // Each cell's icon comes from the tile rules' combat entry for that target.
            combatIcons[i] = new DualDrawable(context.getTileRules().combatEntryOf(key).getIcon());
            combatBars[i] = new ValueBar();
            // Highlighted bars treat their value as a signed bonus, coloured by sign and shifted
            // by 100 before sizing.
            ValueBar.setHighlighted(combatBars[i], true);
            final WeightedLinearLayout combatCell = LayoutFactory.createVerticalGroup();
            combatCell.appendChild(combatIcons[i]);
            combatCell.appendChild(LayoutFactory.createContainerOf(3));
            combatCell.appendChild(combatBars[i]);
            combatCell.appendChild(LayoutFactory.createContainerOf(4));
            // Each cell gets a caption from the combat-type template with the target's text, plus
            // padding 0, 0, 1, 1.
            combatRows[i] = LayoutFactory.createPaddedPanel(new ContainerWidget(combatCell, PhoneNumberFacade.format("CombatTypeX[i18n]: Combat Type: {0}", key.toString())), 0, 0, 1, 1);
            combatGrid.appendChild(combatRows[i]);
        }
        rangeRow = new TextButton(Orientation.HORIZONTAL);
        appendChild(rangeRow);
        attackRangeRow = LayoutFactory.createVerticalGroup();
        appendChild(attackRangeRow);
        attackRangeRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("AttackRange[i18n]: Attack Range") + ":", 0xFF989898, compact));
        attackRangeRow.addExpanded(LayoutFactory.createEmptyGrid());
        attackRangeValue = new ColoredLabel(compact);
        attackRangeRow.appendChild(attackRangeValue);
        if (!compact) {
            attackRangeRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("AttackRangeTooltipETC[i18n]: Attack range if further than just the neighbor tile.")));
        }
        rainSnowRow = LayoutFactory.createVerticalGroup();
        appendChild(rainSnowRow);
        rainSnowRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("ModifierRainSnow[i18n]: Modifier Rain|Snow") + ":", 0xFF989898, compact));
        rainSnowRow.addExpanded(LayoutFactory.createEmptyGrid());
        rainSnowValue = new ColoredLabel(compact);
        rainSnowRow.appendChild(rainSnowValue);
        if (!compact) {
            rainSnowRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("EffectRainingOrSnowingTooltipETC[i18n]: Combat modifier when it is raining or snowing.")));
        }
        forestRow = LayoutFactory.createVerticalGroup();
        appendChild(forestRow);
        forestRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("ModifierForest[i18n]: Modifier Forest") + ":", 0xFF989898, compact));
        forestRow.addExpanded(LayoutFactory.createEmptyGrid());
        forestValue = new ColoredLabel(compact);
        forestRow.appendChild(forestValue);
        if (!compact) {
            forestRow.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent20, new DescriptionText(PhoneNumberFacade.normalize("TerrainEffectTooltipETC[i18n]: Combat modifier if a battle is fought in a forested area."))));
        }
        concealRow = LayoutFactory.createVerticalGroup();
        appendChild(concealRow);
        concealRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("ModifierHidden[i18n]: Modifier Hidden") + ":", 0xFF989898, compact));
        concealRow.addExpanded(LayoutFactory.createEmptyGrid());
        concealValue = new ColoredLabel(compact);
        concealRow.appendChild(concealValue);
        if (!compact) {
            concealRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("ConcealEffectTooltipETC[i18n]: Combat modifier if the unit is hidden for the opponent during attack or defense (suprise).")));
        }
        encampRow = LayoutFactory.createVerticalGroup();
        appendChild(encampRow);
        encampRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("ModifierEncamped[i18n]: Modifier Encamped") + ":", 0xFF989898, compact));
        encampRow.addExpanded(LayoutFactory.createEmptyGrid());
        encampValue = new ColoredLabel(compact);
        encampRow.appendChild(encampValue);
        if (!compact) {
            encampRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("EncampEffectTooltipETC[i18n]: Defense modifier if the unit is encamped.")));
        }
        guardRow = LayoutFactory.createVerticalGroup();
        appendChild(guardRow);
        guardRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("GuardBonus[i18n]: Guard Bonus") + ":", 0xFF989898, compact));
        guardRow.addExpanded(LayoutFactory.createEmptyGrid());
        guardValue = new ColoredLabel(compact);
        guardRow.appendChild(guardValue);
        if (!compact) {
            guardRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("GuardBonusEffectTooltipETC[i18n]: Guard bonus when (1) attacking from and (2) defending a structure.")));
        }
        // selected starts null, so this call does nothing; rows keep their initial state until a
        // non-null target is set.
        setTarget(null);
    }

    /**
     * Refreshes only on a different reference; call refresh directly to re-read a mutated unit.
     */
    public void setTarget(Object value) {
        if (value != this.selected) {
            this.selected = value;
            refresh();
        }
    }

    public final void refresh() {
        // A null selection leaves every row as the last refresh set it.
        if (selected != null) {
            final World world = context.getOwner();
            final ArmState arm;
            final ArmState.ArmDefinition type;
            // A placed unit supplies current state, and its definition supplies the static type
            // data used below.
            if (selected instanceof ArmState) {
                arm = (ArmState) selected;
                type = arm.getDefinition();
            } else {
                arm = null;
                type = (ArmState.ArmDefinition) selected;
            }
            // Records whether any modifier row is shown; it decides rangeRow at the end.
            boolean visible = false;
            if (arm != null) {
                strengthValue.setText(arm.getStrengthText());
                strengthRow.setVisibility(Visibility.VISIBLE);
                // Records whether any status row is shown; it decides typeRow.
                boolean statusVisible = false;
                if (hiddenRow != null) {
                    // The hidden row is shown when isRestoring() is true.
                    if (arm.isRestoring()) {
                        hiddenRow.setVisibility(Visibility.VISIBLE);
                        statusVisible = true;
                    } else {
                        hiddenRow.setVisibility(Visibility.INVISIBLE_GONE);
                    }
                }
                if (defenseRow != null) {
                    if (arm.isDefending()) {
                        defenseBonus.setValue(arm.getDefenseBonus());
                        defenseRow.setVisibility(Visibility.VISIBLE);
                        statusVisible = true;
                    } else {
                        defenseRow.setVisibility(Visibility.INVISIBLE_GONE);
                    }
                }
                if (offenseRow != null) {
                    if (arm.isAttacking()) {
                        offenseBonus.setValue(arm.getOffenseBonus());
                        offenseRow.setVisibility(Visibility.VISIBLE);
                        statusVisible = true;
                    } else {
                        offenseRow.setVisibility(Visibility.INVISIBLE_GONE);
                    }
                }
                typeRow.setVisibility(statusVisible ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
            } else {
                // A bare definition has no current strength or status, so these rows are
                // collapsed.
                strengthRow.setVisibility(Visibility.INVISIBLE_GONE);
                // the status rows only exist in the non-compact layout
                if (hiddenRow != null) {
                    hiddenRow.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (defenseRow != null) {
                    defenseRow.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (offenseRow != null) {
                    offenseRow.setVisibility(Visibility.INVISIBLE_GONE);
                }
                typeRow.setVisibility(Visibility.INVISIBLE_GONE);
            }
            // From here on only the definition is read, so this part runs the same for units and
            // definitions.
            typeIcon.setPrimary(context.getTileRules().combatEntryOf(type.getCombatType()).getIcon());
            ValueBar.setLabel(strengthBar, type.getMaxStrengthText());
            // Feeds a non-highlighted bar. For example, a value of 100 gives an integer square
            // root of 10, so vf is 4 and the width is 24.
            ValueBar.setValue(strengthBar, type.getMaxStrength());
            final int size = world.getTargetCount();
            for (int i = 0; i < size; i++) {
                // Bonus against target i; indexing combatBars assumes the target count has not
                // grown since construction.
                final int bonus = type.getCombatBonus(world.getTargetAt(i));
                ValueBar.setLabel(combatBars[i], SuffixFormat.SIGNED_PERCENT.format(bonus));
                ValueBar.setValue(combatBars[i], bonus);
            }
            // A speed factor of 1 or less is treated as having no extended range, so the row is
            // collapsed; a factor of 2 is shown as "2".
            if (type.getSpeedFactor() <= 1) {
                attackRangeRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                attackRangeValue.setText(String.valueOf(type.getSpeedFactor()));
                attackRangeRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            if (type.getRainEffect() == 0 && type.getSnowEffect() == 0) {
                rainSnowRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                // Builds "rain | snow", with n/a for a side whose effect is 0. For example, rain
                // -10 and snow 0 gives the signed-percent text for -10, then " | ", then n/a. The
                // row is hidden only when both sides are 0.
                String rainSnowText = (type.getRainEffect() != 0 ? SuffixFormat.SIGNED_PERCENT.format(type.getRainEffect()) : PhoneNumberFacade.normalize("na[i18n]: n/a")) + " | ";
                if (type.getSnowEffect() != 0) {
                    rainSnowText += SuffixFormat.SIGNED_PERCENT.format(type.getSnowEffect());
                } else {
                    rainSnowText += PhoneNumberFacade.normalize("na[i18n]: n/a");
                }
                rainSnowValue.setText(rainSnowText);
                rainSnowRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            if (type.getTerrainEffect() == 0) {
                forestRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                forestValue.setText(SuffixFormat.SIGNED_PERCENT.format(type.getTerrainEffect()));
                forestRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            if (type.getConcealEffect() == 0) {
                concealRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                concealValue.setText(SuffixFormat.SIGNED_PERCENT.format(type.getConcealEffect()));
                concealRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            // The encamped row reads getHideEffect.
            if (type.getHideEffect() == 0) {
                encampRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                encampValue.setText(SuffixFormat.SIGNED_PERCENT.format(type.getHideEffect()));
                encampRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            if (!type.hasOffenseModifier() && !type.hasDefenseModifier()) {
                guardRow.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                // Guard ratios are relative to 100, so subtracting 100 gives the signed change;
                // for example, an offense ratio of 125 shows the signed-percent text for 25. A
                // side without a modifier shows none.
                guardValue.setText((type.hasOffenseModifier() ? SuffixFormat.SIGNED_PERCENT.format(type.getOffenseRatio() - 100) : PhoneNumberFacade.normalize("none[i18n]: none")) + " | " + (type.hasDefenseModifier() ? SuffixFormat.SIGNED_PERCENT.format(type.getDefenseRatio() - 100) : PhoneNumberFacade.normalize("none[i18n]: none")));
                guardRow.setVisibility(Visibility.VISIBLE);
                visible = true;
            }
            // Collapses the range separator when every modifier row above is collapsed.
            rangeRow.setVisibility(visible ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
        }
    }

    /**
     * A value bar to be used for strengths, combat bonus, etc.
     */
    private final static class ValueBar extends ContentLayout {
        /**
         * Selects the mode: signed bonus (coloured, shifted by 100) or plain magnitude drawn
         * white.
         */
        public boolean highlighted;
        public String label;
        public int value;

        public ValueBar() {
        }

        /**
         * The setters are static and return the value they store.
         */
        public static boolean setHighlighted(ValueBar bar, boolean highlighted) {
            bar.highlighted = highlighted;
            return highlighted;
        }

        public static String setLabel(ValueBar bar, String label) {
            bar.label = label;
            return label;
        }

        public static int setValue(ValueBar bar, int value) {
            bar.value = value;
            return value;
        }

        /**
         * Preferred height.
         */
        @Override
        public int getContext() {
            // Both size methods read the shared bar texture, so every bar measures the same
            // whatever its value.
            return SoundBank.barTexture().getHeight2();
        }

        /**
         * Preferred height, independent of the given width.
         */
        @Override
        public int measureHeight(int width) {
            return getContext();
        }

        /**
         * Preferred width, independent of the given height.
         */
        @Override
        public int measureWidth(int height) {
            // getMeasuredHeight in this class returns the texture width, so this yields the
            // preferred width.
            return getMeasuredHeight();
        }

        /**
         * Preferred width.
         */
        @Override
        public int getMeasuredHeight() {
            return SoundBank.barTexture().getW();
        }

        /**
         * @param recorder The renderer
         */
        @Override
        public void attach(Recordable recorder) {
            int value = this.value;
            int color;
            if (highlighted) {
                // Colour bands: 0 is dark green, positive is bright green, -1 to -25 is dark red,
                // and below -25 is bright red.
                color = (value == 0) ? 0xFF00A000 : (value > 0) ? 0xFF00FF00 : (value < -25) ? 0xFFFF0000 : 0xFFAA0000;
                // Shifts the bonus so 0 becomes 100. For example, bonus 0 gives 100, so vf is
                // (110)/20 = 5 and the width is 30; bonus -100 gives 0, so vf is 0 and the bar is
                // empty.
                value += 100;
            } else {
                color = 0xFFFFFFFF;
            }
            final int maxw = SoundBank.barTexture().getW();
            final int h = SoundBank.barTexture().getHeight2();
            // highlighted bars show a bonus shifted by 100, others a square-root scaled value
            final int vf = (highlighted) ? (value + 10) / 20 : MathUtils.intSqrt(value) * 4 / 10 ;
            // vf*10 is always divisible by 5, so this is vf*6, clamped to the texture width.
            int w = vf * 10 / 5 * 3;
            if (w > maxw) w = maxw;
            // Draws the filled part tinted with the colour, then the remainder of the same texture
            // in black, starting at the matching source offset.
            recorder.drawTexture(SoundBank.barTexture(), 0, 1, w, h, 0, 0, w, h, color);
            recorder.drawTexture(SoundBank.barTexture(), w, 1, maxw - w, h, w, 0, maxw - w, h, 0xFF000000);
            final int labelw = SoundBank.getTextLayout().measureWidth(label);
            // A semi-transparent dark rectangle sized to the label's measured width is drawn
            // behind the label text.
            recorder.fillRect(2, 3, labelw + 2, h - 4, 0xC0000000);
            SoundBank.getTextLayout().draw(recorder, label, 0xFFF0F0F0, 3, 3, labelw, h, Justification.POPULAR, Justification.POPULAR);
        }
    }
}
