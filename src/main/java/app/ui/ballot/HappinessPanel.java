/*
 * Shows one framed line holding a two-value happiness label and a details button.
 * HappinessButtonHandler wires that button to open a HappinessModifiersDialog. The constructor
 * fills the label once. updateHappiness and refreshDialog have to be called again to show later
 * changes in the label and the dialog.
 */
package app.ui.ballot;

import app.actions.HappinessModifiersDialog;
import app.ai.control.BoardHost;
import app.format.number.SuffixFormat;
import app.phone.util.PhoneNumberFacade;
import app.stats.MapStats;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;

public class HappinessPanel extends InfoPanel
{
	public BoardHost game;

	public ColoredLabel happinessLabel;
	public HighlightToggle detailsButton;
	public HappinessModifiersDialog detailsDialog;

	public HappinessPanel (BoardHost game)
	{
		this.game = game;

		// implement layout
		happinessLabel = new ColoredLabel();
		String detailsText = PhoneNumberFacade.normalize("Details[i18n]: Details") + "..."; // $NON-NLS-1$
		detailsButton = new HighlightToggle(detailsText);
		detailsButton.setListener(new HappinessButtonHandler(this));
		detailsDialog = new HappinessModifiersDialog(game);
		addBallotLine(LayoutFactory.createHorizontalStack("-.",
			LayoutFactory.leftMiddle(happinessLabel),
			LayoutFactory.centerMiddle(LayoutFactory.withFixedWidth(detailsButton, 120))));

		updateHappiness();
	}

	public static HappinessModifiersDialog getDetailsDialog (HappinessPanel panel)
	{
		return panel.detailsDialog;
	}

	public void refreshDialog ()
	{
		detailsDialog.refresh();
	}

	public void updateHappiness ()
	{
		// get unit
		int happy = MapStats.getGlobalHappiness(game.getOwner());
		// With no current member the second figure falls back to 100, so the label always has two
		// values to format.
		int bound = (game.getMember() != null) ? game.getMember().getBoundX(game.getOwner()) : 100;
		// Both integers pass through SuffixFormat.formatPercent and fill the {0} and {1} slots of
		// the two-line template in order.
		happinessLabel.setText(PhoneNumberFacade.format(
			"HappinessInfoETC[i18n]: Happiness Global: {0}\nHappiness Nation: {1}", // $NON-NLS-1$
			SuffixFormat.formatPercent(happy), SuffixFormat.formatPercent(bound)));
	}
}
