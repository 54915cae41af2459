/*
 * Tab listener that only dispatches tutorial triggers: index 0 fires tutorialTrigger110, and any
 * other index, negative ones included, fires tutorialTrigger111. It does not change the screen
 * itself.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.SelectableList;

public class TabChangeListener implements SelectableList.IndexListener {

    public final SettlementScreen host;

    public TabChangeListener(SettlementScreen host) {
        this.host = host;
    }

    @Override
    public void onSelected(int index) {
        if (index == 0) {
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger110);
        } else {
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger111);
        }
    }
}
