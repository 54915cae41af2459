/*
 * Reacts to tab changes on the nation screen. A clicked index is first shifted to a fixed tab
 * number (0 to 3), which selects that tab's tutorial trigger. It then drives the branch that
 * clears that tab's sorter, selector and title and points the shared map board at the tab's item
 * panel and layer. Resetting the tabs only hands control to the dismiss host.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.model.card.Card;
import app.tutorial.TutorialFactory;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;
import game.map.hex.HexCoordinate;

/**
 * Handles tab selection logic in the nation management screen.
 * Each tab shows a different manage panel and board layer.
 */
public class NationTabHandler implements TabbedPanel.TabListener {

	public final VillagePanel nationScreen;
	public final MapView2 pieceBoard;
	/**
	 * Only used for getMember, which gives the nation the board reselects on every tab change.
	 */
	public final BoardHost pieceFactory;
	public final VillagePanel.Host dismissListener;

	public NationTabHandler(VillagePanel nationScreen, MapView2 pieceBoard, BoardHost pieceFactory, VillagePanel.Host listener) {

		this.nationScreen = nationScreen;
		this.pieceBoard   = pieceBoard;
		this.pieceFactory  = pieceFactory;
		this.dismissListener = listener;
	}

	@Override
	public void onTabSelected(int index) {

		// Without a structure sorter the second tab is missing, so later indices shift by one
		if ((VillagePanel.getStructureSorter(this.nationScreen) == null) && (index > 0)) {
			
			// With no structure sorter, clicked index 1 becomes 2 (troops) and 2 becomes 3
			// (production), while 0 is unchanged. So the index 1 branch, which reads the structure
			// sorter, is never reached when that sorter is null.
			index++;
		}

		// Dispatch the tutorial trigger for the selected tab
		switch (index) {
		// The tutorial dispatch runs before any panel or board update, so an index outside 0 to 3
		// throws before any state on the screen or board changes.
		case 0:

			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger159);
			break;

		case 1:

			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger160);
			break;

		case 2:
			
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger161);
			break;

		case 3:
			
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger162);
			break;
			
		default:
			// For example, with the structure sorter missing, a clicked index 3 is shifted to 4
			// and ends here.
			throw new RuntimeWrapperException("Tab selection not implemented for tab: " + index);
		}

		// Update the selected tab's panel and the board
		if (index == 0) {
			
			// Update village sorting/filtering
			VillagePanel.getVillageSorter(this.nationScreen).setSelectedPiece((Element) null);
			// Each branch clears both the sorter and the selector of its own tab, so no element
			// picked on an earlier visit stays selected or highlighted.
			VillagePanel.getVillageSelector(this.nationScreen).setSelectedCity((Element) null);
			VillagePanel.getVillageTitle(this.nationScreen).setText(VillagePanel.getManageTitle(this.nationScreen));
			
			// Manage board display
			this.pieceBoard.setPanel(VillagePanel.getVillageItems(this.nationScreen));
			// The six board calls are the same in all four branches; only the panel given to
			// setPanel and the layer differ. A change to this reset must be repeated in every
			// branch.
			this.pieceBoard.selectNation(this.pieceFactory.getMember());
			this.pieceBoard.highlightNation((Unit) null);
			this.pieceBoard.unhighlightNation((Unit) null);
			this.pieceBoard.setRoute((Card) null);
			this.pieceBoard.setHighlight((HexCoordinate) null);
			this.pieceBoard.setLayer(DiplomacyTab.NATION_PIECE_CIV);
		}

		else if (index == 1) {
			
			// Update structure sorting/filtering
			VillagePanel.getStructureSorter(this.nationScreen).setSelectedPiece((Element) null);
			VillagePanel.getStructureSelector(this.nationScreen).setSelectedCity((Element) null);
			VillagePanel.getStructuresTitle(this.nationScreen).setText(VillagePanel.getManageTitle(this.nationScreen));
			
			// Manage board display
			this.pieceBoard.setPanel(VillagePanel.getStructureItems(this.nationScreen));
			this.pieceBoard.selectNation(this.pieceFactory.getMember());
			this.pieceBoard.highlightNation((Unit) null);
			this.pieceBoard.unhighlightNation((Unit) null);
			this.pieceBoard.setRoute((Card) null);
			this.pieceBoard.setHighlight((HexCoordinate) null);
			this.pieceBoard.setLayer(DiplomacyTab.NATION_PIECE_FIX);
		}

		else if (index == 2) {
			
			// Update troop sorting/filtering
			VillagePanel.getTroopSorter(this.nationScreen).setSelectedPiece((Element) null);
			VillagePanel.getTroopSelector(this.nationScreen).setSelectedCity((Element) null);
			VillagePanel.getTroopsTitle(this.nationScreen).setText(VillagePanel.getManageTitle(this.nationScreen));
			
			// Manage board display
			this.pieceBoard.setPanel(VillagePanel.getTroopItems(this.nationScreen));
			this.pieceBoard.selectNation(this.pieceFactory.getMember());
			this.pieceBoard.highlightNation((Unit) null);
			this.pieceBoard.unhighlightNation((Unit) null);
			this.pieceBoard.setRoute((Card) null);
			this.pieceBoard.setHighlight((HexCoordinate) null);
			this.pieceBoard.setLayer(DiplomacyTab.NATION_PIECE_MOV);
		}

		else if (index == 3) {
			
			// Manage production/sorting/selection
			VillagePanel.getProductionSorter(this.nationScreen).setSelectedPiece((Element) null);
			VillagePanel.getProductionSelector(this.nationScreen).setSelectedCity((Element) null);
			VillagePanel.getProductionTitle(this.nationScreen).setText(VillagePanel.getManageTitle(this.nationScreen));
			
			// Manage board display
			this.pieceBoard.setPanel(VillagePanel.getProductionItems(this.nationScreen));
			this.pieceBoard.selectNation(this.pieceFactory.getMember());
			this.pieceBoard.highlightNation((Unit) null);
			this.pieceBoard.unhighlightNation((Unit) null);
			this.pieceBoard.setRoute((Card) null);
			this.pieceBoard.setHighlight((HexCoordinate) null);
			this.pieceBoard.setLayer(DiplomacyTab.NATION_PIECE_OUT);
		}
	}

	@Override
	public void onTabsReset() {

		// No board or panel state is reset here; the host decides what a tab reset does.
		this.dismissListener.perform();
	}
}
