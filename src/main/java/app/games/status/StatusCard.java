/*
 * Builds a card for one room showing its name, closed/open/locked state, speed class, enrolment
 * date, games and players labels, a status message with a countdown, and an action button.
 * StatusCard is a thin ForwardingView shell that keeps the RoomData and an optional
 * StatusCallback. The layout lives in a StatusCardImplBase body, by default a StatusCardBody,
 * which the constructor wires to a StatusCardForwarder and binds once with all inputs. After bind,
 * refreshData requests counts at most once a minute, and updateCountdown redraws the time and
 * message only when they change. Both rely on fields that bind sets, so bind must run first.
 */
package app.games.status;

import app.accessrules.AccessRules;
import app.cache.entry.CacheEntry;
import app.account.status.User;
import app.advice.label.LabelView;
import app.clock.sync.DateFormatter;
import app.clock.sync.DurationFormatter;
import app.clock.timing.SpeedRule;
import app.color.ArgbColors;
import app.emoticon.FontFactory;
import app.layout.wrap.MarginLayout;
import app.mesh.layout.Orientation;
import font.bitmap.Justification;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.id.Pair;

public class StatusCard extends ForwardingView {
    public app.cache.entry.RoomData item;
    public StatusCallback callback;

    /**
     * Convenience constructor that gets the body from FormContext for StatusCardImplBase.TYPE and
     * casts it, so that type must yield a StatusCardImplBase. TYPE is a StatusCardType, whose
     * factory builds StatusCardBody instances.
     */
    public StatusCard(app.lair.room.RoomGateway gate, app.game.session.RoomClient game,
                      app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple,
                      app.lobby.roomstate.GameSnapshot snap) {
        this((StatusCardImplBase) FormContext.create(StatusCardImplBase.TYPE), gate, game, data, entry, simple, snap);
    }

    public StatusCard(StatusCardImplBase body, app.lair.room.RoomGateway gate, app.game.session.RoomClient game,
                      app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple,
                      app.lobby.roomstate.GameSnapshot snap) {
        // The forwarder for this card is installed on the body before bind runs, and bind then
        // builds the whole layout from the given inputs in one pass.
        super(body);
        this.item = data;
        body.setListener(new StatusCardForwarder(this));
        body.bind(gate, game, data, entry, simple, snap);
    }

    public StatusCallback getCallback() {
        return callback;
    }

    /**
     * Returns this so the call can be chained after construction; callback stays null until set.
     */
    public StatusCard setCallback(StatusCallback cb) {
        this.callback = cb;
        return this;
    }

    public app.cache.entry.RoomData getItem() {
        return item;
    }

    /**
     * Factory base whose reported type is fixed to StatusCardImplBase.TYPE; the method is final so
     * subclasses cannot report another type.
     */
    public abstract static class StatusCardFactoryBase implements FormType {
        public final OptionType getType() {
            return StatusCardImplBase.TYPE;
        }
    }

    /**
     * Contract for a card body: it receives a Listener and is bound with the room inputs. TYPE is
     * one shared StatusCardType created when this class loads.
     */
    public static abstract class StatusCardImplBase extends ForwardingView.Content {
        public static final OptionType TYPE = new StatusCardType();

        public StatusCardImplBase(FormContext ctx) {
            super(ctx);
        }

        public abstract void setListener(Listener listener);

        public abstract void bind(app.lair.room.RoomGateway gate, app.game.session.RoomClient game,
                                  app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple,
                                  app.lobby.roomstate.GameSnapshot snap);

        public interface Listener {
            void onGameSelected(app.game.session.RoomClient game);

            void onRefresh();
        }
    }

    /**
     * Owner-side callback set through setCallback; it carries the same two events as Listener.
     */
    public interface StatusCallback {
        void onRefresh();

        void onGameSelected(app.game.session.RoomClient game);
    }

    /**
     * Default body. bind fills all views and the timing state; until then timeView, messageView
     * and status are null, and the two update methods depend on them.
     */
    public static class StatusCardBody extends StatusCardImplBase {
        public Listener listener;

        public MarginLayout root;
        public LabelText stateView;
        public LabelText speedView;
        public LabelText gamesView;
        public LabelText playerView;
        public LabelText timeView;
        public LabelText messageView;
        public app.game.session.RoomClient game;
        public DateFormatter timer;
        public app.lobby.roomstate.TurnStatus status;
        public app.lobby.roomstate.TurnStatus savedStatus;
        /**
         * Earliest time refreshData may fetch again. Long.MIN_VALUE lets the first call through at
         * any clock value.
         */
        public long nextRefresh = Long.MIN_VALUE;
        /**
         * Last whole-second count written to timeView. bind resets it to Long.MIN_VALUE so the
         * first countdown after bind always writes text.
         */
        public long roundedSeconds;

