package app.ui.menu;

import app.menu.marketing.MarketingMenuPanel;

/**
 * Adapts a DownloadsPage.CloseHandler to the marketing panel's Closer.
 */
public final class RunnableDelegate implements MarketingMenuPanel.Closer {
    public final DownloadsPage.CloseHandler action;

    public RunnableDelegate(DownloadsPage.CloseHandler action) {
        this.action = action;
    }

    @Override
    public void close() {
        // Closing simply forwards to onClose, with no other action.
        this.action.onClose();
    }
}
