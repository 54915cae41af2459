/*
 * Click handler that ends the application through the current app context.
 */
package app.crash;

import app.nav.AppContext;
import app.ui.menu2.Button;

public final class QuitAction extends Button.ClickAdapter
{
	@Override
	public void onClick()
	{
		AppContext.current().exit();
	}
}
