package app.game.launch;

import app.layout.HeaderLayoutFactory;
import app.layout.TimerHolder;
import app.ui.dialog2.DialogPanel;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Each created dialog gets a new header layout factory and a new timer holder, both built from the
 * store's data; the account context and owner are not used.
 */
public class DialogPanelFactory extends DialogPanel.DialogFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public DialogPanelFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new DialogPanel.DialogImpl( new HeaderLayoutFactory(
                app.game.launch.MenuAssets.headerData(store)), new TimerHolder(
                app.game.launch.MenuAssets.timerData(store)));
	}
}
