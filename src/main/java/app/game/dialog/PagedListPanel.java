/*
 * Lets the local player pick one item from a list supplied by a subclass and join or leave it,
 * alongside optional start, view and options controls. createRoot builds the widget tree once and
 * keeps the label, selector and buttons in fields. onScale reads those fields, so it must only run
 * after createRoot; on every fourth call it re-syncs them with the session. Subclasses provide the
 * items by index, each item's owner and the inline flag. The static accessors expose the callback,
 * the selector and the two root wrappers.
 */
package app.game.dialog;

import app.game.context.GameContext;
import app.game.launch.GameLauncher.ConfigStore;
import app.game.menu.PauseMenu;
import app.game.model.Page;
import app.transport.session.SessionInfo;
import com.strategy.game.app.match.state.LobbyModel;
import com.strategy.game.app.match.state.rules.modes.GameMode;
import com.strategy.game.app.match.state.rules.players.PlayerStatus;
import com.strategy.game.app.match.state.setup.Marker;
import app.account.status.User;
import app.graphics.texture.Texture;
import app.cache.Equality;
import app.ui.dialog2.ItemSelector;
import app.mesh.Mesh;
import app.emoticon.FontFactory;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.ImageElement;
import font.bitmap.TextLayout;
import font.bitmap.PaintedTextLayout;
import font.bitmap.Justification;
import font.bitmap.TextStyle;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.advice.label.LabelView;
import app.ui.scroll.SimpleLayout;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.ContainerWidget;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.PlacementWidget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

@Deprecated
public abstract class PagedListPanel<A> extends BasePanel{
    /**
     * Vertical group with spacing 16, made in the constructor because createRoot appends every
     * control to it and then wraps it in a scroll view.
     */
    public WeightedLinearLayout content;
    /**
     * Placement wrapper around the spacer-and-frame row; set in createRoot and returned by
     * getListArea.
     */
    public PlacementWidget rootLayer;
    /**
     * Margin wrapper around rootLayer; it is the widget createRoot returns and getListView
     * exposes.
     */
    public MarginLayout layer;
    public LabelText userLabel;
    /**
     * Filled once in createRoot with every item in index order; it starts with no selection and
     * disabled.
     */
    public ItemSelector<A> selector;
    public Button joinButton;

    /**
     * onScale compares the button's text with joinText by reference, so the button must be given
     * this same instance.
     */
    public String joinText;
    public String leaveText;
    public Widget startButton;
    public Widget viewButton;
    /**
     * Counts onScale calls so the sync runs only on every fourth one.
     */
    public int ticks;

