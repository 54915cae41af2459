/*
 * Builds a form element for choosing the turn mode, the time or turn limit and the time per turn
 * of a new game, and later writes those choices into a fresh GameTiming. The static create method
 * derives the option lists from an existing timing; a constructor wraps a SettingsBase host and
 * calls configure at once, which filters the options, builds the rows of drop-downs and keeps the
 * option arrays in fields. apply then reads the selections back through those same fields, so
 * configure must run before apply; the constructors guarantee this order.
 */
package app.cache.report;

import app.cache.entry.CacheEntry;
import app.clock.timing.GameTiming;
import app.clock.timing.GameTiming.GameMode;
import app.clock.timing.Increments;
import app.clock.timing.TimeSteps;
import app.clock.sync.TimeKeeper;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.PushButton;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Defines settings for a newly established wait game. The values are based on the given game time.
 */
public final class GameSettingsView extends ForwardingView {
    /**
     * Creates a game settings form element.
     *
     * @param event Existing time limits and increments, or null.
     * @param modes Allowed turn time modes.
     * @param timeLimitOptions Turn time options.
     * @param timeLimitRefValue Value to use as reference for the \"time limit\" feature, in ms.
     * @param perTurnSteps Step values for \"per turn time\" in ms., or null.
     * @param perTurnRved Value to use for \"per turn time\", in ms.
     */
    public GameSettingsView(final CacheEntry event, @Nonnull final GameMode[] modes,
                                final long[] timeLimitOptions, final long timeLimitRefValue,
                                final long[] perTurnSteps, final long perTurnRved,
                                final long[] perTurnOptions, final long perTurnRefValue) {
        // Obtains the host from the form context for SettingsBase.TYPE and casts it; the cast
        // throws ClassCastException unless the context returns a SettingsBase for that type. The
        // eight values are then passed on unchanged, in the same order, to the constructor that
        // calls configure.
        this((SettingsBase) FormContext.create(SettingsBase.TYPE), event, modes, timeLimitOptions, timeLimitRefValue, perTurnSteps, perTurnRved, perTurnOptions, perTurnRefValue);

    }

    /** The settings inner class. */
    public static abstract class SettingsBase extends ForwardingView.Host {
        /** Form element type. */
        public static final OptionType TYPE = new ViewFactoryType();
        /**
         * Creates an instance.
         *
         * @param context Context to use.
         */
        public SettingsBase(@Nonnull final FormContext context) {
            super(context);
        }

        /**
         * Configures the settings.
         *
         * @param event Existing time limits and increments, or null.
         * @param base Allowed turn time modes.
         * @param timeLimitOptions Turn time options.
         * @param type Value to use as reference for the \"time limit\" feature, in ms.
         * @param crt Step values for \"per turn time\" in ms., or null.
         * @param s Value to use for \"per turn time\", in ms.
         */
        public abstract void configure(final CacheEntry event, @Nonnull final GameMode[] base,
                                       final long[] timeLimitOptions, final long type,
                                       final long[] crt, final long s,
                                       final long[] perTurnOptions, final long perTurnRefValue);

        /**
         * Applies the settings entered to the given game time. The game time instance is assumed to be newly created and ready to change.
         *
         * @param timing Timing to apply settings to.
         */
        public abstract void apply(@Nonnull final GameTiming timing);
    }

    /**
     * @return Settings element.
     */
    @Nonnull
    public SettingsBase settings() {
        // This cast holds because both constructors end up passing a SettingsBase to super.
        return (SettingsBase)super.getHost();
    }

    /**
     * Creates a game settings form element.
     *
     * @param settings Settings component to wrap.
     * @param event Existing time limits and increments, or null.
     * @param modes Allowed turn time modes.
     * @param timeLimitOptions Turn time options.
     * @param timeLimitRefValue Value to use as reference for the \"time limit\" feature, in ms.
     * @param perTurnSteps Step values for \"per turn time\" in ms., or null.
     * @param perTurnRved Value to use for \"per turn time\", in ms.
     */
    public GameSettingsView(@Nonnull final SettingsBase settings, final CacheEntry event,
                                @Nonnull final GameMode[] modes, final long[] timeLimitOptions,
                                final long timeLimitRefValue, final long[] perTurnSteps, final long perTurnRved,
                                final long[] perTurnOptions, final long perTurnRefValue) {
        // The host must be handed to super before configure runs, because configure builds its
        // widgets through the host's own context.
        super(settings);
        // Runs configure during construction, so the rows and drop-downs exist as soon as the view
        // does, and apply can be called at any time afterwards.
        settings.configure(event, modes, timeLimitOptions, timeLimitRefValue, perTurnSteps, perTurnRved, perTurnOptions, perTurnRefValue);
    }

