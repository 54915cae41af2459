/*
 * Enrollment row for one pool: EnrollmentPanel forwards to a PanelBase content view and keeps the
 * match state and pool from its last update, while EnrollmentPanelContent builds the row widgets
 * once and on each update only switches their visibility and text. The outer update stores state
 * and pool before passing the same arguments to the content, and getPoolDetails and canEnroll read
 * those stored values, so update must run before either. The outer constructor gives the content a
 * SessionEventForwarder built on the outer panel, which links the content's HandlePanelSettings
 * callback to this panel.
 */
package app.ui.schedule;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.LayoutFactory.createMeshDrawable;
import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.uniformMargin;
import static app.ui.layouts.LayoutFactory.fillXMiddle;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createHorizontalGroup;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createBorderedBox;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createPaddedPanel;
import static app.ui.layouts.LayoutFactory.createRowBox;
import static app.ui.layouts.LayoutFactory.createVerticalStack;
import static app.ui.layouts.LayoutFactory.withDivider;
import static app.ui.layouts.LayoutFactory.withSmallBorder;

import app.advice.label.LabelView;
import app.advice.label.TextRenderer;
import app.cache.entry.EntryWrapper;
import app.cache.report.IconSet;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.glyph.error.RuntimeWrapperException;
import app.event.plan.PlanGroup;
import app.game.model.Location;
import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.dialog2.CountdownPanel;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.ModeIndicator;
import app.ui.menu2.LabelText;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton3;
import app.ui.schedule.MatchListScreen.MatchState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;

public class EnrollmentPanel extends ForwardingView {
    /**
     * Subclasses only implement create; getType is final, so every factory built on this class is
     * registered under PanelBase.TYPE.
     */
    public static abstract class PanelFactory implements Wrappers.Factory {
        public final Wrappers.OptionType getType() {
            return PanelBase.TYPE;
        }
    }

    public static abstract class PanelBase extends ForwardingView.ForwardingWrapper {

        /**
         * Callback through which the content reports an action for a player entry at a location;
         * the outer EnrollmentPanel installs its own in its constructor.
         */
        public static interface HandlePanelSettings {
            public abstract void onAction(EntryWrapper player, Location location);
        }

        /**
         * Single shared key for this kind of view: PanelFactory.getType returns it, and the
         * no-argument EnrollmentPanel constructor asks Wrappers.DEFAULT to create a view for it.
         */
        public static final Wrappers.OptionType TYPE = new PoolViewType();

        public PanelBase(Wrappers.FormContext context) {
            super(context);
        }

        /**
         * Called by EnrollmentPanel.update with the same three arguments, after the outer panel
         * has stored the state and pool.
         */
        public abstract void update(GameContext game, MatchState status, PlanGroup pool);

        public abstract void setListener(HandlePanelSettings listener);
    }

    /**
     * Listener held by the outer panel and read back through the static getListener; setListener
     * replaces any earlier one.
     */
    public interface EnrollmentListener
    {
        public void onEnroll(EntryWrapper player, Location location);
    }

    /**
     * Row showing a pool's name, enrollment status, run state and sponsor.
     */
    public static class EnrollmentPanelContent extends PanelBase
    {
        /**
         * Outermost view of the row, returned by getDelegate; every widget below is nested inside
         * it by the constructor.
         */
        public Widget root;

        /**
         * Last pool and game context passed to update; both stay null until the first update, and
         * getEnrollment returns pool as it stands.
         */
        public PlanGroup pool;
        public GameContext game;

        /**
         * After construction these two hold the padded wrappers rather than the bare icons, so
         * update toggles visibility on the wrapper and its padding goes with it.
         */
        public Widget startTimeView;
        public Widget endTimeView;
        public LabelText nameView;
        /**
         * Countdown shown only while the state is OPEN; statusText takes its place in the other
         * states.
         */
        public CountdownPanel statusIcon;
        public ToggleButton3 capacityView;
        public LabelText playerCountView;
        public LabelText statusText;
        public ModeIndicator enrolledIcon;
        public ModeIndicator notEnrolledIcon;

        public Widget separatorView;
        public WeightedLinearLayout footer;

