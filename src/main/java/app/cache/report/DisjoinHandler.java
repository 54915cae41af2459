/*
 * Session listener for joining a game. Success is passed straight on to the session's own
 * listener, while failure decides how the user leaves. Without seats in the rules, the refund runs
 * at once. A rated-style game gets an error dialog answered by a RaceResultTask. Any other game
 * gets a confirm dialog whose choice DisjoinChoiceListener handles.
 */
package app.cache.report;

import app.cache.report.JoinGameFlow.JoinGameSession;
import app.betting.offer.OngoingMatch;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.ui.state.MessageType;

public class DisjoinHandler implements JoinGameFlow.JoinGameSessionBase.SessionListener
{
	public final JoinGameSession host;

	public DisjoinHandler(JoinGameSession host)
	{
		this.host = host;
	}

	@Override
	public void onSuccess()
	{
		JoinGameSession.getListener(host).onSuccess();
	}

	@Override
	public void onFailure()
	{
		if (JoinGameSession.getSettings(host).getRules().getSeats().hasSeats())
		{
			// Both tests must hold: the clock kind is not OngoingMatch, and either progression or
			// consumable costs are on. For example, a non-ongoing game with progression off but
			// consumable costs on is still refused.
			if ((JoinGameSession.getSettings(host).getPage().getClock().getKind() != OngoingMatch.kind) &&
				(JoinGameSession.getSettings(host).getPage().getTracker().getProgression().isEnabled() ||
					JoinGameSession.getSettings(host).getPage().getTracker().getRules().hasConsumableCosts()))
			{
				Dialogs.show(MessageType.ERROR,
					PhoneNumberFacade.normalize("NoDisjoin[i18n]: No Disjoin"),
					PhoneNumberFacade.normalize(
						"NoDisjoinRatedBettingETC[i18n]: You cannot disjoin a" +
							" rated or betting game."),
					new RaceResultTask(this));
			}
			else
			{
				final String message = PhoneNumberFacade.
					normalize("DisjoinGameGeneralConfirmETC[i18n]: Do you" +
						" really want to disjoin the game mid-progress? You" +
						" might not be able to join again.");
				// Option 0 is Disjoin and option 1 is Cancel. DisjoinChoiceListener relies on that
				// order: it runs the refund for index 0 and reports success for any other index.
				final RadioGroup dialog = new RadioGroup(
					host.getContext().createRouteNode(),
					PhoneNumberFacade.
						normalize("DisjoinGame[i18n]: Disjoin Game"),
					new CharSequence[]{
						PhoneNumberFacade.
							normalize("Disjoin[i18n]: Disjoin"),
						PhoneNumberFacade.
							normalize("Cancel[i18n]: Cancel"), });
				final ToggleButton2 confirmBox = new ToggleButton2(host.getContext().createSliderView());
				// The checkbox listener gets both the dialog and the box, so it can reach the
				// Disjoin item.
				confirmBox.setListener(new ToggleReadyTask(
					this, dialog, confirmBox));
				dialog.setSkin(MessageType.QUESTION);
				// The content is a vertical stack holding the margined message, an empty grid, and
				// a row with the checkbox, a spacer and its label, fixed at 380 by 170.
				dialog.setContent(
					LayoutFactory.withFixedSize(
						LayoutFactory.createVerticalStack(".-.",
							new Widget[]{
							LayoutFactory.uniformMargin(new LabelText(host.getContext().createAnimationPlayer(), message),
								4),
							LayoutFactory.createEmptyGrid(),
							LayoutFactory.createHorizontalStack("...",
								new Widget[]{
								confirmBox,
								LayoutFactory.createContainerOf(5),
								LayoutFactory.wrapMargin(
									new LabelText(host.getContext().createAnimationPlayer(),
										PhoneNumberFacade.normalize(
											"ConfirmDisjoin[i18n]: Confirm " +
											"Disjoin")))
							})
						}),
						380,
						170));
				// Disjoin starts disabled until the confirm checkbox is ticked.
				dialog.setItemStatus(0, ActivationState.DISABLED);
				dialog.setClickListener(new DisjoinChoiceListener(this, dialog));
				// The dialog is shown only after its content, item status and click listener are
				// all set.
				LayoutFactory.getCachedPanel().setActivePanel(dialog);
			}
		}
		else
		{
			// With no seats, no confirmation is asked and the refund runs directly.
			JoinGameSession.runRefund(host);
		}
	}
}
