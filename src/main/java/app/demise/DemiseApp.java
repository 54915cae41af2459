/*
 * Client launcher for the World game that plugs this game's pieces into the engine's GameLauncher.
 * The constructor passes World's factory and options up, and the overrides then supply
 * credentials, six loader holders, screen wrapping and the app's report. Game flow runs through
 * the screen stack: setRoot starts the game load, while startSession pushes a lobby panel and
 * startMatch pushes a map-loading scene onto whichever screen is on top. The static getters read
 * the inherited ConfigStore, not launcher fields. createReport builds a report only for the one
 * app id it knows and throws for any other.
 */
package app.demise;

import app.game.config.AchievementList;
import app.game.config.GameSettings;
import app.game.config.ServiceConfig;
import app.game.config.ServiceCredentials;
import app.game.config.SettingsSync;
import app.game.config.SignedKeyConfig;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.audio.SoundBank;
import ai.runner.ui.MapScreenFactory;
import ai.runner.ui.PanelStyle;
import ai.runner.ui.SceneBase;
import app.ui.menu.LobbyMenu;
import app.maps.load.MapLoadRequest;
import app.nav.AppContext;
import app.nav.ScreenStack;
import audio.music.background.MusicManager;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Callback;
import app.game.launch.GameState;
import app.game.launch.GameLauncher;
import app.gear.client.Resolver;
import app.gear.client.ServerConfig;
import app.game.context.GameContext;
import app.map.download.AbstractMapSource;
import app.map.download.DownloadQueueBase;
import app.map.download.ItemStore;
import app.map.download.Preferences2;
import app.map.download.BundleCache;
import app.map.download.ShopManager;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.software.catalog.SoftwareLine;
import app.software.catalog.SoftwareReport;
import app.software.catalog.Tags;
import app.firm.catalog.GameCatalog;
import app.clock.sync.DateFormatter;
import app.loader2.Loader2;

/**
 * Final, so these overrides are the last word on how the client launcher loads and presents the
 * game; behaviour not overridden here comes from GameLauncher.
 */
public final class DemiseApp extends GameLauncher {

    public DemiseApp() {
        // The same factory and options pair that Civilization hands to ServerLauncher, so client
        // and server launchers are built from one World definition.
        super(World.FACTORY, World.GAME_OPTIONS);
    }

    /**
     * Static so code without a launcher instance can reach the music manager. It reads the
     * inherited ConfigStore, so it only works once that store has been set.
     */
    public static MusicManager getMusicManager() {
        // Nothing here touches the launcher instance. Which manager comes back depends entirely on
        // what the store holds at the time of the call.
        return ConfigStore.getAudioManager();
    }

    /**
     * The game context that the inherited ConfigStore holds: the world's run with its map source,
     * preferences, items, bundles, downloads and shop, as the launcher's loaders fill them in.
     */
    public static GameContext getResettable() {
        // Returns whatever game context the store holds when called. Callers that keep the result
        // may hold a context the store has since replaced.
        return ConfigStore.getCurrentGame();
    }

    @Override
    public Resolver createResolver() {
        // The client side gets its resolver from createClientConfig, while both server-config
        // methods use createKeyConfig. The two credential paths are separate calls.
        return ServiceCredentials.createClientConfig();
    }

    @Override
    public ServerConfig getServerConfig() {
        // Uses the same createKeyConfig call as the server's getServerConfig. Its result must
        // therefore be assignable to ServerConfig both here and there.
        return ServiceCredentials.createKeyConfig();
    }

    /**
     * The incoming screen is not returned. A new MapScreenFactory built around it is returned, so
     * callers must use the return value rather than the screen they passed in.
     */
    @Override
    public ScreenStack.Screen prepareScreen(ScreenStack.Screen screen) {
        // Class.cast throws ClassCastException if the screen is not a GameState. A null screen
        // passes the cast and is handed to the factory as null.
        return new MapScreenFactory(
                GameState.class.cast(screen)
        );
    }

