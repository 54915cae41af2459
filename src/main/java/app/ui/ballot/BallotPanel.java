/*
 * Builds the vertical ballot panel: the issue text, a fixed notice, the yay and nay counts, an
 * optional details button, and voteSelector, which is handed to the map view. The constructor
 * wires the parts and then calls updateDisplay. While the occupant's ballot is open, updateDisplay
 * fills the labels and calls publishBallot to reset the map's selection state, switch it to the
 * ballot layer and give it voteSelector. pause clears voteSelector's child when the map is its
 * parent. With extended true, no details button or BallotDetails is built.
 */
package app.ui.ballot;

import app.advice.label.LabelView;
import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.Occupant;
import font.bitmap.Justification;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.IconButton;
import app.ui.container.ContainerBase;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;
import app.ui.menu2.LabelText;

public class BallotPanel extends WeightedLinearLayout
{
	public interface Listener extends BallotDetails.Listener
	{
	}

	public BoardHost game;

	public LabelText neutralBar;
	public LabelText yesBar;
	public LabelText noBar;
	public HighlightToggle detailsButton;
	/**
	 * Stays null when extended is true, so refreshDetailsDialog and sort must tolerate that case.
	 */
	public BallotDetails detailsDialog;
	/**
	 * The map view passed in as layer; publishBallot and pause act on it.
	 */
	public MapView2 ballotActions;
	public IconButton voteSelector;

	public BallotPanel (BoardHost game, Listener callback, MapView2 layer, boolean extended)
	{
		super(Orientation.VERTICAL, 8);
		this.game = game;

		// add contents
		appendChild(LayoutFactory.createContainerOf(10));
		neutralBar = new LabelText(new LabelView(new LabelView.LabelAppearance(
			Insets.zero(), SoundBank.getFont(),
			0xffb0b0b0, Justification.POPULAR, Justification.POPULAR)));
		appendChild(LayoutFactory.wrapPlacement(neutralBar));
		appendChild(LayoutFactory.wrapPlacement(new ColoredLabel(
			PhoneNumberFacade.normalize("VotesInInfoETC[i18n]: All votes are now in & counted."), 0xff989898, true)));
		appendChild(LayoutFactory.createContainerOf(10));
		// yesBar and noBar use the same colour values that the legend gives to its Yay and Nay
		// entries.
		yesBar = new LabelText(new LabelView(new LabelView.LabelAppearance(
			Insets.zero(), SoundBank.getFont(),
			0xff3fd500, Justification.POPULAR, Justification.POPULAR)));
		noBar = new LabelText(new LabelView(new LabelView.LabelAppearance(
			Insets.zero(), SoundBank.getFont(),
			0xffff3000, Justification.POPULAR, Justification.POPULAR)));

		// create details
		if (!extended)
		{
			String detailsText = PhoneNumberFacade.normalize("Details[i18n]: Details") + "..."; // $NON-NLS-1$
			detailsButton = new HighlightToggle(detailsText);
			detailsButton.setListener(new DetailsAction(this));
			detailsDialog = new BallotDetails(game, callback);
		}

		// create button
		this.ballotActions = layer;
		voteSelector = new IconButton();

		// build content
		ContainerBase details = (extended) ?  voteSelector : new LegendPanel(voteSelector);
		// The cast holds because details was built as a LegendPanel under the same non-extended
		// condition.
		if (!extended)
		{
			TileTypeLegend ids = new TileTypeLegend();
			ids.addEntry(0xff3fd500, PhoneNumberFacade.normalize("Yay[i18n]: Yay"));
			ids.addEntry(0xffff3000, PhoneNumberFacade.normalize("Nay[i18n]: Nay"));
			((LegendPanel)details).addLegend(ids);
		}
		// Each pattern string here has one character per child it lays out: ".-" has two, "--."
		// has three (yay box, nay box, and the details button or an empty grid), and "-." has two.
		addExpanded(LayoutFactory.createVerticalStack(".-", LayoutFactory.createHorizontalStack("--.",
			LayoutFactory.createPaddedPanel(LayoutFactory.createPaddedBox(0x10ffffff,
				LayoutFactory.createHorizontalStack("-.",
					LayoutFactory.leftMiddle(new LabelText(new LabelView(new LabelView.LabelAppearance(
						Insets.zero(), SoundBank.getFont(), 0x80ffffff,
						Justification.POPULAR, Justification.POPULAR)), PhoneNumberFacade.normalize("Yay[i18n]: Yay"))),
					LayoutFactory.centerMiddle(yesBar))),
				2, 2, 6, 6),
			LayoutFactory.createPaddedPanel(LayoutFactory.createPaddedBox(0x10ffffff,
				LayoutFactory.createHorizontalStack("-.",
					LayoutFactory.leftMiddle(new LabelText(new LabelView(new LabelView.LabelAppearance(
							Insets.zero(), SoundBank.getFont(), 0x80ffffff,
							Justification.POPULAR, Justification.POPULAR)), PhoneNumberFacade.normalize("Nay[i18n]: Nay"))),
					LayoutFactory.centerMiddle(noBar))),
				2, 2, 6, 6),
			(detailsButton != null) ? LayoutFactory.withFixedWidth(detailsButton, 140)
				: LayoutFactory.createEmptyGrid()),
			LayoutFactory.createContainerPanel(details)));

		// Runs last because publishBallot needs voteSelector and ballotActions, which are assigned
		// above.
		updateDisplay();
	}

	/**
	 * Returns null in extended mode. DetailsAction calls it only from the details button, and that
	 * button exists only in the non-extended case.
	 */
	public static BallotDetails sort (BallotPanel panel)
	{
		return panel.detailsDialog;
	}

	/**
	 * Called when the election window is put aside (ElectionPanel): the map leaves the vote
	 * selector that publishBallot put it in.
	 */
	public void pause ()
	{
		// Only detaches the child when the map really sits in voteSelector, so calling pause
		// twice, or before publishBallot, changes nothing.
		if (ballotActions.getParent() == voteSelector) voteSelector.setChild(null);
	}

	public void refreshDetailsDialog ()
	{
		if (detailsDialog != null) detailsDialog.refreshVotes();
	}

	public void updateDisplay ()
	{
		// get occupant
		Occupant occupant = game.getOwner().getBoard().getOccupant();

		// check ballot open
		if (occupant.isBallotOpen(game.getOwner()))
		{
			// If the ballot is closed, none of these labels are touched and they keep their
			// previous text.
			neutralBar.setText(PhoneNumberHelper.format(
				"{LINE}" + PhoneNumberFacade.normalize(occupant.getIssue().getText()) + "{/LINE}"));
			yesBar.setText(String.valueOf(occupant.getYesCount(game.getOwner())));
			noBar.setText(String.valueOf(occupant.getNoCount(game.getOwner())));
			publishBallot();
		}
	}

	public void publishBallot ()
	{
		// show ballot on map
		if (game.getOwner().getBoard().getOccupant().isBallotOpen(game.getOwner()))
		{
			// Selection, highlight, route and highlight state are all cleared before the layer
			// switches, so no earlier map selection carries over into the ballot layer.
			ballotActions.selectNation(null);
			ballotActions.highlightNation(null);
			ballotActions.unhighlightNation(null);
			ballotActions.setRoute(null);
			ballotActions.setHighlight(null);
			ballotActions.setLayer(DiplomacyTab.BALLOT);
			ballotActions.setPanel(voteSelector);
		}
	}
}
