/*
 * Acts as the completion handler for a batch of 37 loaded resources: it forwards progress and
 * errors to a wrapped callback and, on completion, turns the loaded values into shared menu state.
 * handleDone first uses the font and the next three textures to set up digit spacing, emoticons,
 * input layouts and the keyboard texture. It then copies the font and all 36 textures into a new
 * MenuAssets and publishes it through MenuAssets.Holder. After that it registers a long list of
 * screen factories with the singleton ScreenRegistry, handing each this presenter and, for many,
 * that same MenuAssets instance, and only then reports completion to the callback. The provider
 * fields are written once in the constructor and read only in handleDone, so what each one means
 * is fixed purely by constructor argument position.
 */
package app.game.launch;

import app.emoticon.config;
import app.emoticon.InputTypes;
import app.emoticon.KeyRenderer;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Action;
import app.ui.widget.wrapper.ScreenRegistry;
import font.bitmap.TextLayout;
import font.bitmap.TextLayoutRenderer;

/**
 * Distributes the loaded menu assets and registers the screen factories.
 */
public final class ScreenPresenter extends Action.ThreadSafeAction {

    /**
     * Receives the forwarded progress, completion and error signals. It must be non-null, since
     * handleProgress, handleDone and handleError all dereference it without a check.
     */
    public final Action callback;
    /**
     * Loaded resources in positional order. provider01's value must be both a TextLayoutRenderer
     * and a TextLayout, and providers 02 through 37 must hold Texture values, or the casts in
     * handleDone throw ClassCastException.
     */
    public final Loader2.Holder provider01;
    public final Loader2.Holder provider02;
    public final Loader2.Holder provider03;
    public final Loader2.Holder provider04;
    public final Loader2.Holder provider05;
    public final Loader2.Holder provider06;
    public final Loader2.Holder provider07;
    public final Loader2.Holder provider08;
    public final Loader2.Holder provider09;
    public final Loader2.Holder provider10;
    public final Loader2.Holder provider11;
    public final Loader2.Holder provider12;
    public final Loader2.Holder provider13;
    public final Loader2.Holder provider14;
    public final Loader2.Holder provider15;
    public final Loader2.Holder provider16;
    public final Loader2.Holder provider17;
    public final Loader2.Holder provider18;
    public final Loader2.Holder provider19;
    public final Loader2.Holder provider20;
    public final Loader2.Holder provider21;
    public final Loader2.Holder provider22;
    public final Loader2.Holder provider23;
    public final Loader2.Holder provider24;
    public final Loader2.Holder provider25;
    public final Loader2.Holder provider26;
    public final Loader2.Holder provider27;
    public final Loader2.Holder provider28;
    public final Loader2.Holder provider29;
    public final Loader2.Holder provider30;
    public final Loader2.Holder provider31;
    public final Loader2.Holder provider32;
    public final Loader2.Holder provider33;
    public final Loader2.Holder provider34;
    public final Loader2.Holder provider35;
    public final Loader2.Holder provider36;
    /**
     * The last slot; it feeds setTexture36 and is read nowhere else.
     */
    public final Loader2.Holder provider37;

    /**
     * Takes 38 arguments that Java matches only by position, and every holder parameter has the
     * same type, so the compiler cannot catch two swapped providers.
     */
    public ScreenPresenter(Action callback,
            Loader2.Holder provider01,
            Loader2.Holder provider02,
            Loader2.Holder provider03,
            Loader2.Holder provider04,
            Loader2.Holder provider05,
            Loader2.Holder provider06,
            Loader2.Holder provider07,
            Loader2.Holder provider08,
            Loader2.Holder provider09,
            Loader2.Holder provider10,
            Loader2.Holder provider11,
            Loader2.Holder provider12,
            Loader2.Holder provider13,
            Loader2.Holder provider14,
            Loader2.Holder provider15,
            Loader2.Holder provider16,
            Loader2.Holder provider17,
            Loader2.Holder provider18,
            Loader2.Holder provider19,
            Loader2.Holder provider20,
            Loader2.Holder provider21,
            Loader2.Holder provider22,
            Loader2.Holder provider23,
            Loader2.Holder provider24,
            Loader2.Holder provider25,
            Loader2.Holder provider26,
            Loader2.Holder provider27,
            Loader2.Holder provider28,
            Loader2.Holder provider29,
            Loader2.Holder provider30,
            Loader2.Holder provider31,
            Loader2.Holder provider32,
            Loader2.Holder provider33,
            Loader2.Holder provider34,
            Loader2.Holder provider35,
            Loader2.Holder provider36,
            Loader2.Holder provider37) {

        // Only the holder references are stored here; their value fields are read in handleDone. A
        // holder whose value is filled in after construction is still seen, as long as it is
        // filled before handleDone runs.
        this.callback = callback;
        this.provider01 = provider01;
        this.provider02 = provider02;
        this.provider03 = provider03;
        this.provider04 = provider04;
        this.provider05 = provider05;
        this.provider06 = provider06;
        this.provider07 = provider07;
        this.provider08 = provider08;
        this.provider09 = provider09;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.provider12 = provider12;
        this.provider13 = provider13;
        this.provider14 = provider14;
        this.provider15 = provider15;
        this.provider16 = provider16;
        this.provider17 = provider17;
        this.provider18 = provider18;
        this.provider19 = provider19;
        this.provider20 = provider20;
        this.provider21 = provider21;
        this.provider22 = provider22;
        this.provider23 = provider23;
        this.provider24 = provider24;
        this.provider25 = provider25;
        this.provider26 = provider26;
        this.provider27 = provider27;
        this.provider28 = provider28;
        this.provider29 = provider29;
        this.provider30 = provider30;
        this.provider31 = provider31;
        this.provider32 = provider32;
        this.provider33 = provider33;
        this.provider34 = provider34;
        this.provider35 = provider35;
        this.provider36 = provider36;
        this.provider37 = provider37;
    }

