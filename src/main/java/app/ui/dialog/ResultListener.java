/*
 * Item selection listener that dispatches tutorialTrigger134 and then passes the chosen invention
 * to ResearchPanel.selectResearch on the owning panel.
 */
package app.ui.dialog;

import app.diplomacy.Invention;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

public class ResultListener implements ItemListPanel.ItemSelectionListener {

    public final ResearchPanel owner;

    public ResultListener(ResearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(Invention invention) {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger134);
        ResearchPanel.selectResearch(owner, invention);
    }

}
