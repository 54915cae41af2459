/*
 * Factory bound to a LoadingViewType key. It stores the key that created it and answers each
 * create call with a new FileListPresenter for the file chooser.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileChooser.ChooserComponent;
import app.ui.dialog2.FileChooser.ChooserTypeBase;
import app.ui.dialog2.FileChooser.FileListPresenter;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class LoadingViewFactory extends ChooserTypeBase {

	public final LoadingViewType type;

	public LoadingViewFactory(LoadingViewType loadingViewType) {
		type = loadingViewType;
	}

	@Override
	public ChooserComponent create(WrapperCache cache) {
		return new FileListPresenter();
	}

}
