/*
 * Provides a form for editing a scheduled tournament plan. TournamentEditor forwards to an
 * EditorBase implementation, and EditorPanel is the concrete form, with one labelled row per
 * setting. setTournament fills every control from an EventPlan, or resets them all when given
 * null. A non-null plan can only be loaded after the wares and achievement arrays are set, because
 * setTournament iterates them. buildTournament reads the controls back, turns dropdown indices
 * into values from the same tables used to fill them, and returns a new EventPlan checked against
 * the selected ware's settings. Each control reports changes through a listener object built with
 * the panel.
 */
package app.ui.schedule;

import app.achievements.Achievement;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.League;
import app.betting.offer.Marker;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.cache.entry.RoomData;
import app.clan.ranking.ui.RatingFilterPanel;
import app.clock.sync.DateFormatter;
import app.clock.sync.DurationFormatter;
import app.clan.ranking.ui.RatingFilterPanel.RatingFilterPresenter;
import app.emoticon.FontFactory;
import app.event.plan.EventPlan;
import app.event.plan.SavedGame;
import app.format.number.Ratio;
import app.game.launch.GameLauncher;
import app.glyph.error.RecoverableError;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import store.inventory.Purchase2;
import app.ui.container.Widget;
import app.ui.dialog2.ChoicePanel;
import app.ui.dialog2.ChoicePanel.ChoicePanelConfig;
import app.ui.dialog2.CronView;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Menu;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.ToggleButton3;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ContextHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;

/** Tournament editor component. */
public class TournamentEditor extends ForwardingView {

    // Listener.
    private Listener listener;

    /** Editor base. */
    public static abstract class EditorBase extends ForwardingWrapper {

        // Key.
        public static final OptionType TYPE = new ProgressTypeKey();

        // Constructor.
        public EditorBase(FormContext context) {
            // Passes the form context to ForwardingWrapper. The abstract setters below are the
            // whole contract TournamentEditor uses: callback, plan, lookup arrays and
            // buildTournament.
            super(context);
        }

        /** Set listener. */
        public abstract void setListener(Callback listener);

        /** Set tournament to edit. */
        public abstract void setTournament(EventPlan tournament);

        /** Set badges. */
        public abstract void setItems(Achievement[] items);

        /** Set wares. */
        public abstract void setWares(SavedGame[] collections);

        /** Set rooms. */
        public abstract void setRooms(RoomData[] rooms);

        /** Generate tournament. */
        public abstract EventPlan buildTournament();

        /** Callback. */
        public interface Callback {

            // Run callback.
            void run();

        }

    }

    /** Type holder. */
    public static abstract class TypeHolder implements TypeProvider {

        // Returns key type.
        public final OptionType getType() {
            // Declared final, so every TypeHolder subclass reports the same key: the single static
            // EditorBase.TYPE instance.
            return EditorBase.TYPE;
        }

    }

    /**
     * Constructor.
     * @param wrapped  wrapped view.
     */
    public TournamentEditor(EditorBase wrapped) {
        // Passes null as the plan. EditorPanel.setTournament treats null as a reset of every
        // control.
        this(wrapped, null);
    }

    // Editor.
    public EditorBase getEditor() {
        // The cast depends on the host being the EditorBase that the constructors pass to super.
        return (EditorBase) getHost();
    }

    /**
     * Builds a fresh plan from the current control values on every call instead of returning a
     * stored object. Errors from buildTournament, such as a missing room or ware selection, reach
     * the caller unchanged.
     */
    public EventPlan getTournament() {
        return getEditor().buildTournament();
    }

    // Public methods.
    public TournamentEditor setListener(Listener listener) {
        // Returns this so the call can be chained after construction. Passing null clears the
        // stored listener.
        this.listener = listener;
        return this;
    }

    /**
     * Static access to the private listener field. It returns null until setListener has been
     * called.
     */
    public static Listener getListener(TournamentEditor editor) {
        return editor.listener;
    }

    /**
     * Forwards to setWares. EditorPanel keeps the array itself and later indexes it with the ware
     * dropdown's selection. Keep it in the order that setTournament used to fill that dropdown.
     */
    public void setSavedGames(SavedGame[] value) {
        getEditor().setWares(value);
    }

    /**
     * Forwards to setRooms. The room dropdown is rebuilt from this array only when setTournament
     * runs with a non-null plan, so set it before loading a plan.
     */
    public void setRooms(RoomData[] value) {
        getEditor().setRooms(value);
    }

    /**
     * Forwards to setItems. After setTournament, award dropdown entry i+1 stands for items[i] and
     * entry 0 means no award.
     */
    public void setAchievements(Achievement[] items) {
        getEditor().setItems(items);
    }

    /**
     * Loading a non-null plan needs setSavedGames and setAchievements to have been called first,
     * because EditorPanel loops over those arrays without a null check.
     */
    public void setTournament(EventPlan value) {
        getEditor().setTournament(value);
    }

    /**
     * Constructor.
     * @param wrapped  wrapped view.
     * @param value        tournament (can be null).
     */
    public TournamentEditor(EditorBase wrapped, EventPlan value) {
        // The wrapped editor becomes the forwarded view. Next its callback is bound to this
        // TournamentEditor through a SessionStopCallback, and only then is the form filled from
        // the plan.
        super(wrapped);

        // Set listener.
        wrapped.setListener(new SessionStopCallback(this));

        // Set tournament.
        setTournament(value);
    }

    /** Tournament panel. */
    public static class EditorPanel extends EditorBase {

        // Constants.
        // The preparation times offered: the shortest any plan may have (15 min), the longest for
        // fast games (30 min), a new plan's (1 h, MapLoadTask), and the shortest and longest for
        // slow games (24 h, 60 days), the limits EventPlan.validateAgainstWare checks.
        private static final long[] PREPARE_TIMES = new long[] {900000L, 1800000L, 3600000L, 86400000L, 5184000000L};

        // Listener.
        private Callback listener;

        // Editor data.
        private SavedGame[] wares;
        /**
         * Room list from setRooms. roomSelect positions map one-to-one onto this array after
         * setTournament rebuilds the list. Replacing the array without reloading a plan leaves the
         * two out of step.
         */
        private RoomData[] rooms;
        /**
         * Achievement list from setItems. Award dropdown entry i+1 stands for items[i].
         */
        private Achievement[] items;
        /**
         * Plan last passed to setTournament. buildTournament starts from
         * EventPlan.SERIALIZER.copyOf of this value and then overwrites the edited fields, so any
         * field the form does not edit comes from here.
         */
        private EventPlan tournament;

        // View.
        private WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);

        /**
         * Published flag. It is created at field initialisation because the constructor attaches
         * its listener before any row is built.
         */
        private ToggleButton2 publicBox = new ToggleButton2(getTheme().createSliderView());
        /**
         * Event-type chooser. getLevel and setLevel carry the plan's event type in both
         * directions.
         */
        private ChoicePanel kindSelect;

