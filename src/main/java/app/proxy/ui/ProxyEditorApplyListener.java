/*
 * When the settings panel reports a change, highlights the dialog's item 0, which
 * ProxyEditorPresenter sets up as Apply.
 */
package app.proxy.ui;

import app.ui.state.ActivationState;

public class ProxyEditorApplyListener
	implements ProxySettingsPanel.ProxySettingsListener
{
	public final ProxyEditorScreen.ProxyEditorPresenter presenter;
	@Override
	public void onChanged()
	{
		ProxyEditorScreen.ProxyEditorPresenter.getDialog( this.presenter ).setItemStatus( 0, ActivationState.ENABLED_HIGHLIGHTED );
	}
	public ProxyEditorApplyListener( ProxyEditorScreen.ProxyEditorPresenter a )
	{
		super();
		this.presenter = a;
	}
}
