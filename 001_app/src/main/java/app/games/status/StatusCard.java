package app.games.status;

import app.accessrules.AccessRules;
import app.cache.entry.CacheEntry;
import app.chat.roster.UserManager.User;
import app.clock.sync.DateFormatter;
import app.clock.sync.DurationText;
import app.clock.timing.SpeedRule;
import app.controls.ActionButton;
import app.controls.Icon;
import app.media.color.Colors;
import app.media.image.Thumbnails;
import app.media.shape.line.LineKind;
import app.mesh.Alignment;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.session.Session;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.FormComponent;
import app.ui.form.body.BodyFactory;
import app.ui.form.body.BodyRegistry;
import app.ui.form.body.ThemedBody;
import app.ui.render.RenderContext;
import app.ui.render.font.FontFamily;
import app.ui.render.text.format.TextFormat;
import app.ui.widget.Measurable;
import app.ui.container.Widget;
import app.id.Box;
import app.ui.widget.base.box.FlowBox;
import app.ui.widget.base.box.ImageBox;
import app.ui.widget.std.layout.LayoutGroup;
import app.text.block.Divider;
import app.ui.widget.std.view.IconLabel;
import app.ui.widget.std.view.Label;
import app.ui.widget.std.view.StrongLabel;
import app.id.Pair;
import id.key.EntityKey;

public class StatusCard extends FormComponent {
    public app.cache.entry.RoomData item;
    public StatusCallback callback;

    public StatusCard(app.lair.room.RoomGateway gate, app.game.session.RoomClient game,
                      app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple,
                      app.lobby.roomstate.GameSnapshot snap) {
        this((StatusCardImplBase) BodyRegistry.create(StatusCardImplBase.TYPE), gate, game, data, entry, simple, snap);
    }

    public StatusCard(StatusCardImplBase body, app.lair.room.RoomGateway gate, app.game.session.RoomClient game,
                      app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple,
                      app.lobby.roomstate.GameSnapshot snap) {
        super(body);
        this.item = data;
        body.setListener(new CardListener(this));
        body.bind(gate, game, data, entry, simple, snap);
    }

    public static StatusCallback getCallback(StatusCard card) {
        return card.callback;
    }

    public StatusCard setCallback(StatusCallback cb) {
        this.callback = cb;
        return this;
    }

    public app.cache.entry.RoomData getItem() {
        return item;
    }

    public abstract static class StatusCardFactoryBase implements BodyFactory {
        public final OptionType getType() {
            return StatusCardImplBase.TYPE;
        }
    }

    public static abstract class StatusCardImplBase extends FormComponent.Body {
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

    public interface StatusCallback {
        void onRefresh();

        void onGameSelected(app.game.session.RoomClient game);
    }

    public static class StatusCardBody extends StatusCardImplBase {
        public Listener listener;

        public Box root;
        public Label stateView;
        public Label speedView;
        public Label gamesView;
        public Label playerView;
        public Label timeView;
        public Label messageView;
        public app.game.session.RoomClient game;
        public DateFormatter timer;
        public app.lobby.roomstate.TurnStatus status;
        public app.lobby.roomstate.TurnStatus savedStatus;
        public long nextRefresh = Long.MIN_VALUE;
        public long roundedSeconds;

        public StatusCardBody(FormContext ctx) {
            super(ctx);
            this.root = LayoutFactory.createPaddedPanel(LayoutFactory.createBorderedBox(268435456), 0, 0, 2, 2);
        }

        public static void triggerRefresh(StatusCardBody body) {
            body.refreshData();
        }

        public static void triggerCountdown(StatusCardBody body) {
            body.updateCountdown();
        }

        public static Listener getListener(StatusCardBody body) {
            return body.listener;
        }

        public static Label getGamesView(StatusCardBody body) {
            return body.gamesView;
        }

        public static Label getPlayersLabel(StatusCardBody body) {
            return body.playerView;
        }

        @Override
        public void setListener(Listener l) {
            this.listener = l;
        }

        public Widget getRootView() {
            return this.root;
        }

        public final void refreshData() {
            app.game.session.RoomClient game = this.game;
            if (game != null) {
                long now = DateFormatter.now();
                if (now >= this.nextRefresh) {
                    this.nextRefresh = now + 60000L;
                    game.requestGames(new GamesCountCallback(this, game));
                    game.requestPlayers(new PlayersCountCallback(this));
                }
            }
        }

