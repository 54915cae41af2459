package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.logging.Logs;
import app.model.card.Card;
import game.map.hex.HexCoordinate;
import app.tutorial.TutorialFactory;
import app.ui.map.MapView2;
import app.ui.map.DiplomacyTab;

public class TabChangeListener implements TabbedPanel.TabListener {
    /** Parent diplomacy panel whose views follow the selected tab. */
    public final DiplomacyPanel2 owner;
    /** Session-like source used to expose the owning game world and local human member. */
    public final BoardHost source;
    public final MapView2 tabSwitcher;
    public final DiplomacyPanel2.DiplomacyPanelListener listener;

    /**
     * Creates a listener for diplomacy-screen tab changes.
     *
     * @param panel diplomacy panel coordinating tabs and opinion data.
     * @param session active game session that supplies rules and entities.
     * @param mapViewReference map component receiving tab-dependent display state.
     * @param listener higher-level listener notified of diplomacy decisions.
     */
    public TabChangeListener(DiplomacyPanel2 panel, BoardHost session, MapView2 mapViewReference, DiplomacyPanel2.DiplomacyPanelListener listener) {
        this.owner = panel;
        this.source = session;
        this.tabSwitcher = mapViewReference;
        this.listener = listener;
    }

    /**
     * Dispatches the tutorial trigger for the selected tab and, for the
     * diplomacy and opinions tabs, points the map at the matching layer and
     * nation.
     *
     * <p>When the world's rule flag is off the second tab is absent, so tab
     * indices from one upwards are shifted by one.
     */
    @Override
    public void onTabSelected(int tab)
    {
        // With the rule flag off, a tab index of 1 becomes 2, so the tutorial case for index 1 is
        // reachable only while the flag is on.
        if (tab >= 1 && !source.getOwner().getRuleFlags().isRandomOffers())
        {
            tab++;
        }
        switch (tab)
        {
            case 0:
                TutorialFactory.dispatch(TutorialScenario.tutorialTrigger164);
                return;
            case 1:
                TutorialFactory.dispatch(TutorialScenario.tutorialTrigger165);
                return;
            case 2:
                TutorialFactory.dispatch(TutorialScenario.tutorialTrigger166);
                (DiplomacyPanel2.getOpinionsView(owner)).setNation(DiplomacyPanel2.getNationPicker(owner).getSelectedItem());
                // The layer is set twice: the relation map first, then the diplomacy tab layer
                // after the highlights are cleared. The final call decides the active layer.
                tabSwitcher.setPanel(DiplomacyPanel2.getRelationMap(owner));
                tabSwitcher.selectNation(DiplomacyPanel2.getNationPicker(owner).getSelectedItem());
                // Hover, route and hex highlights are cleared so nothing from the previous tab
                // stays drawn over the new layer.
                tabSwitcher.highlightNation((Unit) null);
                tabSwitcher.unhighlightNation((Unit) null);
                tabSwitcher.setRoute((Card) null);
                tabSwitcher.setHighlight((HexCoordinate) null);
                tabSwitcher.setLayer(DiplomacyTab.DIPLOMACY);
                return;
            case 3:
                TutorialFactory.dispatch(TutorialScenario.tutorialTrigger167);
                tabSwitcher.setPanel(DiplomacyPanel2.getOpinionMap(owner));
                // The opinions tab follows the opinion picker, not the nation picker used by the
                // diplomacy tab.
                tabSwitcher.selectNation(DiplomacyPanel2.getOpinionPicker(owner).getSelectedItem());
                tabSwitcher.highlightNation((Unit) null);
                tabSwitcher.unhighlightNation((Unit) null);
                tabSwitcher.setRoute((Card) null);
                tabSwitcher.setHighlight((HexCoordinate) null);
                tabSwitcher.setLayer(DiplomacyTab.OPINIONS);
                return;
            // Indices above 3, including a shifted index past the last tab, only log a warning.
            default:
                Logs.warn("Tab not implemented: " + tab);
        }
    }

    /**
     * Notifies the listener to clear and refreshes the overview.
     */
    @Override
    public void onTabsReset()
    {
        // The listener is cleared before the overview refresh, so the refresh sees the cleared
        // state.
        listener.onClear();
        DiplomacyPanel2.getOverview(owner).refresh();
    }
}
