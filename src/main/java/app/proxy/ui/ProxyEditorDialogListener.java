/*
 * Routes the editor dialog's buttons to the presenter's listener. Item 0 (Apply) reports the
 * edited proxy. Any other item, and a plain click, report that editing is done.
 */
package app.proxy.ui;

import app.ui.control.RadioGroup;
import app.logging.Logs;

public class ProxyEditorDialogListener
	implements RadioGroup.OnSelectionListener
{
	public final ProxyEditorScreen.ProxyEditorPresenter presenter;
	@Override
	public void onItemSelected( int item )
	{
		// If reading or applying the proxy throws, the error is only logged and the dialog is not
		// refreshed.
		if( item == 0 )
		{
			try
			{
				ProxyEditorScreen.ProxyEditorPresenter.getListener( this.presenter ).onProxySelected( ProxyEditorScreen.ProxyEditorPresenter.getEditor( this.presenter ).getProxy() );
				ProxyEditorScreen.ProxyEditorPresenter.getDialog( this.presenter ).refresh();
			}
			catch( Exception cc )
			{
				Logs.error( "Error applying proxy.", cc );
			}
		}
		else
		{
			ProxyEditorScreen.ProxyEditorPresenter.getListener( this.presenter ).onDone();
			ProxyEditorScreen.ProxyEditorPresenter.getDialog( this.presenter ).refresh();
		}

	}
	@Override
	public void onClick()
	{
		ProxyEditorScreen.ProxyEditorPresenter.getListener( this.presenter ).onDone();
	}
	public ProxyEditorDialogListener( ProxyEditorScreen.ProxyEditorPresenter a )
	{
		super();
		this.presenter = a;
	}
}
