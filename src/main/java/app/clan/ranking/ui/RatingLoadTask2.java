/*
 * Builds the rating-adjust form for one user. The static load shows progress and requests the
 * user's ranking page, and LoadTask then creates this form with one journey per level. Impl adds a
 * RatingDialogTask for each journey inside a labeled CheckBox. Any dialog's dismissal travels
 * through LoadFinishListener, the Impl listener and ProcessFinishListener to the Done listener set
 * on this form.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.rating.model.Journey;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.FormSupport;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingDrawer;

/** A form listing a user's rating in each level, each with its own adjust dialog. */
public class RatingLoadTask2 extends ForwardingDrawer {
	/**
	 * Resolves Presenter.TYPE from the default context. RatingLoadType's factory builds an Impl
	 * for that type.
	 */
	public RatingLoadTask2() {
		this((Presenter) FormSupport.DEFAULT_CONTEXT.resolve(Presenter.TYPE));
	}

	public static Done getListener(RatingLoadTask2 task) {
		return task.listener;
	}
	
	/**
	 * Registers ProcessFinishListener on the presenter so its done signal reaches this form's
	 * listener.
	 */
	public RatingLoadTask2(Presenter form) {
		super(form);
		Presenter p = form;
		p.setListener(new ProcessFinishListener(this));
	}
	
	public Presenter getPresenter() {
		return (Presenter) getWrapper();
	}
	
	public RatingLoadTask2 setListener(Done listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Shows progress, then loads every level journey of getFromUser over the full range from 0 to
	 * Long.MAX_VALUE. LoadTask builds the form from the result.
	 */
	public static void load(GameContext gameContext, User context, User getFromUser, Done listener) {
		Dialogs.ProgressDialog progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
		gameContext.getServices().getAuthManager().loadRankingPage(
			new LoadTask(gameContext, getFromUser, progress, context, listener),
			0, Long.MAX_VALUE, getFromUser);
	}

	public Done listener;

	public interface Done {
		void onDone();
	}
	
	/**
	 * Presenter.Listener is used inside the presenter, and the outer Done is set by callers of the
	 * form; ProcessFinishListener connects the two.
	 */
	public static abstract class Presenter extends ForwardingDrawer.Base {
		public Presenter(FormContext drawForm) {
			super(drawForm);
		}
		
		public abstract void load(GameContext serviceContext, User context, Journey[] view);
		
		public static final ServiceContext.OptionType TYPE =
			new RatingLoadType();
		
		public interface Listener {
			void onDone();
		}

		public abstract void setListener(Listener listener);
	}
	
	/**
	 * Any factory extending this class reports Presenter.TYPE, which is a RatingLoadType.
	 */
	public static abstract class TypeBase implements FormSupport.Typed {
		@Override
		public final ServiceContext.OptionType getType() {
			return Presenter.TYPE;
		}	
	}
	
	public static class Impl extends Presenter {
		/**
		 * The label, spacers, slider and result list are stacked vertically and become the
		 * CheckBox content. Later loads only change resultList.
		 */
		public Impl(FormContext drawContext) {
			super(drawContext);
			WeightedLinearLayout content = LayoutFactory.createVerticalGroup(8);
			content.appendChild(LayoutFactory.withRightSpacing(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("RatingSelectNewETC[i18n]: Select the new rating to apply to the user.")), 8));
			content.appendChild(LayoutFactory.createContainerOf(5));
			content.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
			content.appendChild(LayoutFactory.createContainerOf(5));
			this.resultList = LayoutFactory.createVerticalGroup(8);
			content.appendChild(this.resultList);
			this.adjustButton = new CheckBox(getContext().createStateMachine());
			this.adjustButton.setLabel(PhoneNumberFacade.normalize("AdjustRating[i18n]: Adjust Rating"));
			this.adjustButton.setContent(LayoutFactory.createRowBox(content, 450));
		}

		public static Listener getListener(Impl impl) {
			return impl.listener;
		}

		/**
		 * Clears earlier rows first, so repeated loads replace rather than append. Each journey
		 * gets its own dialog that shares the same context and actor, and every dialog reports
		 * dismissal to this presenter. An empty array leaves the list empty.
		 */
		@Override
		public void load(GameContext serviceContext, User context, Journey[] ranks) {
			this.resultList.removeAllChildren();
			for (int i=0; i<ranks.length; ++i) {
				RatingDialogTask dialog = new RatingDialogTask((RatingDialogTask.Presenter) resolve(RatingDialogTask.Presenter.TYPE));
				dialog.update(serviceContext, context, ranks[i]);
				dialog.setListener(new LoadFinishListener(this));
				this.resultList.appendChild(LayoutFactory.uniformMargin(dialog, 8));
			}
		}

		@Override
		public void setListener(Listener listener) {
			this.listener = listener;
		}
		
		/**
		 * Drawing attaches the CheckBox, which holds the whole content, to the container it is
		 * given.
		 */
		@Override
		public void paint(Component container, int width, int height) {
			container.attach(this.adjustButton);
		}
	
		public CheckBox adjustButton;
		public Listener listener;
		public WeightedLinearLayout resultList;
	}
}
