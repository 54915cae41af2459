/*
 * Shows one level's rating as an editable range inside a row. Dialog builds a title, two
 * digit-only fields and an Apply button wired to AdjustTask. update must run before Apply, because
 * it stores the game context and journey that AdjustTask reads and fills in the fields. Close
 * notifications go from the presenter's close listener to this task's DismissListener.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.rating.model.Journey;
import app.ui.container.StateRenderers;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.FormSupport;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;
import font.bitmap.InputFilters;

public class RatingDialogTask extends ForwardingView {
	/**
	 * ForwardingCloseListener, built from this task, becomes the presenter's close listener.
	 */
	public RatingDialogTask(Presenter form) {
		super(form);
		form.setCloseListener(new ForwardingCloseListener(this));
	}

	public static DismissListener getListener(RatingDialogTask task) {
		return task.listener;
	}
	
	@Override
	public Presenter getPresenter() {
		return (Presenter) super.getPresenter();
	}
	
	public RatingDialogTask setListener(DismissListener listener) {
		this.listener = listener;
		return this;
	}
	
	public void update(GameContext serviceContext, User context, Journey rank) {
		getPresenter().update(serviceContext, context, rank);
	}
	
	public DismissListener listener;
	
	public interface DismissListener {
		void onDismiss();
	}
	
	public static abstract class Presenter extends ForwardingView.Base {
		public Presenter(FormContext context) {
			super(context);
		}
	
		public abstract void update(GameContext serviceContext, User context, Journey rank);
		
		public static final ServiceContext.OptionType TYPE =
			new RatingDialogType();

		public interface Done {
			void onDone();
		}

		public abstract void setCloseListener(Done h);
	}
	
	/**
	 * Any factory extending this class reports Presenter.TYPE, which is a RatingDialogType.
	 */
	public static abstract class DialogType implements FormSupport.Typed {
		@Override
		public final ServiceContext.OptionType getType() {
			return Presenter.TYPE;
		}
	}
	
	public static class Dialog extends Presenter {
		/**
		 * The field initializers for content and title run after super() and before this body, so
		 * both exist before they are used here. The fields keep their text as typed, and only
		 * AdjustTask parses it, when Apply is clicked.
		 */
		public Dialog() {
			super(FormSupport.DEFAULT_CONTEXT);
			
			this.content
				.addExpanded(LayoutFactory.withSpacing(LayoutFactory.withSmallBorder(title)));


			this.firstInput = new SinglelineTextField(getContext().createBadgeLabel(), 4);
			firstInput.setInputFilter(InputFilters.DIGITS);
			firstInput.setListener(new SetOnlineAction(this));
			this.content.appendChild(LayoutFactory.createRowBox(firstInput, 100));
			
			this.secondInput = new SinglelineTextField(getContext().createBadgeLabel(), 4);
			secondInput.setInputFilter(InputFilters.DIGITS);
			secondInput.setListener(new SetOfflineAction(this));
			this.content.appendChild(LayoutFactory.createRowBox(secondInput, 100));
			
			this.applyButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Apply[i18n]: Apply"));
			applyButton.setListener(new AdjustTask(this));
			this.content.appendChild(LayoutFactory.withFixedHeight(applyButton, 120));
		}

		public static Button getApplyButton(Dialog dialog) {
			return dialog.applyButton;
		}

		public static SinglelineTextField getFirstInput(Dialog dialog) {
			return dialog.firstInput;
		}

		public static SinglelineTextField getSecondInput(Dialog dialog) {
			return dialog.secondInput;
		}

		public static Done getCloseListener(Dialog dialog) {
			return dialog.closeListener;
		}

		public static GameContext getGameContext(Dialog dialog) {
			return dialog.gameContext;
		}

		public static Journey getJourney(Dialog dialog) {
			return dialog.journey;
		}

		/**
		 * Fills the dialog from the journey. The title is the queue's label for the journey's
		 * place followed by a colon, and the fields hold the itinerary's two ends as ints. For
		 * example, an itinerary of 10 and 50 gives the fields "10" and "50". The Apply button is
		 * then set to the active renderer.
		 */
		@Override
		public void update(GameContext serviceContext, User context, Journey rank) {
			this.user = context;
			this.gameContext = serviceContext;
			this.journey = rank;
			title.setText(PhoneNumberFacade.normalize(serviceContext.getDownloadQueue().getState().labelOf(rank.getPlace())) + ":");
			firstInput.setText(String.valueOf(rank.getItinerary().getFirst().intValue()));
			secondInput.setText(String.valueOf(rank.getItinerary().getSecond().intValue()));
			applyButton.setRenderer(StateRenderers.State.ACTIVE);
		}
		
		@Override
		public void setCloseListener(Done h) {
			this.closeListener = h;
		}
		
		@Override
		public Widget getDelegate() {
			return this.content;
		}
		
		/**
		 * These fields are null until update runs, so AdjustTask fails into its catch if Apply is
		 * clicked before that.
		 */
		public User user;
		public GameContext gameContext;
		public Journey journey;
		public WeightedLinearLayout content = LayoutFactory.createHorizontalGroup(6);
		public SinglelineTextField firstInput, secondInput;
		public Button applyButton;
		public LabelText title = new LabelText(getContext().createAnimationPlayer());
		public Done closeListener;
	}
}