        private SinglelineTextField nameField;
        /**
         * Shows the plan's turn limit plus one. A stored limit of 0 therefore appears as 1, the
         * spinner's minimum, and buildTournament subtracts the one again.
         */
        private Menu iterationsSpinner;
        /**
         * Fixed 12 entries: 0 is unlimited, 1 to 10 allow that many more iterations beyond the
         * turn limit, and 11 is never. The load and build code both depend on 'never' being last.
         */
        private Dropdown maxIterSelect;

        private MultilineTextField infoField;
        private SelectableView iconChooser;
        private ValueSlider tintChooser;
        private SinglelineTextField linkField;

        /**
         * Rebuilt by setTournament from rooms. buildTournament fails with a recoverable error
         * while its selection is negative.
         */
        private Dropdown roomSelect;
        private Dropdown wareSelect;
        /**
         * Entry 0 is Match, 1 is Tournament, 2 is League. buildTournament picks the factory from
         * this index, and setTournament selects the entry from the form's kind.
         */
        private Dropdown formSelect;
        /**
         * Entry i stands for TeamCompetition.validCounts[i]. Tournament and league forms use it as
         * their player count.
         */
        private Dropdown playersSelect;
        /**
         * setTournament only empties this list. Its selected index plus one becomes the last
         * argument of Tournament.create, so the first entry passes 1.
         */
        private Dropdown tierSelect;
        /**
         * Entry i stands for PREPARE_TIMES[i]. The plan stores that value directly as its
         * preparation time.
         */
        private Dropdown prepSelect;

        /**
         * When checked, the form's init time is set to its player count. When unchecked it is
         * null, and null is how setTournament recognises the box as unchecked.
         */
        private ToggleButton2 autoStartCheck;
        private ToggleButton2 ratedCheck;

        /**
         * Lower and upper rating bounds, written to the rule schedule's min and max rating.
         */
        private RatingFilterPanel ratingFrom;
        private RatingFilterPanel ratingTo;

        private ToggleButton2 anonCheck;
        /**
         * Entry 0 is none, entries 1 to 32 are max. i per clan, and entry 33 is no limit. The
         * selected index itself is stored as the clan limit, except that the last entry stores
         * null.
         */
        private Dropdown clanLimitSelect;
        private ToggleButton2 nonClanCheck;

        /**
         * Prize dropdowns for ranks 1 to 3. Entry 0 is blank and means no prize, and entry i+1
         * stands for BettingConfig.betAmounts[i].
         */
        private Dropdown prize1Select;
        private Dropdown prize2Select;
        private Dropdown prize3Select;

        /**
         * Entry 0 is blank. The next BettingConfig.multipliers.length entries are single-winner
         * stakes, followed by one entry per BettingConfig.rankSplits row.
         */
        private Dropdown bettingSelect;
        /**
         * Rebuilt by setTournament: a blank entry 0, then one entry per achievement with its icon.
         */
        private Dropdown awardSelect;

        /**
         * Exposed through getDurationLabel. This file places it in the layout but never sets its
         * text.
         */
        private LabelText durationLabel;
        private CronView dateSelector;

        /**
         * Shows the plan's close date and creation date. The reset branch clears it.
         */
        private LabelText createdLabel;

        private SinglelineTextField sponsorField;
        private SinglelineTextField sponsorLinkField;

        // Default constructor.
        public EditorPanel() {
            // Uses ContextHost.DEFAULT as the form context.
            this(ContextHost.DEFAULT);
        }

