/*
 * Shows one framed line holding a two-value inhabitants label and a details button.
 * InhabitantsButtonHandler wires that button to open a PopulationModifiersDialog. The constructor
 * fills the label once. updateInhabitants and refreshDialog must be called again to show later
 * changes.
 */
package app.ui.ballot;

import app.actions.PopulationModifiersDialog;
import app.ai.control.BoardHost;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;

public class InhabitantsPanel extends InfoPanel
{
	public BoardHost game;

	public ColoredLabel inhabitantsLabel;
	public HighlightToggle detailsButton;
	public PopulationModifiersDialog detailsDialog;

	public InhabitantsPanel (BoardHost game)
	{
		this.game = game;

		// implement layout
		inhabitantsLabel = new ColoredLabel();
		String detailsText = PhoneNumberFacade.normalize("Details[i18n]: Details") + "..."; // $NON-NLS-1$
		detailsButton = new HighlightToggle(detailsText);
		detailsButton.setListener(new InhabitantsButtonHandler(this));
		detailsDialog = new PopulationModifiersDialog(game);
		addBallotLine(LayoutFactory.createHorizontalStack("-.",
			LayoutFactory.leftMiddle(inhabitantsLabel),
			LayoutFactory.centerMiddle(LayoutFactory.withFixedWidth(detailsButton, 120))));

		updateInhabitants();
	}

	public static PopulationModifiersDialog getDetailsDialog (InhabitantsPanel panel)
	{
		return panel.detailsDialog;
	}

	public void refreshDialog ()
	{
		detailsDialog.refresh();
	}

	public void updateInhabitants ()
	{
		// The global figure comes from the board's cached stat for the owning world.
		int pop = game.getOwner().getBoard().getCachedStat(game.getOwner());
		// With no current member the second figure falls back to 0, so both template slots are
		// always filled.
		int danger = (game.getMember() != null) ? game.getMember().getDanger(game.getOwner()) : 0;
		inhabitantsLabel.setText(PhoneNumberFacade.format(
			"InhabitantsInfoETC[i18n]: Inhabitants Global: {0}\nInhabitants Nation: {1}", // $NON-NLS-1$
			ResidentFormatter.formatCount(pop), ResidentFormatter.formatCount(danger)));
	}
}
