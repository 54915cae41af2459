package app.bundle.download.ui;

/**
 * Forwards the action dialog's accept and reject events to the presenter's listener
 *
 */
public class NodeListenerForwarder implements BundleActionPresenter.BundleActionDialog.DialogCallback {
	/**
	 * Reference to resources
	 */
	public final BundleActionPresenter owner;

	/**
	 * Create forwarder
	 *
	 * @param owner Resource reference
	 */
	public NodeListenerForwarder(final BundleActionPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onAccept() {
		// The listener is set after construction, so it is read at event time and may be null.
		if (BundleActionPresenter.getListener(owner) != null) {
			BundleActionPresenter.getListener(owner).onAccept();
		}
	}

	@Override
	public void onReject() {
		if (BundleActionPresenter.getListener(owner) != null) {
			BundleActionPresenter.getListener(owner).onReject();
		}
	}
}
