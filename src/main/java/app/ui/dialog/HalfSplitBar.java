/*
 * Split layout that paints background panels before drawing its children. When the split is active
 * it paints two equal halves with a 2-unit gap between them; otherwise it paints one full-size
 * panel.
 */
package app.ui.dialog;

import app.feature.capture.Recordable;
import app.ui.layout.split.SplitFlowLayout;

public class HalfSplitBar extends SplitFlowLayout
{

	public final SettlementScreen owner_;

	public HalfSplitBar(SettlementScreen owner, int padding, LayoutCondition condition)
	{
		super(padding, condition);

		owner_ = owner;
	}

	@Override
	public void attach(Recordable graphics)
	{
		int w = getWidth();
		int h = getHeight();
		if (isSplitActive())
		{
			// Example: a width of 101 gives w 99 and s 49, so the panels cover 0 to 49 and 51 to
			// 100.
			w -= 2;
			int s = w / 2;
			graphics.fillRect(0.0f, 0.0f, s, h, 0x10FFFFFF);
			graphics.fillRect(s + 2, 0.0f, s, h, 0x10FFFFFF);
		}
		else
		{
			graphics.fillRect(0.0f, 0.0f, w, h, 0x10FFFFFF);
		}
		super.attach(graphics);
	}
}
