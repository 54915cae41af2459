/*
 * Builds a 450 by 420 dialog of province population figures taken from the first condition element
 * in the World that has a link. The constructor scans the world's conditions, always adds a fixed
 * minimum row, and stops there if none is linked. Otherwise it adds a maximum row and a run of
 * yearly growth rows, each using the link's estimateCount for one population figure.
 * createModifierRow turns each value into either a read-only formatted label or an editable
 * NumberField.
 */
package app.actions;

import app.ai.control.BoardHost;
import app.civ.ElementData;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.NumberField;
import app.ui.PositionedWidget;
import app.ui.StyledButton;
import app.ui.TextButton;
import app.ui.VerticalPanel;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import game.map.hex.Size;

public class PopulationModifiersDialog extends PositionedWidget {
    public PopulationModifiersDialog(BoardHost control) {
        super(null, 450, 420, PhoneNumberFacade.normalize("PopulationModifiersProvince[i18n]: Population Modifiers (Province)"));

        // Stays null unless the scan below finds a linked condition; the rest of the constructor
        // branches on this value.
        ElementData baseElement = null;
        // The same World is used for the condition scan and as the first argument to every
        // estimateCount call below.
        World gameObj = control.getOwner();
        // Only the first linked condition counts; if none has a link, baseElement stays null and
        // only the minimum row is shown.
        for (int i = 0; i < gameObj.getConditionCount(); ++i) {
            ElementData element = gameObj.getConditionAt(i);
            if (element.hasLink()) {
                baseElement = element;
                break;
            }
        }
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(32);

        // The minimum is the fixed number 500, not read from any element, and it appears even when
        // no linked condition exists.
        layout.appendChild(this.createModifierRow("PopulationMinimum[i18n]: Population Minimum", 500, false));
        // With no linked element there is nothing to read the maximum or growth from, so the
        // content is set and closeOnBack is called here before returning; returning without
        // setContent would leave the dialog with no content.
        if (baseElement == null) {
            this.setContent(new StyledButton(PhoneNumberFacade.normalize("Variables[i18n]: Variables"), new VerticalPanel(layout)));
            closeOnBack();
            return;
        }
        // The maximum is the link's largeness value, shown read-only and formatted by
        // ResidentFormatter.formatCount.
        layout.appendChild(this.createModifierRow("PopulationMaximum[i18n]: Population Maximum", baseElement.getLink().getLargenessValue(), false));

        // A horizontal TextButton separates the two limit rows from the growth rows.
        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        // Each growth row uses one population figure twice: formatted into the {0} slot of the
        // label and passed to estimateCount, so the label and the value always refer to the same
        // figure. This first row uses 500, the same figure as the minimum row.
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(500)), baseElement.getLink().estimateCount(gameObj, 500), true));
        // The next rows take the resident cap that TownDefinition returns for each size from BASE
        // through SIZE_4 and add one; for example, a cap of 1000 would give a row labelled and
        // estimated for 1001.
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.BASE) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.BASE) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_1) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_1) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_2) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_2) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_3) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_3) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_4) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_4) + 1), true));
        // Two fixed figures, 150000 and 200000, sit between the SIZE_4 and SIZE_5 rows.
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(150000)), baseElement.getLink().estimateCount(gameObj, 150000), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(200000)), baseElement.getLink().estimateCount(gameObj, 200000), true));
        // SIZE_5 through SIZE_7 follow the same cap-plus-one pattern as the earlier sizes.
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_5) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_5) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_6) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_6) + 1), true));
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_7) + 1)), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_7) + 1), true));
        // The last row uses the SIZE_8 cap itself, with no one added, in both the label and the
        // estimate.
        layout.appendChild(this.createModifierRow(PhoneNumberFacade.format("PopulationGrowthForXyearly[i18n]: Population Growth for {0} (yearly)", ResidentFormatter.formatCount(ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_8))), baseElement.getLink().estimateCount(gameObj, ResidentFormatter.TownDefinition.getResidentCap(Size.SIZE_8)), true));
        // Same wrapping as the early-return path: the group goes into a VerticalPanel inside a
        // StyledButton headed Variables.
        this.setContent(new StyledButton(PhoneNumberFacade.normalize("Variables[i18n]: Variables"), new VerticalPanel(layout)));
        closeOnBack();
    }

    /**
     * Read-only values go through ResidentFormatter.formatCount instead of getting a percent sign;
     * editable values appear in a NumberField preset to the raw number. The label side matches the
     * happiness dialog's rows.
     */
    public final Widget createModifierRow(String text, int value, boolean editable) {
        ForwardingView field;
        if (editable) {
            NumberField numberField = new NumberField();
            field = numberField;
            // The cast widens the int for setValue without changing it.
            numberField.setValue((long) value);
        } else {
            field = new ColoredLabel(ResidentFormatter.formatCount(value));
        }
        // The normalized label comes first, then the value widget, stacked horizontally.
        return LayoutFactory.createHorizontalStack("-.", new ColoredLabel(PhoneNumberFacade.normalize(text), -6776680), field);
    }
}