    @Override
    public final void onScale(final double dt){
        super.onScale(dt);

        this.ticks++;

        // Example: calls 1 to 3 return here, call 4 syncs, then 8, 12 and so on.
        if((this.ticks % 4) != 0){
            return;
        }

        // Null when there is no local player, which also disables the selector below.
        User profileLeader = null;
        if(this.getSession().getLocalPlayer() != null){
            profileLeader = this.getSession().getLocalPlayer().id();
        }
        // Reference comparison: the reset runs only when the id object changes, including to or
        // from null, and it clears any selection.
        if(this.user != profileLeader){
            this.user = profileLeader;

            if(this.user != null){
                this.userLabel.setText(PhoneNumberFacade.normalize(this.getSession().findPlayerInfo(this.user).getName()) + ": ");
            }
            else{
                this.userLabel.setText(null);
            }

            this.selector.select(null);
            this.selector.setState(this.user != null ? ActivationState.ENABLED : ActivationState.DISABLED);
        }

        int index;
        int count = this.getItemCount();
        // Each item is enabled when it has no owner or its owner passes PlayerStatus.isAvailable;
        // the assigned branch may then re-enable the member's item.
        for(index = 0; index < count; ++index){
            A item = this.getItem(index);
            User owner = this.getOwner(item);
            this.selector.setItemEnabled(item, (owner == null) || PlayerStatus.isAvailable(owner));
        }

        // Assigned: the button switches to leaveText, the session member's matching item is
        // selected and enabled, and the selector is locked so the choice cannot change.
        if(this.isCurrentPlayerAssigned()){
            SessionInfo selection = this.getSession().getMember();
            this.joinButton.setText(this.leaveText);
            this.joinButton.setState(ActivationState.ENABLED);
            for(index = 0; index < count; index++){
                A item = this.getItem(index);
                // Items are matched to the session member with equals; the first match wins, and
                // no match leaves the selection as it was.
                if(item.equals(selection)){
                    this.selector.select(item);
                    this.selector.setItemEnabled(item, true);
                    break;
                }
            }
            this.selector.setState(ActivationState.DISABLED);
        }
        else{
            // The button still shows something other than joinText, e.g. leaveText right after
            // leaving, so the selection left from the assigned state is cleared.
            if(this.joinButton.getText() != this.joinText){
                this.selector.select(null);
            }
            this.joinButton.setText(this.joinText);
            // Inline panels never show the selector, so join stays enabled without a selection.
            if(this.isInline()){
                this.joinButton.setState(ActivationState.ENABLED);
            }
            else{
                // The selector follows the session member: it picks the matching item, or clears
                // when there is no member; a member with no matching item keeps the current
                // selection.
                if(!Equality.equal(this.getSession().getMember(), this.selector.getSelected())){
                    if(this.getSession().getMember() != null){
                        SessionInfo selection = this.getSession().getMember();
                        for(index = 0; index < count; index++){
                            A item = this.getItem(index);
                            if(item.equals(selection)){
                                this.selector.select(item);
                                break;
                            }
                        }
                    }
                    else{
                        this.selector.select(null);
                    }
                }
                // Join is disabled with no selection or when the selected item's owner is
                // unavailable; unowned items can always be joined.
                A selected = this.selector.getSelected();
                if(selected != null){
                    User owner = this.getOwner(selected);
                    this.joinButton.setState((owner != null) && !PlayerStatus.isAvailable(owner) ? ActivationState.DISABLED : ActivationState.ENABLED);
                }
                else{
                    this.joinButton.setState(ActivationState.DISABLED);
                }
                this.selector.setState(this.user != null ? ActivationState.ENABLED : ActivationState.DISABLED);
            }
        }

        if(this.startButton != null){
            // Visible only while the lobby state reports that the game can start.
            this.startButton.setVisibility(this.getModel().getLobbyState().canStart() ? Visibility.VISIBLE : Visibility.HIDDEN);
        }
        if(this.viewButton != null){
            // Shown only to a referee who is not a member and whose client is not already
            // watching; for everyone else it is hidden.
            if(this.getModel().getSetup().getRole().isReferee() && (this.getSession().getMember() == null)){
                if(this.getModel().getSetup().getClient().getState().isWatching()){
                    this.viewButton.setVisibility(Visibility.HIDDEN);
                }
                else{
                    this.viewButton.setVisibility(Visibility.VISIBLE);
                }
            }
            else{
                this.viewButton.setVisibility(Visibility.HIDDEN);
            }
        }
    }

    @Override
    public final void update(){
        super.update();
    }

    @Override
    public final void refresh(){
        super.refresh();
    }

