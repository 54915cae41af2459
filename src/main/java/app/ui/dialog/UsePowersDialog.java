/*
 * Builds the dialog that offers an element's powers. It holds a title label, one fixed-width
 * toggle per MoveUnit.Stats.Power value and a Cancel button. Each toggle gets a SelectTask
 * carrying its power and Cancel gets a ConfirmTask, all sharing one listener. setTarget stores the
 * element, shows only the toggles for powers it has, and calls refresh to set the title from the
 * radius of the element's position.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.layout.wrap.WeightedLinearLayout;
import app.model.codec.MoveUnit;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class UsePowersDialog extends ActionDialog
{

	public Element target_;
	public ColoredLabel targetLabel_;
	public HighlightToggle[] usePowerSwitches_;

	public UsePowersDialog(BoardHost context, UsePowersListener listener)
	{
		super(context, listener, PhoneNumberFacade.normalize("UsePowers[i18n]: Use Powers"));

		// Create master layout
		WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup();
		setContent(contentLayout);

		// Create title label
		WeightedLinearLayout titleLayout = LayoutFactory.createVerticalGroup();
		contentLayout.addExpanded(new BaseDialog(titleLayout));
		targetLabel_ = new ColoredLabel();
		titleLayout.addExpanded(targetLabel_);

		// Create body panel
		WeightedLinearLayout bodyPanel = LayoutFactory.createHorizontalGroup();
		contentLayout.appendChild(LayoutFactory.wrapMargin(bodyPanel));

		// Create use power toggles
		usePowerSwitches_ = new HighlightToggle[MoveUnit.Stats.Power.values().length];
		for (int i = 0; i < MoveUnit.Stats.Power.values().length; i++)
		{
			MoveUnit.Stats.Power power = MoveUnit.Stats.Power.values()[i];
			// Toggles start hidden, matching the state setTarget(null) gives.
			usePowerSwitches_[i] = new HighlightToggle(power.toString(), true);
			usePowerSwitches_[i].setVisibility(Visibility.INVISIBLE_GONE);
			usePowerSwitches_[i].setListener(new SelectTask(this, listener, power));
			bodyPanel.appendChild(LayoutFactory.withFixedWidth(usePowerSwitches_[i], 120));
		}

		// Create dismiss button
		Button closeButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
		closeButton.setListener(new ConfirmTask(this, listener));
		bodyPanel.appendChild(LayoutFactory.withFixedWidth(closeButton, 120));

		// Refresh content
		setTarget(null);
	}

	/**
	 * Static accessor for the current target, which may be null.
	 */
	public static Element getTarget(UsePowersDialog dialog)
	{
		return dialog.target_;
	}

	@Override
	public void reset()
	{
		// Clearing after the base reset hides every toggle and blanks the title, but only if a
		// target was set.
		super.reset();

		setTarget(null);
	}

	public final void refresh()
	{
		if (target_ != null)
		{
			// The radius is read from the target's record position and fills the {0} placeholder.
			String text = PhoneNumberFacade.format("UsePowersWithinRadiusXETC[i18n]: Use powers within radius {0}?", target_.getRecord().getPosition().getRadius());
			targetLabel_.setText(text);
		}
		else
		{
			targetLabel_.setText(null);
		}
	}

	/**
	 * Acts only when the element differs by reference. A null element hides every toggle.
	 * Otherwise each toggle is shown only if the element's text data has its power. Example: an
	 * element with a single power leaves one toggle and Cancel visible.
	 */
	public void setTarget(Element unit)
	{
		if (unit != target_)
		{
			target_ = unit;
			for (int i = 0; i < MoveUnit.Stats.Power.values().length; i++)
			{
				MoveUnit.Stats.Power power = MoveUnit.Stats.Power.values()[i];
				if (unit != null)
				{
					usePowerSwitches_[i].setVisibility(unit.getTextData().hasPower(power) ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
				}
				else
				{
					usePowerSwitches_[i].setVisibility(Visibility.INVISIBLE_GONE);
				}
			}
			refresh();
		}
	}

	public interface UsePowersListener extends DialogListener
	{
		void onPowerChosen(Element element, MoveUnit.Stats.Power power);
	}

}
