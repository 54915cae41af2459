/*
 * Orders the children of a GuiGroup so that widgets other than pack detail screens come before
 * pack screens, and pack screens are ranked by their pack's download item. A pack whose
 * getListener() is PENDING goes ahead of any non-pending pack, two pending packs tie, and the rest
 * are ordered by timestamp, newest first.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

public final class PackComparator implements GuiGroup.ChildOrder
	{
	public GuiGroup.ChildOrder.OrderResult compareOrder(final Widget p_s1, final Widget p_s2)
		{
		// A non-pack first argument is LESS, and two non-packs compare EQUAL.
		if (!(p_s1 instanceof PackDetailsScreen))
			{
			return (p_s2 instanceof PackDetailsScreen) ? GuiGroup.ChildOrder.OrderResult.A_BEFORE_B : GuiGroup.ChildOrder.OrderResult.EQUAL;
			}
		if (!(p_s2 instanceof PackDetailsScreen))
			{
			return GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
			}

		final DownloadItem2 s1 = ((PackDetailsScreen) p_s1).getPack();
		final DownloadItem2 s2 = ((PackDetailsScreen) p_s2).getPack();

		// Pending state is checked before timestamps, so a pending pack outranks a newer finished
		// one.
		if (s1.getListener() == DownloadItem2.State.PENDING)
			{
			if (s2.getListener() == DownloadItem2.State.PENDING)
				{
				return GuiGroup.ChildOrder.OrderResult.EQUAL;
				}
			return GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
			}
		if (s2.getListener() == DownloadItem2.State.PENDING)
			{
			return GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
			}

		// higher timestamp sorts as LESS
		if (s1.getTimestamp() > s2.getTimestamp())
			{
			return GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
			}
		if (s1.getTimestamp() < s2.getTimestamp())
			{
			return GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
			}
		return GuiGroup.ChildOrder.OrderResult.EQUAL;
		}
	}
