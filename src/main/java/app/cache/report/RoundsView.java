/*
 * Builds a table of a tournament's rounds, giving each round its number, name and status, inside a
 * vertical container that the view forwards to. shouldShow decides whether the view applies.
 * setTournament rebuilds the whole table from the session's rules on each call, taking the round
 * count from the rules' timestamp and the current round from the shape value.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.betting.offer.Tournament;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.menu2.LabelWidget;
import app.ui.menu2.Slider;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.ui.dialog2.LoadingAnimator;

/**
 * Shows the rounds of a tournament and their status.
 */
public class RoundsView extends ForwardingView {

	public RoundsView(RoundsViewBase pres, GameSession cluster) {
		super(pres);
		pres.setTournament(cluster);
	}

	/**
	 * Whether this view applies to the given game.
	 */
	public static boolean shouldShow(GameSession cluster) {
		// A null session, or one whose shape is still in its init state, never gets the view;
		// otherwise only formats of the tournament kind do.
		if (cluster == null || cluster.getRules().getShape().isInit()) {
			return false;
		}
		return cluster.getRules().getFormat().getKind() == Tournament.kind;
	}

	public static class RoundsContent extends RoundsViewBase {

		public GameSession tournament;

		public WeightedLinearLayout container = LayoutFactory.createVerticalGroup(66);

		public RoundsContent(FormContext ctx) {
			super(ctx);
		}

		@Override
		public void setTournament(GameSession cluster) {
			this.tournament = cluster;
			// The container is reused, so clearing it first stops rows from earlier calls piling
			// up; a null session leaves it empty.
			container.clear();

			if (cluster != null) {

				// This cast throws for formats that are not tournaments, which shouldShow rejects.
				final Tournament type = (Tournament) cluster.getRules().getFormat();
				final long time = cluster.getRules().getTimestamp();
				// The shape value is treated as the number of the round in progress and compared
				// with each round number below.
				final long unlock = cluster.getRules().getShape().getValue();
				// The round count depends on the page timestamp (as in Page.getElapsed), as does whether round 1 is a
				// qualification.
				final long total = type.countRounds(time);

				// Header row. Its widths of 30 and 116 match the number and status columns of the
				// round rows, so change them together.
				Widget row = LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(30),
						new LabelText(getTheme().createAnimationPlayer(), PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize("Round[i18n]: Round"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(getTheme().createAnimationPlayer(),
								PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize("Status[i18n]: Status")))), 116)
				}), 0, 0, 3, 3);
				container.add(row);
				container.add(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
				// Rounds are numbered from 1 to total; with a total of 0, only the header, the
				// separators and the note are added.
				for (long counter = 1; counter <= total; counter += 1) {

					final String roundName;
					// The last round is always the finals, even when it is also round 1; only a
					// round 1 that is not the last can be a qualification.
					if (counter == total) {
						roundName = "Finals[i18n]: Finals";
					}
					else if (counter == 1 && type.needsMoreRounds(time)) {
						roundName = "Qualification[i18n]: Qualification";
					}
					else {
						roundName = "Elimination[i18n]: Elimination";
					}

					final Widget status;
					// While the session is not over, the round equal to unlock is running, later
					// rounds are upcoming and earlier ones are completed; once it is over, every
					// round is completed. For example, total 4 and unlock 2 give completed,
					// running, upcoming, upcoming.
					if (unlock <= counter && !cluster.getRules().getShape().isOver()) {
						if (unlock == counter) {
							status =
									LayoutFactory.createHorizontalStack("..", new Widget[] {
										new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("running[i18n]: running")),
										new LoadingAnimator((LoadingAnimator.LoadingAnimatorPresenter) obtain(LoadingAnimator.LoadingAnimatorPresenter.TYPE))
									});
						}
						else {
							status =
									new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("upcoming[i18n]: upcoming"));
						}
					}
					else {
						status =
								new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("completed[i18n]: completed"));
					}

					row = LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
							LayoutFactory.withFixedWidth(LayoutFactory.centerMiddle(new LabelText(getTheme().createAnimationPlayer(),
									String.valueOf(counter))), 30),
							LayoutFactory.leftMiddle(new LabelText(getTheme().createAnimationPlayer(),
									PhoneNumberFacade.normalize(roundName))),
							LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(status), 116)
					}), 0, 0, 3, 3);

					// Rounds still to come are drawn opaque, completed ones faded.
					container.add(LayoutFactory.createIndexed(row,
							unlock <= counter && !cluster.getRules().getShape().isOver() ? 0xFFFFFFFF
									: 0x80FFFFFF));
				}
				// A separator closes the table, followed by the note about byes, which is added
				// whenever a session is given.
				container.add(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
				container.add(LayoutFactory.wrapMargin(LayoutFactory.rightMiddle(new LabelWidget(getTheme().createListAdapter(), null,
						PhoneNumberFacade.normalize("SomePlayersReceiveByeETC[i18n]: Some players will receive a BYE for the 1. round.")))));
			}
		}

		/**
		 * Always returns the same container instance, so the forwarding view sees each rebuild.
		 */
		public Widget getDelegate() {
			return container;
		}

	}

	public static abstract class RoundsContentType implements TypeProvider {

		public final OptionType getType() {
			return RoundsViewBase.type;
		}

	}

	/**
	 * Presenter.
	 */
	public static abstract class RoundsViewBase extends ForwardingView.ForwardingWrapper {

		public static final OptionType type = new RoundsOptionType();

		public RoundsViewBase(FormContext f) {
			super(f);
		}

		public abstract void setTournament(GameSession cluster);

	}

}
