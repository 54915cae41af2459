/*
 * Opens the file selector at the folder stored in settings and passes the chosen image to a
 * ClimateColorCallback, which applies it through this action's public map field.
 */
package app.nation.editor.config;

import app.App;
import app.scenario.editor.AppContext;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.menu2.Button;

public class ClimateLoadAction extends Button.ClickAdapter
{
	public final MapSetupWindow parent;
	public final AppContext map;
	
	public ClimateLoadAction(MapSetupWindow parent, final AppContext map)
	{
		this.parent = parent;
		this.map = map;
	}
	@Override
	public void onClick()
	{
		FileSelectorDialog.addFileListener(new ClimateColorCallback(this), App.getInstance().getSettings().getStoreEditContentAsset());
	}
	
}
