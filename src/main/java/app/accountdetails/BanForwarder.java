package app.accountdetails;

import app.account.status.QueryOptions;

/**
 * A {@link BanEditor.BanEditorBase.Listener} that forwards its actions to a {@linkplain #panel}.
 */
class BanForwarder implements BanEditor.BanEditorBase.Listener {

	private final BanEditor 		panel;


	//
	//	Constructors
	//

	/**
	 * Creates a new instance for the given panel
	 *
	 * @param panel	The panel to apply actions to
	 */
	public BanForwarder(BanEditor panel) {
		this.panel = panel;
	}


	//
	//	Request Input Methods
	//

	@Override
	public void onApply(QueryOptions ban) {
		if (panel.listener != null) {
			panel.listener.onApply(ban);
		}
	}

	@Override
	public void onDelete(QueryOptions ban) {
		if (panel.listener != null) {
			panel.listener.onDelete(ban);
		}
	}

}
