/*
 * Confirm handler for the research panel. After tutorialTrigger135 it stores the panel's selected
 * research as the layout of the controller's payload and applies it. It then plays the confirm
 * sound, closes the panel and notifies the listener.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ConfirmResearchAction extends Button.ClickAdapter {

    public final ResearchPanel owner;
    public final BoardHost parent;
    public final ResearchPanel.Listener listener;

    public ConfirmResearchAction(ResearchPanel owner, BoardHost parent, ResearchPanel.Listener listener) {
        this.owner = owner;
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger135);

        // With no controller or no payload the choice is not applied, yet the sound, the close and
        // the listener call still happen.
        if (parent != null && parent.getPayload() != null) {
            parent.getPayload().setLayout(ResearchPanel.getSelectedResearch(owner));
            parent.getPayload().apply();
        }

        SoundBank.getConfirmSound().play();
        owner.close();
        listener.onAction();
    }

}