    /**
     * Each loader factory below returns the holder from one create(callback) call unchanged and
     * passes the launcher's callback straight through. The shop holder comes from SignedKeyConfig.
     */
    @Override
    public Loader2.Holder<? extends ShopManager> createShopLoader(final Callback callback) {
        return SignedKeyConfig.create(callback);
    }

    /**
     * Items come from TutorialScenario.create. The declared type only promises some ItemStore
     * subtype.
     */
    @Override
    public Loader2.Holder<? extends ItemStore> createItemLoader(final Callback callback) {
        return TutorialScenario.create(callback);
    }

    /**
     * The map source holder is built by SettingsSync.create with the same callback.
     */
    @Override
    public Loader2.Holder<? extends AbstractMapSource> createMapLoader(final Callback callback) {
        return SettingsSync.create(callback);
    }

    /**
     * The download queue holder comes from AchievementList.create. As with the others, no extra
     * setup is done on it here.
     */
    @Override
    public Loader2.Holder<? extends DownloadQueueBase> createDownloadLoader(final Callback callback) {
        return AchievementList.create(callback);
    }

    /**
     * Bundle cache holder from ServiceConfig.create. This is the last of the loaders that share
     * this one-line pattern, apart from preferences further down.
     */
    @Override
    public Loader2.Holder<? extends BundleCache> createBundleLoader(final Callback callback) {
        return ServiceConfig.create(callback);
    }

    /**
     * The root screen is shown through the game load, which starts the session first.
     */
    @Override
    public void setRoot(ScreenStack.Screen screen) {
        // The base class's setRoot is not called, so the screen does not become root directly. It
        // is handed to startLoad, which decides when and how it is shown.
        startLoad(screen);
    }

    @Override
    public void onDispose() {
        // Disposal does no cleanup of its own and goes through the launcher's shutdown call.
        shutdown();
    }

    @Override
    public void onShutdown() {
        // Releases the sound bank synchronously when the launcher shuts down.
        SoundBank.releaseAll();
    }

    /**
     * The preferences holder is built by GameSettings.
     */
    @Override
    public Loader2.Holder<? extends Preferences2> createPreferencesLoader(final Callback callback) {
        // Same pass-through pattern as the other loaders: the callback is forwarded and the holder
        // returned unchanged.
        return GameSettings.create(callback);
    }

    @Override
    public void startMatch(final MatchSession match) {
        // Class.cast returns null when top() is null and throws ClassCastException when the top is
        // not a ScreenStack.Screen. Only the null case is handled below.
        final ScreenStack.Screen main = ScreenStack.Screen.class.cast(this.top());

        // push the game screen?
        if (main != null) {
            // The match is wrapped first in a MapLoadRequest and then in a SceneBase before being
            // pushed onto the top screen. When the stack has no top screen, the method returns
            // without showing anything.
            main.push(
                    new SceneBase(
                            new MapLoadRequest(match)
                    )
            );
        }
    }

    @Override
    public void startSession(final GameSession session) {
        // Same lookup as startMatch: the current top of the stack, cast to a Screen, null when the
        // stack is empty.
        final ScreenStack.Screen main = ScreenStack.Screen.class.cast(this.top());

        // push the lobby screen?
        if (main != null) {
            // The session goes into a LobbyMenu wrapped in a PanelStyle and is pushed above the
            // current top screen. Nothing happens when there is no top screen.
            main.push(
                    new PanelStyle(
                            new LobbyMenu(session)
                    )
            );
        }
    }