    @Override
    public final Widget createRoot(){
        Texture raw = this.getHost().getConfig().getPanelTexture();
        Insets labelPadding = Insets.of(14, 16, 18, 24);

        Offset labelSize = Offset.of(250, 0);

        OverlayGroup labelMesh = FontFactory.combineAll(
            new Mesh[]{
                FontFactory.topMargin(new NinePatchElement(raw, 0, 33, 113, 143, 0, 46, 48, 85, false, true), 67),
                FontFactory.rightMiddleLayout(new ImageElement(raw, 143, 0, 80, 85))
            }
        );

        SimpleLayout.Content frameSpec = new SimpleLayout.Content(labelPadding, labelSize, labelMesh);
        SimpleLayout frameSkin = new SimpleLayout(frameSpec);
        ResponsiveButtonsPanel frame = new ResponsiveButtonsPanel(this, frameSkin);

        // Competitive rooms get a fixed label in place of the selector and join button; the null
        // check stops the chain when there is no setup.
        boolean competition = this.getModel().getSetup() != null && this.getModel().getSetup().getSession().getRoom().getSettings().getMode().isCompetitive();
        TextLayout labelFont = ViewFactory.getInstance().getDefaultTextSize();
        TextStyle textStyle = TextStyle.create();
        textStyle.enable();

        PaintedTextLayout subFont = PaintedTextLayout.withPaint(labelFont, textStyle);
        Insets labelInsets = Insets.none();

        Justification center;
        Justification align = center = Justification.CENTRED;
        LabelView labelRenderer = new LabelView(new LabelView.LabelAppearance(labelInsets, subFont, -3092272, center, align));
        this.userLabel = new LabelText(labelRenderer);

        String selectText = PhoneNumberFacade.normalize("Select[i18n]: Select") + "..."; //$NON-NLS-1$ //$NON-NLS-2$
        this.selector = new LookupSource(this, selectText);
        this.selector.setListView(new AutoAdvanceTask(this));

        int count = this.getItemCount();
        // Items are added once; the selector starts with nothing selected and disabled until
        // onScale sees a local user.
        for(int i = 0; i < count; i++){
            this.selector.addItem(this.getItem(i));
        }
        this.selector.select(null);
        this.selector.setState(ActivationState.DISABLED);

        this.joinText = PhoneNumberFacade.normalize("Join[i18n]: Join"); //$NON-NLS-1$
        this.leaveText = PhoneNumberFacade.normalize("Disjoin[i18n]: Disjoin"); //$NON-NLS-1$
        this.joinButton = new Button();
        this.joinButton.setListener(new StepHandler(this));

        if(this.getModel().getSetup() != null){
            Marker marker = this.getModel().getSetup();
            Page page = marker.getSession().getRoom();
            // A start button exists only in custom mode, for a host whose host id equals the room
            // owner or for a referee; otherwise startButton stays null and onScale skips it.
            if((page.getSettings().getMode() == GameMode.CUSTOM) && ((marker.isHosting() && marker.getHostId().equals(page.getOwner())) || marker.getRole().isReferee())){
                final Button button = new Button(PhoneNumberFacade.normalize("Start[i18n]: Start")); //$NON-NLS-1$
                button.setListener(new StartHandler(this));
                this.startButton = LayoutFactory.withFixedWidth(button, 100);
            }
        }

        // Any panel with a setup gets a view button; onScale decides whether it is shown.
        if(this.getModel().getSetup() != null){
            Button button = new Button(PhoneNumberFacade.normalize("View[i18n]: View")); //$NON-NLS-1$
            button.setListener(new ViewHandler(this));
            this.viewButton = LayoutFactory.withFixedWidth(button, 100);
        }

        // Without a setup, the user label sits in a bordered box between spacers; onScale updates
        // the label either way.
        if(this.getModel().getSetup() == null){
            this.content.add(LayoutFactory.createContainerOf(7));
            this.content.add(LayoutFactory.withMinWidth(LayoutFactory.fillXMiddle(LayoutFactory.createBorderedBox(this.userLabel)), 100));
            this.content.add(LayoutFactory.createContainerOf(2));
        }

        // In competition mode the selector and join button are still built and updated by onScale,
        // but they are never added to the layout.
        if(competition){
            this.content.add(LayoutFactory.centerMiddle(LayoutFactory.createPaddedPanel(new LabelText(PhoneNumberFacade.normalize("Competition[i18n]: Competition")), 10, 10, 0, 0)));
        }
        else{
            // Inline panels show only the join button.
            if(!this.isInline()){
                this.content.add(LayoutFactory.withMaxWidth(this.selector, 210));
            }
            this.content.add(LayoutFactory.withFixedWidth(this.joinButton, 100));
        }

        if(this.startButton != null){
            this.content.add(this.startButton);
        }
        if(this.viewButton != null){
            this.content.add(this.viewButton);
        }

        final GameContext constants = ConfigStore.context();
        final Widget scale = this.getHost().createMainContent();
        final PauseMenu options = new PauseMenu(constants, scale);
        options.setListener(new OptionsChangeHandler(this));

        this.content.add(LayoutFactory.createContainerOf(13));

        // raw is reused and now holds the button texture instead of the panel texture.
        raw = this.getHost().getConfig().getButtonTexture();
        Button optionsButton = new ButtonBarPanel(raw);
        optionsButton.setListener(new OptionsOpener(this, options));

        this.content.add(LayoutFactory.rightMiddle(LayoutFactory.createPaddedPanel(new ContainerWidget(optionsButton, PhoneNumberFacade.normalize("GameOptionsPanel[i18n]: Game options panel.")), 0, 0, -8, -10))); //$NON-NLS-1$

        frame.setChild(LayoutFactory.wrapScrollable(this.content));

        // The OffsetCalculator spacer before the frame is half of the cached panel width minus the
        // frame width, clamped at zero, which centres the frame horizontally.
        this.rootLayer = LayoutFactory.wrapPlacement(LayoutFactory.createHorizontalStack("..", new Widget[]{new ProcessedSizeLayout(new OffsetCalculator(this, frame)), frame})); //$NON-NLS-1$
        this.layer = LayoutFactory.wrapMargin(this.rootLayer);

        return this.layer;
    }

