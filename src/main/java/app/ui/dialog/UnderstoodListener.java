/*
 * Click handler whose only effect is closing its NotEnoughFuelDialog; it reports to no listener.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class UnderstoodListener extends Button.ClickAdapter
{
	public final NotEnoughFuelDialog dialog;

	public UnderstoodListener(NotEnoughFuelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick()
	{
		this.dialog.close();
	}
}