        /**
         * Constructor.
         * @param wrapped  form context.
         */
        public EditorPanel(FormContext wrapped) {
            // Every row below follows one pattern: a horizontal stack with a label cell on the
            // left and the control in a 330-wide box on the right. Rows whose left cell is an
            // empty grid continue the setting in the row above them.
            super(wrapped);

            // Listen to public.
            publicBox.setListener(new RefreshStatusAction(this));

            // Build panel.
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Live[i18n]: Live") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(
                            LayoutFactory.createHorizontalStack(
                                "...", publicBox,
                                LayoutFactory.createContainerOf(5),
                                LayoutFactory.wrapMargin(
                                    LayoutFactory.withSmallBorder(
                                        new LabelText(
                                            getTheme().createAnimationPlayer(),
                                            PhoneNumberFacade.normalize("UnchecktodeactivateEXC[i18n]: Uncheck to deactivate!")
                                        )
                                    )
                                )
                            )
                        ),
                        330
                    )
                )
            );
            // A horizontal Slider with no listener, placed between groups of rows. The same
            // element appears again before the ware, preparation, auto-start, rating and time
            // groups.
            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            // The config is looked up from the form context by its key, and the offered choices
            // are EventPlan.EVENT_TYPE_NAMES.
            kindSelect = new ChoicePanel(
                (ChoicePanelConfig) this.get(ChoicePanelConfig.KEY),
                EventPlan.EVENT_TYPE_NAMES
            );
            // Each control gets its own listener object built with this panel. The panel's static
            // getters give those objects access to its private fields.
            kindSelect.setListener(new ReloadListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Kind[i18n]: Kind") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        kindSelect,
                        330
                    )
                )
            );
            // Single-line text whose content goes to the plan name exactly as typed.
            nameField = new SinglelineTextField(getTheme().createBadgeLabel());
            // The placeholder suggests the {ITER} and {YEAR} markers. This editor stores them
            // literally and does no substitution.
            nameField.setPlaceholderText("Use {ITER} and/or {YEAR} in the name!");
            nameField.setListener(new ReloadEditAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Name[i18n]: Name") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(nameField, 330)
                )
            );
            // Range 1 to 1,000,000, starting at 1. The lower bound matches the plus-one shift
            // applied to the turn limit.
            iterationsSpinner = new Menu(getTheme().createTooltipView(), 1, 1_000_000);
            iterationsSpinner.computeValue(1);
            // The decrement buttons get empty labels, while the increment buttons show > and >>.
            // Each button moves the value by its step of 1 or 10.
            iterationsSpinner.addDecrement(-1, "");
            iterationsSpinner.addDecrement(-10, "");
            iterationsSpinner.addIncrement(1, ">");
            iterationsSpinner.addIncrement(10, ">>");
            // A click listener is used here rather than a change listener, unlike the text fields.
            iterationsSpinner.setClickListener(new ReloadCallback(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Iter[i18n]: Iter") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        iterationsSpinner,
                        330
                    )
                )
            );
            // The dropdown's placeholder text is the normalized Select label followed by three
            // dots. Most dropdowns below use the same placeholder.
            maxIterSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            // Index 0 must stay unlimited: buildTournament maps it to Long.MAX_VALUE as the end
            // value.
            maxIterSelect.addItem(PhoneNumberFacade.normalize("unlimited[i18n]: unlimited"));
            // Entries 1 to 10. The chosen index is added to the turn limit, so entry 3 with a turn
            // limit of 4 gives an end of 7.
            for (int i = 1; i <= 10; ++i) maxIterSelect.addItem(i + "");
            // Must remain the last entry. Both methods detect 'never' as the entry at
            // getItemCount() - 1, which is 11 here.
            maxIterSelect.addItem(PhoneNumberFacade.normalize("never[i18n]: never"));
            maxIterSelect.setCallback(new ReloadSelectListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        LayoutFactory.leftMiddle(
                            new LabelText(
                                getTheme().createAnimationPlayer(),
                                PhoneNumberFacade.normalize("MaxIter[i18n]: Max. Iter") + ": "
                            )
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        maxIterSelect,
                        330
                    )
                )
            );
            // Multi-line description, stored through setInfo. A null info is shown as an empty
            // string.
            infoField = new MultilineTextField(getTheme().createTableLayout());
            infoField.setPlaceholderText("Give an event description...");
            // Text-change listener for the description, built with this panel like the other
            // control listeners.
            infoField.setListener(new ReloadTextAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Info[i18n]: Info") + ": "
                        )
                    ),
                    LayoutFactory.createRowBox(
                        LayoutFactory.withFixedWidth(infoField, 330),
                        110
                    )
                )
            );
            // Icon chooser built from the model found under its TYPE key, with 80 by 80 margins.
            iconChooser = new SelectableView(
                (SelectableView.SelectableViewBase) this.get(SelectableView.SelectableViewBase.TYPE),
                SelectableView.Margins.of(80, 80)
            );
            // The chooser starts in the selected state.
            iconChooser.setSelected(true);
            // The offered icons come from the current launcher configuration's store-edit content
            // asset at construction time. Later configuration changes are not picked up.
            iconChooser.setItems(GameLauncher.ConfigStore.current().getSettings().getStoreEditContentAsset());
            // The chosen icon is read back with getBounds and written with setBounds when a plan
            // is loaded.
            iconChooser.setSelectionListener(new EventSyncListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Icon[i18n]: Icon") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(iconChooser),
                        330
                    )
                )
            );
            // Slider value stored into the plan's slot count, and restored from it on load.
            tintChooser = new ValueSlider((ValueSlider.ValueSliderModel) this.get(ValueSlider.ValueSliderModel.typeKey));
            tintChooser.setListener(new RefreshConfirmListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Tint[i18n]: Tint") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(tintChooser),
                        330
                    )
                )
            );
            // Stored through setSummary and read back through getSummary. The plan's link field
            // holds the sponsor link typed further down instead.
            linkField = new SinglelineTextField(getTheme().createBadgeLabel());
            linkField.setPlaceholderText("e.g. \"http://www.site.com\" (optional)");
            linkField.setListener(new RefreshTask(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Link[i18n]: Link") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(linkField, 330)
                )
            );
            // Created empty. setTournament clears it and adds one entry per room on every non-null
            // load.
            roomSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            roomSelect.setCallback(new AdvanceCallback(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Room[i18n]: Room") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(roomSelect, 330)
                )
            );
            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            // Created empty. On load, entries are added in wares order, and a finished ware's
            // label is wrapped with PhoneNumberHelper.wrapLabelText.
            wareSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            wareSelect.setCallback(new AdvancePlayersCallback(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Ware[i18n]: Ware") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(wareSelect, 330)
                )
            );
            // The three entries are the normalized kind names of Match, Tournament and League, in
            // that order.
            formSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            formSelect.addItem(PhoneNumberFacade.normalize(Match.kind.getName()));
            formSelect.addItem(PhoneNumberFacade.normalize(Tournament.kind.getName()));
            formSelect.addItem(PhoneNumberFacade.normalize(League.kind.getName()));
            formSelect.setCallback(new StartGameCallback(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Form[i18n]: Form") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(formSelect, 330)
                )
            );
            playersSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            // One entry per TeamCompetition.validCounts value, so dropdown index and array index
            // coincide.
            for (int i = 0; i < TeamCompetition.validCounts.length; ++i)
                playersSelect.addItem(
                    PhoneNumberFacade.format("Max. {0} Players", TeamCompetition.validCounts[i])
                );
            // The players row has an empty left cell and continues the Form row, like the tier row
            // below.
            playersSelect.setCallback(new CancelCallback(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedWidth(playersSelect, 330)
                )
            );
            // The tier row is created empty here. setTournament clears it before running the ware
            // callback.
            tierSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            tierSelect.setCallback(new PoolCloseAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedWidth(tierSelect, 330)
                )
            );
            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            prepSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            // One label per PREPARE_TIMES entry, formatted with DurationFormatter, so the dropdown
            // has exactly five entries.
            for (int i = 0; i < PREPARE_TIMES.length; ++i) {
                prepSelect.addItem(
                    PhoneNumberFacade.format("PrepareAtX[i18n]: Prepare @ {0}",
                    DurationFormatter.formatDuration(PREPARE_TIMES[i]))
                );
            }
            prepSelect.setCallback(new PoolStopAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Prep[i18n]: Prep") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(prepSelect, 330)
                )
            );
            // Shown in a bordered 330 by 30 box with a 16-pixel left margin, next to the Cron
            // label.
            durationLabel = new LabelText(getTheme().createAnimationPlayer());
            // The Cron caption is a ToggleButton3 given a reference link, followed by ': ' and the
            // duration box, laid out with the wider '-...' pattern.
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-...",
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.wrapMargin(
                        new ToggleButton3(
                            getTheme().createSwipeDetector(),
                            "Cron",
                            "https://en.wikipedia.org/wiki/Cron")
                    ),
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            ": "
                        )
                    ),
                    LayoutFactory.withSmallBorder(
                        LayoutFactory.createSizedBox(
                            LayoutFactory.leftMargin(LayoutFactory.wrapMargin(durationLabel), 16),
                            330,
                        30)
                    )
                )
            );
            // Cron editor built from its model by typeKey. Its value is stored as the plan's cron.
            dateSelector = new CronView((CronView.CronModel) this.get(CronView.CronModel.typeKey));
            // setTournament calls this listener by hand after loading the cron and preparation
            // time.
            dateSelector.setListener(new NextGameListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedWidth(dateSelector, 330)
                )
            );
            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            // Auto-start switch, whose note says the event auto-starts when full.
            autoStartCheck = new ToggleButton2(getTheme().createSliderView());
            autoStartCheck.setListener(new RefreshAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Auto[i18n]: Auto") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(
                            LayoutFactory.createHorizontalStack(
                                "...",
                                autoStartCheck,
                                LayoutFactory.createContainerOf(5),
                                LayoutFactory.wrapMargin(
                                    LayoutFactory.withSmallBorder(
                                        new LabelText(
                                            getTheme().createAnimationPlayer(),
                                            PhoneNumberFacade.normalize("AutoStartsWhenFullETC[i18n]: Auto-starts when full.")
                                        )
                                    )
                                )
                            )
                        ),
                        330
                    )
                )
            );

            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            // Rated switch, mapped to the rule's progression enabled flag.
            ratedCheck = new ToggleButton2(getTheme().createSliderView());
            ratedCheck.setListener(new CancelAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Rated[i18n]: Rated") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(ratedCheck),
                        330
                    )
                )
            );
            // Built with true, while ratingTo below is built with false. buildTournament reads
            // ratingFrom as the minimum rating and ratingTo as the maximum.
            ratingFrom = new RatingFilterPanel(
                (RatingFilterPresenter) this.get(RatingFilterPresenter.TYPE),
                true
            );
            ratingFrom.setCallback(new PoolLeaveAction(this));
            ratingTo = new RatingFilterPanel(
                (RatingFilterPresenter) this.get(RatingFilterPresenter.TYPE),
                false
            );
            ratingTo.setCallback(new ServiceRefreshListener(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Rating[i18n]: Rating") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.createHorizontalStack(
                            "-.-",
                            ratingFrom,
                            LayoutFactory.wrapMargin(
                                LayoutFactory.withSmallBorder(
                                    new LabelText(
                                        getTheme().createAnimationPlayer(),
                                        " - "
                                    )
                                )
                            ),
                            ratingTo
                        ),
                        330
                    )
                )
            );
            // Anon switch. Its state is stored as the form's auto-end flag.
            anonCheck = new ToggleButton2(getTheme().createSliderView());
            anonCheck.setListener(new StatusRefreshTask(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Anon[i18n]: Anon") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(
                            LayoutFactory.createHorizontalStack(
                                "...",
                                anonCheck,
                                LayoutFactory.createContainerOf(5),
                                LayoutFactory.wrapMargin(
                                    LayoutFactory.withSmallBorder(
                                        new LabelText(
                                            getTheme().createAnimationPlayer(),
                                            PhoneNumberFacade.normalize("IncognitoModeETC[i18n]: Incognito Mode.")
                                        )
                                    )
                                )
                            )
                        ),
                        330
                    )
                )
            );
            // The only dropdown here given a number instead of placeholder text as its second
            // constructor argument.
            clanLimitSelect = new Dropdown(getTheme().createMenuBinder(), 64);
            clanLimitSelect.setCallback(new UserRefreshListener(this));
            // Entry 0, so choosing none stores a clan limit of 0.
            clanLimitSelect.addItem(PhoneNumberFacade.normalize("none[i18n]: none"));
            // Entries 1 to 32. Entry i stores a limit of i because the index is written directly.
            for (int i = 1; i <= 32; ++i) {
                clanLimitSelect.addItem(
                    PhoneNumberFacade.format("maxDOTXPerClan[i18n]: max. {0} / clan", String.valueOf(i))
                );
            }
            // The last entry, at index 33. Choosing it stores a null limit, and a null limit on
            // load selects it again.
            clanLimitSelect.addItem(PhoneNumberFacade.normalize("nolimit[i18n]: no limit"));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Clans[i18n]: Clans") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(clanLimitSelect, 330)
                )
            );
            // Its row's label cell is the normalized empty string plus ': ', so only the switch
            // and its note are shown. The switch state is written to the schedule's clan-only
            // flag.
            nonClanCheck = new ToggleButton2(getTheme().createSliderView());
            nonClanCheck.setListener(new ProgressAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        LayoutFactory.leftMiddle(
                            new LabelText(
                                getTheme().createAnimationPlayer(),
                                PhoneNumberFacade.normalize("") + ": "
                            )
                        )
                    ),
                    LayoutFactory.withFixedWidth(
                        LayoutFactory.wrapMargin(
                            LayoutFactory.createHorizontalStack(
                                "...",
                                nonClanCheck,
                                LayoutFactory.createContainerOf(5),
                                LayoutFactory.wrapMargin(
                                    LayoutFactory.withSmallBorder(
                                        new LabelText(
                                            getTheme().createAnimationPlayer(),
                                            PhoneNumberFacade.normalize("NonClanPlayersAllowedETC[i18n]: Non-Clan players allowed.")
                                        )
                                    )
                                )
                            )
                        ),
                        330
                    )
                )
            );
            // Optional sponsor name, stored through setSponsor.
            sponsorField = new SinglelineTextField(getTheme().createBadgeLabel());
            sponsorField.setPlaceholderText("e.g. \"Company X\" (optional)");
            sponsorField.setListener(new ProgressRefreshAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Sponsor[i18n]: Sponsor") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(sponsorField, 330)
                )
            );
            // Continues the Sponsor row with an empty left cell. Its text is stored through
            // setLink.
            sponsorLinkField = new SinglelineTextField(getTheme().createBadgeLabel());
            sponsorLinkField.setPlaceholderText("e.g. \"http://www.site.com\" (optional)");
            sponsorLinkField.setListener(new ProgressSaveAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedWidth(sponsorLinkField, 330)
                )
            );

            // Entry 0 is the blank no-prize choice, so the amount entries start at index 1.
            prize1Select = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            prize1Select.addItem(PhoneNumberFacade.normalize(""));
            for (int i = 0; i < BettingConfig.betAmounts.length; ++i) {
                // The label shows the amount. Choosing entry i+1 later stores betAmounts[i] for
                // rank 1.
                prize1Select.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
            }
            prize1Select.setCallback(new ProgressStartHandler(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.format("PrizeX[i18n]: Prize {0}.", 1) + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(prize1Select, 330)
                )
            );

            // Same layout as the rank-1 prize, for rank 2.
            prize2Select = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            prize2Select.addItem(PhoneNumberFacade.normalize(""));
            for (int i = 0; i < BettingConfig.betAmounts.length; ++i) {
                prize2Select.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
            }
            prize2Select.setCallback(new FirstActionForwarder(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.format("PrizeX[i18n]: Prize {0}.", 2) + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(prize2Select, 330)
                )
            );

            // Same layout again, for rank 3.
            prize3Select = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            prize3Select.addItem(PhoneNumberFacade.normalize(""));
            for (int i = 0; i < BettingConfig.betAmounts.length; ++i) {
                prize3Select.addItem(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", BettingConfig.betAmounts[i]));
            }
            prize3Select.setCallback(new SecondActionForwarder(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.format("PrizeX[i18n]: Prize {0}.", 3) + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(prize3Select, 330)
                )
            );

            // Entry 0 is blank and means no betting.
            bettingSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            bettingSelect.addItem(PhoneNumberFacade.normalize(""));
            for (int i = 0; i < BettingConfig.multipliers.length; ++i) {
                // Single-stake entries: the label shows multipliers[i] coins, all going to the
                // winner.
                bettingSelect.addItem(
                    PhoneNumberFacade.format("XCoinsWinner100Percent[i18n]: {0} Coins (winner: 100%)", BettingConfig.multipliers[i])
                );
            }

            // Split entries follow the multiplier entries. Each shows the row total and each
            // rank's share in percent.
            for (int index = 0; index < BettingConfig.rankSplits.length; ++index) {

                // Compute total amount.
                long amount= 0;
                for (int i = 0; i < BettingConfig.rankSplits[index].length; ++i) {
                    // The total is the sum of the row. For a row {3, 2, 1} the total is 6.
                    amount += BettingConfig.rankSplits[index][i];
                }

                // Shares use integer division: 100*3/6 = 50, 200/6 = 33 and 100/6 = 16, so the
                // shown percentages can add up to less than 100. The label reads the first three
                // entries of every row.
                bettingSelect.addItem(
                    PhoneNumberFacade.format(
                        "XCoinsABC[i18n]: {0} Coins ({1}% - {2}% - {3}%)",
                        amount,
                        100 * BettingConfig.rankSplits[index][0] / amount,
                        100 * BettingConfig.rankSplits[index][1] / amount,
                        100 * BettingConfig.rankSplits[index][2] / amount
                    )
                );
            }
            // The betting dropdown's listener is a ThirdActionForwarder built with this panel.
            bettingSelect.setCallback(new ThirdActionForwarder(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Betting[i18n]: Betting") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(bettingSelect, 330)
                )
            );

            // Created empty. setTournament adds the blank entry and the achievements.
            awardSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
            awardSelect.setCallback(new ReloadAction(this));
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Award[i18n]: Award") + ": "
                        )
                    ),
                    LayoutFactory.withFixedWidth(awardSelect, 330)
                )
            );
            panel.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
            // Filled by setTournament with the close date and, in brackets, the creation date.
            createdLabel = new LabelText(getTheme().createAnimationPlayer());
            panel.appendChild(
                LayoutFactory.createHorizontalStack(
                    "-.",
                    LayoutFactory.wrapMargin(
                        new LabelText(
                            getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Time[i18n]: Time") + ": "
                        )
                    ),
                    LayoutFactory.withSmallBorder(
                        LayoutFactory.createSizedBox(LayoutFactory.leftMargin(LayoutFactory.wrapMargin(createdLabel), 16), 330, 30)
                    )
                )
            );
        }

        /** Set listener. */
        @Override
        public void setListener(Callback callback) {
            // Replaces any earlier callback. The static getListener reads it back.
            listener = callback;
        }

        /** Get listener. */
        public static Callback getListener(EditorPanel panel) {
            return panel.listener;
        }

        // Field access for the control listeners.
        public static SavedGame[] getWares(EditorPanel panel) {
            // Returns the stored array itself, so changes made through it are seen by
            // buildTournament.
            return panel.wares;
        }

        public static EventPlan getTournament(EditorPanel panel) {
            return panel.tournament;
        }

        public static SelectableView getIconChooser(EditorPanel panel) {
            return panel.iconChooser;
        }

        public static Dropdown getWareSelect(EditorPanel panel) {
            return panel.wareSelect;
        }

        public static Dropdown getFormSelect(EditorPanel panel) {
            return panel.formSelect;
        }

        public static Dropdown getPlayersSelect(EditorPanel panel) {
            return panel.playersSelect;
        }

        public static Dropdown getTierSelect(EditorPanel panel) {
            return panel.tierSelect;
        }

        public static LabelText getDurationLabel(EditorPanel panel) {
            return panel.durationLabel;
        }

        public static CronView getDateSelector(EditorPanel panel) {
            return panel.dateSelector;
        }

        @Override
        public Widget getDelegate() {
            // The vertical group that holds every row is the widget this wrapper delegates to.
            return panel;
        }

        /** Build tournament. */
        @Override
        public EventPlan buildTournament() {
            // The room is checked before the ware, so when both are unselected the error names the
            // room.
            try {

                // Check for empty room.
                if (roomSelect.getSelectedIndex() < 0) {
                    // Recoverable error built from the not-selected message key, with the room
                    // label as its argument.
                    throw new RecoverableError("XNotSelectedETC[i18n]: {0} not selected.", "Room[i18n]: Room");
                }

                // Check for empty ware.
                if (wareSelect.getSelectedIndex() < 0) {
                    throw new RecoverableError("XNotSelectedETC[i18n]: {0} not selected.", "Ware[i18n]: Ware");
                }

                // Get settings.
                GameSettings settings = wares[wareSelect.getSelectedIndex()].getDetails();

                // Build form.
                Competition form = null;
                // Index 0 builds a Match from the ware settings' creation and end values. Any
                // other index falls through to the two branches below.
                if (formSelect.getSelectedIndex() == 0) {
                    form = Match.create(1, settings.getCreatedAt(), settings.getEndedAt());
                } else if (formSelect.getSelectedIndex() == 1) {

                    // Generate form.
                    long playerCount = TeamCompetition.validCounts[playersSelect.getSelectedIndex()];
                    // Tournament form. When the settings' end value is non-null, the second
                    // argument is endedAt * playerCount / createdAt in integer arithmetic. For
                    // example, endedAt 10, 8 players and createdAt 3 give 80 / 3 = 26. A null end
                    // value passes null.
                    form = Tournament.create(
                        playerCount,
                        settings.getEndedAt() == null ? null : (settings.getEndedAt() * playerCount) / settings.getCreatedAt(),
                        settings.getCreatedAt(),
                        tierSelect.getSelectedIndex() + 1
                    );
                } else {

                    // Generate league.
                    long playerCount = TeamCompetition.validCounts[playersSelect.getSelectedIndex()];
                    // League form. The second argument uses the same derived value, and the third
                    // is the span of the settings' schedule.
                    form = League.create(
                        playerCount,
                        settings.getEndedAt() == null ? null : (settings.getEndedAt() * playerCount) / settings.getCreatedAt(),
                        settings.getSchedule().getSpan()
                    );
                }

                // Set initial time.
                form.setInitTime(autoStartCheck.isChecked() ? form.getPlayerCount() : null);
                // Auto-end follows the Anon switch. The init time set just above is the player
                // count when auto-start is checked and null otherwise.
                form.setAutoEnd(anonCheck.isChecked());

                // Create rule.
                OfferBundle rule = OfferBundle.create(
                    Requirements.create(),
                    AwardSet.createEmpty(),
                    BettingConfig.create(),
                    Marker.create()
                );

                // Set rating limits.
                rule.getSchedule().setMinRating(ratingFrom.getRating());
                // Both bounds are copied as the rating panels report them, including null.
                rule.getSchedule().setMaxRating(ratingTo.getRating());

                // Set clan limits.
                if (clanLimitSelect.getSelectedIndex() >= clanLimitSelect.getItemCount() - 1) {
                    // The last entry, no limit, stores null.
                    rule.getSchedule().setClanLimit(null);
                } else {
                    // Any other index is stored as the limit, for example entry 5 (max. 5 / clan)
                    // gives 5 and entry 0 (none) gives 0.
                    rule.getSchedule().setClanLimit((long) clanLimitSelect.getSelectedIndex());
                }
                // Clan-only is set straight from the non-clan switch.
                rule.getSchedule().setClanOnly(nonClanCheck.isChecked());

                // Set rated.
                rule.getProgression().setEnabled(ratedCheck.isChecked());

                // Add award.
                if (awardSelect.getSelectedIndex() >= 1) {
                    // Award entry k stands for items[k-1], and its id is added as a single award
                    // in group 1 with a count of 1.
                    rule.getProgression().addAward(1, items[awardSelect.getSelectedIndex() - 1].id(), 1);
                }

                // Set prize.
                rule.getRules().clearPlaySponsors();
                // Prize entry k adds a play sponsor for that rank with betAmounts[k-1] of the
                // default purchase item. For example, entry 2 of prize 1 stores betAmounts[1] for
                // rank 1.
                if (prize1Select.getSelectedIndex() >= 1) {
                    rule.getRules().addPlaySponsor(1, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[prize1Select.getSelectedIndex() - 1]);
                }
                if (prize2Select.getSelectedIndex() >= 1) {
                    rule.getRules().addPlaySponsor(2, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[prize2Select.getSelectedIndex() - 1]);
                }
                if (prize3Select.getSelectedIndex() >= 1) {
                    rule.getRules().addPlaySponsor(3, Purchase2.DEFAULT_ID, BettingConfig.betAmounts[prize3Select.getSelectedIndex() - 1]);
                }

                // Set betting.
                rule.getRules().clearConsumableCosts();
                // Costs and products are cleared first, so the rule ends up with exactly one of
                // three shapes: a multiplier cost with one product, a split cost with one product
                // per rank, or nothing when betting is blank.
                rule.getRules().clearProducts();
                if (bettingSelect.getSelectedIndex() >=1) {

                    // Get bet index.
                    int index = bettingSelect.getSelectedIndex() - 1;
                    // Indices below multipliers.length are single-stake choices. With 4
                    // multipliers, dropdown entry 3 gives index 2 and takes this branch.
                    if (index < BettingConfig.multipliers.length) {

                        // Add winnings.
                        rule.getRules().addConsumableCost(Purchase2.DEFAULT_ID, BettingConfig.multipliers[index]);
                        // A single product for rank 1 takes the whole amount. setTournament uses
                        // this one-product shape to tell multipliers from splits.
                        rule.getRules().addProduct(1, Purchase2.DEFAULT_ID, Ratio.ONE);
                    } else {

                        // Get split index.
                        index -= BettingConfig.multipliers.length;

                        // Compute total amount.
                        long amount= 0;
                        // The row is summed again exactly as in the constructor, so the stored
                        // cost equals the total shown in the label.
                        for (int i = 0; i < BettingConfig.rankSplits[index].length; ++i) {
                            amount += BettingConfig.rankSplits[index][i];
                        }

                        // Add winnings.
                        rule.getRules().addConsumableCost(Purchase2.DEFAULT_ID, amount);
                        for (int i = 0; i < BettingConfig.rankSplits[index].length; ++i) {
                            // One product per rank, with percentage 100 * share / total. For {3,
                            // 2, 1} the products are ranks 1 to 3 at 50, 33 and 16 percent.
                            rule.getRules().addProduct(1+i, Purchase2.DEFAULT_ID, Ratio.ofPercent(100 * BettingConfig.rankSplits[index][i] / amount));
                        }
                    }
                }

                // Copy tournament.
                EventPlan value = EventPlan.SERIALIZER.copyOf(tournament);
                // Starts from the result of copying the stored plan and overwrites every field the
                // form edits. Fields the form does not edit keep their copied values.
                value.setPublished(publicBox.isChecked());
                value.setEventType(kindSelect.getLevel());
                value.setName(nameField.getTextValue());
                value.setInfo(infoField.getTextValue());
                // The icon is read back from the chooser's bounds, the same property setTournament
                // writes.
                value.setPicture(iconChooser.getBounds());
                value.setSlotCount(tintChooser.getValue());
                value.setSummary(linkField.getTextValue());
                value.setSponsor(sponsorField.getTextValue());
                value.setLink(sponsorLinkField.getTextValue());
                // Stores the selected room's getOwnerId(). On load, setTournament selects a room
                // by comparing its id() with getRoom().
                value.setRoom(rooms[roomSelect.getSelectedIndex()].getOwnerId());
                // Stores the selected ware's getKey(). On load, setTournament selects a ware by
                // comparing its id() with getWare().
                value.setWare(wares[wareSelect.getSelectedIndex()].getKey());
                value.setForm(form);
                value.setRule(rule);
                value.setCron(dateSelector.getValue());
                // The dropdown index selects the matching PREPARE_TIMES entry.
                value.setPrepTime(PREPARE_TIMES[prepSelect.getSelectedIndex()]);
                // Undoes the plus-one shift, so a spinner showing 1 stores a turn limit of 0.
                value.setTurnLimit(iterationsSpinner.getValue() - 1);

                // Set max. iterations.
                if (maxIterSelect.getSelectedIndex() == 0) {
                    // Unlimited is stored as Long.MAX_VALUE, which lets setTournament recognise
                    // the plan as unbounded.
                    value.setEndMillis(Long.MAX_VALUE);
                } else if (maxIterSelect.getSelectedIndex() >= maxIterSelect.getItemCount() - 1) {
                    // Never stores the turn limit itself as the end, so the load code sees
                    // turnLimit >= end.
                    value.setEndMillis(value.getTurnLimit());
                } else {
                    // Entries 1 to 10 store turnLimit + index. For example, a turn limit of 4 and
                    // entry 3 give 7.
                    value.setEndMillis(value.getTurnLimit() + maxIterSelect.getSelectedIndex());
                }

                // Set time.
                value.setSlotStart(DateFormatter.now());
                // Validation runs last, after every field and the slot start are set, so it sees
                // the complete plan. Its exceptions pass straight to the caller.
                value.validateAgainstWare(settings);
                return value;
            } catch (Exception error) {
                throw error;
            }
        }

        @Override
        public void setWares(SavedGame[] collections) {
            // The array is kept as given, not copied. The ware dropdown is refilled from it only
            // on the next non-null setTournament.
            this.wares = collections;
        }

        @Override
        public void setRooms(RoomData[] rooms) {
            // The array is kept as given. It may be null, because the load loop checks rooms
            // before iterating.
            this.rooms = rooms;
        }

        @Override
        public void setItems(Achievement[] items) {
            // The array is kept as given. A non-null load iterates it without a null check.
            this.items = items;
        }

        /**
         * Stores the plan first, then fills every control from it. For null, it resets every
         * control to an empty or default state, which makes buildTournament fail on the room
         * check.
         */
        @Override
        public void setTournament(EventPlan value) {

            // Set tournament.
            tournament = value;

            // Update tournament.
            if (value != null) {

                publicBox.setChecked(value.isPublished());
                // Reads the event type from the stored tournament field, which was just set to
                // value.
                kindSelect.setLevel(tournament.getType());
                // Null strings become empty text here and in the other text fields below.
                nameField.setText(value.getName() != null ? value.getName() : "");
                // Shows the stored turn limit plus one, the inverse of the subtraction in
                // buildTournament.
                iterationsSpinner.computeValue(value.getTurnLimit() + 1);
                // The iteration spinner is hidden when the plan has no form.
                iterationsSpinner.setVisibility(value.getForm() != null ? Visibility.VISIBLE : Visibility.HIDDEN);

                // An unbounded plan selects unlimited, and an end at or below the turn limit
                // selects never.
                if (value.isUnbounded()) {
                    maxIterSelect.selectItem(0);
                } else if (value.getTurnLimit() >= value.getEndMillis()) {
                    maxIterSelect.selectItem(maxIterSelect.getItemCount() - 1);
                } else {
                    // Otherwise the entry is end minus turn limit. For example, end 7 and turn
                    // limit 4 give entry 3. A difference of 12 or more exceeds the item count and
                    // falls back to unlimited.
                    int index = (int) (value.getEndMillis() - value.getTurnLimit());
                    if (index >= maxIterSelect.getItemCount()) {
                        maxIterSelect.selectItem(0);
                    } else {
                        maxIterSelect.selectItem(index);
                    }
                }


                infoField.setText(value.getInfo() != null ? value.getInfo() : "");
                iconChooser.setBounds(value.get());
                tintChooser.setValue(value.getSlotCount());
                linkField.setText(value.getSummary() != null ? value.getSummary() : "");
                sponsorField.setText(value.getSponsor() != null ? value.getSponsor() : "");
                sponsorLinkField.setText(value.getLink() != null ? value.getLink() : "");
                // Clears the room list and its selection before rebuilding. A plan whose room
                // matches no id leaves nothing selected.
                roomSelect.clear2();
                roomSelect.selectItem(-1);
                if (rooms != null) for (int i = 0; i < rooms.length; ++i) {
                    roomSelect.addItem(PhoneNumberFacade.normalize(rooms[i].getName()));
                    // A match selects the entry just added, the current last one. If several rooms
                    // match, the last one wins.
                    if (rooms[i].id().equals(value.getRoom()))
                        roomSelect.selectItem(roomSelect.getItemCount() - 1);
                }

                // Same rebuild for wares. Finished wares get a wrapped label, and the entry whose
                // id matches the plan's ware is selected.
                wareSelect.clear2();
                wareSelect.selectItem(-1);
                for (int i = 0; i < wares.length; ++i) {
                    wareSelect.addItem(
                        wares[i].getDetails().isFinished() ?
                            PhoneNumberHelper.wrapLabelText(PhoneNumberFacade.normalize(wares[i].getName())) :
                            PhoneNumberFacade.normalize(wares[i].getName())
                    );
                    if (wares[i].id().equals(value.getWare()))
                        wareSelect.selectItem(wareSelect.getItemCount() - 1);
                }

                // A missing form and a match kind both select entry 0, a Tournament kind selects
                // 1, and any other kind selects League.
                if (value.getForm() == null) {
                    formSelect.selectItem(0);
                } else if (value.getForm().getKind().isMatch()) {
                    formSelect.selectItem(0);
                } else if (value.getForm().getKind() == Tournament.kind) {
                    formSelect.selectItem(1);
                } else {
                    formSelect.selectItem(2);
                }

                // Defaults to the largest entry, then searches validCounts for the form's exact
                // player count when the form is not a match.
                playersSelect.selectItem(playersSelect.getItemCount() - 1);
                if (value.getForm() != null && value.getForm().getKind().isNotMatch()) {
                    long playerCount = value.getForm().getPlayerCount();
                    for (int i = 0; i < TeamCompetition.validCounts.length; ++i) {
                        if (playerCount == TeamCompetition.validCounts[i]) {
                            playersSelect.selectItem(i);
                            break;
                        }
                    }
                }
                // The tier list is emptied, then the ware dropdown's callback is invoked directly.
                // It runs after the room, ware, form and player selections above, so whatever it
                // derives from them is based on the loaded plan.
                tierSelect.clear2();
                wareSelect.getCallback().onSelect();

                dateSelector.setValue(value.getCron());
                // Defaults to the first preparation time. An exact match in PREPARE_TIMES then
                // overrides it, and other values keep entry 0.
                prepSelect.selectItem(0);
                for (int i = 0; i < PREPARE_TIMES.length; ++i) {
                    if (value.getPrepTime() == PREPARE_TIMES[i]){
                        prepSelect.selectItem(i);
                        break;
                    }
                }
                // The date selector's listener is invoked by hand after both the cron and the
                // preparation time are in place.
                dateSelector.getListener().onChanged();
                // Checked only when the plan has a form with a non-null init time.
                autoStartCheck.setChecked(value.getForm() != null && value.getForm().getInitTime() != null);
                ratedCheck.setChecked(value.getRule().getProgression().isEnabled());
                ratingFrom.setRating(value.getRule() != null ? value.getRule().getSchedule().getMinRating() : null);
                ratingTo.setRating(value.getRule() != null ? value.getRule().getSchedule().getMaxRating() : null);
                anonCheck.setChecked(value.getForm() != null && value.getForm().isAutoEnd());
                // A stored clan limit selects its own index, capped at the last entry. For
                // example, 40 selects entry 33. A null limit or missing rule selects no limit.
                if (value.getRule() != null && value.getRule().getSchedule().getClanLimit() != null) {

                    // Get limit value.
                    int limit = (int) (long) value.getRule().getSchedule().getClanLimit();
                    if (limit >= clanLimitSelect.getItemCount()) {
                        limit = clanLimitSelect.getItemCount() - 1;
                    }
                    clanLimitSelect.selectItem(limit);
                } else {
                    clanLimitSelect.selectItem(clanLimitSelect.getItemCount() - 1);
                }
                // Checked when the plan has no rule or the rule is clan-only.
                nonClanCheck.setChecked(value.getRule() == null || value.getRule().getSchedule().getClanOnly());

                // Set prizes.
                prize1Select.selectItem(0);
                prize2Select.selectItem(0);
                prize3Select.selectItem(0);
                // Only default-item amounts that equal a betAmounts entry are matched. Entry m+1
                // is selected because entry 0 is the blank choice. Unknown amounts leave the prize
                // blank.
                if (value.getRule().getRules().hasSponsors()) {
                    for (int i = 0; i < value.getRule().getRules().playSponsorCount(); ++i) {
                        BettingConfig.SponsorEntry sponsor = value.getRule().getRules().getPlaySponsor(i);

                        // Check first prize.
                        if (sponsor.getRank() == 1) {
                            for (int k = 0; k < sponsor.amountCount(); ++k) {
                                BettingConfig.ConsumableAmount amount = sponsor.amountAt(k);
                                if (amount.getItem().equals(Purchase2.DEFAULT_ID)) {

                                    // Check amounts.
                                    long prize = amount.getAmount();
                                    for (int m = 0; m < BettingConfig.betAmounts.length; ++m) {
                                        if (prize == BettingConfig.betAmounts[m]) {
                                            // The pre-increment turns the array index m into
                                            // dropdown entry m+1. The loop ends at once, so the
                                            // first equal amount wins.
                                            prize1Select.selectItem(++m);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Check second prize.
                        if (sponsor.getRank() == 2) {
                            for (int k = 0; k < sponsor.amountCount(); ++k) {
                                BettingConfig.ConsumableAmount amount = sponsor.amountAt(k);
                                if (amount.getItem().equals(Purchase2.DEFAULT_ID)) {

                                    // Check amounts.
                                    long prize = amount.getAmount();
                                    for (int m = 0; m < BettingConfig.betAmounts.length; ++m) {
                                        if (prize == BettingConfig.betAmounts[m]) {
                                            // Same lookup as the first prize, for rank 2.
                                            prize2Select.selectItem(++m);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Check third prize.
                        if (sponsor.getRank() == 3) {
                            for (int k = 0; k < sponsor.amountCount(); ++k) {
                                BettingConfig.ConsumableAmount amount = sponsor.amountAt(k);
                                if (amount.getItem().equals(Purchase2.DEFAULT_ID)) {

                                    // Check amounts.
                                    long prize = amount.getAmount();
                                    for (int m = 0; m < BettingConfig.betAmounts.length; ++m) {
                                        if (prize == BettingConfig.betAmounts[m]) {
                                            // Same lookup, for rank 3.
                                            prize3Select.selectItem(++m);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                // Set betting.
                bettingSelect.selectItem(0);
                // Default-item costs are checked one by one. A cost with exactly one product is
                // matched against multipliers, and any other cost against the row sums of
                // rankSplits.
                if (value.getRule().getRules().hasConsumableCosts()) {
                    for (int index = 0; index < value.getRule().getRules().consumableCostCount(); ++index) {

                        BettingConfig.ConsumableCost cost = value.getRule().getRules().getConsumableCost(index);
                        if (cost.getItem().equals(Purchase2.DEFAULT_ID)) {

                            // Get amount.
                            long amount = cost.getAmount();
                            if (value.getRule().getRules().findProductsByCost(cost).length == 1) {

                                for (int i = 0; i < BettingConfig.multipliers.length; ++i) {
                                    if (amount == BettingConfig.multipliers[i]) {
                                        // Multiplier i is dropdown entry 1+i, after the blank
                                        // entry.
                                        bettingSelect.selectItem(1+i);
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < BettingConfig.rankSplits.length; ++i) {

                                    // Add amount.
                                    long sum = 0;
                                    for (int k = 0; k < BettingConfig.rankSplits[i].length; ++k) {
                                        sum += BettingConfig.rankSplits[i][k];
                                    }

                                    // Check amounts.
                                    if (amount == sum) {
                                        // Split row i is entry 1 + multipliers.length + i. Two
                                        // rows with the same total select the first one.
                                        bettingSelect.selectItem(1 + i + BettingConfig.multipliers.length);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Rebuilds the award list: a blank entry, then one entry per achievement with a 20
                // by 20 icon border.
                awardSelect.clear2();
                awardSelect.addItem(PhoneNumberFacade.normalize(""));
                awardSelect.selectItem(0);
                for (int i = 0; i < items.length; ++i) {
                    // Each item is checked against every entry of award group 1. When several
                    // match, a later item overrides an earlier selection.
                    awardSelect.addItem(PhoneNumberFacade.normalize(items[i].getName()), FontFactory.createBorder(Achievement.getIcon(items[i]), 20, 20));
                    if (value.getRule() != null) {
                        for (int k = 0; k < value.getRule().getProgression().countPrimaryAwardGroups(); ++k) {
                            AwardSet.AwardGroup group = value.getRule().getProgression().getPrimaryAwardGroup(k);
                            if (group.getId() == 1) {
                                for (int m = 0; m < group.getItemCount(); ++m) {
                                    if (items[i].id().equals(group.getItem(m).getReward())) {
                                        awardSelect.selectItem(awardSelect.getItemCount() - 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Shows the close date, then the creation date in brackets, both formatted as
                // {MMM} {D}, {YYYY}.
                createdLabel.setText(
                    value.getCloseDate().format(
                        "{MMM} {D}, {YYYY}") + " (created: " + value.getOpenDate().format("{MMM} {D}, {YYYY}") + ")"
                );
            } else {

                // Reset branch. Dropdowns get index -1, meaning no selection, and the lists built
                // from data are emptied.
                publicBox.setChecked(false);
                kindSelect.setLevel(null);
                nameField.setText("");
                iterationsSpinner.computeValue(1);
                iterationsSpinner.setVisibility(Visibility.HIDDEN);
                // The fixed lists keep their entries and only lose the selection.
                maxIterSelect.selectItem(-1);
                infoField.setText("");
                iconChooser.setBounds(null);
                // Default tint value used when no plan is loaded.
                tintChooser.setValue(0XFF000000);
                linkField.setText("");
                sponsorField.setText("");
                sponsorLinkField.setText("");
                roomSelect.clear2();
                roomSelect.selectItem(-1);
                wareSelect.clear2();
                wareSelect.selectItem(-1);
                formSelect.selectItem(-1);
                playersSelect.selectItem(-1);
                tierSelect.clear2();
                dateSelector.setValue(null);
                prepSelect.selectItem(-1);
                // As in a load, the date listener runs after the cron is cleared.
                dateSelector.getListener().onChanged();
                autoStartCheck.setChecked(false);
                ratedCheck.setChecked(false);
                ratingFrom.setRating(null);
                ratingTo.setRating(null);
                anonCheck.setChecked(false);
                clanLimitSelect.selectItem(-1);
                // The non-clan switch defaults to checked, which matches the load rule for a plan
                // without a rule.
                nonClanCheck.setChecked(true);
                prize1Select.selectItem(-1);
                prize2Select.selectItem(-1);
                prize3Select.selectItem(-1);
                bettingSelect.selectItem(-1);
                // The award list is emptied, not just deselected, because a load rebuilds it.
                awardSelect.clear2();
                awardSelect.selectItem(-1);
                createdLabel.setText("");
            }
        }

    }

    /** Listener. */
    public interface Listener {

        // Called on change.
        void run();

    }

}
