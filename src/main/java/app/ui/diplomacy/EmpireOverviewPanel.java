package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.phone.util.PhoneNumberFacade;
import app.ui.map.MapView2;

/**
 * Standings (goals and mission panel): the nations ranked by their reach and the world's treaties,
 * each list in its own tab. The reset button closes the panel through the listener.
 */
public class EmpireOverviewPanel extends TabbedPanel implements TabbedPanel.TabListener {

    public interface OverviewListener extends TradeListPanel.RowListener, DiplomacyList.ListHost {
        void onClose();
    }

    public final OverviewListener callback;
    public final MapView2 map;
    public final TradeListPanel nationList;
    public final DiplomacyList treatyList;

    public EmpireOverviewPanel(BoardHost host, OverviewListener listener, MapView2 map) {
        super(host, TutorialScenario.tutorialEvent95, TutorialScenario.tutorialEvent96, TutorialScenario.tutorialEvent93);
        this.callback = listener;
        this.map = map;
        nationList = new TradeListPanel(host, listener);
        addTab(PhoneNumberFacade.normalize("Nations[i18n]: Nations"), nationList);
        treatyList = new DiplomacyList(host, listener);
        addTab(PhoneNumberFacade.normalize("Diplomacy[i18n]: Diplomacy"), treatyList);
        attach(this);
    }

    /** Re-reads both lists from the world. */
    public void refresh() {
        nationList.refreshRows();
        treatyList.refresh();
    }

    /** A new turn can change reaches and treaties, so both lists are read again. */
    public void onNewTurn() {
        refresh();
    }

    /** Shows the first tab again when the game screen clears its panels. */
    public void clear() {
        setSelectedTab(0);
    }

    @Override
    public void onTabSelected(int index) {
        refresh();
    }

    @Override
    public void onTabsReset() {
        callback.onClose();
    }
}
