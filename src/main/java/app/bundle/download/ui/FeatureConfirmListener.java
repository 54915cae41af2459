package app.bundle.download.ui;

/**
 * The confirmation of the admin "feature map" action; FeatureCallback reports back to its page.
 * Only the page is described by its callers, and nothing opens the feature dialog.
 */
public class FeatureConfirmListener {
	/**
	 * The feature dialog's page
	 */
	public final FeatureDialog.FeaturePage page;

	public FeatureConfirmListener(final FeatureDialog.FeaturePage page) {
		this.page = page;
	}
}
