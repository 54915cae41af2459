/*
 * Stacks three read-only texts for the host's game: the scenario description in an expanded framed
 * box, a fixed explanation of the victory condition, and a turn-limit line chosen from the rule
 * flags. refreshLabels computes all three and can be called again to recompute them.
 */
package app.actions;

import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createPaddedPanel;

import app.ai.control.BoardHost;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.PanelFrame;
import app.ui.StyledButton;

/**
 * The Class StatusPanel.
 */
public class StatusPanel extends WeightedLinearLayout {
	
	/** The parent screen. */
	public BoardHost parentScreen;
	
	/** The victory box. */
	public ColoredLabel victoryBox;
	
	/** The victory label. */
	public ColoredLabel victoryLabel;
	
	/** The turns label. */
	public ColoredLabel turnsLabel;
	
	/**
	 * Instantiates a new status panel.
	 *
	 * @param host the host
	 */
	public StatusPanel(BoardHost host) {
		super(Orientation.VERTICAL);

		// The host must be set before the refreshLabels call below, which reads the game through
		// it.
		parentScreen = host;

		victoryBox = new ColoredLabel();
		addExpanded(new PanelFrame(createPaddedPanel(victoryBox, 12, 12, 10, 10)));
		appendChild(createContainerOf(7));

		victoryLabel = new ColoredLabel(0xff989898);
		appendChild(new StyledButton(PhoneNumberFacade.normalize("Victory[i18n]: Victory"), victoryLabel));
		appendChild(createContainerOf(3));

		turnsLabel = new ColoredLabel(0xff989898);

		appendChild(new StyledButton(PhoneNumberFacade.normalize("MaximumTurns[i18n]: Maximum Turns"),
			turnsLabel));
		appendChild(createContainerOf(2));

		// The labels are filled once here, and later updates need another refreshLabels call.
		refreshLabels();
	}

	/**
	 * Refresh labels.
	 */
	public void refreshLabels() {
		victoryBox.setText(parentScreen.getOwner().getScenario().describeFor(null,
			AppLocale.getDefault()));

		victoryLabel.setText(PhoneNumberFacade.normalize("VictoryETC[i18n]: Victory condition is reached if one or "
			+ "more players (or groups) reach 100 points. The game "
			+ "also ends if one or less players (or groups) are left alive."));

		// Only the last time-limit entry decides the text. A limited entry passes its turn count,
		// for example 200, boxed as a Long for {0}; otherwise the no-limit message is shown.
		if (!parentScreen.getOwner().getRuleFlags().getTimeLimit().getLast()
			.isUnlimited()) {
			turnsLabel.setText(PhoneNumberFacade.format("TurnLimitXETC[i18n]: This game ends at turn {0} if no"
				+ " winner has been found.", Long.valueOf(parentScreen.getOwner().getRuleFlags()
				.getTimeLimit().getLast().getTurns())));
		} else {
			turnsLabel.setText(PhoneNumberFacade
				.normalize("UnlimitedTurnsETC[i18n]: This game has no turn limits."));
		}
	}

}
