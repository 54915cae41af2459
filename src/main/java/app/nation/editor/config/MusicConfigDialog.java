/*
 * Builds the form for adding or changing one background track: a name field, an MP3 panel, and
 * minimum and maximum year dropdowns. A null track means add mode, with an empty name, no tune and
 * the widest year range. Otherwise each field is prefilled from that track. The constructor only
 * lays out and seeds the widgets; on Apply, SaveTrackAction receives all of them along with the
 * track, the scenario and the listener.
 */
package app.nation.editor.config;

import app.App;
import app.game.config.GameSettings;
import app.game.map.Track;
import app.i18n.bundle.TruncatedMessage;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.dialog2.AudioEncoderPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.ActivationState;

public class MusicConfigDialog extends SetupWindow {
    public interface MusicConfigListener {
        public void onConfirm();
    }

    public MusicConfigDialog(MusicConfigListener p_musicConfigListener, AppContext p_scenario, final Track p_modifyTrack) {
        super(PhoneNumberFacade.normalize("ConfigureBackgroundMusic[i18n]: Configure Background Music"));

        WeightedLinearLayout _layout = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.withFixedSize(_layout, 450, 340));

        // In modify mode the track name goes through TruncatedMessage.checksum before it fills the
        // field; in add mode the field starts empty.
        final SinglelineTextField _musicName = new SinglelineTextField(p_modifyTrack != null ? TruncatedMessage.checksum(p_modifyTrack.getName()) : "", Integer.MAX_VALUE);
        _musicName.setPlaceholderText("e.g. \"Mozart Nr. 40\"");

        _layout.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Name[i18n]: Name"))), 180),
        _musicName));

        final AudioEncoderPanel _audioEncoderPanel = new AudioEncoderPanel(AudioEncoderPanel.AudioFormat.MP3);
        // The panel starts in the folder last stored in the game settings; the cast requires the
        // settings object to be a GameSettings.
        _audioEncoderPanel.setDirectory(((GameSettings)App.getInstance().getSettings()).getLastPath());
        _audioEncoderPanel.setListener(new ResponseCallback(this, _audioEncoderPanel));

        _layout.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Music[i18n]: Music") + " (MP3)")), 180),
        LayoutFactory.leftMiddle(_audioEncoderPanel)));

        if(p_modifyTrack != null){
            // The tune comes from the tile rules' melody entry for the track, not from the track
            // itself.
            _audioEncoderPanel.setTune(p_scenario.getTileRules().melodyEntryOf(p_modifyTrack).getSound());
        }

        final Dropdown _minDropdown = new Dropdown();

        // Entries run from 10001 BC to 10000 AD; an entry's index is its year plus 10000
        for(int i=-10000; i<=10000; i++){
            if(i <= 0){
                _minDropdown.addItem(String.valueOf(1-i) +  " BC");
            } else{
                _minDropdown.addItem(String.valueOf(i) + " AD");
            }
        }

        _layout.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("YearMinimum[i18n]: Year Minimum"))), 180),
        _minDropdown));

        if(p_modifyTrack != null){
            // For example, a stored minimum of 1500 selects index 11500, labelled 1500 AD; a
            // minimum of -1 selects index 9999, labelled 2 BC.
            _minDropdown.setSelectedIndex(p_modifyTrack.getMinValue() + 10000);
        } else {
            _minDropdown.setSelectedIndex(0);
        }

        final Dropdown _maxDropdown = new Dropdown();

        // The same 20001 entries are built again, so each dropdown owns its own list with the same
        // index mapping.
        for(int i=-10000; i<=10000; i++){
            if(i <= 0){
                _maxDropdown.addItem(String.valueOf(1-i) +  " BC");
            } else{
                _maxDropdown.addItem(String.valueOf(i) + " AD");
            }
        }

        _layout.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("YearMaximum[i18n]: Year Maximum"))), 180),
        _maxDropdown));

        if(p_modifyTrack != null){
            _maxDropdown.setSelectedIndex(p_modifyTrack.getMaxValue() + 10000);
        } else {
            // In add mode the last entry is selected, index 20000 (10000 AD), so together with the
            // minimum at index 0 a new track spans the full range.
            _maxDropdown.setSelectedIndex(_maxDropdown.getItemCount() - 1);
        }

        _layout.appendFillingChild(LayoutFactory.createEmptyGrid());

        Button _applyButton = new Button(PhoneNumberFacade.normalize("Apply[i18n]: Apply"));
        _applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        // SaveTrackAction gets the widgets themselves rather than their current values, plus the
        // track (null in add mode), the scenario and the listener.
        _applyButton.setAction(new SaveTrackAction(this, _musicName, _audioEncoderPanel, _minDropdown, _maxDropdown, p_modifyTrack, p_scenario, p_musicConfigListener));

        _layout.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(_applyButton, 120)));
    }
}
