/*
 * Builds a scrollable form that shows the scenario's current rule flags, balance values and
 * temperature offset, one row per setting, and hands every control to a NationConfigBinder
 * attached to the Apply button. The form only reads values while it is built: toggles get their
 * checked state from the owner's rule flags, and text fields get decimal strings from the board's
 * GameBalance or overlay. Nothing is written from here; the controls go to the binder. Adding,
 * removing or reordering a row means changing the binder's argument list to match.
 */
package app.nation.editor.config;

import app.game.map.GameBalance;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

/**
 * Dialog for editing various game parameters.
 */
public class ParametersDialog extends SetupWindow {

    /**
     * Every getter below runs during construction, so the context's owner must already have a
     * board, its settings and overlay, and rule flags when this window is created.
     */
    public ParametersDialog(AppContext context) {
        super(PhoneNumberFacade.translate("Parameters[i18n]: Parameters"));
        // Root holds two children in order, the expanded scroller and then the Apply row, so the
        // button stays outside the scrolled area and visible at any scroll position.
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup(4);
        // The window content is fixed at 600 by 400; rows that do not fit are reached by
        // scrolling.
        this.setContent(LayoutFactory.createSizedBox(root, 600, 400));

        WeightedLinearLayout content = LayoutFactory.createVerticalGroup(16);
        // Rows go into content, which the kinetic scroller wraps and root expands to fill the
        // height left after the Apply row.
        root.addExpanded(new KineticScroller(content));
        // The balance object is fetched once and reused for the happiness, decay rate, drought and
        // storm fields below.
        GameBalance balance = context.getOwner().getBoard().getSettings();
        // Each toggle row follows one pattern: create the toggle, set it from a single rule flag
        // getter, then append a horizontal stack of a label fixed at 400 wide and the toggle, both
        // aligned left-middle.
        ToggleButton2 fogOfWarToggle = new ToggleButton2();
        // The rule flag getters return boxed Booleans, so a null setting would throw here when
        // unboxed.
        fogOfWarToggle.setChecked(context.getOwner().getRuleFlags().getForbidBorders().booleanValue());
        // The same ".-" pattern string is passed to every row stack in this form, so all rows
        // share one layout.
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Fog of War")), 400),
            LayoutFactory.leftMiddle(fogOfWarToggle)));

        // Label strings in the toggle rows are literals, not passed through translate, unlike most
        // of the text field rows further down.
        ToggleButton2 explorationFogToggle = new ToggleButton2();
        // The same null rule as the first toggle applies: getMutual must return a non-null
        // Boolean.
        explorationFogToggle.setChecked(context.getOwner().getRuleFlags().getMutual().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Exploration Fog")), 400),
            LayoutFactory.leftMiddle(explorationFogToggle)));

        // A horizontal Slider is appended between groups of rows; it gets no value, listener or
        // label here and is not passed to the binder, so it only takes a row in the layout.
        content.appendChild(new Slider(Orientation.HORIZONTAL));

        ToggleButton2 commandoUnitToggle = new ToggleButton2();
        commandoUnitToggle.setChecked(context.getOwner().getRuleFlags().getAllowPeace().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Commando Unit (Ruler)")), 400),
            LayoutFactory.leftMiddle(commandoUnitToggle)));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        // Text rows use the no-argument field plus setText with String.valueOf, so a happiness
        // value of 50 is shown as "50"; the binder gets the field itself, not the number.
        SinglelineTextField happinessField = new SinglelineTextField();
        happinessField.setText(String.valueOf(balance.getHappiness()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Happiness (in %): Settlement Owner Change")), 400),
            happinessField));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        // The five toggles from here to the next slider form one group, each set from its own rule
        // flag getter.
        ToggleButton2 openTravelFriendlyToggle = new ToggleButton2();
        openTravelFriendlyToggle.setChecked(context.getOwner().getRuleFlags().getRequireConsent().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Open Travel: Friendly")), 400),
            LayoutFactory.leftMiddle(openTravelFriendlyToggle)));

        ToggleButton2 openTravelFriendlyRulerToggle = new ToggleButton2();
        openTravelFriendlyRulerToggle.setChecked(context.getOwner().getRuleFlags().getForbidAlly().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Open Travel: Friendly/Ruler")), 400),
            LayoutFactory.leftMiddle(openTravelFriendlyRulerToggle)));

        ToggleButton2 openTravelOtherToggle = new ToggleButton2();
        openTravelOtherToggle.setChecked(context.getOwner().getRuleFlags().getForbidWar().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Open Travel: Other")), 400),
            LayoutFactory.leftMiddle(openTravelOtherToggle)));

        ToggleButton2 openTravelOtherRulerToggle = new ToggleButton2();
        openTravelOtherRulerToggle.setChecked(context.getOwner().getRuleFlags().getForbidPeace().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Open Travel: Other/Ruler")), 400),
            LayoutFactory.leftMiddle(openTravelOtherRulerToggle)));

        ToggleButton2 openTravelPenaltyToggle = new ToggleButton2();
        openTravelPenaltyToggle.setChecked(context.getOwner().getRuleFlags().getForbidTrade().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Open Travel Penalty")), 400),
            LayoutFactory.leftMiddle(openTravelPenaltyToggle)));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        ToggleButton2 attritionToggle = new ToggleButton2();
        // Each toggle only reflects its flag at build time; none gets a listener here, so clicking
        // one changes nothing until the binder acts on Apply.
        attritionToggle.setChecked(context.getOwner().getRuleFlags().getAttrition().booleanValue());
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Attrition (Legacy)")), 400),
            LayoutFactory.leftMiddle(attritionToggle)));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        SinglelineTextField globalTemperatureField = new SinglelineTextField();
        // Global temperature is the only field read from the board's overlay offset rather than
        // from the balance object.
        globalTemperatureField.setText(String.valueOf(context.getOwner().getBoard().getOverlay().getOffset()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("GlobalTemperature[i18n]: Global Temperature"))), 400),
            globalTemperatureField));

        SinglelineTextField temperatureChangeChanceField = new SinglelineTextField();
        temperatureChangeChanceField.setText(String.valueOf(balance.getDecayRate()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("TemperatureChangeChance100000[i18n]: Temperature Change Chance (out of 10000)"))), 400),
            temperatureChangeChanceField));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        // The three drought fields are filled independently, one balance getter each.
        SinglelineTextField droughtChanceField = new SinglelineTextField();
        droughtChanceField.setText(String.valueOf(balance.getDroughtChance()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("DroughtChance100000[i18n]: Drought Chance (out of 10000)"))), 400),
            droughtChanceField));

        SinglelineTextField droughtMinTurnsField = new SinglelineTextField();
        droughtMinTurnsField.setText(String.valueOf(balance.getDroughtMinTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("DroughtMinTurns[i18n]: Drought (min turns)"))), 400),
            droughtMinTurnsField));

        SinglelineTextField droughtMaxTurnsField = new SinglelineTextField();
        droughtMaxTurnsField.setText(String.valueOf(balance.getDroughtMaxTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("DroughtMaxTurns[i18n]: Drought (max turns)"))), 400),
            droughtMaxTurnsField));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        // The small storm and large storm groups each have four fields, chance, min turns, max
        // turns and max count per turn, filled from matching balance getters in that order.
        SinglelineTextField smallStormChanceField = new SinglelineTextField();
        smallStormChanceField.setText(String.valueOf(balance.getSmallStormChance()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("SmallStormChance100000[i18n]: Small Storm Chance (out of 10000)"))), 400),
            smallStormChanceField));

        SinglelineTextField smallStormMinTurnsField = new SinglelineTextField();
        smallStormMinTurnsField.setText(String.valueOf(balance.getSmallStormMinTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("SmallStormMinTurns[i18n]: Small Storm (min turns)"))), 400),
            smallStormMinTurnsField));

        SinglelineTextField smallStormMaxTurnsField = new SinglelineTextField();
        smallStormMaxTurnsField.setText(String.valueOf(balance.getSmallStormMaxTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("SmallStormMaxTurns[i18n]: Small Storm (max turns)"))), 400),
            smallStormMaxTurnsField));

        SinglelineTextField smallStormMaxCountField = new SinglelineTextField();
        smallStormMaxCountField.setText(String.valueOf(balance.getSmallStormMaxCount()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("SmallStormMaxCountPerTurn[i18n]: Small Storm (max count/turn)"))), 400),
            smallStormMaxCountField));

        content.appendChild(new Slider(Orientation.HORIZONTAL));

        // The large storm group repeats the small storm layout with the large storm getters.
        SinglelineTextField largeStormChanceField = new SinglelineTextField();
        largeStormChanceField.setText(String.valueOf(balance.getLargeStormChance()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("LargeStormChance100000[i18n]: Large Storm Chance (out of 10000)"))), 400),
            largeStormChanceField));

        SinglelineTextField largeStormMinTurnsField = new SinglelineTextField();
        largeStormMinTurnsField.setText(String.valueOf(balance.getLargeStormMinTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("LargeStormMinTurns[i18n]: Large Storm (min turns)"))), 400),
            largeStormMinTurnsField));

        SinglelineTextField largeStormMaxTurnsField = new SinglelineTextField();
        largeStormMaxTurnsField.setText(String.valueOf(balance.getLargeStormMaxTurns()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("LargeStormMaxTurns[i18n]: Large Storm (max turns)"))), 400),
            largeStormMaxTurnsField));

        SinglelineTextField largeStormMaxCountField = new SinglelineTextField();
        largeStormMaxCountField.setText(String.valueOf(balance.getLargeStormMaxCount()));
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
            LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("LargeStormMaxCountPerTurn[i18n]: Large Storm (max count/turn)"))), 400),
            largeStormMaxCountField));

        // The expanded empty grid at the end of content takes any spare height after all setting
        // rows.
        content.addExpanded(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
        // The Apply button is drawn highlighted, as in the other setup windows of this package.
        applyButton.setActivationState(ActivationState.ENABLED_HIGHLIGHTED);
        // The binder receives 25 arguments: this window, 23 controls and the context, which comes
        // fourth, between the toggles. They are positional, so swapping two toggles or two fields
        // here still compiles but binds the wrong setting; the order must match the binder's
        // constructor.
        applyButton.setListener(new NationConfigBinder(this, fogOfWarToggle, explorationFogToggle, context, commandoUnitToggle, happinessField, openTravelFriendlyToggle, openTravelFriendlyRulerToggle, openTravelOtherToggle, openTravelOtherRulerToggle, openTravelPenaltyToggle, attritionToggle, globalTemperatureField, temperatureChangeChanceField, droughtChanceField, droughtMinTurnsField, droughtMaxTurnsField, smallStormChanceField, smallStormMinTurnsField, smallStormMaxTurnsField, smallStormMaxCountField, largeStormChanceField, largeStormMinTurnsField, largeStormMaxTurnsField, largeStormMaxCountField));
        // The button row is right-aligned at a fixed width of 120 and sits under the scroller in
        // root.
        root.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
