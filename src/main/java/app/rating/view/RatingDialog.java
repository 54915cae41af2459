package app.rating.view;

import app.advice.label.TextRenderer;
import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.rating.Rating;
import app.rating.Tally;
import app.rating.Vote;
import app.render.task.Action;
import font.bitmap.Justification;
import app.font.load.ViewFactory;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.ToggleButton3;
import app.ui.state.Visibility;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContexts;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.view.container.ContainerView;
import app.vote.ballot.Ballot;

/**
 * View for a star rating display.
 *
 */
public class RatingDialog extends ForwardingView {
	public RatingDialog(RatingDialogBase impl, Ballot store) {
		super(impl);
		
		getImpl().setStore(store);
	}
	
	/**
	 * Updates the display of the rating.
	 * @param tally  tally to display
	 * @param vote   vote placed to display
	 * @param active whether the buttons are clickable because the user can vote
	 */
	public void update(Tally tally, Vote vote, boolean active) {
		getImpl().update(tally, vote, active);
	}
	
	public RatingDialogBase getImpl() {
		return (RatingDialogBase)super.getHost();
	}

	/**
	 * Implementation of the dialog as a specific renderer type.
	 *
	 */
	public static class RatingDialogImpl extends RatingDialogBase {
		public Ballot store;

		/**
		 * Star rating as selected by the mouse.
		 */
		public Rating selected = null;
		
		/**
		 * Vote cast by the user for an item that will be changed if they cast another.
		 */
		public Vote vote;
		
		/**
		 * Whether the bar was pressed at the last touch event.
		 */
		public boolean voted = false;

		/**
		 * Tabulated result of the votes cast as of the last update.
		 */
		public Tally tally;
		
		/**
		 * Total voting area widget.
		 */
		public Widget ratingBar;
		
		/**
		 * Wrapped vote menu button, or null if the user can't vote.
		 */
		public Widget voteButton;
		
		/**
		 * Overall layout holding the bar and the vote button.
		 */
		public WeightedLinearLayout container = LayoutFactory.createVerticalGroup(4);
		public ContainerWidget layout;

		/**
		 * Creates an instance.
		 * @param panels panels to render votes with
		 */
		public RatingDialogImpl(RatingPanels panels) {
			this(WrapperContexts.DEFAULT, panels);
		}
		
		/**
		 * Creates an instance.
		 * @param context context to derive from
		 * @param panels  panels to render votes with
		 */
		public RatingDialogImpl(final FormContext context, RatingPanels panels) {
			super(context);
						
			this.ratingBar = new RatingBar(this, panels);
			this.layout = new ContainerWidget(getContext()
					.createCarouselView(), this.ratingBar);
			container.appendChild(this.layout);

			final ContainerView c = LayoutFactory.getCachedPanel();

			// Don't allow voting if users can't vote
			if (c.getStateSource().isRestricted() && !c.getContentView().isAllowed()) {
				this.voteButton = null;
			} else {
				final ToggleButton3 menu = new ToggleButton3(new TextRenderer(new TextRenderer.TextRendererParams(
						Insets.zero(),
						ViewFactory.getInstance().getCheckedDrawable(),
						ViewFactory.getInstance().getDefaultTextSize(),
						-8355712,
						-8355712,
						-16736293,
						-16736293,
						-891614,
						-891614,
						-8355712,
						Justification.CENTRED,
						Justification.CENTRED)));
				menu.setText(PhoneNumberFacade.normalize("Vote[i18n]: Vote") + "...");			

				menu.setListener(new RatingMenuListener(this, menu));

				// The button takes weight 3 next to the rating bar in the weighted layout.
				this.voteButton = LayoutFactory.weighted(LayoutFactory.leftMiddle(menu), 3);
				container.appendChild(this.voteButton);
			}
		}

		public Widget getDelegate() {
			return this.container;
		}

		@Override
		public void setStore(Ballot store) {
			this.store = store;
		}

