/*
 * On click, opens a file selector at the stored edit-content asset folder. The selection goes to
 * an ImageSelectCallback built around this action.
 */
package ai.runner.ui;

import app.App;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.menu2.Button;

public class RefreshAction extends Button.ClickAdapter {
	public final BundleEditor host;

	public RefreshAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		FileSelectorDialog.show(new ImageSelectCallback(this), App.getInstance().getSettings().getStoreEditContentAsset());
	}
}
