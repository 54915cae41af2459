/*
 * Handles the Apply click of the coalition dialog. It reads and validates the two name fields and
 * the icon and flag choosers, then builds a style whose start is the icon and whose end is the
 * flag. When a coalition was passed in, that coalition is changed in place and sent to the
 * controller as an update; when it was null, a new coalition is created and added. The apply
 * listener is told about the change before the dialog closes.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.diplomacy.Item;
import app.diplomacy.Stats;
import app.glyph.error.RecoverableError;
import app.ui.dialog2.ValueSlider;
import app.ui.dialog2.SelectableView;
import app.film.Picture;
import app.i18n.bundle.TruncatedMessage;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/** Applies the coalition dialog: edits the given coalition or creates a new one. **/
public class ConfigureCoalitionApplyListener extends Button.ClickAdapter
{
    public final ConfigureCoalitionDialog dialog;
    public final SinglelineTextField nameField;
    public final SinglelineTextField peopleNameField;
    public final ValueSlider colorChooser;
    public final SelectableView iconChooser;
    public final SelectableView flagChooser;
    public final Item coalition;
    public final AppContext controller;
    public final ConfigureCoalitionDialog.ApplyListener listener;

    public ConfigureCoalitionApplyListener(ConfigureCoalitionDialog dialog, SinglelineTextField nameField,
            SinglelineTextField peopleNameField, ValueSlider colorChooser, SelectableView iconChooser, SelectableView flagChooser,
            Item coalition, AppContext controller, ConfigureCoalitionDialog.ApplyListener listener)
    {
        this.dialog = dialog;
        this.nameField = nameField;
        this.peopleNameField = peopleNameField;
        this.colorChooser = colorChooser;
        this.iconChooser = iconChooser;
        this.flagChooser = flagChooser;
        this.coalition = coalition;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        // Any failure, including a RecoverableError from the checks below, is reported and leaves
        // the dialog open; the dialog closes only after a full apply.
        try {
            String name = nameField.getTextValue();
            String peopleName = peopleNameField.getTextValue();
            // getTextValue gives null for an empty field, so this rejects an empty name too.
            if (name == null || peopleName == null) {
                throw new RecoverableError("Names not fully entered.");
            }
            int color = colorChooser.getValue();
            // The icon and flag choosers are null-checked before being read again, so the error
            // message names the first missing choice.
            if (iconChooser.getBounds() == null) {
                throw new RecoverableError("No icon selected.");
            }
            Picture icon = iconChooser.getBounds();
            if (flagChooser.getBounds() == null) {
                throw new RecoverableError("No symbol selected.");
            }
            Picture flag = flagChooser.getBounds();
            // The zero Stats value is stored both on edited and on new coalitions.
            Stats timestamp = Stats.zero();
            // The icon goes in as the start and the flag as the end, which is the same order the
            // dialog reads back with getStart and getEnd when it preselects both choosers.
            Item.ItemBounds style = Item.ItemBounds.create();
            Item.ItemBounds.setStart(style, icon);
            Item.ItemBounds.setEnd(style, flag);
            // A non-null coalition means edit mode: its own object is changed and then handed to
            // updateCoalition together with the new style.
            if (coalition != null) {
                Item edited = coalition;
                // Both names are abbreviated the same way in this branch and in the create branch
                // below.
                edited.setName(TruncatedMessage.abbreviate(name));
                edited.setTitle(TruncatedMessage.abbreviate(peopleName));
                edited.setSize(color);
                edited.setMeta(timestamp);
                controller.updateCoalition(edited, style);
            } else {
                Item created = Item.create(TruncatedMessage.abbreviate(name), TruncatedMessage.abbreviate(peopleName), color,
                        timestamp);
                controller.addCoalition(created, style);
            }
            // The listener runs before close(). If it throws, the coalition has already been
            // stored, but the catch shows the error and the dialog stays open.
            listener.applied();
            dialog.close();
        } catch (Exception e) {
            Dialogs.showError(e);
        }
    }
}