		@Override
		public void update(Tally tally, Vote vote, boolean active) {
			this.tally = tally;
			this.vote = vote;
			
			// Inactive hides the button rather than removing it, so it can appear again on the
			// next update.
			if (active) {
				this.ratingBar.setState(WidgetState.ENABLED);
				if (this.voteButton != null) {
					this.voteButton.setVisibility(Visibility.VISIBLE);
				}
			} else {
				this.ratingBar.setState(WidgetState.DISABLED);
				if (this.voteButton != null) {
					this.voteButton.setVisibility(Visibility.HIDDEN);
				}
			}
			
			showSummary();
		}
		
		/**
		 * Shows how many votes have been cast.
		 */
		public final void showSummary() {
			// Without a tally the previous summary text stays in place.
			if (this.tally != null) {
				this.layout.setText(
						PhoneNumberFacade.format("StarRatingXYVotes[i18n]: Star Rating: {0} " +
								"({1, plural, one{# Vote}, other{# Votes}})",
						new Object[]{this.tally.getPercentText(), Long.valueOf(this.tally.getTotal())}));
			}
		}
		
		/**
		 * Casts or changes the user's vote for the displayed item.
		 * @param rating value to place on the item
		 */
		public final void submitVote(final Rating rating) {
			// Ignored until update has supplied a tally, so early clicks are lost.
			if (this.tally != null) {
				// If a vote exists, move it to the new rating
				if (this.vote != null && this.vote.getRating() != null) {
					// Move the old count before changing the rating, otherwise the new rating
					// would be decremented instead.
					this.tally.decrement(this.vote.getRating());
					this.vote.setRating(rating);
					this.tally.increment(this.vote.getRating());
					// A changed vote goes through castVote and a new vote through sendVote.
					this.store.forOption(this.tally.getItem()).castVote(Action.EMPTY, rating);
					
				// If no vote exists, create a new vote
				} else {					
					this.vote = new Vote<>(new Vote.Holder<>(this.tally.getItem(), 
							((CachingSource)this.store).getUser()));
					this.vote.setRating(rating);
					this.tally.increment(rating);
					this.store.forOption(this.tally.getItem()).sendVote(Action.EMPTY, rating);
				}
				
				showSummary();
			}
		}

		public static Rating selectedOf(RatingDialogImpl dialog) {
			return dialog.selected;
		}

		public static boolean votedOf(RatingDialogImpl dialog) {
			return dialog.voted;
		}

		public static Tally tallyOf(RatingDialogImpl dialog) {
			return dialog.tally;
		}

		public static Vote voteOf(RatingDialogImpl dialog) {
			return dialog.vote;
		}

		public static Rating assignSelected(RatingDialogImpl dialog, Rating selected) {
			dialog.selected = selected;
			return selected;
		}

		public static void submitVoteFor(RatingDialogImpl dialog, Rating rating) {
			dialog.submitVote(rating);
		}

		public static boolean assignVoted(RatingDialogImpl dialog, boolean voted) {
			dialog.voted = voted;
			return voted;
		}
	}
	
	/**
	 * Base class for factories of rating dialogs.
	 *
	 */
	public static abstract class RatingDialogType implements Typed {
		public final OptionType getType() {
			return RatingDialogBase.TYPE;
		}
	}
	
	/**
	 * Base class for the rating form dialog view.
	 *
	 */
	public static abstract class RatingDialogBase extends ForwardingView.Base {
		public static final OptionType TYPE = new RatingDialogKind();

		public RatingDialogBase(FormContext context) {
			super(context);
		}

		/**
		 * Sets the data store used to cast votes.
		 * @param store store to use to hold votes
		 */
		public abstract void setStore(Ballot store);

		/**
		 * Sets the presented tally and vote to display new data.
		 * @param tally  tally to render
		 * @param vote   vote to render
		 * @param active whether to allow clicking
		 */
		public abstract void update(Tally tally, Vote vote, boolean active);
	}
}