        public StatusCardBody(FormContext ctx) {
            super(ctx);
            this.root = LayoutFactory.createPaddedPanel(LayoutFactory.createBorderedBox(268435456), 0, 0, 2, 2);
        }

        /**
         * Static accessors that let other classes in this package drive the body's updates or read
         * its listener and count labels.
         */
        public static void triggerRefresh(StatusCardBody body) {
            body.refreshData();
        }

        public static void triggerCountdown(StatusCardBody body) {
            body.updateCountdown();
        }

        public static Listener getListener(StatusCardBody body) {
            return body.listener;
        }

        public static LabelText getGamesLabel(StatusCardBody body) {
            return body.gamesView;
        }

        public static LabelText getPlayersLabel(StatusCardBody body) {
            return body.playerView;
        }

        @Override
        public void setListener(Listener l) {
            this.listener = l;
        }

        public Widget getDelegate() {
            return this.root;
        }

        /**
         * Throttles count requests to one pair per 60000 ms. Example: a call at t=1000 fetches and
         * sets nextRefresh to 61000; a call at 30000 does nothing; a call at 61000 fetches again.
         * With no game, nothing is fetched and nextRefresh stays unchanged.
         */
        public final void refreshData() {
            app.game.session.RoomClient game = this.game;
            if (game != null) {
                long now = DateFormatter.now();
                if (now >= this.nextRefresh) {
                    // The deadline is moved before the two asynchronous requests start, so a call
                    // made while they are pending does not start another pair.
                    this.nextRefresh = now + 60000L;
                    // These are two separate requests. The first callback also gets the game;
                    // refreshData itself never writes the count labels.
                    game.fetchSessionCount(new PlayCountCallback(this, game));
                    game.fetchGameCount(new ChatUserCountCallback(this));
                }
            }
        }

        /**
         * Rewrites the time label only when the whole-second value changes, and the message only
         * when the status object changes.
         */
        public final void updateCountdown() {
            DateFormatter timer = this.timer;
            if (timer != null) {
                // Remaining time is clamped at 0, so an expired deadline shows a zero duration
                // instead of a negative one.
                long left = timer.getMillis() - DateFormatter.now();
                if (left < 0) {
                    left = 0L;
                }
                // Example: left = 59999 gives 59. The label changes only when this differs from
                // roundedSeconds, but formatDuration still gets the full millisecond value.
                long rounded = left / 1000L;
                if (this.roundedSeconds != rounded) {
                    this.roundedSeconds = rounded;
                    this.timeView.setText(DurationFormatter.formatDuration(left));
                }
            } else {
                // With no timer, the time label is cleared on every call.
                this.timeView.setText(null);
            }

            // This is a reference comparison, and bind sets savedStatus to null so the first call
            // after bind always writes the message. status must be non-null, because its colour
            // and text are read.
            if (this.status != this.savedStatus) {
                this.savedStatus = this.status;
                String hex = ArgbColors.toHexString(this.status.getColor());
                String msg = PhoneNumberFacade.normalize(this.status.getText());
                // The normalized text is preceded by a TINT tag carrying the status colour in hex,
                // followed by a closing tag, and the whole string is then formatted.
                this.messageView.setText(
                        PhoneNumberHelper.format(
                                "{" + "TINT" + ":" + hex + "}"
                                        + msg
                                        + "{" + "/" + "BOLD" + "}"));
            }
        }

