/*
 * Builds a 450 by 420 dialog listing happiness modifier values read from the board's GameBalance,
 * one labelled row per value. The constructor reads each number from the balance and passes it to
 * createModifierRow, which returns either a read-only percent label or an editable NumberField.
 * Rows are appended to one vertical group in display order, with TextButton widgets placed between
 * themed groups, and the finished group becomes the dialog content under a Variables heading.
 */
package app.actions;

import app.ai.control.BoardHost;
import app.game.map.GameBalance;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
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

public class HappinessModifiersDialog extends PositionedWidget {
    public HappinessModifiersDialog(BoardHost control) {
        // The title, like every label in this dialog, is an i18n key and default text joined by a
        // colon and passed through PhoneNumberFacade.normalize before display.
        super(null, 450, 420, PhoneNumberFacade.normalize("HappinessModifiers[i18n]: Happiness Modifiers"));

        // Every row below is given an int read from this one GameBalance when the dialog is built,
        // so the rows show the values as they were at construction.
        GameBalance t = control.getOwner().getBoard().getBalance();
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(32);

        // The first two rows pass editable false, so createModifierRow renders them as text with a
        // trailing percent sign rather than as number fields.
        layout.appendChild(this.createModifierRow("BaseHappinessTaxesLevies[i18n]: Base Happiness (receive taxes/levies)", t.getBaseHappiness(), false));
        // This row is given the constant 0 instead of a balance value, so it always reads 0%.
        layout.appendChild(this.createModifierRow("NationEliminatedLevel[i18n]: Nation Eliminated Level (i.e. death)", 0, false));
        // From here to the end every row passes editable true and shows its value in a NumberField
        // preset to that value.
        layout.appendChild(this.createModifierRow("ModifierAggressorPerTurn[i18n]: Aggressor (per turn)", t.getAggressorPerTurn(), true));
        layout.appendChild(this.createModifierRow("ModifierAggressorSecondaryPerTurn[i18n]: Aggressor/Secondary (per turn)", t.getAggressorSecondaryPerTurn(), true));
        layout.appendChild(this.createModifierRow("ModifierNoSettlement[i18n]: Landless (per turn)", t.getLandlessPerTurn(), true));

        // A horizontally oriented TextButton goes between each themed group; six of them split the
        // rows into seven groups: base, battles and settlements, war declarations, enemy vanished,
        // alliances, protector relations and peace treaties.
        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        layout.appendChild(this.createModifierRow("BattleWon[i18n]: Battle Won", t.getBattleWon(), true));
        layout.appendChild(this.createModifierRow("BattleLostAggressorOnly[i18n]: Battle Lost (aggressor only)", t.getBattleLostAggressorOnly(), true));
        layout.appendChild(this.createModifierRow("SettlementAttacked[i18n]: Settlement Attacked (local)", t.getSettlementAttacked(), true));
        layout.appendChild(this.createModifierRow("SettlementOwnerChanges[i18n]: Settlement Owner Changes (local)", t.getSettlementOwnerChanges(), true));

        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        layout.appendChild(this.createModifierRow("DeclareWar[i18n]: Declare War", t.getDeclareWar(), true));
        layout.appendChild(this.createModifierRow("DeclareWarModifier[i18n]: Declare War, # of Enemies (modifier)", t.getDeclareWarModifier(), true));
        layout.appendChild(this.createModifierRow("DeclareWarFarAway[i18n]: Declare War, Far Away (modifier)", t.getDeclareWarFarAway(), true));
        layout.appendChild(this.createModifierRow("DeclareWarOpponent[i18n]: Being Declared War Upon", t.getDeclareWarOpponent(), true));

        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        // Enemy Vanished is the only row in its group, with a TextButton on each side.
        layout.appendChild(this.createModifierRow("EnemyVanished[i18n]: Enemy Vanished", t.getEnemyVanished(), true));

        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        layout.appendChild(this.createModifierRow("CreateAlliance[i18n]: Create Alliance", t.getCreateAlliance(), true));
        layout.appendChild(this.createModifierRow("CreateAllianceEnemies[i18n]: Create Alliance, # of Enemies (modifier)", t.getCreateAllianceEnemies(), true));
        layout.appendChild(this.createModifierRow("CancelAlliance[i18n]: Cancel Alliance", t.getCancelAlliance(), true));
        layout.appendChild(this.createModifierRow("CancelAllianceOther[i18n]: Having an Alliance Cancelled", t.getCancelAllianceOther(), true));

        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        layout.appendChild(this.createModifierRow("BecomeProtector[i18n]: Become Protector", t.getBecomeProtector(), true));
        layout.appendChild(this.createModifierRow("BecomeProtectorate[i18n]: Become Protectorate", t.getBecomeProtectorate(), true));
        layout.appendChild(this.createModifierRow("CancelRelationWithProtector[i18n]: Cancel Relation with Protector", t.getCancelRelationWithProtector(), true));
        layout.appendChild(this.createModifierRow("CancelRelationWithProtectorate[i18n]: Cancel Relation with Protectorate", t.getCancelRelationWithProtectorate(), true));
        layout.appendChild(this.createModifierRow("CancelRelationByProtector[i18n]: Cancel Relation by Protector", t.getCancelRelationByProtector(), true));
        layout.appendChild(this.createModifierRow("CancelRelationByProtectorate[i18n]: Cancel Relation by Protectorate", t.getCancelRelationByProtectorate(), true));

        layout.appendChild(new TextButton(Orientation.HORIZONTAL));
        layout.appendChild(this.createModifierRow("CreatePeaceTreaty[i18n]: Create Peace Treaty", t.getCreatePeaceTreaty(), true));
        layout.appendChild(this.createModifierRow("CancelPeaceTreaty[i18n]: Cancel PeaceTreaty", t.getCancelPeaceTreaty(), true));
        layout.appendChild(this.createModifierRow("CancelPeaceTreatyOther[i18n]: Having a Peace Treaty Cancelled", t.getCancelPeaceTreatyOther(), true));

        // The whole group is wrapped in a VerticalPanel and given, with the normalized Variables
        // heading, to a StyledButton that becomes the dialog content.
        this.setContent(new StyledButton(PhoneNumberFacade.normalize("Variables[i18n]: Variables"), new VerticalPanel(layout)));
        closeOnBack();
    }

    /**
     * Builds one row with the label on the left and the value on the right. The label is
     * normalized and shown as a ColoredLabel created with the constant -6776680 as its second
     * argument. For example, (text, 15, false) yields a label reading 15%, while (text, 15, true)
     * yields a NumberField preset to 15.
     */
    public final Widget createModifierRow(String text, int value, boolean editable) {
        ForwardingView field;
        if (editable) {
            NumberField numberField = new NumberField();
            field = numberField;
            // The cast widens the int for setValue; every int fits in a long, so the shown number
            // is unchanged.
            numberField.setValue((long) value);
        } else {
            // Read-only values are shown as the raw int with a percent sign appended and no
            // scaling, so 25 reads 25%.
            field = new ColoredLabel(value + "%");
        }
        // createHorizontalStack lays the label and the value widget side by side, label first.
        return LayoutFactory.createHorizontalStack("-.", new ColoredLabel(PhoneNumberFacade.normalize(text), -6776680), field);
    }
}
