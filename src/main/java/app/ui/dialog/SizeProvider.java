/*
 * Gives a ModalWindow's constrained layout fixed size budgets: the height is always 375, and the
 * width depends on the cached panel's width.
 */
package app.ui.dialog;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * The provider of dynamic size values of an input view.
 */
public class SizeProvider implements ConstrainedLayout.OffsetProvider
{
	public final ModalWindow owner;

	public SizeProvider(ModalWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public int getWidthBudget(Widget parent)
	{
		// Panels narrower than 800 get 350; for example, 799 gives 350 and 800 gives 488.
		if (LayoutFactory.getCachedPanel().getW() < 800)
			return 350;
		else
			return 488;
	}

	@Override
	public int getHeightBudget(Widget parent)
	{
		return 375;
	}
}