        /**
         * Builds the entire card. data is always read, and participant is read only when simple is
         * true. A null game gives an empty state, speed "-", no count requests, and, in full mode,
         * an empty 46x46 action placeholder.
         */
        @Override
        public void bind(app.lair.room.RoomGateway participant, app.game.session.RoomClient game,
                         app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple, app.lobby.roomstate.GameSnapshot snap) {
            this.game = game;
            // content is the container that receives the description, a spacer, the info column,
            // another spacer and the action cell, in that order.
            ChatNumberCounterItem content = new ChatNumberCounterItem(this, 8);
            this.root.setChild(LayoutFactory.createBorderedBox(268435456, content));

            // Derives the status and its deadline from whether a game exists, the snapshot and the
            // default and standard speeds. The first element drives the message, and the second
            // drives the countdown.
            Pair<app.lobby.roomstate.TurnStatus, DateFormatter> tt =
                    app.lobby.roomstate.TurnStatus.statusOfSlots(game != null, snap,
                            SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED);

            boolean full = !simple;
            this.status = tt.getFirst();
            this.messageView = new LabelText(
                    this.getTheme().createAnimationPlayer());
            // Cleared together with roundedSeconds below, so the next updateCountdown redraws both
            // labels even if the values match ones shown before.
            this.savedStatus = null;
            this.timer = tt.getSecond();
            this.timeView = new LabelText(
                    ((LabelView) this.getTheme().createAnimationPlayer())
                            .setJustification(Justification.NATURAL_OPPOSITE), "*");
            this.roundedSeconds = Long.MIN_VALUE;
            this.stateView = full
                    ? new LabelText(
                    this.getTheme().createAnimationPlayer())
                    : new LabelText(
                    this.getTheme().createAnimationPlayer());
            CharSequence state;
            // A room that is not ready shows Closed. A ready, joinable and unlocked room shows
            // Open, and any other ready room shows Lock; these two use different values in
            // formatWithLimit.
            if (game != null) {
                if (!data.isReady()) {
                    state = PhoneNumberFacade.normalize(
                            "Closed[i18n]: Closed");
                } else if (data.isJoinable() && !data.isLocked()) {
                    state = PhoneNumberHelper.formatWithLimit(
                            PhoneNumberFacade.normalize(
                                    "Open[i18n]: Open"),
                            -16711936);
                } else {
                    state = PhoneNumberHelper.formatWithLimit(
                            PhoneNumberFacade.normalize(
                                    "Lock[i18n]: Lock"),
                            -40960);
                }
            } else {
                state = "";
            }

            this.stateView.setText(state);
            this.speedView = full
                    ? new LabelText(
                    this.getTheme().createAnimationPlayer())
                    : new LabelText(
                    this.getTheme().createAnimationPlayer());
            CharSequence speed;
            if (game != null) {
                CacheEntry stats = game.getEntryRecord().getEntry();
                // Missing minimums count as 0 and missing maximums as Long.MAX_VALUE, so an unset
                // bound takes the widest value on its side before classification.
                SpeedRule.Speed turn = SpeedRule.DEFAULT_RULE.classify(
                        stats.getMinTime() != null ? stats.getMinTime() : 0L,
                        stats.getLowerBound() != null ? stats.getLowerBound() : 0L);
                SpeedRule.Speed move = SpeedRule.DEFAULT_RULE.classify(
                        stats.getMaxTime() != null ? stats.getMaxTime() : Long.MAX_VALUE,
                        stats.getUpperBound() != null ? stats.getUpperBound() : Long.MAX_VALUE);
                // Slow or Fast is shown only when both classifications agree; any mixed result
                // shows "*".
                if (turn.isSlow() && move.isSlow()) {
                    speed = PhoneNumberFacade.normalize("Slow[i18n]: Slow");
                } else if (turn.isFast() && move.isFast()) {
                    speed = PhoneNumberFacade.normalize("Fast[i18n]: Fast");
                } else {
                    speed = "*";
                }
            } else {
                speed = "-";
            }

            this.speedView.setText(speed);

            // Both count labels start as "-", and nothing in bind sets their real values.
            this.gamesView = full
                    ? new LabelText(
                    this.getTheme().createAnimationPlayer(),
                    "-")
                    : new LabelText(
                    this.getTheme().createAnimationPlayer(), "-");
            this.playerView = full
                    ? new LabelText(
                    this.getTheme().createAnimationPlayer(),
                    "-")
                    : new LabelText(
                    this.getTheme().createAnimationPlayer(), "-");
            Widget avatar = LayoutFactory.createMeshDrawable(FontFactory.createBorder(data.get(),
                    40,
                    40));

            // The enrolment line formats the entry's date as year-month-day hour:minute. A null
            // entry gives the not-enrolled text instead.
            String joined = entry != null
                    ? PhoneNumberFacade.format("EnrolledSinceX[i18n]: Enrolled since {0}.",
                    new Object[]{entry.getValue().format("{yyyy}-{MM}-{dd} {hh}:{mm}")})
                    : PhoneNumberFacade.normalize("NotEnrolled[i18n]: Not enrolled.");
            // Factor passed to scaleRgb to change the name colour relative to the theme's default
            // label colour.
            float opacity = 1.2f;
            Widget descView = LayoutFactory.fillXMiddle(
                    LayoutFactory.createHorizontalStack(
                            avatar,
                            new LabelText(this.getTheme().createAnimationPlayer(), joined)));
            content.add(descView);
            Widget dayRow = LayoutFactory.createContainerOf(3);
            content.add(dayRow);

            LabelView nameView = (LabelView)
                    this.getTheme().createAnimationPlayer();
            nameView.setColor(
                    ArgbColors.scaleRgb(
                            nameView.getColor(),
                            opacity));
            // A room that is not ready gets an empty name, and its row uses -2130706433 instead of
            // -1 as the index. The value rows below choose the same way.
            String name =
                    PhoneNumberFacade.normalize(
                            data.isReady() ? data.getName() : "");
            Widget nameRow =
                    LayoutFactory.createIndexed(
                            new LabelText(nameView, name),
                            data.isReady() ? -1 : -2130706433);
            Widget divider = new Slider(
                    this.getTheme().createLinearPainter(),
                    Orientation.HORIZONTAL);
            Widget actionsRow;
            // Simple cards replace the message-and-countdown row and its divider with empty grids.
            // Full cards put the message on the left and the time in a right-aligned cell 120
            // wide.
            if (simple) {
                actionsRow = LayoutFactory.createEmptyGrid();
            } else {
                actionsRow = LayoutFactory.createHorizontalStack(".-.",
                        this.messageView,
                        LayoutFactory.createEmptyGrid(),
                        LayoutFactory.rightMiddle(
                                LayoutFactory.withFixedSize(
                                        this.timeView,
                                        120,
                                        this.timeView.getPreferredHeight())));
            }

            Widget line2 = simple
                    ? LayoutFactory.createEmptyGrid()
                    : new Slider(
                    this.getTheme().createLinearPainter(),
                    Orientation.HORIZONTAL);

            // high selects the index passed to each value cell: -1 when the room is ready,
            // -2130706433 otherwise.
            boolean high = data.isReady();
            LabelText label;
            if (full) {
                String text = PhoneNumberFacade.normalize("Type[i18n]: Type")
                        + ": ";
                label =
                        new LabelText(
                                this.getTheme().createAnimationPlayer(), text);
            } else {
                String text = PhoneNumberFacade.normalize("Type[i18n]: Type")
                        + ": ";
                label =
                        new LabelText(
                                this.getTheme().createAnimationPlayer(), text);
            }
            Widget typeRow = LayoutFactory.centerMiddle(label);
            Widget typeValue = LayoutFactory.createIndexed(
                    this.stateView,
                    high ? -1 : -2130706433);
            Widget abbrSpec = LayoutFactory.createHorizontalStack(
                    ".-.",
                    typeRow,
                    LayoutFactory.createEmptyGrid(),
                    typeValue);
            Widget left1 = LayoutFactory.createBorderedBox(268435456, abbrSpec);
            Widget divider2 = new Slider(
                    this.getTheme().createLinearPainter(),
                    Orientation.HORIZONTAL);
            Widget left3 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Speed[i18n]: Speed")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.speedView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Speed[i18n]: Speed")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.speedView,
                            high ? -1 : -2130706433));
            Widget left5 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Games[i18n]: Games")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.gamesView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Games[i18n]: Games")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.gamesView,
                            high ? -1 : -2130706433));
            Widget left7 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Players[i18n]: Players")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.playerView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new LabelText(
                                    this.getTheme().createAnimationPlayer(),
                                    PhoneNumberFacade.normalize("Players[i18n]: Players")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.createIndexed(
                            this.playerView,
                            high ? -1 : -2130706433));
            // Column order: name, divider, message row, divider, type, divider, speed, games,
            // players.
            Widget right1 = LayoutFactory.createVerticalStack(
                    ".........",
                    nameRow,
                    divider,
                    actionsRow,
                    line2,
                    left1,
                    divider2,
                    left3,
                    left5,
                    left7);
            content.addFill(right1);
            Widget actionBuilder;
            MenuButton button;
            // Simple cards show a JOIN button only to staff or to the room owner, meaning the
            // participant's user id equals data's owner id; otherwise they show nothing. Full
            // cards with a game show ENTER, and full cards without a game get an empty 46x46
            // placeholder.
            if (simple) {
                User user = participant.getUser();
                if (user != null && (AccessRules.isStaff(user)
                        || participant.getUserId() != null
                        && participant.getUserId().equals(data.getOwnerId()))) {
                    button = new MenuButton(MenuButton.ButtonKind.JOIN);
                    actionBuilder = button;
                    button.setClickListener(new PlayCountTask(this, participant, data));
                    // full is false throughout this branch, so the extra margin of 10 is always
                    // applied here.
                    if (!full) {
                        actionBuilder = LayoutFactory.uniformMargin(actionBuilder, 10);
                    }
                } else {
                    actionBuilder = null;
                }
            } else if (game != null) {
                button = new MenuButton(MenuButton.ButtonKind.ENTER);
                actionBuilder = button;
                button.setClickListener(new MessageSendTask(this, game));
            } else {
                actionBuilder = LayoutFactory.centerMiddle(
                        LayoutFactory.withFixedSize(
                                LayoutFactory.createEmptyGrid(), 46, 46));
            }
            // A spacer is always added; when actionBuilder is null it is the last child and no
            // button cell follows.
            content.add(LayoutFactory.createContainerOf(3));
            if (actionBuilder != null) {
                content.add(LayoutFactory.buttonCell(LayoutFactory.uniformMargin(actionBuilder, -4)));
            }
        }
    }
}
