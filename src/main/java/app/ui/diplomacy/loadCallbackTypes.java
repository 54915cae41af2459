/*
 * Reacts to tab changes in the statistics tabs by rebuilding what the map and its legend show. On
 * a tab selection it fires that tab's tutorial trigger and hides every row and label group of the
 * tab. It then hands the tab's panel to the map view, reads the tab's own list selection, makes
 * only the matching row and labels visible, and sets the map layer, nation selection, highlights
 * and route. Tab 0 covers nation data with per-item trade rows, tab 1 weather and tab 2 people,
 * and any other tab or list index throws RuntimeWrapperException. A tabs reset is forwarded to the
 * supplied callback.
 */
package app.ui.diplomacy;

import app.game.config.TutorialScenario;
import app.ai.control.BoardHost;
import app.game.save.World;
import app.diplomacy.Unit;
import app.model.card.Card;
import game.map.hex.HexCoordinate;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;
import app.glyph.error.RuntimeWrapperException;
import app.game.session2.SessionHost;
import app.tutorial.TutorialFactory;
import app.ui.state.Visibility;

/**
 * Holds its collaborators in final fields set once by the constructor and keeps no other state, so
 * each call works only from the current tab and list selections.
 */
public class loadCallbackTypes implements TabbedPanel.TabListener {
    
    public final StatisticsTabs tabs;
    public final BoardHost host;
    public final MapView2 mapView;
    public final StatisticsTabs.Callback callback;
    
    /**
     * Creates a tab listener for the statistics tabs.
     * @param panelView the statistics tabs.
     * @param panelHost the board host.
     * @param panelMap the map view.
     * @param panelCallback the callback notified when the tabs are reset.
     */
    public loadCallbackTypes(StatisticsTabs panelView, BoardHost panelHost, MapView2 panelMap,
            StatisticsTabs.Callback panelCallback) {
        tabs = panelView;
        host = panelHost;
        mapView = panelMap;
        callback = panelCallback;
    }
    
