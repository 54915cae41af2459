/*
 * Dialog for changing a host element, holding only an empty horizontal content layout. setTarget
 * stores the Element and calls refresh, whose body is empty.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

public class ChangeHostDialog extends ActionDialog
{

	public Element target_;

	public ChangeHostDialog(BoardHost context, ChangeHostListener listener)
	{
		super(context, listener, PhoneNumberFacade.normalize("ChangeHost[i18n]: Change Host"));

		// Create master layout
		WeightedLinearLayout contentLayout = LayoutFactory.createHorizontalGroup();
		setContent(contentLayout);

		// Refresh content
		setTarget(null);
	}

	@Override
	public void reset()
	{
		super.reset();

		setTarget(null);
	}

	public final void refresh()
	{

	}

	/**
	 * Stores the target only when it differs by reference. The constructor's setTarget(null) on a
	 * still-null field therefore changes nothing.
	 */
	public void setTarget(Element item)
	{
		if (item != target_)
		{
			target_ = item;
			refresh();
		}
	}

	/**
	 * Adds no methods beyond DialogListener.
	 */
	@SuppressWarnings("WeakerAccess")
	public interface ChangeHostListener extends DialogListener
	{

	}

}
