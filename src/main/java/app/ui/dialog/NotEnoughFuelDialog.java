/*
 * Shows a fixed message that the unit lacks fuel to take off, with a single Understood button that
 * only closes the dialog; it holds no listener and no state to refresh.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.normalize;

import app.layout.wrap.WeightedLinearLayout;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;

public class NotEnoughFuelDialog extends SimpleDialog
{
	public NotEnoughFuelDialog()
	{
		super(normalize("NotEnoughFuel[i18n]: Not Enough Fuel"));

		WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup();
		setContent(contentLayout);

		WeightedLinearLayout segmentLayout = LayoutFactory.createVerticalGroup();
		contentLayout.addExpanded(new BaseDialog(segmentLayout));

		// The message is static text; no fuel amount or unit name is filled in.
		segmentLayout.addExpanded(new ColoredLabel(normalize("NotEnoughFuelETC[i18n]: You have don't have enough fuel to take off. Increase fuel or skip this unit for the turn.")));

		WeightedLinearLayout buttonLayout = LayoutFactory.createHorizontalGroup();
		contentLayout.appendChild(LayoutFactory.wrapMargin(buttonLayout));

		HighlightToggle understoodButton = new HighlightToggle(normalize("Understood[i18n]: Understood"), true);
		// UnderstoodListener holds this dialog so that its click can close it.
		understoodButton.setListener(new UnderstoodListener(this));
		buttonLayout.appendChild(LayoutFactory.withFixedWidth(understoodButton, 120));
	}
}
