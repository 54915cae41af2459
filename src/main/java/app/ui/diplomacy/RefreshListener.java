package app.ui.diplomacy;

import app.ui.layout.split.SelectableGroup;

/**
 * Passes the tab bar's selected index to the tabbed panel's listener
 * whenever the selection changes.
 */
public class RefreshListener implements SelectableGroup.SelectionListener {

    public final TabbedPanel panel;

    public RefreshListener(TabbedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelectionChanged() {
        // The tab listener may be unset, so changes are dropped until one is set.
        if (TabbedPanel.getListener(panel) != null) {
            TabbedPanel.getListener(panel).onTabSelected(TabbedPanel.getTabBar(panel).getSelectedIndex());
        }
    }
}