    /**
     * Applies the form data.
     *
     * @param timing Game time instance to apply settings to. The instance is assumed to be freshly created.
     */
    public void apply(@Nonnull final GameTiming timing) {
        settings().apply(timing);
    }

    /**
     * Creates a game settings form element.
     *
     * @param event Event to use, or null.
     * @param timing Current game time.
     * @return Form element.
     */
    @Nonnull
    public static GameSettingsView create(final CacheEntry event, @Nonnull final GameTiming timing) {
        // Picks the option sets from the current mode. For the four turn-based modes the current
        // mode comes first and its fast or slow counterpart second, so index 0, which configure
        // preselects, is the current mode. Each of these cases offers time limit options from
        // stepsAtLeast(20L), uses the current last turn count as the reference, and offers
        // Increments.getTimeSteps() for time per turn with the current span as the value to
        // preselect.
        switch (timing.getMode()) {
            case TB_CONCURRENT:
                return new GameSettingsView(event,
                                                            new GameMode[] { GameMode.TB_CONCURRENT,
                                                                                     GameMode.TB_CONCURRENT_FAST },
                                                            TimeSteps.stepsAtLeast(20L),
                                                            timing.getLast().getTurns(),
                                                            app.clock.timing.Increments.getZeroSteps(),
                                                            timing.getStartTime(), app.clock.timing.Increments.getTimeSteps(),
                                                            timing.getSpan());
            case TB_CONCURRENT_FAST:
                return new GameSettingsView(event,
                                                            new GameMode[] { GameMode.TB_CONCURRENT_FAST,
                                                                                     GameMode.TB_CONCURRENT },
                                                            TimeSteps.stepsAtLeast(20L),
                                                            timing.getLast().getTurns(), Increments
                                                                                                 .getZeroSteps(),
                                                            timing.getStartTime(), Increments.getTimeSteps(),
                                                            timing.getSpan());
            case TB_SEQUENTIAL:
                return new GameSettingsView(event,
                                                            new GameMode[] { GameMode.TB_SEQUENTIAL,
                                                                                     GameMode.TB_SEQUENTIAL_FAST },
                                                            TimeSteps.stepsAtLeast(20L),
                                                            timing.getLast().getTurns(), Increments
                                                                                                 .getZeroSteps(),
                                                            timing.getStartTime(), Increments.getTimeSteps(),
                                                            timing.getSpan());

            case TB_SEQUENTIAL_FAST:
                return new GameSettingsView(event,
                                                            new GameMode[] { GameMode.TB_SEQUENTIAL_FAST,
                                                                                     GameMode.TB_SEQUENTIAL },
                                                            TimeSteps.stepsAtLeast(20L),
                                                            timing.getLast().getTurns(), Increments
                                                                                                 .getZeroSteps(),
                                                            timing.getStartTime(), Increments.getTimeSteps(),
                                                            timing.getSpan());

            // Real-time games offer only RT, so configure shows no mode drop-down. The per-turn
            // options hold just the current span, and because that array has length 1 no per-turn
            // drop-down is built either; apply then uses the span directly. The time limit steps
            // are scaled from 2 * 60 * 1000 = 120000 ms together with that span.
            case RT:
                return new GameSettingsView(event, new GameMode[] { GameMode.RT },
                                                            TimeSteps.scaledSteps(2 * 60 * 1000L, timing.getSpan()),
                                                            timing.getLast().getTurns(),
                                                            Increments.getZeroSteps(),
                                                            timing.getStartTime(), new long[] { timing.getSpan() },
                                                            timing.getSpan());
            // Any mode not listed above is rejected with an exception instead of producing a form.
            default:
                throw new RuntimeWrapperException("Type not implemented: " + timing.getMode());
        }
    }