    /**
     * This method returns the software report for the application.
     * @return the software report
     */
    @Override
    public SoftwareReport createReport() {
        // Only the build whose app id matches GameCatalog.romId gets a report. Any other id skips
        // every step below and throws a RuntimeWrapperException whose message carries that app id.
        if (AppContext.get().buildConfig().matchesAppId(GameCatalog.romId)) {
            // Starts from the catalog's default report and adds this game's release notes, texts,
            // feature bullets, keywords and credits to it in place.
            SoftwareReport report = GameCatalog.instance.createDefaultReport();

            // additional changes
            report.addTagSet(new Tags(DateFormatter.toDate(2017, 8, 9), new String[]{"Official Release of Demise of Nations."}));
            // Each Tags pairs a date from DateFormatter.toDate(year, month, day) with a one-entry
            // array of notes. The calls add entries newest first.
            report.addTagSet(new Tags(DateFormatter.toDate(2016, 9, 1), new String[]{"Revised ALPHA-release (EARLY ACCESS on Steam/Desktop via website)."}));
            report.addTagSet(new Tags(DateFormatter.toDate(2015, 4, 22), new String[]{"Public ALPHA-release (EARLY ACCESS on Steam/Desktop via website)."}));
            report.addTagSet(new Tags(DateFormatter.toDate(2014, 9, 6), new String[]{"2nd pre-ALPHA test-release (Desktop)."}));
            // Last and oldest release entry. A new release would be added as a new line above the
            // first addTagSet call to keep the order.
            report.addTagSet(new Tags(DateFormatter.toDate(2014, 2, 1), new String[]{"1st pre-ALPHA test-release (Desktop)."}));

            // overview i18n
            report.setIntro("DONROMOverviewETCv02[i18n]: Demise of Nations is a 4X turn-based grand strategy wargame covering the rise of Rome till the fall of modern civilization. Command your armies in one of the many ancient and modern countries including the Roman Empire, British Islands, Germany, Japan or the United States. From Rome to modern nations, you create your own warring experience. Wage colossal wars solo, against the AI, or take on your gaming friends in cross-platform multiplayer games. Form alliances and fight co-op style with the AI and other players for ultimate victory.");
            // Like the intro, the summary text starts with a lookup key marked [i18n], followed by
            // the English wording after the colon.
            report.setSummary("DONROMOverviewExtendedETCv02[i18n]: Range of functionality is comprised of trading, diplomacy, expansion, conducting research, exploration, managing resources, building, food distribution, governing and city management. Units at your disposal are swordsmen, archers, tanks, fighter planes, battleships and submarines amongst others. Demise of Nations incorporates changing weather patterns such as shifting climates and storms. Rain during summer and snowy winters will provide challenging combat environments. Assemble your armies, take on the world and achieve greatness in this epic historical strategy game.");

            // pricing section
            report.setExtra("DONROMPaymentsV02ETC[i18n]: The game includes one map for FREE. Other maps are all available for download as a single purchase or 1-by-1 if desired. Multiplayer games are generally free to join. There is no subscriptions. This game is NOT pay-to-win.");

            // features i18n
            report.addBullet("DONROMFeature01ETCv02[i18n]: Turn-Based Grand Strategy covering Ancient to Modern Times.");
            // Feature bullets are added in the numbered order of their keys. Inserting one in the
            // middle shifts the order in which they are added.
            report.addBullet("DONROMFeature02ETC[i18n]: 4X Strategy: eXplore, eXpand, eXploit, and eXterminate.");
            report.addBullet("DONROMFeature03ETC[i18n]: Challenging AI based on Genetic Algorithm.");
            report.addBullet("DONROMFeature04ETC[i18n]: Weather and Seasons including Snow, Rain and Storms.");
            report.addBullet("DONROMFeature05ETC[i18n]: Diplomacy, Research, Trade and City-Building.");
            report.addBullet("DONROMFeature06ETC[i18n]: Cross-Platform Multiplayer/Hotseat-Play including co-op team games.");
            report.addBullet("DONROMFeature07ETC[i18n]: Random Map Generator.");
            report.addBullet("DONROMFeature08ETCv02[i18n]: Nations: Roman Empire, Gaul, Germany, Japan and the United States amongst others.");
            report.addBullet("DONROMFeature09ETCv02[i18n]: Troops: Swordsmen, Archers, Horsemen, Tanks and Fighter Planes amongst others.");
            report.addBullet("DONROMFeature10ETCv02[i18n]: Ships: Galleys, Aircraft Carriers, Battleships and Submarines amongst others.");
            report.addBullet("DONROMFeature11ETC[i18n]: Played as WE-GO Turn-Based Game allowing for an Unlimited Number of Players.");
            report.addBullet("DONROMFeature12ETC[i18n]: High Scores, Playing Statistics and Achievements.");
            // Last feature bullet. Its key carries no v02 suffix, like the other keys without one.
            report.addBullet("DONROMFeature13ETC[i18n]: Engaging Music and Sound Effects.");

            // keywords
            report.addKeyword("AppWordStrategy[i18n]: Strategy");
            // Keywords follow the same pattern of key, [i18n] marker and then the word itself.
            report.addKeyword("AppWordRomanEmpire[i18n]: Roman Empire");
            report.addKeyword("AppWordTurnBased[i18n]: Turn-Based");
            report.addKeyword("AppWordGrandStrategy[i18n]: Grand Strategy");
            report.addKeyword("AppWordWargame[i18n]: Wargame");
            report.addKeyword("AppWordWorldConqueror[i18n]: World Conqueror");
            report.addKeyword("AppWordTank[i18n]: Tank");
            report.addKeyword("AppWordHelicopter[i18n]: Helicopter");
            report.addKeyword("AppWordBattleship[i18n]: Battleship");
            report.addKeyword("AppWordAircraft[i18n]: Aircraft");
            report.addKeyword("AppWordCombat[i18n]: Combat");
            report.addKeyword("AppWordWar[i18n]: War");
            report.addKeyword("AppWord4X[i18n]: 4X");
            report.addKeyword("AppWordGame[i18n]: Game");
            report.addKeyword("AppWordBattle[i18n]: Battle");
            report.addKeyword("AppWordAncient[i18n]: Ancient");
            report.addKeyword("AppWordMedieval[i18n]: Medieval");
            report.addKeyword("AppWordWorldWar[i18n]: World War");
            report.addKeyword("AppWordHistory[i18n]: History");
            report.addKeyword("AppWordMultiplayer[i18n]: Multiplayer");
            report.addKeyword("AppWordDefense[i18n]: Defense");
            report.addKeyword("AppWordCommand[i18n]: Command");
            report.addKeyword("AppWordRuler[i18n]: Ruler");
            report.addKeyword("AppWordNation[i18n]: Nation");
            // This keyword has only its key, with no marker and no text after it.
            report.addKeyword("AppWordWEGO");

            // credits
            report.getShortKeywordLines().add(new SoftwareLine("CreditsPublisher[i18n]: Publisher", "Harbor Studio (Publishing)", "http://www.harborstudio.example"));
            // Credits are appended to the list that getShortKeywordLines returns, in the order
            // written. Each SoftwareLine takes a role label, a credited name and a link, and some
            // lines take a fourth argument.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsDeveloper[i18n]: Developer", "Harbor Studio", "http://www.harborstudio.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsDesign[i18n]: Design", "Jonas Feldmann", "http://www.harborstudio.example", "harborlead"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsProgram[i18n]: Program", "Jonas Feldmann", "http://www.harborstudio.example", "harborlead"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsGraphics[i18n]: Graphics", "Marcus Dale Whitby", "http://marcuswhitby.example/portfolio"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsGraphics[i18n]: Graphics", "Tom Arden", "http://tomarden.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMusic[i18n]: Music", "Owen Falk", "http://www.owenfalk.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsIllustration[i18n]: Illustration", "Hendrik van Dijkstra", "http://www.hendrikart.example"));
            // A null third argument stands where no link is given. This credit uses the
            // four-argument form.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsSoundFX[i18n]: Sound FX", "Peter Quade", null, "PeterQ"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsModding[i18n]: Modding", "Peter Quade", null, "PeterQ"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsGeneticAlgorithm[i18n]: Genetic Algorithm", "Walter Brisk", "http://www.university.example/faculty/brisk.php"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsELOCalculator[i18n]: ELO Calculator", "Mateo Ribeiro Costa", null, "Mrc"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsAwardIcons[i18n]: Award Icons", "Peter Quade", null, "PeterQ"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsChatSmileys[i18n]: Chat Smileys", "greensmilies.com", "http://www.greensmilies.com"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscPortraits[i18n]: Misc. Portraits", "Adonthell by Quillmark", "http://opengameart.org/content/adonthell-portraits"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsChessIcons[i18n]: Chess Icons", "Hadi Rasyid", "https://hadirasyid.example/"));
            // The misc-icons block is one line per credited source, all under the same role label.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Fugue Icons", "http://p.iconauthor.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "game-icons.net", "http://game-icons.net/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Gnome Project", "https://www.iconfinder.com/iconsets/gnome-desktop-icons-png"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "FatCow", "http://www.fatcow.com/free-icons"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Tarikdesign", "http://tarikdesign.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Aha-Soft Team", "http://www.aha-soft.com/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Paomedia", "https://www.iconfinder.com/paomedia"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "IconBeast", "http://www.iconbeast.com/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Rafael Moura", "http://www.rafaelmoura.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Pixel Mixer", "http://www.pixel-mixer.com/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Tarikdesign", "http://tarikdesign.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Webdesigner Depot", "http://www.webdesignerdepot.com"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Mai Tran Ngoc Anh", "http://maitran.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Erik Lindqvist", "http://www.eriklindqvist.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "PC.de", "http://pc.de"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Turbomilk", "http://turbomilk.com/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Webalys", "http://www.webalys.com/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Sam Porter", "http://www.samporter.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Tango Icons", "http://tango-project.org"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Leo Zhang", "http://www.leozhang.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Graham Hollis", "https://grahamhollis.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Felix Hartung", "http://felixhartung.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Wikia.com", "http://www.wikia.com/Licensing"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Iconka", "http://iconka.com"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Luca Ferrante", "https://lucaferrante.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Paolo Ricci", "http://www.paoloricci.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Julien Marchal", "https://julienmarchal.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Bram de Wit", "http://www.bramdewit.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Oxygen Team", "http://www.oxygen-icons.org/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "pixelhart", "https://pixelhart.example/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscIcons[i18n]: Misc. Icons", "Good Ware", "https://www.flaticon.com/authors/good-ware"));
            // The effects credit has its own role key, separate from the icon lines above.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsMiscEffect[i18n]: Misc. Effects", "Sonoro", "http://sonoro.example/"));
            // Translation credits come next. Most pass null for the link, and only some use the
            // fourth argument.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Ian Murdoch", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Clara Neuhaus", "https://claraneuhaus.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Yuki Tanabe", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Giorgi Beridze", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Алексей Смирнов", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "JiHoon Park", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Daan Visser", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "tiles42", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Marek Zielny", null, "IronLegion"));
            // The fourth argument is passed explicitly as null here, unlike lines that use the
            // three-argument form.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTranslation[i18n]: Translation", "Luc Moreau", null, null));
            // Testing credits follow. Some names also appear under earlier roles, since each role
            // line is added on its own.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Peter Quade", null, "PeterQ"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Glen Harper", null, "ThroneKeeper"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Conor Walsh", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Kenji Moana", "http://www2.college.example/~kmoana/"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Diego", null));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Henrik Berg", "https://social.example/henrikdev"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Clara Neuhaus", "https://claraneuhaus.example"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Vince Romano", null, "grunt"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Marcus Dale Whitby", "http://marcuswhitby.example/portfolio"));
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Torvald Essling", null));
            // Last credit line. After it the report is complete and is returned as built.
            report.getShortKeywordLines().add(new SoftwareLine("CreditsTesting[i18n]: Testing", "Grant Miller", null));

            // done/return
            return report;
        } else {
            // failure: unknown mode
            throw new RuntimeWrapperException("AppMode not implemented: " + AppContext.get().buildConfig().getAppId());
        }
    }

}
