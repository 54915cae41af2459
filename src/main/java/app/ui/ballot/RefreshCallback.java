package app.ui.ballot;

/**
 * Attaches a listener to the market trade panel.
 */
public class RefreshCallback implements app.ui.dialog.TradeDialog.TradeCallbacks {
    public final MarketTradePanel panel;
    public final MarketTradePanel.Listener listener;

    /**
     * Creates a new callback listener.
     * 
     * @param panel
     *            the market trade panel
     * @param listener
     *            an extra listener used to attach callbacks
     */
    public RefreshCallback(MarketTradePanel panel, MarketTradePanel.Listener listener) {
	this.panel = panel;
	this.listener = listener;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onClose() {
	// The prices are refreshed before the outer listener runs, so the listener sees the updated
	// values.
	MarketTradePanel.updateStatic(panel);
	listener.onChange();
    }
}
