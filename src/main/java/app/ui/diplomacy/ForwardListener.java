/*
 * Level list listener that hands each selected invention to the research panel's showTurn, linking
 * the inventions panel's list to the research panel.
 */
package app.ui.diplomacy;

import app.diplomacy.Invention;
import app.ui.dialog.LevelListPanel;

public class ForwardListener implements LevelListPanel.LevelSelectListener {

	public final InventionsPanel owner;
	public final ResearchPanel target;


	public ForwardListener(InventionsPanel tutorialTab, ResearchPanel researchTab) {
		owner = tutorialTab;
		target = researchTab;
	}


	@Override
	public void onLevelSelected(Invention save) {
		target.showTurn(save);
	}
	
	
}