        /**
         * Set through setListener, where the outer panel installs a SessionEventForwarder, and
         * read through the static getListener.
         */
        public HandlePanelSettings listener;

        public EnrollmentPanelContent(IconSet icons) {
            this(Wrappers.DEFAULT, icons);
        }

        /**
         * Builds the whole widget tree once; icons must not be null because its arrow and badge
         * icons are read here. Later updates never add or remove widgets, they only change
         * visibility and text.
         */
        public EnrollmentPanelContent(Wrappers.FormContext context, IconSet icons) {
            super(context);

            WeightedLinearLayout rowView = createHorizontalGroup(8);
            root = createPaddedPanel(
                    createBorderedBox(0x10FFFFFF, rowView), 2, 2, 2, 2);

            // Each icon is wrapped in padding and the variable is reassigned to the wrapper, so
            // the drawable is reachable only through that wrapper.
            startTimeView = createMeshDrawable(icons.getArrowIcon());
            startTimeView = createPaddedPanel(
                    startTimeView, -2, 3, 0, 0);

            endTimeView = createMeshDrawable(icons.getBadgeIcon());
            endTimeView = createPaddedPanel(
                    endTimeView, -2, 3, 0, 0);

            nameView = new LabelText(getContext().createAnimationPlayer());
            // Success and failure indicators share one spot in the name column; update shows at
            // most one of them.
            enrolledIcon = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
                    ModeIndicator.Mode.SUCCESS,
                    normalize("enrolled[i18n]: enrolled"));
            notEnrolledIcon = new ModeIndicator((ModeIndicator.ModeIndicatorBase) obtain(ModeIndicator.ModeIndicatorBase.TYPE),
                    ModeIndicator.Mode.FAILURE,
                    normalize("notenrolled[i18n]: not enrolled"));

            statusText = new LabelText(getContext().createAnimationPlayer());

            // The countdown reads the time left until the enrollment starts from ElapsedTimeProvider.
            statusIcon = new CountdownPanel((CountdownPanel.CountdownBase) obtain(CountdownPanel.CountdownBase.TYPE), new ElapsedTimeProvider(this), true, false);
            // The result of createAnimationPlayer is cast to LabelView so its colour can be set
            // before wrapping; any other type would throw ClassCastException here.
            LabelView bottomCenterHeader = (LabelView) getContext().createAnimationPlayer();
            bottomCenterHeader.setColor(0x80FFFFFF);
            // Shows the sponsor name as plain text when the pool has a sponsor but no link.
            playerCountView= new LabelText(bottomCenterHeader);

