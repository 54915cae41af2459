/*
 * Validates the nation form and writes it into the scenario, either by updating an existing Unit2
 * or by creating a new one. It first reads the text fields, the slider value, the icon and preview
 * pictures, and the dropdown's pick from its matching list. The icon is then clipped and
 * rewrapped, and a Snapshot carrying icon and preview goes to updateNation or addNation. Any
 * exception, including the RecoverableError thrown for missing input, is caught and shown with
 * Dialogs.showError, and the dialog stays open. Only a full pass reaches onSuccess and close.
 */
package app.nation.editor.config;

import app.diplomacy.Invention;
import app.diplomacy.Stats;
import app.diplomacy.Unit2;
import app.film.Picture;
import app.glyph.error.RecoverableError;
import app.i18n.bundle.TruncatedMessage;
import app.image.Bitmap;
import app.image.ImageUtils;
import app.scenario.editor.AppContext;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.SinglelineTextField;

import java.util.List;

public class SaveScenarioAction extends Button.ClickAdapter {
    public final NationEditDialog owner;
    public final SinglelineTextField nameField;
    public final SinglelineTextField versionField;
    public final SinglelineTextField authorField;
    public final ValueSlider exporter;
    public final SelectableView iconChooser;
    public final SelectableView previewChooser;
    public final List teamList;
    public final Dropdown selector;
    /**
     * Null means create mode; otherwise this instance is changed in place.
     */
    public final Unit2 existingScenario;
    public final AppContext app;
    public final NationEditDialog.CloseCallback onSuccess;

    public SaveScenarioAction(NationEditDialog p_owner, SinglelineTextField p_nameField, SinglelineTextField p_versionField, SinglelineTextField p_authorField, ValueSlider p_exporter, SelectableView p_iconChooser, SelectableView p_previewChooser, final List p_teamList, Dropdown p_selector, final Unit2 p_existingScenario, AppContext p_app, NationEditDialog.CloseCallback p_onSuccess) {
        this.owner = p_owner;
        this.nameField = p_nameField;
        this.versionField = p_versionField;
        this.authorField = p_authorField;
        this.exporter = p_exporter;
        this.iconChooser = p_iconChooser;
        this.previewChooser = p_previewChooser;
        this.teamList = p_teamList;
        this.selector = p_selector;
        this.existingScenario = p_existingScenario;
        this.app = p_app;
        this.onSuccess = p_onSuccess;
    }

    @Override
    public void onClick() {
        try {
            final String _name = nameField.getText().toString();
            final String _version = versionField.getText().toString();
            final String _author = authorField.getText().toString();

            // Null or empty text is rejected here.
            if (_name == null || _name.isEmpty() || _version == null || _version.isEmpty() || _author == null || _author.isEmpty()) {
                throw new RecoverableError("Names not fully entered.");
            }

            // The slider's value is stored with setLevel or passed to Unit2.create.
            final int _map = exporter.getValue();

            // Only the icon is required. The preview is not checked here and is set as the
            // snapshot's extra exactly as read.
            if (iconChooser.getBounds() == null) {
                throw new RecoverableError("No icon selected.");
            }

            final Picture _icon = iconChooser.getBounds();
            final Picture _preview = previewChooser.getBounds();

            // The dropdown index picks the matching element of the list; if that element is null,
            // no weapon is added below.
            final Invention _root = (Invention)teamList.get(selector.getSelectedIndex());
            final Stats _stats = Stats.zero();

            final Bitmap _cached = _icon.getBitmap();

            // The icon bitmap is clipped to the 32 by 32 circle before it is wrapped as the final
            // picture.
            ImageUtils.clipToCircle(_cached, 0, 0, 32, 32);

            final Picture _finalIcon = Picture.fromBitmapWithFormat(_cached, Picture.Format.INT_SMOOTH);

            final Unit2.Snapshot _operation = Unit2.Snapshot.create();
            _operation.setBase(_finalIcon);
            _operation.setExtra(_preview);

            if (existingScenario != null) {
                final Unit2 _modifiedVersion = existingScenario;
                // Each text goes through TruncatedMessage.abbreviate before it is stored, in both
                // branches.
                _modifiedVersion.setName(TruncatedMessage.abbreviate(_name));
                _modifiedVersion.setCategory(TruncatedMessage.abbreviate(_version));
                _modifiedVersion.setLabel(TruncatedMessage.abbreviate(_author));
                _modifiedVersion.setLevel(_map);
                // Weapons are cleared before the optional add, so the unit ends up with at most
                // the one chosen entry.
                _modifiedVersion.clearWeapons();

                if (_root != null) {
                    _modifiedVersion.addWeapon(_root);
                }

                _modifiedVersion.setStats(_stats);
                app.updateNation(_modifiedVersion, _operation);
            } else {
                final Unit2 _newVersion = Unit2.create(TruncatedMessage.abbreviate(_name), TruncatedMessage.abbreviate(_version), TruncatedMessage.abbreviate(_author), _map, _stats);
                // Cleared here as well, so the new unit likewise holds only the chosen entry, if
                // there is one.
                _newVersion.clearWeapons();

                if (_root != null) {
                    _newVersion.addWeapon(_root);
                }

                app.addNation(_newVersion, _operation);
            }

            // This is reached only when the save calls return without throwing; the callback runs
            // before the dialog closes.
            onSuccess.onClose();
            owner.close();
        } catch (Exception _exception) {
            Dialogs.showError(_exception);
        }
    }
}
