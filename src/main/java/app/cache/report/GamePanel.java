/*
 * Shows one game as a panel. GamePanel records the game and the selected session, then hands every
 * render to a PanelBase host, while host callbacks flow back through CallbackForwarder to an
 * optional GameListener. Renderer is the concrete host. Each render discards its previous child
 * and rebuilds a vertical group: a header row with the owner, name, rating, feature icons and
 * player count; optional delete, restore and join buttons; then one TurnView per session located
 * at the game. Hosts are looked up by option type from the form context, with PanelBase.TYPE as
 * the key.
 */
package app.cache.report;

import app.accessrules.AccessRules;
import app.advice.label.TextRenderer;
import app.game.model.Checkpoint;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Page;
import app.game.model.GameAddress;
import app.game.session.RoomClient;
import app.betting.offer.BitSettings;
import app.betting.offer.Requirements;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.LayoutContainer;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.MinSizeLayout2;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.bundle.download.PackId;
import app.input.Disposable;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.ModeIndicator;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;
import app.ui.view.base.BaseFilter;
import app.ui.state.Visibility;
import app.font.load.ViewFactory;
import app.ui.widget.wrapper.ContextHolder;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

public class GamePanel extends ForwardingView {
    public GameListener listener;
    public GameSession selected;
    public Page game;

    public GamePanel() {
        // Looks up the host by PanelBase.TYPE in the shared form context; the cast holds only if
        // the factory there for that type returns a PanelBase.
        this((PanelBase) ContextHolder.formContext.create(PanelBase.TYPE));
    }

    @Override
    public PanelBase getHost() {
        return (PanelBase) super.getHost();
    }

    public GameSession getSelected() {
        return selected;
    }

    public Page getGame() {
        return game;
    }

    public GamePanel(PanelBase renderer) {
        super(renderer);
        // Installing the forwarder here routes host events from the start. The listener itself is
        // read at event time, so setListener may come later or be replaced.
        renderer.setCallback(new CallbackForwarder(this));
    }

    /**
     * Returns this for chaining; null is accepted and makes the forwarder drop every event.
     */
    public GamePanel setListener(GameListener listener) {
        this.listener = listener;
        return this;
    }

    public void render(
            GameContext gameContext,
            RoomClient session,
            Page game,
            Checkpoint event,
            IdList<GameSession, GameAddress> items,
            IdList<GameState, GameState.GameStateKey> states,
            boolean canJoin,
            boolean canInteract
    ) {
        // Both fields are reset on every render, so a selection from an earlier game never
        // survives; with null items, selected stays null.
        this.game = game;
        this.selected = null;
        if (items != null) {
            for (long i = 0; i < items.size(); i++)
                if (items.get(i).getLocation().equals(this.game.id())) {
                    this.selected = items.get(i);
                    break;
                }
        }
        // The host receives the arguments unchanged; selected is kept here only for getSelected.
        getHost().render(gameContext, session, game, event, items, states, canJoin, canInteract);
    }

    /**
     * Adapts the host's PanelCallback to GameListener: a changed game becomes selected, a changed
     * item becomes item-selected, and a removed game becomes deselected. Each event is skipped
     * while no listener is set.
     */
    private static class CallbackForwarder implements PanelBase.PanelCallback {
        private final GamePanel panel;

        CallbackForwarder(GamePanel panel) {
            this.panel = panel;
        }

        @Override
        public void onGameChanged(Page game) {
            if (panel.listener != null)
                panel.listener.onGameSelected(game);
        }

        @Override
        public void onItemChanged(Page game, GameSession item) {
            if (panel.listener != null)
                panel.listener.onItemSelected(game, item);
        }

        @Override
        public void onGameRemoved(Page game) {
            if (panel.listener != null)
                panel.listener.onGameDeselected(game);
        }
    }

    /**
     * Concrete host. content is created once and is what getDelegate exposes; each render swaps in
     * a new child, while callback and model persist across renders.
     */
    public static class Renderer extends PanelBase {
        public PanelCallback callback;
        public IconSet model;
        public MarginLayout content;

