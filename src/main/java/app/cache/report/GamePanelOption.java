/*
 * Option type whose factory is a RendererFactory built around this option instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GamePanelOption extends OptionType
{
	@Override
	public GamePanel.TypeProvider createFactory()
	{
		return new RendererFactory(this);
	}
}
