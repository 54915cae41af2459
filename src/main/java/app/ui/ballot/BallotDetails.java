/*
 * Builds a dialog that sorts the world's members into a yay list and a nay list, with each member
 * shown as a SelectionPresenter. The constructor only lays out the two empty vertical groups
 * inside a SplitFlowLayout. refreshVotes clears both groups and rebuilds them, and it must be
 * called before the lists show anything. Selections from any presenter go to selectionHandler,
 * which rebuilds the lists and then forwards the member to callback.
 */
package app.ui.ballot;

import app.ai.control.BoardHost;
import app.diplomacy.Occupant;
import app.diplomacy.Unit;
import app.game.save.World;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.PositionedWidget;
import app.ui.SelectionPresenter;
import app.ui.StyledButton;
import app.ui.VerticalPanel;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;

public class BallotDetails extends PositionedWidget
{
	public interface Listener extends SelectionPresenter.SelectionListener
	{
	}

	/**
	 * Created during field initialisation with a reference back to this dialog, so every presenter
	 * built in refreshVotes reports to the same handler.
	 */
	public Listener selectionHandler = new BallotSelectionHandler(this);
	public BoardHost game;
	/**
	 * May be null: refreshVotes then disables every presenter, and BallotSelectionHandler skips
	 * forwarding.
	 */
	public Listener callback;

	public WeightedLinearLayout yayList;
	public WeightedLinearLayout nayList;

	public BallotDetails (BoardHost game, Listener callback)
	{
		super(null, 700, 400, PhoneNumberFacade.normalize("BallotDetails[i18n]: Ballot Details"));
		setPosition(460, 600);
		this.game = game;
		this.callback = callback;

		// create layout
		SplitFlowLayout split = new SplitFlowLayout(4,
			new SplitFlowLayout.MinWidthCondition(600));
		setContent(split);
		// Both groups are sized from the world's session count, the same count that bounds the
		// member loop in refreshVotes.
		yayList = LayoutFactory.createVerticalGroup(game.getOwner().getSessionCount());
		split.addStartChild(new StyledButton(PhoneNumberFacade.normalize("YayVotes[i18n]: Yay Votes"), new VerticalPanel(yayList)), true);
		nayList = LayoutFactory.createVerticalGroup(game.getOwner().getSessionCount());
		split.addEndChild(new StyledButton(PhoneNumberFacade.normalize("NayVotes[i18n]: Nay Votes"), new VerticalPanel(nayList)), true);
	}

	public static Listener getCallback (BallotDetails dialog)
	{
		return dialog.callback;
	}

	public void refreshVotes ()
	{
		// get ballot
		World board = game.getOwner();
		Occupant occupant = board.getBoard().getOccupant();

		// update submenus
		yayList.removeAllChildren();
		nayList.removeAllChildren();
		for (int k = 0; k < board.getSessionCount(); k++)
		{
			// configure unit
			Unit member = board.getUnit(k);
			// Inactive members and the occupant's own actor go into neither list, so together the
			// lists hold at most getSessionCount entries.
			if (!member.isActive() || member.equals(occupant.getActor())) continue;
			SelectionPresenter presenter = new SelectionPresenter(game, selectionHandler);
			if (callback == null) presenter.setEnabled(false);
			// Any member for whom hasVotedYay is false lands in the nay list, so there is no third
			// list for members who have not voted.
			presenter.refresh(member);

			// add slot
			if (occupant.hasVotedYay(board, member)) yayList.appendChild(presenter);
			else nayList.appendChild(presenter);
		}
	}
}
