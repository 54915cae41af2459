/*
 * On click, opens an OffsetDialog whose listener is a ForwardingListener built around this action,
 * which exposes parent and map as public fields.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.dialog2.OffsetDialog;
import app.ui.menu2.Button;

public class GenerateMapAction extends Button.ClickAdapter
{
	public final MapSetupWindow parent;
	public final AppContext map;
	
	public GenerateMapAction(MapSetupWindow parent, final AppContext map)
	{
		this.parent = parent;
		this.map = map;
		
	}
	@Override
	public void onClick()
	{
		OffsetDialog.create(new ForwardingListener(this));
	}
	
}