            TextRenderer capacityTextView = (TextRenderer) getContext().createTextRenderer();
            capacityTextView.setAlpha(0x80FFFFFF);
            // Shows the sponsor name and carries the link as its value when the pool has both; the
            // renderer is cast to TextRenderer so its alpha can be set first.
            capacityView = new ToggleButton3(capacityTextView);
            // Dash shown in the footer only when the pool has no sponsor.
            separatorView = withSmallBorder(new LabelText(getContext().createAnimationPlayer(), "-"));
            // The layout string has one character per child, four here: the sponsored-by label,
            // then the two sponsor views and the separator, of which update leaves exactly one
            // visible.
            footer = createVerticalStack("....", new Widget[]{
                    withSmallBorder(new TitledLabel(getContext().createPaintPool(), normalize("sponsoredby[i18n]: sponsored by") + ": ")),
                    playerCountView,
                    capacityView,
                    separatorView
            });
            // Primary button whose clicks go to a LoadCompleteCallback built on this content.
            MenuButton playButtonView = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE),
                    MenuButton.ButtonKind.PRIMARY);
            playButtonView.setClickListener(new LoadCompleteCallback(this));

            // Assemble layout for whole control
            rowView.appendChild(fillXMiddle(startTimeView));
            rowView.appendChild(fillXMiddle(endTimeView));
            // The name column is the only child added through addExpanded; the status column
            // beside it is fixed at width 140.
            rowView.addExpanded(
                    createVerticalStack(".-..",
                            new Widget[] {
                                    nameView,
                                    createContainerOf(2),
                                    uniformMargin(enrolledIcon, 10),
                                    uniformMargin(notEnrolledIcon, 10)
                    }));
            rowView.appendChild(withFixedWidth(
                    createVerticalStack(".-.",
                            new Widget[] {
                                    withSmallBorder(createHorizontalStack("..", new Widget[]{statusText, statusIcon})),
                                    createEmptyGrid(),
                                    fillXMiddle(footer)
                              }),
                    140));
            rowView.appendChild(withDivider(playButtonView));
        }

        /**
         * Static accessor for the pool from the last update; null if update has not run yet.
         */
        public static PlanGroup getEnrollment(EnrollmentPanelContent content) {
            return content.pool;
        }

        /**
         * Static accessor for the callback set through setListener; null until one is set.
         */
        public static HandlePanelSettings getListener(EnrollmentPanelContent content) {
            return content.listener;
        }

        @Override
        public void setListener(HandlePanelSettings listener) {
            this.listener = listener;
        }

        public Widget getDelegate() {
            return root;
        }

        @Override
        public void update(GameContext game, MatchState status, PlanGroup pool) {
            // Both are stored first, so getEnrollment sees the new pool even if the status switch
            // below throws.
            this.game = game;
            this.pool = pool;

            // Timing is read only when the pool has a page; a page whose spec schedule is null
            // falls into the same branch as no page at all.
            GameTiming timing = null;
            if(pool.getPage()!=null) {
                timing = pool.getPage().getSpec().getSchedule();
            }
            if(timing!=null) {
                // A fast (live) phase shows the start icon, any other phase shows the end icon;
                // exactly one is shown when timing exists.
                if (timing.getPhase().isFast()) {
                    startTimeView.setVisibility(Visibility.VISIBLE);
                    endTimeView.setVisibility(Visibility.GONE);
                } else {
                    startTimeView.setVisibility(Visibility.GONE);
                    endTimeView.setVisibility(Visibility.VISIBLE);
                }
            } else {
                // Without timing neither icon shows; the start icon is set INVISIBLE and the end
                // icon GONE.
                startTimeView.setVisibility(Visibility.INVISIBLE);
                endTimeView.setVisibility(Visibility.GONE);
            }

            // The pool name is normalized, then passed through PhoneNumberHelper.parseFormat
            // before display.
            nameView.setText(PhoneNumberHelper.parseFormat(normalize(pool.getDetails().getName())));
            // A checkpoint means enrolled; a page without a checkpoint means not enrolled; no
            // checkpoint and no page hides both. For example, checkpoint null and page set shows
            // only notEnrolledIcon.
            if(pool.getCheckpoint()!=null) {
                enrolledIcon.setVisibility(Visibility.VISIBLE);
                notEnrolledIcon.setVisibility(Visibility.GONE);
            } else {
                if(pool.getPage()!=null) {
                    enrolledIcon.setVisibility(Visibility.GONE);
                    notEnrolledIcon.setVisibility(Visibility.VISIBLE);
                } else {
                    enrolledIcon.setVisibility(Visibility.GONE);
                    notEnrolledIcon.setVisibility(Visibility.GONE);
                }
            }

            // Any state besides these three throws RuntimeWrapperException, and a null status
            // throws NullPointerException from the switch; either happens after the icons and name
            // above were already updated.
            switch (status) {
                case OPEN:
                    statusText.setVisibility(Visibility.GONE);
                    statusIcon.setVisibility(Visibility.VISIBLE);
                    break;
                case OPENED:
                    statusText.setVisibility(Visibility.VISIBLE);
                    // The running text gets three dots appended after normalizing; the finished
                    // text does not.
                    statusText.setText(normalize("running[i18n]: running")+"...");
                    statusIcon.setVisibility(Visibility.GONE);
                    break;
                case OPENED_FINISHED:
                    statusText.setVisibility(Visibility.VISIBLE);
                    statusText.setText(normalize("finished[i18n]: finished"));
                    statusIcon.setVisibility(Visibility.GONE);
                    break;
                default:
                    throw new RuntimeWrapperException("Type not implemented: "+status);
            }

            // With a sponsor and no link the plain label shows it; with a link the capacity view
            // shows it and holds the link; the separator shows only with no sponsor. E.g. sponsor
            // set and link null leaves playerCountView visible, capacityView and separatorView
            // GONE.
            String title = pool.getDetails().getSponsor();
            if (title!=null) {
                if(pool.getDetails().getLink() == null) {
                    playerCountView.setVisibility(Visibility.VISIBLE);
                    playerCountView.setText(pool.getDetails().getSponsor());
                    capacityView.setVisibility(Visibility.GONE);
                } else {
                    playerCountView.setVisibility(Visibility.GONE);
                    capacityView.setVisibility(Visibility.VISIBLE);
                    capacityView.setText(pool.getDetails().getSponsor());
                    capacityView.setValue(pool.getDetails().getLink());
                }

                separatorView.setVisibility(Visibility.GONE);
            } else {
                playerCountView.setVisibility(Visibility.GONE);
                capacityView.setVisibility(Visibility.GONE);
                separatorView.setVisibility(Visibility.VISIBLE);
            }
        }
    }

    /**
     * State and pool are written only by update and stay null until it runs.
     */
    public EnrollmentListener listener;

    public MatchState state;
    public PlanGroup pool;

    /**
     * Builds content through Wrappers.DEFAULT for PanelBase.TYPE; the result must be a PanelBase
     * or the cast throws ClassCastException.
     */
    public EnrollmentPanel() {
        this((PanelBase) Wrappers.DEFAULT.create(PanelBase.TYPE));
    }

    public EnrollmentPanel(PanelBase panel) {
        super(panel);
        // Every panel gets this forwarder, since the no-argument constructor delegates here.
        panel.setListener(new SessionEventForwarder(this));
    }

    public static EnrollmentListener getListener(EnrollmentPanel panel) {
        return panel.listener;
    }

    /**
     * Casts the host back to PanelBase; both constructors hand super a PanelBase.
     */
    public PanelBase getContent() {
        return (PanelBase) super.getHost();
    }

    public PlanGroup getPool() {
        return pool;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EnrollmentPanel setListener(EnrollmentListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * State and pool are stored before forwarding so getPoolDetails and canEnroll see what the
     * content was last given.
     */
    public void update(GameContext context, MatchState status, PlanGroup pool) {
        this.state = status;
        this.pool = pool;
        getContent().update(context, status, pool);
    }

    /**
     * Returns the start time for OPEN and OPENED and the end time for OPENED_FINISHED, or null if
     * the details lack that time. A null state throws NullPointerException; any other state throws
     * RuntimeWrapperException.
     */
    public DateFormatter getPoolDetails() {
        DateFormatter time = null;
        switch (state) {
            case OPEN:
                time = pool.getDetails().getStart();
                break;
            case OPENED:
                time = pool.getDetails().getStart();
                break;
            case OPENED_FINISHED:
                time =  pool.getDetails().getEnd();
                break;
            default:
                throw new RuntimeWrapperException("Type not implemented: "+state);
        }
        return time;
    }

    /**
     * OPEN always allows enrolling. OPENED needs a start before DateFormatter.now() and no end:
     * start 1000, now 2000, end null gives true; any end gives false. OPENED_FINISHED needs an end
     * and no deadline earlier than now: deadline 5000, now 6000 gives false, while a deadline
     * equal to now still gives true.
     */
    public boolean canEnroll() {
        boolean canEntroll = false;
        switch (state) {
            case OPEN:
                canEntroll = true;
                break;
            case OPENED:
                canEntroll = pool.getDetails().getStart() != null &&
                        pool.getDetails().getStart().getMillis() < DateFormatter.now() &&
                        pool.getDetails().getEnd() == null;
                break;
            case OPENED_FINISHED:
                canEntroll = !(pool.getDetails().getEnd() == null ||
                        (pool.getDetails().getDeadline() != null && pool.getDetails().getDeadline().getMillis() < DateFormatter.now()));
                break;
            default:
                throw new RuntimeWrapperException("Type not implemented: "+state);
        }

        return canEntroll;
    }

}
