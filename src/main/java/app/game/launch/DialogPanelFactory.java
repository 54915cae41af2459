/*
 * Each create call turns a WrapperCache into a new ImageEditor.ImageEditorImpl wrapper. It is
 * built from a fresh HeaderLayoutFactory over the store's header data and a fresh TimerHolder over
 * its timer data, both taken from the MenuAssets passed in.
 */
package app.game.launch;

import app.layout.HeaderLayoutFactory;
import app.layout.TimerHolder;
import app.ui.dialog2.ImageEditor;
import app.ui.widget.wrapper.WrapperHost;

public class DialogPanelFactory extends ImageEditor.ImageEditorType {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public DialogPanelFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {

		return new ImageEditor.ImageEditorImpl( new HeaderLayoutFactory(
                app.game.launch.MenuAssets.headerData(store)), new TimerHolder(
                app.game.launch.MenuAssets.timerData(store)));
	}
}
