/*
 * Handles other links clicked in an entry's tag label: GameInfoPage.handleLink gets the first
 * chance, and only links it rejects go on to the owner's callback.
 */
package app.ui.alerts;

import app.cache.report.GameInfoPage;
import app.ui.menu2.LinkLabel;

public class NonBlankTextListener extends LinkLabel.LinkListenerAdapter {

    public final EntryListPanel.EntryListPanelImpl owner;

    public NonBlankTextListener(EntryListPanel.EntryListPanelImpl owner) {
        this.owner = owner;
    }

    public void onOtherLink(String link) {
        if (!GameInfoPage.handleLink(link)) {
            EntryListPanel.EntryListPanelImpl.getCallback(owner).onText(link);
        }
    }

}
