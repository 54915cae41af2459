package app.bundle.download.ui;

import app.ui.control.RadioGroup;

/**
 * The admin dialog that features a map (FeatureCallback closes it once the map is featured). Only
 * its page, which holds the dialog, is described by its callers; nothing opens it.
 */
public class FeatureDialog {

	public static class FeaturePage {
		/**
		 * The holding dialog
		 */
		public RadioGroup dialog;

		public static RadioGroup getDialog(final FeaturePage page) {
			return page.dialog;
		}
	}
}