        public final void updateCountdown() {
            DateFormatter timer = this.timer;
            if (timer != null) {
                long left = timer.getMillis() - DateFormatter.now();
                if (left < 0) {
                    left = 0L;
                }
                long rounded = left / 1000L;
                if (this.roundedSeconds != rounded) {
                    this.roundedSeconds = rounded;
                    this.timeView.setText(DurationText.format(left));
                }
            } else {
                this.timeView.setText((CharSequence) null);
            }

            if (this.status != this.savedStatus) {
                this.savedStatus = this.status;
                String hex = Colors.toHex(this.status.getColor());
                String msg = PhoneNumberFacade.normalize(this.status.getMessageKey());
                this.messageView.setText(
                        PhoneNumberHelper.format(
                                "{" + "TINT" + ":" + hex + "}"
                                        + msg
                                        + "{" + "/" + "BOLD" + "}"));
            }
        }

        @Override
        public void bind(app.lair.room.RoomGateway participant, app.game.session.RoomClient game,
                         app.cache.entry.RoomData data, app.cache.entry.EntryResult entry, boolean simple, app.lobby.roomstate.GameSnapshot snap) {
            this.game = game;
            FlowBox content = new CardContent(this, 8);
            ((LayoutGroup) this.root.getLayout()).add(content);

            Pair<app.lobby.roomstate.TurnStatus, DateFormatter> tt =
                    app.lobby.roomstate.TurnStatus.resolve(game != null, snap,
                            SpeedRule.TURN_RULE, SpeedRule.GAME_RULE);

            boolean full = !simple;
            this.status = tt.first();
            this.messageView = new Label(
                    ((ThemedBody) this).getTheme().textStyle());
            this.savedStatus = null;
            this.timer = tt.second();
            this.timeView = new Label(
                    new TextFormat(new TextFormat.Params(
                            FontFamily.getDefault(),
                            RenderContext.getInstance().getTextMetrics(),
                            ((TextFormat) this.messageView.getTextFormat()).getColor(),
                            Alignment.END,
                            Alignment.CENTER)), "*");
            this.roundedSeconds = Long.MIN_VALUE;
            this.stateView = full
                    ? new StrongLabel(
                    ((ThemedBody) this).getTheme().strongTextStyle())
                    : new Label(
                    ((ThemedBody) this).getTheme().textStyle());
            CharSequence state;
            if (game != null) {
                if (!data.isActive()) {
                    state = PhoneNumberFacade.normalize(
                            "Closed[i18n]: Closed");
                } else if (data.hasFreeSeats() && data.isUnlocked()) {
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
                    ? new StrongLabel(
                    ((ThemedBody) this).getTheme().strongTextStyle())
                    : new Label(
                    ((ThemedBody) this).getTheme().textStyle());
            CharSequence speed;
            if (game != null) {
                CacheEntry stats = game.getRoom().getSettings();
                SpeedRule.Speed turn = SpeedRule.DEFAULT_RULE.classify(
                        stats.getMinTurn() != null ? stats.getMinTurn() : 0L,
                        stats.getMinGame() != null ? stats.getMinGame() : 0L);
                SpeedRule.Speed move = SpeedRule.DEFAULT_RULE.classify(
                        stats.getMaxTurn() != null ? stats.getMaxTurn() : Long.MAX_VALUE,
                        stats.getMaxGame() != null ? stats.getMaxGame() : Long.MAX_VALUE);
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

            this.gamesView = full
                    ? new StrongLabel(
                    ((ThemedBody) this).getTheme().strongTextStyle(),
                    "-")
                    : new Label(
                    ((ThemedBody) this).getTheme().textStyle(), "-");
            this.playerView = full
                    ? new StrongLabel(
                    ((ThemedBody) this).getTheme().strongTextStyle(),
                    "-")
                    : new Label(
                    ((ThemedBody) this).getTheme().textStyle(), "-");
            ImageBox avatar = LayoutFactory.image(Thumbnails.scale(data.getAvatar(),
                    40,
                    40));

            String joined = entry != null
                    ? PhoneNumberFacade.format("EnrolledSinceX[i18n]: Enrolled since {0}.",
                    new Object[]{entry.getEnrolledAt().format("{yyyy}-{MM}-{dd} {hh}:{mm}")})
                    : PhoneNumberFacade.normalize("NotEnrolled[i18n]: Not enrolled.");
            float opacity = 1.2f;
            Widget descView = LayoutFactory.fillXMiddle(
                    new IconLabel(
                            avatar,
                            joined));
            content.add(descView);
            Widget dayRow = LayoutFactory.createContainerOf(3);
            content.add(dayRow);

            TextFormat nameView = (TextFormat)
                    ((ThemedBody) this).getTheme().textStyle();
            nameView.setColor(
                    Colors.scale(
                            nameView.getColor(),
                            opacity));
            String name =
                    PhoneNumberFacade.normalize(
                            data.isActive() ? data.getName() : "");
            Widget nameRow =
                    LayoutFactory.tinted(
                            new Label(nameView, name),
                            data.isActive() ? -1 : -2130706433);
            Widget divider = new Divider(
                    ((ThemedBody) this).getTheme().dividerStyle(),
                    LineKind.SOLID);
            Widget actionsRow;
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
                                        ((Measurable) this.timeView).preferredHeight())));
            }

