/*
 * Click handler for the generate button on the map generation screen, and the shared holder of
 * that form's widgets. The fields are set once in the constructor and later read by
 * CreateGameAction2 and SaveDoneCallback. onClick moves the map panel to a generating tab and
 * disables the three buttons. It then schedules CreateGameAction2 on the app scheduler's delayed
 * queue. SaveDoneCallback re-enables the buttons after generation finishes.
 */
package app.ui.menu;

import app.brush.shape.MapGenerator;
import app.nav.AppContext;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapPanel;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

public class NewGamePanel extends Button.ClickAdapter
{
    /**
     * The owner's gameSettings feed generation, and its mapData receives the result.
     */
    public final MapGenScreen				owner;
    public final MapPanel					screenState;
    public final ToggleButton2				primaryButton;
    public final Button					secondaryButton;
    public final Button 					tertiaryButton;
    public final LabelText 				nameField, descriptionField;
    public final MapGenerator				gameOptions;
    /**
     * Each dropdown's selection index is mapped to a generator value in CreateGameAction2; the
     * mapping differs per option, so reordering entries here changes the generated map.
     */
    public final Dropdown   				option1, option2, option3, option4,
                                    option5, option6, option7, option8,
                                    option9, option10, option11, option12;

    public NewGamePanel(MapGenScreen owner, MapPanel screenState,
                        ToggleButton2 primaryButton,
                        Button secondaryButton,
                        Button tertiaryButton,
                        LabelText nameField,
                        LabelText descriptionField, MapGenerator gameOptions,
                        Dropdown option1, Dropdown option2, Dropdown option3,
                        Dropdown option4, Dropdown option5, Dropdown option6,
                        Dropdown option7, Dropdown option8, Dropdown option9,
                        Dropdown option10, Dropdown option11, Dropdown option12)
    {
        this.owner = owner;
        this.screenState = screenState;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.nameField = nameField;
        this.descriptionField = descriptionField;
        this.gameOptions = gameOptions;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.option8 = option8;
        this.option9 = option9;
        this.option10 = option10;
        this.option11 = option11;
        this.option12 = option12;
    }

    @Override public void onClick()
    {
        // The tab switches before the delayed work is scheduled, so the panel shows the generating
        // state while the map is built.
        screenState.setTab(DiplomacyTab.SPECIAL_EMPTY_GENERATING);
        // All three buttons stay disabled until SaveDoneCallback runs, which keeps a second
        // generation from being started in the meantime.
        primaryButton.setActivation(ActivationState.DISABLED);
        secondaryButton.setActivation(ActivationState.DISABLED);
        tertiaryButton.setActivation(ActivationState.DISABLED);
        AppContext.getScheduler().scheduleDelayed(new CreateGameAction2(this));
    }
}