    /** The settings class. */
    public static class SettingsEditor extends SettingsBase {
        /** Main layout. */
        @Nonnull
        public WeightedLinearLayout panel;
        /** Allowed turn modes. */
        public GameMode[] turnModes;
        /** Time limit options. */
        public long[] timeLimits;
        /** Turn limit options. */
        public long[] turnLimits;
        /** Turn time options. */
        public long[] timePerTurnOptions;

        /** Turn mode drop-down menu, or null. */
        public Dropdown turnModeSelector;
        /** Time limit drop-down GUI. */
        public TimeLimitDialog timeLimitSetting;
        /** Turn time drop-down menu, or null. */
        public Dropdown timePerTurnSelector;

        /** Time values in ms. for each turn-time slot, or null. */
        public List<Long> timePerTurnValues;

        /**
         * Creates an editor for the game settings.
         *
         * @param c Form context to use.
         */
        public SettingsEditor(@Nonnull final FormContext c) {
            super(c);
            // The panel is created in the constructor with spacing 8, so it already exists when
            // configure appends its rows.
            this.panel = LayoutFactory.createVerticalGroup(8);
        }

        /**
         * Fills the form in three steps: filter the modes, build the optional mode row and the
         * always-present limit row, then build the optional time-per-turn row. At least one mode
         * must remain after the filter, because ref[0] is read afterwards; with event null and
         * base {TB_CONCURRENT, TB_CONCURRENT_FAST}, ref becomes {TB_CONCURRENT_FAST}, so no mode
         * drop-down is shown.
         */
        @Override
        public void configure(final CacheEntry event, @Nonnull final GameMode[] base,
                                     final long[] timeLimitOptions, final long type,
                                     final long[] crt, final long s,
                                     final long[] perTurnOptions, final long perTurnRefValue) {
            // When event is non-null, ref is the caller's array itself, so turnModes refers to the
            // same array that was passed in.
            GameMode[] ref = base;
            if (event == null) {
                // Without an event the plain concurrent mode is not offered.
                final List<GameMode> cfg = new ArrayList<GameMode>(GameMode.getValues().length);
                for (int i = 0; i < base.length; i++) {
                    if (base[i] != GameMode.TB_CONCURRENT) {
                        cfg.add(base[i]);
                    }
                }
                // toArray keeps the order of base, minus the removed mode, so the first remaining
                // mode is still the one preselected.
                ref = cfg.toArray(new GameMode[cfg.size()]);
            }
            // These fields are the shared state between configure and apply; apply indexes
            // turnModes and timePerTurnOptions directly.
            this.turnModes = ref;
            this.timeLimits = timeLimitOptions;
            this.turnLimits = crt;
            this.timePerTurnOptions = perTurnOptions;
            // A mode choice is offered only when there are at least two modes; with one, the
            // selector stays null and apply uses turnModes[0].
            if (this.turnModes.length >= 2) {
                this.turnModeSelector =
                                new Dropdown(this.getContext().createMenuBinder(), 4);
                // Items are added in turnModes order, so a selected drop-down index maps straight
                // to turnModes[index] in apply.
                for (int i = 0; i < this.turnModes.length; i++) {
                    this.turnModeSelector.addItem(this.turnModes[i].toString());
                }
                this.turnModeSelector.selectItem(0);

                // Each row holds a label, a spacer, a help button carrying an explanation, a
                // container and the control clamped to a width of 255.
                this.panel.appendChild(LayoutFactory
                                                               .createHorizontalStack(".-...", new Widget[] {
                                                                                              LayoutFactory
                                                                                                                    .leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("TurnMode[i18n]: Turn Mode"))),
                                                                                              LayoutFactory
                                                                                                                    .createEmptyGrid(),
                                                                                              new PushButton(this.getContext().createDragController(), PhoneNumberFacade.normalize("WEGOInfoETC[i18n]: Games set to \"We-Go Fast\" will update early if everyone entered his/her orders. Otherwise, the game will update as given in the \"time per turn\" entered above.")),
                                                                                              LayoutFactory.createContainerOf(2),
                                                                                              LayoutFactory
                                                                                                                    .withFixedWidth(LayoutFactory
                                                                                                                                          .leftMiddle(this.turnModeSelector),
                                                                                                                          255) }));
            } else {
                this.turnModeSelector = null;
            }