        public Renderer(IconSet model) {
            this(ContextHolder.formContext, model);
        }

        public Widget getDelegate() {
            return content;
        }

        public Renderer(FormContext context, IconSet model) {
            super(context);
            this.model = model;
            content = new FramedPanel(this, getContext().createChipView(), 4, 0, 0, 3);
        }

        @Override
        public void setCallback(PanelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void render(
                GameContext gameContext,
                RoomClient session,
                Page game,
                Checkpoint event,
                IdList<GameSession, GameAddress> items,
                IdList<GameState, GameState.GameStateKey> states,
                boolean canJoin,
                boolean canInteract
        ) {
            // The size hint counts two per item plus four: three items give 10, and null items
            // give 4. The long size is cast to int.
            WeightedLinearLayout panelLayout = LayoutFactory.createVerticalGroup((items != null ? (int) items.size() * 2 : 0) + 4);
            // Setting a new child drops every widget from the previous render, so render is a full
            // rebuild rather than an update.
            content.setChild(panelLayout);

            Insets insets = Insets.zero();
            Disposable font = ViewFactory.getInstance().getCheckedDrawable();

            TextLayout layout = ViewFactory.getInstance().getDefaultTextSize();
            TextRenderer.TextRendererParams style = new TextRenderer.TextRendererParams(
                    insets,
                    font, layout,
                    0xffb0b0b0, 0xffb0b0b0,
                    0xff009fdb, 0xff009fdb,
                    0xfff26522, 0xfff26522,
                    0xff808080, Justification.POPULAR, Justification.POPULAR
            );

            TextRenderer headerText = new TextRenderer(style);
            ToggleButton3 headerButton = new ToggleButton3(headerText);
            // The header shows the game name as seen by the current user, passed through
            // PhoneNumberFacade.normalize. A press goes to JoinCallbackHandler, which also
            // receives the header button itself.
            headerButton.setText(PhoneNumberFacade.normalize(game.getNameFor(session.getUser())));
            headerButton.setListener(new JoinCallbackHandler(this, session, game, headerButton));

            // Both stay null unless the gate below passes; a null button later becomes an empty
            // grid in the row.
            MenuButton deleteGameButton = null;
            MenuButton restoreGameButton = null;

            // Because && binds tighter than ||, the last clause reads as (the user owns the game
            // and its label is ready) or access rules allow the session. It is reached only when
            // the panel is not interactive, joining is allowed, a user exists and the label is not
            // flagged.
            if (!canInteract && canJoin && session.getUser() != null && !game.labelFor().isFlagged() && (session.getUser().equals(game.getOwner()) && game.labelFor().isReady() || AccessRules.canAccess(session.getSession()))) {
                deleteGameButton = new MenuButton((MenuButton.ButtonPresenter) getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.DELETE);
                restoreGameButton = new MenuButton((MenuButton.ButtonPresenter) getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.RESTORE);

                // Exactly one of the pair is visible: delete when the game is not flagged, restore
                // when it is. Both handlers receive both buttons.
                deleteGameButton.setVisibility(game.isFlagged() ? Visibility.HIDDEN : Visibility.VISIBLE);
                deleteGameButton.setClickListener(new DeleteGameDialog(this, game, session, gameContext, deleteGameButton, restoreGameButton));

                restoreGameButton.setVisibility(game.isFlagged() ? Visibility.VISIBLE : Visibility.HIDDEN);
                restoreGameButton.setClickListener(new RestoreGameDialog(this, session, game, deleteGameButton, restoreGameButton));
            }

            Widget actionButton = null;
            if (canJoin) {
                // With an event present, a button appears only when the owner is flagged, as ENTER
                // through JoinDialogCallback; otherwise there is no action button.
                if (event != null) {
                    actionButton = null;
                    if (game.getPlayers().getOwner().isFlagged()) {
                        MenuButton button = new MenuButton((MenuButton.ButtonPresenter) getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.ENTER);
                        button.setClickListener(new JoinDialogCallback(this, game, gameContext));
                        actionButton = button;
                    }
                } else {
                    // Without an event there is always a button: ENTER when the owner is flagged,
                    // JOIN otherwise, both handled by ImageLoadAction.
                    MenuButton button = new MenuButton((MenuButton.ButtonPresenter) getService(MenuButton.ButtonPresenter.TYPE), game.getPlayers().getOwner().isFlagged() ? MenuButton.ButtonKind.ENTER : MenuButton.ButtonKind.JOIN);
                    button.setClickListener(new ImageLoadAction(this, game, gameContext));
                    actionButton = button;
                }
            }

            Widget ownerWidget;
            Widget decoration;
            LayoutContainer spacer;
            int rowHeight;
            // The large, non-interactive layout uses a 40 by 40 map avatar in a bordered
            // decoration, a 4-wide spacer and 48-high turn rows. The other branch shows the owner
            // icon, no decoration, an 18-wide spacer and 20-high rows.
            if (!canInteract && AppContext.current().getConfig().isLarge()) {
                DualDrawable avatar = LayoutFactory.createDualDrawable();
                ownerWidget = LayoutFactory.createEmptyGrid();
                BaseFilter skin = getContext().createChipView();
                MinSizeLayout2 avatarBox = LayoutFactory.createMinSizeBox(avatar, 40, 40);
                decoration = LayoutFactory.createBorderedBox(new MapMarkerSprite(this, skin, avatarBox, 0, 4, 4, 0));
                spacer = LayoutFactory.createContainerOf(4);
                PackId specKey = game.getSpec().getPackId();
                // use the cached image when present, otherwise load it into the holder
                if (gameContext.getNetwork().getPackManager().getCache().containsKey(specKey)) {
                    avatar.setPrimary(gameContext.getNetwork().getPackManager().getCache().get(specKey));
                } else {
                    gameContext.getNetwork().getPackManager().load(new MapImageCallback(this, avatar), game.getSpec().getPackId());
                }
                rowHeight = 48;
            } else {
                ownerWidget = LayoutFactory.leftMiddle(model.getOwnerIcon(game.getPlayers().getOwner()));
                decoration = LayoutFactory.createEmptyGrid();
                spacer = LayoutFactory.createContainerOf(18);
                rowHeight = 20;
            }

            // Interactive panels show only the timestamp value; otherwise it is followed by the
            // player count, so 3 and 8 give "3 / 8".
            String scoreText = canInteract ? String.valueOf(game.getTimestamp()) : game.getTimestamp() + " / " + game.getClock().getPlayerCount();

            Widget ratingWidget = null;
            String description = null;
            if (!canInteract) {
                Requirements rating = game.getTracker().getSchedule();
                // Rating text depends on which bounds exist. Both give "1200-1600", only a minimum
                // gives "≥ 1200", and only a maximum gives "≤ 1600". With none, ratingWidget stays
                // null. Bounds are truncated by intValue.
                if (rating.getMinRating() != null && rating.getMaxRating() != null) {
                    Widget ratingLabel = LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), "  ELO: "));
                    String range = rating.getMinRating().intValue() + "-" + rating.getMaxRating().intValue();
                    Widget rangeLabel = new LabelText(this.getContext().createAnimationPlayer(), range);
                    ratingWidget = LayoutFactory.createHorizontalStack("..", new Widget[]{ratingLabel, rangeLabel});
                } else if (rating.getMinRating() != null) {
                    Widget ratingLabel = LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), "  ELO: "));
                    String str = "\u2265 " + rating.getMinRating().intValue();
                    Widget rangeLabel = new LabelText(this.getContext().createAnimationPlayer(), str);
                    ratingWidget = LayoutFactory.createHorizontalStack("..", new Widget[]{ratingLabel, rangeLabel});
                } else if (rating.getMaxRating() != null) {
                    Widget ratingLabel = LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), "  ELO: "));
                    String str = "\u2264 " + rating.getMaxRating().intValue();
                    Widget rangeLabel = new LabelText(this.getContext().createAnimationPlayer(), str);
                    ratingWidget = LayoutFactory.createHorizontalStack("..", new Widget[]{ratingLabel, rangeLabel});
                }

                BitSettings desc = session.getRoomManager().getBits();
                description = desc.describeWith(game.getSpec(), false, AppLocale.getDefault());
                String values = desc.describeValues(game.getSpec(), true);
                // A null description becomes empty so values can be appended. The " -- " separator
                // is added only when description already has text, so "Classic" and "x" give
                // "Classic -- x", while a null description and "x" give "x". When canInteract is
                // set, description stays null and the label below is an empty grid.
                if (description == null) description = "";
                if (values != null) {
                    if (description.length() > 0)
                        description += " -- ";
                    description += values;
                }
            }

            // Fixed 16-slot top row; optional slots hold an empty grid instead of null, so later
            // slots keep their positions. Each pattern string passed to createHorizontalStack in
            // this method is as long as its widget array (16, 4, 5, 3 and 2), so change both
            // together.
            Widget[] topRow = new Widget[16];
            topRow[0] = ownerWidget;
            topRow[1] = LayoutFactory.createContainerOf(4);
            topRow[2] = LayoutFactory.leftMiddle(headerButton);
            topRow[3] = LayoutFactory.createContainerOf(20);
            topRow[4] = ratingWidget == null ? LayoutFactory.createEmptyGrid() : ratingWidget;
            topRow[5] = LayoutFactory.createContainerOf(12);
            // Slots 6 to 12 are feature icons, shown only on non-interactive panels when the
            // matching tracker, readiness or clock flag is set. Slot 13, the players icon, is
            // always shown next to the score text.
            topRow[6] = !canInteract && game.getTracker().getProgression().isEnabled() ? LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getRatedIcon())) : LayoutFactory.createEmptyGrid();
            topRow[7] = !canInteract && game.getTracker().getSchedule().getClanOnly() ? LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getClanIcon())) : LayoutFactory.createEmptyGrid();
            topRow[8] = !canInteract && game.getTracker().getRules().hasSponsors() ? LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getTourneyIcon())) : LayoutFactory.createEmptyGrid();
            topRow[9] = !canInteract && game.isReady() ? LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getReadyIcon())) : LayoutFactory.createEmptyGrid();
            topRow[10] = LayoutFactory.createContainerOf(5);
            topRow[11] = !canInteract && game.getTracker().getRules().hasConsumableCosts() ? LayoutFactory.withCorner(LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getRatingIcon())), 1) : LayoutFactory.createEmptyGrid();
            topRow[12] = !canInteract && game.getClock().isAutoEnd() ? LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getFlaggedIcon())) : LayoutFactory.createEmptyGrid();
            topRow[13] = LayoutFactory.withBorder(LayoutFactory.leftMiddle(model.getPlayersIcon()));
            topRow[14] = LayoutFactory.createContainerOf(3);
            topRow[15] = new LabelText(this.getContext().createAnimationPlayer(), scoreText);

            // Three stacked rows: the top row, a 3-high gap, and the status row holding the
            // description and mode.
            Widget[] statusLayout = new Widget[3];
            statusLayout[0] = LayoutFactory.createHorizontalStack("..-.............", topRow);
            statusLayout[1] = LayoutFactory.createSizedContainer(0, 3);

            Widget[] statusRow = new Widget[4];
            statusRow[0] = spacer;
            Widget labelWidget = canInteract ? LayoutFactory.createEmptyGrid() :
                    LayoutFactory.createIndexed(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), description)), 0x80ffffff);
            statusRow[1] = labelWidget;
            statusRow[2] = LayoutFactory.createContainerOf(10);

            Widget modeIndicatorRow;
            // Compatible specs describe their schedule; others show a warning indicator whose text
            // is padded with a space on each side.
            if (game.getSpec().isCompatible()) {
                modeIndicatorRow = new LabelText(this.getContext().createAnimationPlayer(), game.getSpec().getSchedule().describe(canInteract));
            } else {
                String modeLabel = " " + PhoneNumberFacade.normalize("incompatible[i18n]: incompatible") + " ";
                modeIndicatorRow = new ModeIndicator(ModeIndicator.Mode.WARNING, modeLabel);
            }
            statusRow[3] = modeIndicatorRow;
            statusLayout[2] = LayoutFactory.createHorizontalStack(".-..", statusRow);

            // Row order is decoration, text stack, restore, delete, then the action slot.
            Widget[] panelRow = new Widget[5];
            panelRow[0] = decoration;
            panelRow[1] = LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack("...", statusLayout), 0, 7, 6, 5);
            panelRow[2] = LayoutFactory.wrapMargin(restoreGameButton == null ? LayoutFactory.createEmptyGrid() : restoreGameButton);
            panelRow[3] = LayoutFactory.wrapMargin(deleteGameButton != null ? deleteGameButton : LayoutFactory.createEmptyGrid());
            // Without an action button, the slot is a 46-wide container when there is no delete
            // button and a zero-wide one when there is.
            panelRow[4] = LayoutFactory.wrapMargin(actionButton == null ? LayoutFactory.createContainerOf(deleteGameButton == null ? 46 : 0) : actionButton);

            panelLayout.appendChild(LayoutFactory.createHorizontalStack(".-...", panelRow));

            if (items != null) {
                // One listener is shared by every turn row of this render.
                ResultListener resultListener = new ResultListener(this, game, gameContext);

                for (long i = 0; i < items.size(); i++) {
                    GameSession set = items.get(i);
                    // Only sessions located at this game's key get a row; all others are skipped.
                    if (!set.getLocation().equals(game.getKey()))
                        continue;

                    GameState state = null;
                    if (states != null) {
                        // A linear scan finds the first state with the session's address, so work
                        // grows with items times states. Null states leave every row without a
                        // state.
                        for (long j = 0; j < states.size(); j++) {
                            GameState entry = states.get(j);
                            if (entry.getAddress().equals(set.getAddress())) {
                                state = entry;
                                break;
                            }
                        }
                    }

                    // A row is marked when its state exists and its meta differs from the current
                    // user. With no state it is never marked; with a null user, any existing state
                    // marks it.
                    boolean selected = state != null && !state.getMeta().equals(session.getUser());
                    TurnView.TurnPresenter turnPresenter = (TurnView.TurnPresenter) getService(TurnView.TurnPresenter.TYPE);

                    TurnView consecutiveView = new TurnView(turnPresenter, rowHeight, game, set, state, selected);
                    consecutiveView.setListener(resultListener);
                    // Every turn row gets the same fixed height chosen above, 48 or 20.
                    panelLayout.appendChild(LayoutFactory.withFixedHeight(consecutiveView, rowHeight));
                }
            }
        }
    }

    /**
     * Base for factories that produce GamePanel hosts; getType is final, so every subclass
     * registers under PanelBase.TYPE.
     */
    public abstract static class TypeProvider implements ContextHolder.Factory {
        public final OptionType getType() {
            return PanelBase.TYPE;
        }
    }

    /**
     * Host contract that GamePanel drives: it receives each render and reports user actions to the
     * callback installed by the GamePanel constructor. TYPE is the single shared option key used
     * to look hosts up.
     */
    public abstract static class PanelBase extends ForwardingView.ForwardingWrapper {
        public static final OptionType TYPE = new GamePanelOption();

        public PanelBase(FormContext context) {
            super(context);
        }

        public abstract void render(
                GameContext gameContext,
                RoomClient session,
                Page game,
                Checkpoint event,
                IdList<GameSession, GameAddress> items,
                IdList<GameState, GameState.GameStateKey> states,
                boolean canJoin,
                boolean canInteract
        );

        public abstract void setCallback(PanelCallback callback);

        /**
         * Events a host raises; CallbackForwarder relays them to GameListener.
         */
        public interface PanelCallback {
            void onGameChanged(Page game);

            void onItemChanged(Page game, GameSession item);

            void onGameRemoved(Page game);
        }
    }

    /**
     * Receives GamePanel's relayed events; it is set through setListener and may be absent.
     */
    public interface GameListener {
        void onGameSelected(Page game);

        void onItemSelected(Page game, GameSession item);

        void onGameDeselected(Page game);
    }
}
