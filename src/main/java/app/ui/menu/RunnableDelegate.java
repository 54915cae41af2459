package app.ui.menu;

import app.menu.marketing.MarketingMenuPanel;

/**
 * Adapts a MapDownloadsScreen.MapDownloadsListener to the marketing panel's Closer.
 */
public final class RunnableDelegate implements MarketingMenuPanel.Closer {
    public final MapDownloadsScreen.MapDownloadsListener action;

    public RunnableDelegate(MapDownloadsScreen.MapDownloadsListener action) {
        this.action = action;
    }

    @Override
    public void close() {
        // Closing simply forwards to onBack, with no other action.
        this.action.onBack();
    }
}