    /**
     * Dispatches on the tab index, then a second switch on that tab's list selection picks the
     * layer. An out-of-range list index throws after the rows are hidden and the panel is set, but
     * before any row is shown or the layer changes.
     */
    @Override
    public void onTabSelected(int selectedIndex) {
        switch (selectedIndex) {
        case 0:
            // The tutorial trigger fires first, on every selection of this tab, whichever list
            // entry is chosen.
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger169);
            // Every group of the tab is hidden before one is shown, so after the call only the
            // chosen row and its labels are visible, whatever an earlier selection had shown.
            tabs.getConflictsRow().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getConflictLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getAlliancesRow().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getAllianceLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getFavoritesRow().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getFavoriteLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getResearchesRow().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getResearchLabels().setVisibility(Visibility.INVISIBLE_GONE);
            // getLastMatterIndex() serves as the count of trade items, so the trade call and sell
            // row and label arrays must each hold at least that many entries or this loop throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                tabs.getTradeCallRows()[i].setVisibility(Visibility.INVISIBLE_GONE);
                tabs.getTradeCallLabels()[i].setVisibility(Visibility.INVISIBLE_GONE);
                tabs.getTradeSellRows()[i].setVisibility(Visibility.INVISIBLE_GONE);
                tabs.getTradeSellLabels()[i].setVisibility(Visibility.INVISIBLE_GONE);
            }
            mapView.setPanel(tabs.getNationPanel());
            int nationSelection = tabs.getNationList().getSelectedIndex();
            switch (nationSelection) {
            case 0: {
                tabs.getConflictsRow().setVisibility(Visibility.VISIBLE);
                tabs.getConflictLabels().setVisibility(Visibility.VISIBLE);
                // Each fixed layer clears the selected, highlighted and unhighlighted nation, the
                // route and the hex highlight before switching layer, so no marking from a prior
                // layer remains.
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.NATION_CONFLICTS);
            } break;
            case 1: {
                tabs.getAlliancesRow().setVisibility(Visibility.VISIBLE);
                tabs.getAllianceLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.NATION_ALLIANCES);
            } break;
            case 2: {
                tabs.getFavoritesRow().setVisibility(Visibility.VISIBLE);
                tabs.getFavoriteLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.NATION_FAVORITES);
            } break;
            case 3: {
                tabs.getResearchesRow().setVisibility(Visibility.VISIBLE);
                tabs.getResearchLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.NATION_RESEARCHS);
            } break;
            default: {
                // After the four fixed entries come the trade calls, then the trade sells
                if (nationSelection >= host.getOwner().getLastMatterIndex()
                        * 2 + 4)
                    throw new RuntimeWrapperException("Selection not defined: "
                    + nationSelection);
                // With getLastMatterIndex() = 3, indices 4 to 6 are trade calls for items 0 to 2
                // and indices 7 to 9 are trade sells for items 0 to 2. Index 10 or more has
                // already thrown just above.
                if (nationSelection < host.getOwner().getLastMatterIndex()
                        + 4) {
                    tabs.getTradeCallRows()[nationSelection - 4].setVisibility(Visibility.VISIBLE);
                    tabs.getTradeCallLabels()[nationSelection - 4].setVisibility(Visibility.VISIBLE);
                    mapView.selectNation((Unit) null);
                    mapView.highlightNation((Unit) null);
                    mapView.unhighlightNation((Unit) null);
                    // Unlike the fixed layers, the route is set to the card returned for this
                    // item, so the map shows that item's route while every nation marking stays
                    // cleared.
                    mapView.setRoute(host.getOwner().getMatterAfter(
                        nationSelection - 4));
                    mapView.setHighlight((HexCoordinate) null);
                    mapView.setLayer(DiplomacyTab.NATION_TRADE_CALLS);
                } else {
                    // Subtracting 4 and the item count maps a sell index back to an item index, so
                    // selection 8 with three items gives row 1.
                    tabs.getTradeSellRows()[nationSelection - 4
                            - host.getOwner().getLastMatterIndex()].setVisibility(Visibility.VISIBLE);
                    tabs.getTradeSellLabels()[nationSelection - 4
                            - host.getOwner().getLastMatterIndex()].setVisibility(Visibility.VISIBLE);
                    mapView.selectNation((Unit) null);
                    mapView.highlightNation((Unit) null);
                    mapView.unhighlightNation((Unit) null);
                    // The same item index reaches getMatterAfter as on the call layer, so a call
                    // and a sell of one item show the same route.
                    mapView.setRoute(host.getOwner().getMatterAfter(
                        nationSelection - 4
                        - host.getOwner().getLastMatterIndex()));
                    mapView.setHighlight((HexCoordinate) null);
                    mapView.setLayer(DiplomacyTab.NATION_TRADE_SELLS);
                }
            } break;
            }
            break;
        case 1:
            // Tab 1 follows the same hide, set panel, read list and show pattern as tab 0, but it
            // has no trade entries.
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger170);
            tabs.getWeatherIndicator().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getPrecipitationLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getTemperatureIndicator().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getTemperatureLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getGroundwaterIndicator().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getGroundwaterLabels().setVisibility(Visibility.INVISIBLE_GONE);
            mapView.setPanel(tabs.getWeatherPanel());
            int weatherSelection = tabs.getWeatherList().getSelectedIndex();
            // Weather has three fixed layers and no dynamic entries, so any list index other than
            // 0, 1 or 2 throws.
            switch (weatherSelection) {
            case 0: {
                tabs.getWeatherIndicator().setVisibility(Visibility.VISIBLE);
                tabs.getPrecipitationLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.WEATHER);
            } break;
            case 1: {
                tabs.getTemperatureIndicator().setVisibility(Visibility.VISIBLE);
                tabs.getTemperatureLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.WEATHER_TEMPERATURE);
            } break;
            case 2: {
                tabs.getGroundwaterIndicator().setVisibility(Visibility.VISIBLE);
                tabs.getGroundwaterLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation((Unit) null);
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.WEATHER_GROUNDWATER);
            } break;
            default:
                throw new RuntimeWrapperException("Selection not defined: " + weatherSelection);
            }
            break;
        case 2:
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger172);
            tabs.getResidentIndicator().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getResidentLabels().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getHappinessIndicator().setVisibility(Visibility.INVISIBLE_GONE);
            tabs.getHappinessLabels().setVisibility(Visibility.INVISIBLE_GONE);
            mapView.setPanel(tabs.getPeoplePanel());
            int peopleSelection = tabs.getPeopleList().getSelectedIndex();
            switch (peopleSelection) {
            case 0: {
                tabs.getHappinessIndicator().setVisibility(Visibility.VISIBLE);
                tabs.getHappinessLabels().setVisibility(Visibility.VISIBLE);
                // The people layers are the only ones that select a nation, the host's member,
                // while the highlights and route are still cleared.
                mapView.selectNation(host.getMember());
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.DENIZEN_HAPPINESS);
            } break;
            case 1: {
                tabs.getResidentIndicator().setVisibility(Visibility.VISIBLE);
                tabs.getResidentLabels().setVisibility(Visibility.VISIBLE);
                mapView.selectNation(host.getMember());
                mapView.highlightNation((Unit) null);
                mapView.unhighlightNation((Unit) null);
                mapView.setRoute((Card) null);
                mapView.setHighlight((HexCoordinate) null);
                mapView.setLayer(DiplomacyTab.DENIZEN_RESIDENTS);
            } break;
            default:
                throw new RuntimeWrapperException("Selection not defined: " + peopleSelection);
            }
            break;
        // Only tabs 0 to 2 are handled, and any other index throws before visibility or the map is
        // changed.
        default:
            throw new RuntimeWrapperException("Tab selection not implemented for tab: " + selectedIndex);
        }
    }
    
    /**
     * A reset only forwards to the callback given at construction, and no rows, panel or layer are
     * touched here.
     */
    @Override
    public void onTabsReset() {
        callback.update();
    }
    
}
