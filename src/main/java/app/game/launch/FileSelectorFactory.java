/*
 * Each create call turns a WrapperCache into a new FileSelectorDialog.FileSelectorDialogImpl
 * wrapper rather than a service context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.dialog2.FileSelectorDialog;
import app.ui.widget.wrapper.WrapperHost;

public class FileSelectorFactory extends FileSelectorDialog.FileSelectorDialogType {


	public final ScreenPresenter host;

	public FileSelectorFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {
		return new FileSelectorDialog.FileSelectorDialogImpl();
	}
}
