package app.accountdetails;

/**
 * A {@link CheatPanel.CheatPanelFactory.CheatSubmitCallback} that passes a submit of the view on to
 * the {@linkplain CheatPanel#listener panel's listener}.
 */
class ConfirmListener implements CheatPanel.CheatPanelFactory.CheatSubmitCallback {

	private final CheatPanel 		panel;


	//
	//	Constructors
	//

	/**
	 * Creates a new instance for the given panel
	 *
	 * @param panel	The panel whose listener is told
	 */
	public ConfirmListener(CheatPanel panel) {
		this.panel = panel;
	}


	//
	//	Callback Methods
	//

	@Override
	public void onSubmit() {
		// The listener is optional and is skipped when it is null.
		if (panel.listener != null) {
			panel.listener.onAction();
		}
	}

}
