/*
 * Builds and refreshes the enrollment status panel for one game session. bind stores the game
 * context, session and started flag, clears the root container and, for a non-null session,
 * creates every button, label and slot and lays them out. The join, disjoin and play row is added
 * only when started is true. updateView reads the page shape (init, over, or otherwise in
 * progress), the enrollment and the checkpoint to choose the visible buttons and the widgets in
 * the action and status slots. bind must run before updateView, which dereferences the widgets
 * bind creates.
 */
package app.cache.report;

import app.game.model.Checkpoint;
import app.game.model.Page;
import app.betting.offer.League;
import app.betting.offer.Tournament;
import app.game.session.GameSession;
import app.ui.dialog2.CountdownPanel;
import app.ui.dialog2.LoadingAnimator;
import app.ui.dialog2.ModeIndicator;
import app.mesh.layout.Orientation;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.ui.container.Panel;
import app.ui.container.Widget;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class EnrollmentStatusView extends ForwardingView {

	public EnrollmentStatusView(GameContext courseItem, GameSession enrollment, boolean started) {
		// Obtains a content object of StatusBase.TYPE from FormContext and delegates; the cast
		// relies on that type producing a StatusBase.
		this((StatusBase) FormContext.create(StatusBase.TYPE), courseItem, enrollment, started);
	}

	public EnrollmentStatusView(StatusBase container, GameContext courseItem, GameSession enrollment, boolean started) {
		super(container);
		container.bind(courseItem, enrollment, started);
	}

	public static class EnrollmentStatusPresenter extends StatusBase {

		public GameContext courseItem;
		public GameSession enrollment;
		/**
		 * When false, updateView turns on the session's observer mode, and bind leaves out the
		 * join, disjoin and play row.
		 */
		public boolean started;

		/**
		 * The widgets below are created by bind only for a non-null session and stay null until
		 * then.
		 */
		public Widget joinButton;
		public Widget disjoinButton;
		public Widget playButton;
		public Widget countdown;
		public Widget waitingLabel;
		public Widget progressLabel;
		public Widget completedLabel;
		public Widget deletedLabel;
		public Widget notEnrolledLabel;
		public Widget statusNaLabel;
		public Widget enrolledLabel;
		public Widget advancedLabel;
		public Widget eliminatedLabel;
		public Widget playingLabel;
		public Widget winnerLabel;
		public Widget finishedLabel;

		public PlacementWidget actionMenu;
		public PlacementWidget statusMenu;
		public PlacementWidget extraMenu;
		public WeightedLinearLayout rootMenu;

		/**
		 * Created at field initialisation with this presenter and 8, so it already exists when
		 * bind clears and refills it; getDelegate returns it as the view's content.
		 */
		public WeightedLinearLayout rootContainer = new RetainedGameTask(this, 8);

		public EnrollmentStatusPresenter() {
			this(WrapperHost.defaultCache);
		}

		public EnrollmentStatusPresenter(FormContext ctx) {
			super(ctx);
		}

		/**
		 * These static helpers expose fields and methods to other classes in the package;
		 * DisjoinAction, for example, reads the session through getEnrollment.
		 */
		public static void refreshView(EnrollmentStatusPresenter presenter) {
			presenter.updateView();
		}

		public static Widget getJoinButton(EnrollmentStatusPresenter presenter) {
			return presenter.joinButton;
		}

		public static WeightedLinearLayout getMenuRoot(EnrollmentStatusPresenter presenter) {
			return presenter.rootMenu;
		}

		public static WeightedLinearLayout getRootContainer(EnrollmentStatusPresenter presenter) {
			return presenter.rootContainer;
		}

		public static PlacementWidget getStatusMenu(EnrollmentStatusPresenter presenter) {
			return presenter.statusMenu;
		}

		public static Widget getDisjoinButton(EnrollmentStatusPresenter presenter) {
			return presenter.disjoinButton;
		}

		public static void refreshStatusFrom(EnrollmentStatusPresenter presenter) {
			presenter.refreshStatus();
		}

		public static GameSession getEnrollment(EnrollmentStatusPresenter presenter) {
			return presenter.enrollment;
		}

		public static GameContext getCourseItem(EnrollmentStatusPresenter presenter) {
			return presenter.courseItem;
		}

		public static void showMessageFrom(EnrollmentStatusPresenter presenter, String message) {
			presenter.showMessage(message);
		}

		public Widget getDelegate() {
			return this.rootContainer;
		}

		public final void refreshStatus() {
			// Starts a JoinGameFlow with a DisjoinAction on this presenter, so closing that flow
			// disjoins the session's user; courseItem must already be set by bind.
			JoinGameFlow.scheduleJoin(new DisjoinAction(this), courseItem.getNetwork().getPackManager(), courseItem.getMapStore(), courseItem.getNetwork().getCashStore(),
					courseItem.getShopPresenter(), courseItem.getDownloadQueue(), courseItem.getLoginSession(), enrollment);
		}

		// Shows the buttons and labels that match the session's current state.
		public final void updateView() {

			// A null session leaves every widget untouched, matching bind, which creates none in
			// that case.
			if (this.enrollment != null) {

				// A deleted session hides all three buttons and the start-early row, and fills the
				// slots with the deleted and status n/a labels.
				if (this.enrollment.isDeleted()) {
					joinButton.setVisibility(Visibility.GONE);
					disjoinButton.setVisibility(Visibility.GONE);
					playButton.setVisibility(Visibility.GONE);
					actionMenu.setContent(deletedLabel);
					statusMenu.setContent(statusNaLabel);
					rootMenu.setVisibility(Visibility.GONE);
				} else {

					// Observer mode is reset to the inverse of started on every refresh.
					enrollment.setObserverMode(!started);

					Page page = enrollment.getPage();
					Checkpoint checkpoint = enrollment.getCheckpoint();
					((Component) joinButton).setState(ActivationState.ENABLED_HIGHLIGHTED);
					((Component) disjoinButton).setState(ActivationState.ENABLED);

					// In the init shape, join is visible when the session is not enrolled and
					// disjoin when it is, and play stays hidden. The action slot shows the
					// countdown if the clock has a start time and the waiting label otherwise.
					if (page.getShape().isInit()) {

						if (enrollment.isEnrolled()) {
							joinButton.setVisibility(Visibility.GONE);
							disjoinButton.setVisibility(Visibility.VISIBLE);
							statusMenu.setContent(enrolledLabel);
						} else {
							joinButton.setVisibility(Visibility.VISIBLE);
							disjoinButton.setVisibility(Visibility.GONE);
							statusMenu.setContent(notEnrolledLabel);
						}
						playButton.setVisibility(Visibility.GONE);
						if (page.getClock().getStartTime() != null) {
							actionMenu.setContent(countdown);
						} else {
							actionMenu.setContent(waitingLabel);
						}
					} else if (page.getShape().isOver()) {
						joinButton.setVisibility(Visibility.GONE);
						disjoinButton.setVisibility(Visibility.GONE);
						playButton.setVisibility(Visibility.GONE);
						if (enrollment.isEnrolled()) {
							// An enrolled session in the over shape shows winner only for a
							// Tournament clock with score at or above durationB. For example,
							// score 5 with durationB 5 gives winner, and score 4 gives finished.
							if (!(page.getClock().getKind() == Tournament.kind && checkpoint.getScore() >= checkpoint.getDurationB())) {
								statusMenu.setContent(finishedLabel);
							} else {
								statusMenu.setContent(winnerLabel);
							}
						} else {
							statusMenu.setContent(notEnrolledLabel);
						}
						actionMenu.setContent(completedLabel);
					} else {
						joinButton.setVisibility(Visibility.GONE);
						disjoinButton.setVisibility(Visibility.GONE);
						if (enrollment.isEnrolled()) {
							playButton.setVisibility(Visibility.VISIBLE);
							// When getKind().isNotMatch() is true, the play state depends on the
							// clock kind; otherwise play is enabled and highlighted.
							if (page.getClock().getKind().isNotMatch()) {
								if (page.getClock().getKind() == Tournament.kind) {
									// Tournament: play is enabled only while durationA exceeds
									// durationB, and the status reads advanced once score reaches
									// durationB. For example, durationA 3, durationB 2 and score 1
									// give enabled play and eliminated.
									long durationA = checkpoint.getDurationA();
									long durationB = checkpoint.getDurationB();
									long score = checkpoint.getScore();
									((Component) playButton).setState(durationA > durationB ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.DISABLED);
									statusMenu.setContent(score >= durationB ? advancedLabel : eliminatedLabel);
								} else if (page.getClock().getKind() == League.kind) {
									// League: play is enabled while durationB is below the
									// deadline the League clock derives from the page timestamp.
									// For example, durationB 10 against a deadline of 12 enables
									// it, while 12 against 12 disables it.
									long durationB = checkpoint.getDurationB();
									long deadline = ((League) page.getClock()).getDeadline(page.getTimestamp());
									((Component) playButton).setState(durationB < deadline ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.DISABLED);
									statusMenu.setContent(playingLabel);
								} else {
									((Component) playButton).setState(ActivationState.DISABLED);
									statusMenu.setContent(playingLabel);
								}
							} else {
								((Component) playButton).setState(ActivationState.ENABLED_HIGHLIGHTED);
								statusMenu.setContent(playingLabel);
							}
						} else {
							playButton.setVisibility(Visibility.GONE);
							statusMenu.setContent(notEnrolledLabel);
						}
						actionMenu.setContent(progressLabel);
					}

					// The start-early row is enabled and hidden first, then shown only in the init
					// shape when the user owns the page or the member is host. Resetting it each
					// time keeps it hidden once the page leaves init.
					rootMenu.setState(ActivationState.ENABLED);
					rootMenu.setVisibility(Visibility.GONE);
					if (page.getShape().isInit() && (enrollment.getUserId().equals(page.getOwner()) || enrollment.getMember().isHost())) {
						rootMenu.setVisibility(Visibility.VISIBLE);
					}

					// The turn status row is built at most once: it is added only when
					// TurnStatusView.needsStatusView holds and extraMenu.getChild2() is still
					// null, and later refreshes leave it in place.
					if (TurnStatusView.needsStatusView(enrollment) && extraMenu.getChild2() == null) {
						extraMenu.setContent(LayoutFactory.createHorizontalStack("..", new Widget[]{
							new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL),
							new TurnStatusView(enrollment)
						}));
					}
				}
			}
		}

		@Override
		public void bind(GameContext courseItem, GameSession enrollment, boolean started) {

			this.courseItem = courseItem;
			this.enrollment = enrollment;
			this.started = started;

			// Clearing first lets bind run again on the same presenter without stacking the
			// previous layout.
			this.rootContainer.removeAll();

			if (enrollment != null) {

				Button joinMenuButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Join[i18n]: Join"));
				joinMenuButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
				// The join button's action is an ExitGameTask for this session; each of the three
				// buttons is wrapped to a fixed width of 120.
				joinMenuButton.setAction(new ExitGameTask(this, enrollment));
				joinButton = LayoutFactory.withFixedWidth(joinMenuButton, 120);

				Button disjoinMenuButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Disjoin[i18n]: Disjoin"));
				disjoinMenuButton.setAction(new ExitTask(this));
				disjoinButton = LayoutFactory.withFixedWidth(disjoinMenuButton, 120);

				Button playMenuButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Play[i18n]: Play"));
				playMenuButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
				playMenuButton.setAction(new PlayClickHandler(this, enrollment, courseItem));
				playButton = LayoutFactory.withFixedWidth(playMenuButton, 120);

				actionMenu = LayoutFactory.createHoverPlacement();
				// The countdown fills the action slot when the page clock has a start time, and it
				// carries a ZeroTask bound to this session.
				countdown = new CountdownPanel((CountdownPanel.CountdownBase) obtain(CountdownPanel.CountdownBase.TYPE),
					new ZeroTask(this, enrollment), true, false);
				waitingLabel = LayoutFactory.createHorizontalStack("..", new Widget[]{
					new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Waiting[i18n]: Waiting")),
					new LoadingAnimator((LoadingAnimator.LoadingAnimatorPresenter) obtain(LoadingAnimator.LoadingAnimatorPresenter.TYPE))
				});
				progressLabel = LayoutFactory.createHorizontalStack("..", new Widget[]{
					new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("inProgress[i18n]: in Progress")),
					new LoadingAnimator((LoadingAnimator.LoadingAnimatorPresenter) obtain(LoadingAnimator.LoadingAnimatorPresenter.TYPE))
				});
				completedLabel = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Completed[i18n]: Completed"));
				deletedLabel = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Deleted[i18n]: Deleted"));

				// The status indicators differ by mode: neutral for not enrolled and status n/a,
				// active for enrolled, advanced and playing, failure for eliminated, and success
				// for winner and finished.
				statusMenu = LayoutFactory.createHoverPlacement();
				notEnrolledLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.NEUTRAL, PhoneNumberFacade.normalize("notenrolled[i18n]: not enrolled"));
				statusNaLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.NEUTRAL, PhoneNumberFacade.normalize("statusna[i18n]: status n/a"));
				enrolledLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.ACTIVE, PhoneNumberFacade.normalize("enrolled[i18n]: enrolled"));
				advancedLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.ACTIVE, PhoneNumberFacade.normalize("advanced[i18n]: advanced"));
				eliminatedLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.FAILURE, PhoneNumberFacade.normalize("eliminated[i18n]: eliminated"));
				playingLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.ACTIVE, PhoneNumberFacade.normalize("playing[i18n]: playing") + "...");
				winnerLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.SUCCESS, PhoneNumberFacade.normalize("winner[i18n]: winner"));
				finishedLabel = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
					ModeIndicator.Mode.SUCCESS, PhoneNumberFacade.normalize("finished[i18n]: finished"));

				// Order in rootContainer: first menuRoot, holding the action and status slots
				// between spacers and then the button row when started, then extraMenu, then
				// rootMenu.
				WeightedLinearLayout menuRoot = LayoutFactory.createVerticalGroup(8);
				this.rootContainer.add(menuRoot);
				menuRoot.addExpanded(LayoutFactory.createHorizontalStack(".....", new Widget[]{
					LayoutFactory.createContainerOf(5),
					actionMenu,
					LayoutFactory.createContainerOf(3),
					statusMenu,
					LayoutFactory.createContainerOf(5)
				}));

				// Without started the button row is never attached, so updateView's visibility
				// changes to those buttons do not appear on screen.
				if (started) {
					menuRoot.add(LayoutFactory.createContainerOf(10));
					menuRoot.add(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("---", new Widget[]{
						joinButton, disjoinButton, playButton
					})));
				}

				extraMenu = LayoutFactory.createHoverPlacement();
				this.rootContainer.add(this.extraMenu);

				Button startButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Start[i18n]: Start"));
				// The Start Early row runs StartGameAction for this session, and updateView alone
				// decides when the row is visible.
				startButton.setAction(new StartGameAction(this, enrollment));
				rootMenu = LayoutFactory.createHorizontalStack("..", new Widget[]{
					new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL),
					LayoutFactory.createHorizontalStack("-..", new Widget[]{
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("StartEarly[i18n]: Start Early") + ": "))),
						LayoutFactory.withFixedWidth(startButton, 120)
					})
				});

				this.rootContainer.add(rootMenu);
			}
		}

		public final void showMessage(String message) {
			// Runs ReportFlow with a JoiningTask that carries the message, using the same services
			// as refreshStatus except the download queue.
			ReportFlow.run(new JoiningTask(this, message), courseItem.getNetwork().getPackManager(), courseItem.getMapStore(),
					courseItem.getNetwork().getCashStore(), courseItem.getShopPresenter(), courseItem.getLoginSession(), enrollment);
		}
	}

	public static abstract class StatusTypeProvider implements Wrapper.Factory {
		/**
		 * Factories built on this base report StatusBase.TYPE, the type the first view constructor
		 * asks FormContext for.
		 */
		public final OptionType getType() {
			return StatusBase.TYPE;
		}
	}

	public abstract static class StatusBase extends ForwardingView.Content {

		/**
		 * Key that the first EnrollmentStatusView constructor passes to FormContext.create.
		 */
		public static final OptionType TYPE = new JoinPageType();

		public StatusBase(FormContext ctx) {
			super(ctx);
		}

		/**
		 * Called by the EnrollmentStatusView constructor right after the base constructor;
		 * implementations build their widgets here.
		 */
		public abstract void bind(GameContext courseItem, GameSession enrollment, boolean started);
	}
}
