package app.ui.widgets;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Vertical stack that hands its selected state (shown on an attached screen or not) to
 * onToggled, and holds one content at a time through setChild.
 */
public class ToggleWidget extends LayoutFactory.VerticalStack
{
	public ToggleWidget(int capacity)
	{
		super(capacity);
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		onToggled(selected);
	}

	public void onToggled(boolean selected)
	{
	}

	public void addCentered(Widget child)
	{
		addExpanded(child);
	}

	public void setChild(Widget child)
	{
		clear();
		add(child);
	}
}