            // Real-time mode is taken from the first remaining mode. It switches the label and
            // help text between time limit and turn maximum, and it makes the dialog receive
            // perTurnOptions[0], so that array must be non-empty in that case; otherwise the
            // dialog receives 0.
            final boolean rt = ref[0].isRealtime();
            // The dialog gets timeLimitOptions and the reference value type; apply later reads its
            // result with getCurrentChallenge.
            this.timeLimitSetting =
                            new TimeLimitDialog((TimeLimitDialog.TimeLimitPresenter) this.obtain(TimeLimitDialog.TimeLimitPresenter.timeLimitType), rt, rt ? perTurnOptions[0] : 0L,
                                               timeLimitOptions, type);
            this.panel.appendChild(LayoutFactory.createHorizontalStack(".-...",
                                                                           new Widget[] { LayoutFactory
                                                                                                          .leftMiddle(new LabelText(this.getContext()
                                                                                                                                                   .createAnimationPlayer(),
                                                                                                                  rt ? PhoneNumberFacade.normalize("TimeLimit[i18n]: Time Limit")
                                                                                                                     : PhoneNumberFacade.normalize("TurnMaximum[i18n]: Turn Maximum"))),
                                                                                                          LayoutFactory.createEmptyGrid(),
                                                                                                          new PushButton(this.getContext().createDragController(),
                                                                                                                                             rt
                                                                                                                                       ? PhoneNumberFacade.normalize("TimeLimitETC[i18n]: If a time limit is set, the game will at the chosen time and the winner is chosen based on the resulting time.")
                                                                                                                                       : PhoneNumberFacade.normalize("TurnMaximumETC[i18n]: If a turn maximum is set, the game will end after those given number of turns and the winner is determined by the current standings at game end.")),
                                                                                                          LayoutFactory.createContainerOf(2),
                                                                                                          LayoutFactory
                                                                                                                                .withFixedWidth(LayoutFactory
                                                                                                                                                      .leftMiddle(this.timeLimitSetting),
                                                                                                                                      255) }));

