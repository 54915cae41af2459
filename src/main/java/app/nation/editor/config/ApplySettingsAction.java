/*
 * Applies the edit-player dialog's inputs to the game when its confirm button is clicked. The size
 * field's number goes to setTreasury, each player field sets one resource's card level, the toggle
 * sets member visibility, and an optional default tie and optional per-invention flags follow. Any
 * exception in this sequence is shown as an error and the window stays open.
 */
package app.nation.editor.config;

import app.diplomacy.Batch;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;

import java.util.ArrayList;
import java.util.List;

public class ApplySettingsAction extends Button.ClickAdapter {

    public final SinglelineTextField sizeField;
    public final List playerFields;
    public final ToggleButton2 enabledBox;
    public final AppContext game;
    public final Dropdown defaultNation;
    public final ToggleButton2[] flagBoxes;
    public final Unit positionSetter;
    public final EditPlayerDialog window;

    public ApplySettingsAction(EditPlayerDialog window, SinglelineTextField sizeField, List playerFields, ToggleButton2 enabledBox, AppContext game, Dropdown defaultNation, ToggleButton2[] flagBoxes, Unit positionSetter) {
        this.window = window;
        this.sizeField = sizeField;
        this.playerFields = playerFields;
        this.enabledBox = enabledBox;
        this.game = game;
        this.defaultNation = defaultNation;
        this.flagBoxes = flagBoxes;
        this.positionSetter = positionSetter;
    }

    @Override
    public void onClick() {
        try {
            // The size field and every player field are parsed before the first setter runs, so a
            // non-numeric entry throws here and leaves the game untouched.
            int size = Integer.parseInt(sizeField.getTextValue());
            List values = new ArrayList(playerFields.size());
            for (int i = 0; i < playerFields.size(); i++) {
                values.add(Integer.parseInt(((SinglelineTextField) playerFields.get(i)).getTextValue()));
            }
            boolean enabled = enabledBox.isChecked();
            this.game.setTreasury(size);
            for (int i = 0; i < values.size(); i++) {
                // Field i sets the card level of the owner's resource i, so the field list has to
                // be in resource order.
                this.game.setCardLevel(this.game.getOwner().getResource(i), (Integer) values.get(i));
            }
            this.game.setMemberVisible(enabled);
            if (defaultNation != null) {
                // Index 0 stands for no tie and clears it with null; an index k of 1 or more picks
                // tie k-1, so index 2 assigns tie 1.
                if (defaultNation.getSelectedIndex() >= 1) {
                    this.game.assignBatch(this.game.getOwner().getTieAt(defaultNation.getSelectedIndex() - 1));
                } else {
                    this.game.assignBatch((Batch) null);
                }
            }
            if (flagBoxes != null) {
                // Checkbox i matches invention i: checked inventions are enqueued on
                // positionSetter and unchecked ones are removed from it.
                for (int i = 0; i < game.getOwner().getInventionCount(); i++) {
                    Invention f = game.getOwner().getInvention(i);
                    if (this.flagBoxes[i].isChecked()) {
                        positionSetter.enqueueTask(f);
                    } else {
                        positionSetter.removeTask(f);
                    }
                }
            }
            // Close is reached only after every step above has succeeded.
            window.close();
        } catch (Exception ex) {
            Dialogs.showError(ex);
        }
    }
}