    @Override
    public void handleProgress(float progress) {
        // Pure pass-through: the float reaches the callback unchanged, with no clamping or range
        // check.
        this.callback.onProgress(progress);
    }

    /**
     * Runs the whole completion path in a fixed order: global setup from the first four holders,
     * building and publishing MenuAssets, registering factories, and finally onDone. Nothing here
     * catches exceptions, so a failed cast or call stops the sequence partway. Later steps,
     * including onDone, are then skipped, and nothing here undoes globals or factories already
     * set.
     */
    public void handleDone() {
        // A new MenuAssets is created on every call, so a second handleDone would build and
        // publish a second instance and register a fresh set of factories bound to it.
        MenuAssets state = new MenuAssets();

        ((TextLayoutRenderer) provider01.value).getFont().makeDigitsMonospace();
        // provider02's texture is used twice: here to build emoticons, and again below as
        // texture01, since both lines read the same value field.
        config.buildEmoticons((Texture) provider02.value);
        // provider03 and provider04 likewise also fill texture02 and texture03 below. Changing
        // which holder sits in these positions changes both the global setup and the stored slot.
        InputTypes.LayoutRegistry.buildLayouts((Texture) provider03.value);
        KeyRenderer.KeyboardState.setTexture((Texture) provider04.value);

        // Each setter N takes provider N+1's value (provider 01 is the font), so reordering
        // constructor arguments silently puts textures in the wrong slots; the casts only check
        // the type.
        state.digitFont = (TextLayout) provider01.value;
        // Worked mapping: provider02 goes to texture01 here, provider05 to texture04 at
        // setTexture04, and provider37 to texture36 at the end.
        state.setTexture01((Texture) provider02.value);
        state.setTexture02((Texture) provider03.value);
        state.setTexture03((Texture) provider04.value);
        state.setTexture04((Texture) provider05.value);
        state.setTexture05((Texture) provider06.value);
        state.setTexture06((Texture) provider07.value);
        state.setTexture07((Texture) provider08.value);
        state.setTexture08((Texture) provider09.value);
        state.setTexture09((Texture) provider10.value);
        state.setTexture10((Texture) provider11.value);
        state.setTexture11((Texture) provider12.value);
        state.setTexture12((Texture) provider13.value);
        state.setTexture13((Texture) provider14.value);
        state.setTexture14((Texture) provider15.value);
        state.setTexture15((Texture) provider16.value);
        state.setTexture16((Texture) provider17.value);
        state.setTexture17((Texture) provider18.value);
        state.setTexture18((Texture) provider19.value);
        state.setTexture19((Texture) provider20.value);
        state.setTexture20((Texture) provider21.value);
        state.setTexture21((Texture) provider22.value);
        state.setTexture22((Texture) provider23.value);
        state.setTexture23((Texture) provider24.value);
        state.setTexture24((Texture) provider25.value);
        state.setTexture25((Texture) provider26.value);
        state.setTexture26((Texture) provider27.value);
        state.setTexture27((Texture) provider28.value);
        state.setTexture28((Texture) provider29.value);
        state.setTexture29((Texture) provider30.value);
        state.setTexture30((Texture) provider31.value);
        state.setTexture31((Texture) provider32.value);
        state.setTexture32((Texture) provider33.value);
        state.setTexture33((Texture) provider34.value);
        state.setTexture34((Texture) provider35.value);
        state.setTexture35((Texture) provider36.value);
        state.setTexture36((Texture) provider37.value);
        // Publishes the state only after digitFont and all 36 texture slots are set, so anything
        // reading through the holder after this line sees a filled instance. If a cast or setter
        // above throws, nothing is published.
        MenuAssets.Holder.set(state);

        // Register the screen factories
        ScreenRegistry.instance.register(new ChatLoaderFactory(this, state));
        // Factories built with (this, state) capture the same MenuAssets object just published.
        // LoadRequestFactory, for example, reads its purchase asset from that state each time
        // create runs.
        ScreenRegistry.instance.register(new LeaderboardStageFactory(this, state));
        // Factories built with only this keep no reference to state. RequestFactory, for instance,
        // returns a new InventoryBuyScreenImpl on each create call without consulting anything it
        // holds.
        ScreenRegistry.instance.register(new KeyStore(this));
        ScreenRegistry.instance.register(new BanEditorFactory(this));
        ScreenRegistry.instance.register(new LcProviderFactory(this, state));
        ScreenRegistry.instance.register(new SessionLoaderFactory(this, state));
        ScreenRegistry.instance.register(new ClipStore(this));
        ScreenRegistry.instance.register(new FoxtrotFactory(this));
        ScreenRegistry.instance.register(new DialogPanelFactory(this, state));
        ScreenRegistry.instance.register(new PackInfoViewFactory(this, state));
        ScreenRegistry.instance.register(new CcWrapperFactory(this, state));
        ScreenRegistry.instance.register(new RcProviderFactory(this));
        ScreenRegistry.instance.register(new OaProviderFactory(this, state));
        ScreenRegistry.instance.register(new AaProviderFactory(this, state));
        ScreenRegistry.instance.register(new IaProviderFactory(this, state));
        ScreenRegistry.instance.register(new XaProviderFactory(this, state));
        ScreenRegistry.instance.register(new DProviderFactory(this, state));
        ScreenRegistry.instance.register(new ShopLoaderFactory(this));
        ScreenRegistry.instance.register(new ChannelFactoryA(this, state));
        ScreenRegistry.instance.register(new MessageLoaderFactory(this));
        ScreenRegistry.instance.register(new SettingsLoaderFactory(this, state));
        ScreenRegistry.instance.register(new LoginLoaderFactory(this));
        ScreenRegistry.instance.register(new StatsLoaderFactory(this, state));
        ScreenRegistry.instance.register(new AchievementLoaderFactory(this));
        ScreenRegistry.instance.register(new InboxLoaderFactory(this));
        ScreenRegistry.instance.register(new LoginStageFactory(this));
        ScreenRegistry.instance.register(new MenuStageFactory(this));
        ScreenRegistry.instance.register(new ShopStageFactory(this));
        ScreenRegistry.instance.register(new ProfileStageFactory(this, state));
        // Every argument list in this sequence is either (this) or (this, state). No factory is
        // handed a holder directly, so loaded values reach these factories either through
        // MenuAssets or through the presenter's public provider fields.
        ScreenRegistry.instance.register(new PoolProvider(this, state));
        ScreenRegistry.instance.register(new MediaProvider(this, state));
        ScreenRegistry.instance.register(new ConfigProvider(this, state));
        ScreenRegistry.instance.register(new DialogProvider(this, state));
        ScreenRegistry.instance.register(new EventProvider(this, state));
        ScreenRegistry.instance.register(new FileProvider(this));
        ScreenRegistry.instance.register(new GraphProvider(this, state));
        ScreenRegistry.instance.register(new HistoryProvider(this));
        ScreenRegistry.instance.register(new IndexProvider(this));
        ScreenRegistry.instance.register(new JobProvider(this, state));
        ScreenRegistry.instance.register(new AlphaFactory(this));
        ScreenRegistry.instance.register(new CharlieFactory(this, state));
        ScreenRegistry.instance.register(new EchoFactory(this));
        ScreenRegistry.instance.register(new HotelFactory(this));
        ScreenRegistry.instance.register(new KiloFactory(this));
        ScreenRegistry.instance.register(new NovemberFactory(this));
        ScreenRegistry.instance.register(new PapaFactory(this));
        ScreenRegistry.instance.register(new SierraFactory(this, state));
        ScreenRegistry.instance.register(new VictorFactory(this));
        ScreenRegistry.instance.register(new YankeeFactory(this));
        ScreenRegistry.instance.register(new FileSelectorFactory(this));
        ScreenRegistry.instance.register(new GameListViewFactory(this));
        ScreenRegistry.instance.register(new ProductScreenViewFactory(this, state));
        // Both this factory and the next build a new view object on every create call rather than
        // reusing one; registering them here does not create any screen yet.
        ScreenRegistry.instance.register(new RequestFactory(this));
        // Needs state because its create calls MenuAssets.getPurchaseAsset on it. It also reads
        // the current game from GameLauncher.ConfigStore, which this method never sets.
        ScreenRegistry.instance.register(new LoadRequestFactory(this, state));
        ScreenRegistry.instance.register(new ListViewFactory(this));
        ScreenRegistry.instance.register(new CcProviderFactory(this));
        ScreenRegistry.instance.register(new CProviderFactory(this, state));
        ScreenRegistry.instance.register(new JProviderFactory(this));
        ScreenRegistry.instance.register(new BProviderFactory(this));
        ScreenRegistry.instance.register(new AdProviderFactory(this));
        ScreenRegistry.instance.register(new FProviderFactory(this));
        ScreenRegistry.instance.register(new JgProviderFactory(this));
        ScreenRegistry.instance.register(new VProviderFactory(this));
        ScreenRegistry.instance.register(new GameLoaderFactory(this));
        ScreenRegistry.instance.register(new ChannelFactoryB(this, state));
        ScreenRegistry.instance.register(new ProfileLoaderFactory(this));
        ScreenRegistry.instance.register(new FriendLoaderFactory(this, state));
        ScreenRegistry.instance.register(new TradeLoaderFactory(this));
        ScreenRegistry.instance.register(new MapLoaderFactory(this));
        ScreenRegistry.instance.register(new ClubLoaderFactory(this, state));
        ScreenRegistry.instance.register(new ItemLoaderFactory(this));
        ScreenRegistry.instance.register(new BuddyLoaderFactory(this, state));
        ScreenRegistry.instance.register(new IntroStageFactory(this));
        ScreenRegistry.instance.register(new GameStageFactory(this, state));
        ScreenRegistry.instance.register(new SettingsStageFactory(this));
        ScreenRegistry.instance.register(new ScoreStageFactory(this, state));
        ScreenRegistry.instance.register(new AchievementStageFactory(this));
        ScreenRegistry.instance.register(new ThemeStore(this));
        ScreenRegistry.instance.register(new ScriptSession(this));
        ScreenRegistry.instance.register(new DeviceProvider(this, state));
        ScreenRegistry.instance.register(new EnvProvider(this, state));
        ScreenRegistry.instance.register(new FontStore(this));
        ScreenRegistry.instance.register(new GridProvider(this, state));
        ScreenRegistry.instance.register(new HashStore(this));
        ScreenRegistry.instance.register(new ImageProvider(this, state));
        ScreenRegistry.instance.register(new JsonStore(this));
        ScreenRegistry.instance.register(new KeyIndex(this));
        ScreenRegistry.instance.register(new BravoFactory(this));
        ScreenRegistry.instance.register(new DeltaFactory(this, state));
        ScreenRegistry.instance.register(new IndiaFactory(this));
        ScreenRegistry.instance.register(new LimaFactory(this));
        ScreenRegistry.instance.register(new OscarFactory(this));
        ScreenRegistry.instance.register(new QuebecFactory(this));
        ScreenRegistry.instance.register(new TangoFactory(this, state));
        ScreenRegistry.instance.register(new WhiskeyFactory(this));
        ScreenRegistry.instance.register(new ZuluFactory(this));
        ScreenRegistry.instance.register(new MatchListFactory(this));
        ScreenRegistry.instance.register(new NewGamePageFactory(this));
        ScreenRegistry.instance.register(new StatusPanelViewFactory(this, state));
        ScreenRegistry.instance.register(new GolfFactory(this));
        ScreenRegistry.instance.register(new JulietFactory(this));
        ScreenRegistry.instance.register(new MikeFactory(this, state));
        ScreenRegistry.instance.register(new RomeoFactory(this));
        ScreenRegistry.instance.register(new UniformFactory(this));
        ScreenRegistry.instance.register(new XrayFactory(this));
        ScreenRegistry.instance.register(new SummaryFactory(this, state));
        ScreenRegistry.instance.register(new PurchaseScreenFactory(this));
        ScreenRegistry.instance.register(new TileBarFactory(this, state));
        ScreenRegistry.instance.register(new SessionPresenterViewFactory(this));
        ScreenRegistry.instance.register(new TabViewFactory(this, state));
        ScreenRegistry.instance.register(new HdProviderFactory(this));
        ScreenRegistry.instance.register(new KdProviderFactory(this));
        ScreenRegistry.instance.register(new EdProviderFactory(this, state));
        ScreenRegistry.instance.register(new EProviderFactory(this, state));
        // Like the other state-taking factories, this one is bound to this call's MenuAssets. If
        // handleDone ran again, factories from the earlier call would still hold the older
        // instance.
        ScreenRegistry.instance.register(new PlayMenuFactory(this, state));
        // Signals completion last, so when onDone fires the callback can rely on MenuAssets being
        // published and every factory above being registered.
        this.callback.onDone();
    }

    @Override
    public void handleError(Exception error) {
        // Errors are forwarded unchanged with no cleanup. This path neither publishes MenuAssets
        // nor registers any factory.
        this.callback.onError(error);
    }

}