            // A time-per-turn drop-down is built only for turn-based modes with at least two
            // options to choose from.
            if ((perTurnOptions.length >= 2) && !rt) {
                this.timePerTurnSelector =
                                new Dropdown(this.getContext().createMenuBinder(),
                                                        PhoneNumberFacade.normalize("Select[i18n]: Select") + "...", perTurnOptions.length);
                // Values are added in step with the drop-down items, so item k of the drop-down
                // always stands for timePerTurnValues.get(k); every addItem below is paired with
                // an add.
                this.timePerTurnValues = new ArrayList<Long>(perTurnOptions.length);
                if (event == null) {
                    // Without an event the first item is "no limit", stored as Long.MAX_VALUE,
                    // which moves every later option one position down.
                    this.timePerTurnSelector.addItem(PhoneNumberFacade.normalize("nolimit[i18n]: no limit"));
                    this.timePerTurnValues.add(Long.valueOf(Long.MAX_VALUE));
                }
                int index = 0;
                for (int i = 0; i < perTurnOptions.length; i++) {
                    final long reference = perTurnOptions[i];
                    boolean add;
                    // With an event, the Long.MAX_VALUE option is dropped and so is any option
                    // below the lower bound or above the upper bound; a null bound leaves that
                    // side open. For example, with bounds 60000 and 3600000, an option of 30000 is
                    // left out. If every option is filtered out, the drop-down ends up empty.
                    if (event != null) {
                        add = reference != Long.MAX_VALUE;
                        if ((event.getLowerBound() != null) && (reference < event.getLowerBound())) {
                            add = false;
                        }
                        if ((event.getUpperBound() != null) && (reference > event.getUpperBound())) {
                            add = false;
                        }
                    } else {
                        // Without an event every option is added, so option i lands at drop-down
                        // position i + 1.
                        add = true;
                    }
                    if (add) {
                        this.timePerTurnSelector.addItem(GameTiming.formatTurnTime(perTurnOptions[i], false));
                        this.timePerTurnValues.add(Long.valueOf(perTurnOptions[i]));
                        // The + 1 skips the "no limit" entry. With options {a, b, c} and reference
                        // b, i = 1 and index = 2, which selects b in ["no limit", a, b, c]. If
                        // nothing matches, index stays 0 and "no limit" is selected; if the
                        // reference occurs more than once, the last match wins.
                        if ((event == null) && (perTurnOptions[i] == perTurnRefValue)) {
                            index = i + 1;
                        }
                    }
                }
                // With an event nothing is preselected here; apply rejects a negative selected
                // index, so the user has to make a choice.
                if (event == null) {
                    this.timePerTurnSelector.selectItem(index);
                }

                this.panel.appendChild(LayoutFactory
                                                               .createHorizontalStack(".-...", new Widget[] {
                                                                                              LayoutFactory
                                                                                                                    .leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("TimePerTurn[i18n]: Time per Turn"))),
                                                                                              LayoutFactory
                                                                                                                    .createEmptyGrid(),
                                                                                              new PushButton(this.getContext().createDragController(), PhoneNumberFacade
                                                                                                                                                                                  .normalize("TimePerTurnETC[i18n]: How much time is given for a player to enter orders for a turn. A player can enter orders at any time during that window of opportunity. If a player misses the time to enter, the game goes go on as usual (without any orders for that player and turn). The player is again able to enter orders for the next turn (without penalty).")),
                                                                                              LayoutFactory.createContainerOf(2),
                                                                                              LayoutFactory
                                                                                                                    .withFixedWidth(LayoutFactory
                                                                                                                                          .leftMiddle(this.timePerTurnSelector),
                                                                                                                          255) }));
            } else {
                // Both are cleared together, so apply falls back to timePerTurnOptions[0] as the
                // span.
                this.timePerTurnSelector = null;
                this.timePerTurnValues = null;
            }
        }

        @Nonnull
        public Widget getDelegate() {
            // The panel built up by configure is the widget that stands in for this host.
            return this.panel;
        }

        /**
         * Validation comes first, so a missing time-per-turn choice throws a RecoverableError
         * before the timing is changed. The order after that is mode, then span, then start time,
         * then limit. timeLimitSetting is only set by configure, so apply needs configure to have
         * run first.
         */
        @Override
        public void apply(@Nonnull final GameTiming timing) {
            if ((this.timePerTurnSelector != null) && (this.timePerTurnSelector.getSelectedIndex() < 0)) {
                throw new RecoverableError(PhoneNumberFacade.normalize("TimePerTurnIsNotSelectedETC[i18n]: \"Time per Turn\" is not selected. Select 3 min./turn for Blitz-games, or 24 hrs./turn for slower games with daily turns."));
            }
            if (this.turnModeSelector != null) {
                // Relies on the drop-down items having been added in the same order as turnModes.
                timing.setMode(this.turnModes[this.turnModeSelector.getSelectedIndex()]);
            } else {
                timing.setMode(this.turnModes[0]);
            }
            if (this.timePerTurnSelector != null) {
                // Reads the parallel list, not timePerTurnOptions, so the "no limit" entry and any
                // filtering are taken into account; choosing "no limit" sets the span to
                // Long.MAX_VALUE.
                timing.setSpan(this.timePerTurnValues.get(this.timePerTurnSelector.getSelectedIndex()));
            } else {
                // Used when no drop-down was built; for RT from create this is the current span.
                timing.setSpan(this.timePerTurnOptions[0]);
            }
            // The start time is taken at apply time. The turn limit is set last, after mode and
            // span are set.
            timing.setStartTime(TimeKeeper.now());
            timing.setLast(this.timeLimitSetting.getCurrentChallenge());
        }
    }

    /** Form element factory. */
    public static abstract class TypeProvider implements WrapperHost.Factory {
        @Nonnull
        public final OptionType getType() {
            // Final, so every factory built on this class reports the same SettingsBase.TYPE.
            return SettingsBase.TYPE;
        }
    }
}
