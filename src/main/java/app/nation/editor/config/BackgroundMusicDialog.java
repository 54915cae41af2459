/*
 * Shows the scenario's background tracks as a scrolling list with Add, Modify and Remove buttons.
 * Each button's action holds this dialog and the scenario. The actions and SelectionChangeListener
 * reach the list and buttons through the static accessors, and they call reloadMusicList after a
 * change. fillMusicList rebuilds the rows from the scenario's tracks and disables Modify and
 * Remove; the selection listener enables them again once a row is selected.
 */
package app.nation.editor.config;

import app.game.map.Track;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.layout.split.KineticScroller;
import app.mesh.layout.Orientation;
import app.ui.state.ActivationState;

public class BackgroundMusicDialog extends SetupWindow {
    public AppContext scenario;
    public ButtonGroup musicList;
    public Button addButton;
    public Button modifyButton;
    public Button removeButton;

    public BackgroundMusicDialog(AppContext p_scenario) {
        super(PhoneNumberFacade.normalize("BackgroundMusic[i18n]: Background Music"));

        this.scenario = p_scenario;

        WeightedLinearLayout _layout = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.withFixedSize(_layout, 480, 400));

        // Rows are added in track order, so a row's index is the track index that Modify and
        // Remove pass to getTrack.
        musicList = new ButtonGroup(50);
        musicList.setListener(new SelectionChangeListener(this));

        _layout.appendFillingChild(new KineticScroller(Orientation.VERTICAL, false, musicList));

        addButton = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add") + "...");
        addButton.setAction(new AddBackgroundMusicAction(this, scenario));

        modifyButton = new Button(PhoneNumberFacade.normalize("Modify[i18n]: Modify"));
        modifyButton.setAction(new ModifyBackgroundMusicAction(this, scenario));

        removeButton = new Button(PhoneNumberFacade.normalize("Remove[i18n]: Remove"));
        removeButton.setAction(new RemoveBackgroundMusicAction(this, scenario));

        _layout.appendChild(LayoutFactory.createHorizontalStack("---", addButton, modifyButton, removeButton));

        // This runs only after all three buttons exist, because fillMusicList sets the state of
        // Modify and Remove.
        fillMusicList();
    }

    public static ButtonGroup getMusicList(final BackgroundMusicDialog p_backgroundMusicDialog) {
        return p_backgroundMusicDialog.musicList;
    }

    public static Button getModifyButton(final BackgroundMusicDialog p_backgroundMusicDialog) {
        return p_backgroundMusicDialog.modifyButton;
    }

    public static Button getRemoveButton(final BackgroundMusicDialog p_backgroundMusicDialog) {
        return p_backgroundMusicDialog.removeButton;
    }

    public static void reloadMusicList(final BackgroundMusicDialog p_backgroundMusicDialog) {
        p_backgroundMusicDialog.fillMusicList();
    }

    /**
     * Clearing first keeps a reload from adding rows on top of the old ones. Modify and Remove
     * stay disabled until the selection listener reports a selection.
     */
    public final void fillMusicList() {
        musicList.clear();

        for (int i = 0; i < scenario.getTrackCount(); i++) {
            Track _track = scenario.getTrack(i);
            musicList.add(_track.toString());
        }

        modifyButton.setState(ActivationState.DISABLED);
        removeButton.setState(ActivationState.DISABLED);
    }
}