            Widget line2 = simple
                    ? LayoutFactory.createEmptyGrid()
                    : new Divider(
                    ((ThemedBody) this).getTheme().dividerStyle(),
                    LineKind.SOLID);

            boolean high = data.isActive();
            Label label;
            if (full) {
                String text = PhoneNumberFacade.normalize("Type[i18n]: Type")
                        + ": ";
                label =
                        new StrongLabel(
                                ((ThemedBody) this).getTheme().strongTextStyle(), text);
            } else {
                String text = PhoneNumberFacade.normalize("Type[i18n]: Type")
                        + ": ";
                label =
                        new Label(
                                ((ThemedBody) this).getTheme().textStyle(), text);
            }
            Widget typeRow = LayoutFactory.centerMiddle(label);
            Widget typeValue = LayoutFactory.tinted(
                    this.stateView,
                    high ? -1 : -2130706433);
            Widget abbrSpec = LayoutFactory.createHorizontalStack(
                    ".-.",
                    typeRow,
                    LayoutFactory.createEmptyGrid(),
                    typeValue);
            Widget left1 = LayoutFactory.createBorderedBox(268435456, abbrSpec);
            Widget divider2 = new Divider(
                    ((ThemedBody) this).getTheme().dividerStyle(),
                    LineKind.SOLID);
            Widget left3 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new StrongLabel(
                                    ((ThemedBody) this).getTheme().strongTextStyle(),
                                    PhoneNumberFacade.normalize("Speed[i18n]: Speed")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.speedView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new Label(
                                    ((ThemedBody) this).getTheme().textStyle(),
                                    PhoneNumberFacade.normalize("Speed[i18n]: Speed")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.speedView,
                            high ? -1 : -2130706433));
            Widget left5 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new StrongLabel(
                                    ((ThemedBody) this).getTheme().strongTextStyle(),
                                    PhoneNumberFacade.normalize("Games[i18n]: Games")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.gamesView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new Label(
                                    ((ThemedBody) this).getTheme().textStyle(),
                                    PhoneNumberFacade.normalize("Games[i18n]: Games")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.gamesView,
                            high ? -1 : -2130706433));
            Widget left7 = full
                    ? LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new StrongLabel(
                                    ((ThemedBody) this).getTheme().strongTextStyle(),
                                    PhoneNumberFacade.normalize("Players[i18n]: Players")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.playerView,
                            high ? -1 : -2130706433))
                    : LayoutFactory.createHorizontalStack(
                    ".-.",
                    LayoutFactory.centerMiddle(
                            new Label(
                                    ((ThemedBody) this).getTheme().textStyle(),
                                    PhoneNumberFacade.normalize("Players[i18n]: Players")
                                            + ": ")),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.tinted(
                            this.playerView,
                            high ? -1 : -2130706433));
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
            ActionButton button;
            if (simple) {
                User user = ((Session) participant).getUser();
                if (user != null && (AccessRules.isStaff(user)
                        || ((Session) participant).getUserId() != null
                        && ((EntityKey) ((Session) participant).getUserId()).equals(data.getOwnerId()))) {
                    button = new ActionButton(ActionButton.Kind.JOIN);
                    actionBuilder = button;
                    button.setOnClick(new JoinRoomAction(this, participant, data));
                    if (!full) {
                        actionBuilder = LayoutFactory.uniformMargin(actionBuilder, 10);
                    }
                } else {
                    actionBuilder = null;
                }
            } else if (game != null) {
                button = new ActionButton(ActionButton.Kind.OPEN);
                actionBuilder = button;
                button.setOnClick(new OpenGameAction(this, game));
            } else {
                actionBuilder = LayoutFactory.centerMiddle(
                        LayoutFactory.withFixedSize(
                                LayoutFactory.iconView(new Icon(
                                        Icon.Glyph.UNAVAILABLE)), 46, 46));
            }
            content.add(LayoutFactory.createContainerOf(3));
            if (actionBuilder != null) {
                content.add(LayoutFactory.anchored(LayoutFactory.uniformMargin(actionBuilder, -4)));
            }
        }
    }
}