    /**
     * True when the local player's id equals the owner of any item; false with no local player or
     * no items. Every item is scanned on each call.
     */
    public final boolean isCurrentPlayerAssigned(){
        User id = null;
        if(this.getSession().getLocalPlayer() != null){
            id = this.getSession().getLocalPlayer().id();
        }
        if(id != null){
            int count = this.getItemCount();
            for(int index = 0; index < count; index++){
                A key = this.getItem(index);
                User profile = this.getOwner(key);
                if(id.equals(profile)){
                    return true;
                }
            }
        }
        return false;
    }

    /** The lobby model over this panel's session. */
    public final LobbyModel getModel(){
        // A fresh model is built on each call, so onScale may build several per sync.
        return new LobbyModel(this.getSession());
    }

    public abstract Mesh getItemIcon(final A key);

    public abstract Mesh getIcon();

    /**
     * Items are addressed by index from 0 to getItemCount() - 1; the count is read again on every
     * sync and in isCurrentPlayerAssigned.
     */
    public abstract int getItemCount();

    public abstract A getItem(final int index);

    /**
     * Null means unowned; onScale treats unowned items as always selectable and joinable.
     */
    public abstract User getOwner(final A key);

    public abstract boolean isInline();

    /**
     * Last local player id seen by onScale, kept for the reference comparison that triggers the
     * reset.
     */
    public User user;
    public PagedListCallback<A> callback;

    public PagedListPanel(PagedListCallback<A> callback){
        super();

        this.ticks = 0;
        this.callback = callback;
        this.content = LayoutFactory.createVerticalGroup(16);
    }

    /** Whether the current player already holds an item (the join button then reads Leave). */
    public static boolean checkSelected(PagedListPanel panel) {
        return panel.isCurrentPlayerAssigned();
    }

    public static PagedListCallback getListener(PagedListPanel panel) {
        return panel.callback;
    }

    public static ItemSelector getSelector(PagedListPanel panel) {
        return panel.selector;
    }

    public static PlacementWidget getListArea(PagedListPanel panel) {
        return panel.rootLayer;
    }

    public static MarginLayout getListView(PagedListPanel panel) {
        return panel.layer;
    }

    public interface PagedListCallback<A>{
        void onJoin();

        void onSelect(final A key, final boolean selected, final boolean enabled);

        void onLeave();

        void onStart();

        void onView();
    }
}
