/*
 * Shows lobby game lists by handing each request to a presenter created from a form context. Each
 * show method clears the root panel and shows a loading label. It then either starts an
 * asynchronous load through a PlayLoaders or PlayStarter callback, or builds at once from a
 * SnapshotMap. For joinable lists, buildLobby adds filter dropdowns seeded from per-speed
 * settings, adds one GamePanel per qualifying game, and then either sorts the rows or runs
 * applyFilters. applyFilters reads the dropdown indices to hide rows and re-sort them.
 */
package app.cache.report;

import app.account.status.User;
import app.bundle.download.PackId;
import app.cache.StateMap;
import app.clock.timing.GameTiming;
import app.clock.timing.Increments;
import app.clock.timing.SpeedRule.Speed;
import app.game.launch.GameLauncher.ConfigStore;
import app.game.context.GameContext;
import app.game.model.GameSession;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.lair.room.RoomGateway;
import app.logging.Logs;
import app.lobby.roomstate.GameJoinEvents.JoinStatus;
import app.lobby.roomstate.GameSnapshot;
import app.lobby.roomstate.PlayLoaders;
import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.SnapshotMap;
import app.mesh.layout.Orientation;
import app.pack.digest.PackDigest;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import font.bitmap.TextTruncator;
import app.font.load.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import static app.clock.timing.SpeedRule.DEFAULT_SPEED;
import static app.clock.timing.SpeedRule.STANDARD_SPEED;
import static app.phone.util.PhoneNumberHelper.formatWithLimit;
import static app.phone.util.PhoneNumberFacade.format;
import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

/**
 * Holds no list state itself. Every show call goes to the presenter returned by getHost, and the
 * handler is only stored here.
 */
public class LobbyGameListView extends ForwardingView {
   
   /**
    * showGroup turns each constant into a JoinStatus and a rating filter. JOINED gives JOINED with
    * no rating filter, JOIN_RT gives JOINABLE with TRUE, JOIN_TB gives JOINABLE with FALSE, and
    * OPEN gives JOINABLE with no rating filter.
    */
   public static enum JoinMode {
      JOINED, JOIN_RT, JOIN_TB, OPEN;
      
      /**
       * values() returns a new array on every call, so this shared constant holds one copy of the
       * statuses.
       */
      public static final JoinStatus[] STATUSES = JoinStatus.values();
   }

   public interface GameEventHandler {

      void onSelect(RoomClient client, Page game);

      void onSelectSession(RoomClient client, Page game, GameSession session);

   }

   /**
    * Null until setHandler is called; read from outside through the static getHandler.
    */
   public GameEventHandler handler;
   
   /**
    * Contract shared by the view and its presenters. TYPE is the key that DEFAULT.create and
    * ViewTypeHolder use to pick a presenter implementation.
    */
   public static abstract class GameListPresenterBase extends ForwardingView.Host {
      
      public static final OptionType TYPE = new ReportRequestType();

      public interface GameActionListener {

         void onSelect(RoomClient client, Page game);

         void onSelectSession(RoomClient client, Page game, GameSession session);

      }

      public GameListPresenterBase(FormContext params) {
         super(params);
      }

      /**
       * Each show method takes continuous, which keeps finished games when true, and allowStale,
       * which is passed on to every rendered GamePanel.
       */
      public abstract void showGame(GameContext lobbySession, RoomClient room, Location location, User user, boolean continuous, boolean allowStale);

      public abstract void showGameEntry(GameContext lobbySession, RoomClient room, GameSnapshot entry, boolean continuous, boolean allowStale);

      public abstract void showGroup(GameContext lobbySession, RoomGateway client, JoinMode joined, RoomState group, Speed min, Speed max, User user, boolean continuous, boolean allowStale);

      public abstract void setListener(GameActionListener listener);

      public abstract SnapshotMap getGameGroup();

   }
   
   
      /**
       * Concrete presenter. The filter dropdowns, mapList and searchField are only assigned when
       * buildLobby runs with JOINABLE, and applyFilters dereferences all of them. So applyFilters
       * may only run after a JOINABLE build.
       */
      public static class GameListPresenter extends GameListPresenterBase {

         /**
          * Set by buildLobby; applyFilters uses it to ask the map store whether a game's pack is
          * installed.
          */
         public GameContext lobbySession;

         /**
          * Created once in the constructor and cleared at the start of every show call and every
          * buildLobby.
          */
         public WeightedLinearLayout rootPanel;

         /**
          * Replaced by every buildLobby: a GameWatcher for joinable lists, a plain vertical group
          * otherwise.
          */
         public WeightedLinearLayout rowList;

         public Dropdown turnFilter;

         public Dropdown durationFilter;

         public Dropdown passwordFilter;

         public Dropdown setupFilter;

         public Dropdown sortFilter;

         public Dropdown ratedFilter;

         public Dropdown mapFilter;

         public Dropdown clanFilter;

         /**
          * Runs parallel to mapFilter, so item i of the dropdown maps to mapList.get(i). The first
          * three entries are null, standing for any map, installed only and not installed.
          */
         public List<PackId> mapList;

         public SinglelineTextField searchField;

         public GameActionListener listener;
         /**
          * The map most recently passed to buildLobby; null before the first build.
          */
         public SnapshotMap gameGroup;

         public GameListPresenter() {
            this(DEFAULT);
         }

         public GameListPresenter(FormContext params) {
            super(params);
            this.rootPanel = LayoutFactory.createVerticalGroup(4);
         }

         public static final GuiGroup.ChildOrder SORT_KEY_ORDER = new SortKeyComparator();

         /**
          * Per instance rather than static because its comparator is built with this presenter.
          */
         public final GuiGroup.ChildOrder matchOrder = new MatchOrderComparator(this);

         public static final GuiGroup.ChildOrder PRIORITY_ORDER = new PriorityComparator();

         public static final GuiGroup.ChildOrder PLAYER_ORDER = new PlayerComparator();

         
         @Override
         public Widget getDelegate() {
            return rootPanel;
         }

         @Override
         public void setListener(GameActionListener listener) {
            this.listener = listener;
         }

         @Override
         public SnapshotMap getGameGroup() {
            return gameGroup;
         }
         
         @Override
         public void showGame(GameContext lobbySession, final RoomClient room, Location location, final User user, final boolean continuous, final boolean allowStale) {
            // The loading label stays until rootPanel is rebuilt; buildLobby clears it before
            // adding the real content.
            rootPanel.removeAllChildren();
            rootPanel.addExpanded(new TextLabel(getServices().createIconView()));
            PlayLoaders.loadRoomFilter(new JoinedGamesCallback(this, lobbySession, user, continuous, allowStale), room, location, user);
         }

         @Override
         public void showGameEntry(final GameContext lobbySession, final RoomClient room, GameSnapshot entry, boolean continuous, boolean allowStale) {
            rootPanel.removeAllChildren();
            rootPanel.addExpanded(new TextLabel(getServices().createIconView()));
            // With no entry, completed games are loaded for the room asynchronously. With an
            // entry, the list is built at once from that single snapshot.
            if (entry == null) {
               PlayLoaders.loadByState(new CompletedGamesCallback(this, lobbySession, continuous, allowStale), room, JoinStatus.COMPLETE);
            } else {
               // The gateway and rating are null, which is fine here because a COMPLETE build
               // creates no filters and no GameWatcher. The speed range runs from DEFAULT_SPEED to
               // STANDARD_SPEED.
               buildLobby(lobbySession, null, null, JoinStatus.COMPLETE, SnapshotMap.of(entry), DEFAULT_SPEED, STANDARD_SPEED, continuous, allowStale);
            }
         }

         @Override
         public void showGroup(final GameContext lobbySession, final RoomGateway gateway, JoinMode filter, RoomState group, Speed min, Speed max, User user, boolean continuous, boolean allowStale) {
            rootPanel.removeAllChildren();
            rootPanel.addExpanded(new TextLabel(getServices().createIconView()));
            final JoinStatus filterMode;
            final Boolean rated;
            // A null filter fails with NullPointerException at this switch. The default branch
            // only fires for a constant added to JoinMode without a case here.
            switch (filter) {
               case JOINED:
                  filterMode = JoinStatus.JOINED;
                  rated = null;
                  break;
               case JOIN_RT:
                  filterMode = JoinStatus.JOINABLE;
                  rated = Boolean.TRUE;
                  break;
               case JOIN_TB:
                  filterMode = JoinStatus.JOINABLE;
                  rated = Boolean.FALSE;
                  break;
               case OPEN:
                  filterMode = JoinStatus.JOINABLE;
                  rated = null;
                  break;
               default:
                  throw new RuntimeWrapperException("Join not implemented: " + (filter));
            }
            // Without a RoomState the games are fetched for the status and speed range. The user
            // falls back to the gateway's user when none is given.
            if (group == null) {
               final User vUser = user != null ? user : gateway.getUser();
               PlayStarter.startWithConfig(new GamesListCallback2(this, lobbySession, gateway, rated, filterMode, min, max, continuous, allowStale), gateway, filterMode, min, max, vUser);
            } else {
               buildLobby(lobbySession, gateway, rated, filterMode, group.getSnapshots(), min, max, continuous, allowStale);
            }
         }

         // The callbacks reach the presenter through these.
         public static void applyFilters(GameListPresenter presenter) {
            presenter.applyFilters();
         }

         public static Dropdown getClanFilter(GameListPresenter presenter) {
            return presenter.clanFilter;
         }

         public static Dropdown getSetupFilter(GameListPresenter presenter) {
            return presenter.setupFilter;
         }

         public static Dropdown getPasswordFilter(GameListPresenter presenter) {
            return presenter.passwordFilter;
         }

         public static Dropdown getRatedFilter(GameListPresenter presenter) {
            return presenter.ratedFilter;
         }

         public static WeightedLinearLayout getLayout(GameListPresenter presenter) {
            return presenter.rowList;
         }

         public WeightedLinearLayout getRootPanel() {
            return rootPanel;
         }

         // Shows only the rows that pass every filter dropdown and the search text, then re-sorts the list.
         public final void applyFilters() {
            // Because the test below is passwordOnly == game.isReady(), index 1 keeps only games
            // whose isReady() is true. Index 0 keeps only games whose isReady() is false, not
            // every game.
            boolean passwordOnly = passwordFilter.getSelectedIndex() == 1;
            Integer clanSize;
            // Index 0 means any clan size; item k means size k - 1. For example, "No Clans" at
            // index 1 gives 0, and "Max/Clan: 3" at index 4 gives 3.
            if (clanFilter.getSelectedIndex() == 0) {
               clanSize = null;
            } else {
               clanSize = (clanFilter.getSelectedIndex() - 1);
            }
            Long timerValue;
            // Item 0 is "Any Duration" and the later items follow the time-step array in order, so
            // index k reads getTimeSteps()[k - 1].
            if (durationFilter.getSelectedIndex() != 0) {
               timerValue = (Increments.getTimeSteps()[durationFilter.getSelectedIndex() - 1]);
            } else {
               timerValue = null;
            }
            // -1 means no turn filter. The items are "Any Turn #" followed by turns 0 to 32, so
            // index 1 (shown as "S") gives 0 and index 5 gives 4.
            long turnMin = (turnFilter.getSelectedIndex() - 1);
            final Boolean rated;
            // Index 0 leaves rating unfiltered, 1 keeps rated games and 2 keeps unrated ones. The
            // test below compares against the negation of getProgression().isEnabled().
            if (ratedFilter.getSelectedIndex() >= 1) {
               if (ratedFilter.getSelectedIndex() == 1) {
                  rated = Boolean.TRUE;
               } else {
                  rated = Boolean.FALSE;
               }
            } else {
               rated = null;
            }
            int mapChoice = mapFilter.getSelectedIndex();
            // Null for the first three choices, which are handled by mapChoice further down.
            PackId whichMap = mapList.get(mapChoice);
            String searchText = searchField.getTextValue();
            // An empty search string still filters, but String.contains("") is true, so every name
            // matches.
            if (searchText != null) {
               searchText = searchText.toLowerCase();
            }
            // Only GamePanel rows are tested; other children, such as a "No games found" frame,
            // keep their visibility.
            for (int i = 0; i < rowList.getChildCount(); i++) {
               Widget panel = rowList.getChildAt(i);
               if (panel instanceof GamePanel) {
                  GamePanel gamePanel = (GamePanel) panel;
                  Page game = gamePanel.getGame();
                  GameSession selected = gamePanel.getSelected();
                  boolean allowed = (passwordOnly == game.isReady())
                        && (clanSize == null || game.getTracker().getSchedule().allowsClanSize(clanSize));
                  if (allowed && timerValue != null) {
                     allowed = timerValue.longValue() == game.getSpec().getSchedule().getSpan();
                  }
                  if (allowed && turnMin != -1) {
                     // Rows with no selected session always pass. Otherwise the session key must
                     // not exceed turnMin; with turnMin 4, a key of 5 hides the row.
                     allowed = selected == null || (selected.getKey().get() <= turnMin);
                  }
                  if (allowed && rated != null) {
                     // Worked case: rated is TRUE and progression is enabled, so !true is false,
                     // false != true is true, and the row is kept. With TRUE and progression
                     // disabled, true != true is false and the row is hidden.
                     allowed = (!game.getTracker().getProgression().isEnabled()) != rated.booleanValue();
                  }
                  if (allowed && whichMap != null) {
                     allowed = whichMap.equals(game.getSpec().getPackId());
                  }
                  // mapChoice 0 leaves allowed unchanged. Choice 1 keeps games whose pack is in
                  // the map store, and choice 2 keeps the rest.
                  if (allowed && whichMap == null) {
                     if (mapChoice == 1) {
                        allowed = lobbySession.getMapStore().containsPack(game.getSpec().getPackId());
                     } else if (mapChoice == 2) {
                        allowed = !lobbySession.getMapStore().containsPack(game.getSpec().getPackId());
                     }
                  }
                  if ((allowed) && searchText != null) {
                     // The cast picks the User overload of getNameFor for a null user.
                     allowed = game.getNameFor((User) null).toLowerCase().contains(searchText);
                  }
                  if (allowed) {
                     // Index 1 keeps sponsored games and 2 unsponsored ones. Index 3 keeps games
                     // with consumable costs and 4 the rest. 0 filters nothing, and any higher
                     // index is logged and leaves the row allowed.
                     int gameTypeFilter = setupFilter.getSelectedIndex();
                     switch (gameTypeFilter) {
                        case 1:
                           allowed = game.getTracker().getRules().hasSponsors();
                           break;
                        case 2:
                           allowed = !game.getTracker().getRules().hasSponsors();
                           break;
                        case 3:
                           allowed = game.getTracker().getRules().hasConsumableCosts();
                           break;
                        case 4:
                           allowed = !game.getTracker().getRules().hasConsumableCosts();
                           break;
                        default:
                           if (gameTypeFilter != 0) {
                              Logs.error("Game type for dropdown not implemented: " + (setupFilter.getSelectedIndex()));
                           }
                           break;
                     }
                  }
                  // Rows are hidden, not removed, so a later filter change can show them again
                  // without a rebuild.
                  gamePanel.setVisibility(allowed ? Visibility.VISIBLE : Visibility.HIDDEN);
               }
            }
            // Index 1 ("by: Players") uses PRIORITY_ORDER, 2 ("by: Latest") uses SORT_KEY_ORDER
            // and 3 ("by: Name") uses PLAYER_ORDER. Any other index uses the per-instance
            // matchOrder.
            if (sortFilter.getSelectedIndex() == 1) {
               rowList.sort(PRIORITY_ORDER);
            } else if (sortFilter.getSelectedIndex() == 2) {
               rowList.sort(SORT_KEY_ORDER);
            } else if (sortFilter.getSelectedIndex() == 3) {
               rowList.sort(PLAYER_ORDER);
            } else {
               rowList.sort(matchOrder);
            }
         }

         /**
          * Stores the session and map, rebuilds rootPanel and fills rowList through addGames. It
          * then orders the rows by mode. Dropdowns from an earlier JOINABLE build stay in their
          * fields when a later build uses another mode.
          */
         public final void buildLobby(final GameContext lobbySession, RoomGateway gateway, Boolean rated, JoinStatus filterMode, SnapshotMap group, Speed min, Speed max, boolean continuous, boolean allowStale) {

            this.lobbySession = lobbySession;
            this.gameGroup = group;
            rootPanel.removeAllChildren();
            if (filterMode == JoinStatus.JOINABLE) {
               // Picks which of the two settings sets the dropdowns are seeded from; the same flag
               // goes to each dropdown callback.
               boolean isTimerSelector = max.isSlow();
               this.durationFilter = new Dropdown(getServices().createMenuBinder(), null, 16);
               this.durationFilter.addItem(normalize("AnyDuration[i18n]: Any Duration"));
               this.durationFilter.selectItem(0);
               long[] limits = Increments.getTimeSteps();
               for (int i = 0; i < limits.length; i++) {
                  this.durationFilter.addItem(formatWithLimit(GameTiming.formatTurnTime(limits[i], false), -398975));
                  // getItemCount() - 1 is the item just added, so the item matching the saved
                  // limit gets selected. If no step matches, item 0 stays selected.
                  if (limits[i] == lobbySession.getSettings().getTimeLimit(isTimerSelector)) {
                     durationFilter.selectItem(durationFilter.getItemCount() - 1);
                  }
               }

               this.durationFilter.setCallback(new TimerExpiredCallback(this, lobbySession, isTimerSelector, limits));
               this.turnFilter = new Dropdown(getServices().createMenuBinder(), null, 40);
               this.turnFilter.addItem(normalize("AnyTurnNUM[i18n]: Any Turn #"));
               this.turnFilter.selectItem(0);
               // Adds 33 turn items, 0 through 32, with 0 labelled "S". A saved max turn outside
               // that range leaves "Any Turn #" selected.
               for (int i = 0; i <= 32; i++) {
                  this.turnFilter.addItem(formatWithLimit(format("MaxTurnX[i18n]: Max Turn: {0}", i == 0 ? "S" : String.valueOf(i)), -398975));
                  if (i == lobbySession.getSettings().getMaxTurn(isTimerSelector)) {

                     turnFilter.selectItem(turnFilter.getItemCount() - 1);
                  }
               }
               this.turnFilter.setCallback(new TurnSelectCallback(this, lobbySession, isTimerSelector));
               this.passwordFilter = new Dropdown(getServices().createMenuBinder(), null, 3);
               this.passwordFilter.addItem(normalize("FreeForAll[i18n]: Free for All"));
               this.passwordFilter.addItem(formatWithLimit(normalize("withPassword[i18n]: with Password"), -398975));
               this.passwordFilter.selectItem(lobbySession.getSettings().isPasswordProtected(isTimerSelector) ? 1 : 0);
               this.passwordFilter.setCallback(new ConfirmListener2(this, lobbySession, isTimerSelector));
               Widget passwordEditor = passwordFilter;
               
               // The explanatory wrapper is used only when a current config exists and it shows
               // password games; otherwise the bare dropdown goes into the layout.
               if (ConfigStore.current() != null) {
                  if (ConfigStore.current().getGame().showsPasswordGames()) {
                     passwordEditor = new ContainerWidget(passwordEditor, normalize("ChangeForPasswordProtectGamesETC[i18n]: Change to show the password protected games that your friends have setup."));
                  }
               }
               this.clanFilter = new Dropdown(getServices().createMenuBinder(), null, 5);
               clanFilter.addItem(normalize("ClansAny[i18n]: Clans: Any"));
               clanFilter.addItem(formatWithLimit(normalize("NoClans[i18n]: No Clans"), -398975));
               // The dropdown ends up with 10 items: Any, No Clans and 1 to 8.
               for (int i = 1; i <= 8; i++) {
                  clanFilter.addItem(formatWithLimit(format("MaxPerClanX[i18n]: Max/Clan: {0}", i), -398975));

               }
               // The saved value is used directly as an index and falls back to 0 when it is 10 or
               // more. applyFilters later reads item v as clan size v - 1.
               this.clanFilter.selectItem(lobbySession.getSettings().getMaxPerClan(isTimerSelector) < clanFilter.getItemCount() ? lobbySession.getSettings().getMaxPerClan(isTimerSelector) : 0);
               this.clanFilter.setCallback(new AllowLevelCallback(this, lobbySession, isTimerSelector));
               this.ratedFilter = new Dropdown(getServices().createMenuBinder(), null, 4);
               ratedFilter.addItem(normalize("RatedAndUnrated[i18n]: Rated/Unrated"));
               ratedFilter.addItem(formatWithLimit(normalize("Rated[i18n]: Rated"), -398975));
               ratedFilter.addItem(formatWithLimit(normalize("Unrated[i18n]: Unrated"), -398975));
               // With three items, a saved choice of 3 or more falls back to "Rated/Unrated".
               this.ratedFilter.selectItem(lobbySession.getSettings().getRatedChoice(isTimerSelector) < ratedFilter.getItemCount() ? lobbySession.getSettings().getRatedChoice(isTimerSelector) : 0);

               ratedFilter.setCallback(new DenyLevelCallback(this, lobbySession, isTimerSelector));
               this.setupFilter = new Dropdown(getServices().createMenuBinder(), null, 4);
               setupFilter.addItem(normalize("AnySetup[i18n]: Any Setup"));
               setupFilter.addItem(formatWithLimit(normalize("Sponsored[i18n]: Sponsored") + ": " + normalize("yes[i18n]: yes"), -398975));
               setupFilter.addItem(formatWithLimit(normalize("Sponsored[i18n]: Sponsored") + ": " + normalize("no[i18n]: no"), -398975));
               setupFilter.addItem(formatWithLimit(normalize("Betting[i18n]: Betting") + ": " + normalize("yes[i18n]: yes"), -398975));
               setupFilter.addItem(formatWithLimit(normalize("Betting[i18n]: Betting") + ": " + normalize("no[i18n]: no"), -398975));
               // With five items, a saved choice of 5 or more falls back to "Any Setup".
               this.setupFilter.selectItem(lobbySession.getSettings().getSetupChoice(isTimerSelector) < setupFilter.getItemCount() ? lobbySession.getSettings().getSetupChoice(isTimerSelector) : 0);
               setupFilter.setCallback(new BlockLevelCallback(this, lobbySession, isTimerSelector));
               this.mapFilter = new Dropdown(getServices().createMenuBinder(), null, 2);
               // getVersion() serves as the number of map store entries. The capacity covers those
               // entries plus the three fixed null slots.
               mapList = new ArrayList<PackId>(lobbySession.getMapStore().getVersion() + 4);
               mapFilter.addItem(normalize("AnyMap (all)[i18n]: Any Map (all)"));
               mapList.add(null);
               mapFilter.addItem(normalize("AnyMapInstalled[i18n]: Any Map: Installed"));
               mapList.add(null);
               mapFilter.addItem(normalize("AnyMapNotInstalled[i18n]: Any Map: not Installed"));
               mapList.add(null);
               // Each store entry adds one dropdown item and one PackId, keeping mapList aligned
               // with the dropdown indices.
               for (int i = 0; i < lobbySession.getMapStore().getVersion(); i++) {
                  PackDigest digest = lobbySession.getMapStore().getEntryAt(i);
                  PackId speed = digest.getPack().id();
                  mapFilter.addItem(TextTruncator.truncate(ViewFactory.getInstance().getDefaultTextSize(), format("Map: {0}", normalize(digest.getPack().getMeta().getName())), 280));
                  mapList.add(speed);
               }
               mapFilter.selectItem(0);
               // The map and sort dropdowns get the same callback type, built only from this
               // presenter.
               mapFilter.setCallback(new CloseCallback(this));
               this.searchField = new SinglelineTextField(getServices().createBadgeLabel(), "", 20);
               searchField.setPlaceholderText(normalize("Search[i18n]: Search") + "...");
               searchField.setListener(new RefreshTask(this));
               this.sortFilter = new Dropdown(getServices().createMenuBinder(), null, 4);
               sortFilter.addItem(normalize("sortByDefault[i18n]: by: default"));
               sortFilter.addItem(normalize("sortByPlayers[i18n]: by: Players"));
               sortFilter.addItem(normalize("sortByLatest[i18n]: by: Latest"));
               sortFilter.addItem(normalize("sortByName[i18n]: by: Name"));
               sortFilter.selectItem(0);
               sortFilter.setCallback(new CloseCallback(this));
               SplitFlowLayout filterLayout = new SplitFlowLayout(32, new MinVersionCheck(this));
               rootPanel.appendChild(filterLayout);
               filterLayout.addEndChildPlain(LayoutFactory.createHorizontalStack("--", passwordEditor, clanFilter));
               // This is a reference comparison. It works because showGroup passes the
               // Boolean.TRUE constant, so the duration and turn row is left out only for JOIN_RT
               // lists.
               if (rated != Boolean.TRUE) {
                  filterLayout.appendChild(LayoutFactory.createHorizontalStack("--", durationFilter, turnFilter));
               }
               filterLayout.appendChild(LayoutFactory.createHorizontalStack("--", ratedFilter, setupFilter));
               filterLayout.appendChild(mapFilter);
               filterLayout.addEndChild(LayoutFactory.createEmptyGrid(), true);
               filterLayout.addEndChildPlain(LayoutFactory.createHorizontalStack("--", searchField, sortFilter));
               rootPanel.appendChild(new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));
               rootPanel.appendChild(LayoutFactory.createContainerOf(3));
               // Joinable rows go into a GameWatcher that is given the presenter, session,
               // gateway, status, speed range and flags.
               this.rowList = new GameWatcher(this, 256, min, lobbySession, gateway, filterMode, max, continuous, allowStale);
               rootPanel.appendChild(rowList);
            } else {
               this.rowList = LayoutFactory.createVerticalGroup(256);
               rootPanel.appendChild(rowList);
            }
            addGames(lobbySession, gateway, filterMode, group, min, max, continuous, allowStale);
            // Joined lists sort by a policy built from the group's state map. Joinable lists run
            // applyFilters, which needs the dropdowns created above. Completed lists sort by
            // PLAYER_ORDER, and any other status keeps the insertion order.
            if (filterMode == JoinStatus.JOINED) {
               StateMap stateMap = group.buildStateMap();
               rowList.sort(new PlayerOrderPolicy(this, stateMap));
            } else if (filterMode == JoinStatus.JOINABLE) {
               applyFilters();
            } else {
               if (filterMode == JoinStatus.COMPLETE) {
                  rowList.sort(PLAYER_ORDER);
               }
            }
           
         }

         /**
          * Walks every snapshot in the group and every game in each snapshot, and adds one
          * GamePanel per qualifying game. Null snapshots and null games are skipped.
          */
         public final void addGames(GameContext lobbySession, RoomGateway client, JoinStatus filterMode, SnapshotMap group, Speed min, Speed max, boolean continuous, boolean allowStale) {
            boolean didAdd = false;
            for (int i = 0; i < group.size(); i++) {
               GameSnapshot entry = group.getAt(i);
               if (entry != null) {
                  for (long n = 0; n < entry.countQuestions(); n++) {
                     Page game = entry.getQuestionState(n);
                     // A game is kept when its schedule phase lies between min and max, and either
                     // continuous is true or the game is not finished.
                     if ((game != null) && !(!game.getSpec().getSchedule().isPhaseInRange(min, max) || (!continuous && (game.isFinished())))) {
                        GamePanel panel;
                        // A null status renders a panel without answer or game states and with
                        // false as the flag. JOINED is the only status that passes the snapshot's
                        // answer and game states.
                        if (filterMode == null) {
                           panel = new GamePanel((GamePanel.PanelBase) obtain(GamePanel.PanelBase.TYPE));
                           panel.render(lobbySession, entry.getRoom(), game, null, entry.getRoomIndex(), null, false, allowStale);
                        } else {

                           switch (filterMode) {
                              case JOINED:
                                 panel = new GamePanel((GamePanel.PanelBase) obtain(GamePanel.PanelBase.TYPE));
                                 panel.render(lobbySession, entry.getRoom(), game, entry.getAnswer(game.getKey()), entry.getRoomIndex(), entry.getGameStates(), true, allowStale);
                                 break;
                              case JOINABLE:
                              case COMPLETE:
                                 panel = new GamePanel((GamePanel.PanelBase) obtain(GamePanel.PanelBase.TYPE));
                                 panel.render(lobbySession, entry.getRoom(), game, null, entry.getRoomIndex(), null, true, allowStale);
                                 break;
                              // JOINED_COUNT has no list form here, so it is rejected instead of
                              // rendered.
                              case JOINED_COUNT:
                                 throw new RuntimeWrapperException("Illegal type: " + (filterMode));
                              default:
                                 throw new RuntimeWrapperException("Type not implemented: " + (filterMode));
                           }
                        }
                        // Each panel gets a listener bound to its own snapshot and panel.
                        panel.setListener(new EnrollmentListener(this, entry, panel));
                        rowList.appendChild(panel);
                        didAdd = true;
                     }
                  }
               }
            }
            // When nothing was added, a "No games found." notice is shown for every status except
            // JOINABLE, whose list stays empty below its filters.
            if (!didAdd) {
               if (filterMode != JoinStatus.JOINABLE) {
                  WeightedLinearLayout stack = LayoutFactory.createVerticalGroup(2);
                  rowList.appendChild(new SingleChildFrameLayout(stack));
                  stack.appendChild(LayoutFactory.createSizedBox(LayoutFactory.centerMiddle(LayoutFactory.createPaddedPanel(new LabelText(getServices().createAnimationPlayer(), normalize("NoGamesFoundETC[i18n]: No games found.")), 10, 0, 0, 0)), 0, 30));
               }
            }
         }
      }

   public GameListPresenterBase getPresenter() {
      // Assumes the host passed to the constructor is a GameListPresenterBase, which both
      // constructors guarantee.
      return (GameListPresenterBase) super.getHost();
   }

   public SnapshotMap getGameList() {
      return getPresenter().getGameGroup();
   }

   public static abstract class ViewTypeHolder implements Typed {
      @Override
      public final OptionType getType() {
         return GameListPresenterBase.TYPE;
      }
   }

   public LobbyGameListView() {
      // Builds the presenter from the DEFAULT form context through the TYPE key; the cast fails if
      // the factory returns another kind of host.
      this((GameListPresenterBase) DEFAULT.create(GameListPresenterBase.TYPE));
   }

   public LobbyGameListView(GameListPresenterBase presenter) {
      super(presenter);
      // The presenter's listener is registered once, at construction, so presenters are not meant
      // to be swapped later.
      presenter.setListener(new ForwardingListener2(this));
   }

   /**
    * Returns this so that construction and handler setup can be chained.
    */
   public LobbyGameListView setHandler(GameEventHandler handler) {
      this.handler = handler;
      return this;
   }

   public void showGame(GameContext lobbySession, RoomClient room, Location location, User user, boolean continuous, boolean allowStale) {
      getPresenter().showGame(lobbySession, room, location, user, continuous, allowStale);
   }

   public void showGameEntry(GameContext lobbySession, RoomClient room, GameSnapshot entry, boolean continuous, boolean allowStale) {
      getPresenter().showGameEntry(lobbySession, room, entry, continuous, allowStale);
   }

   public void showGroup(GameContext lobbySession, JoinMode filter, RoomState group, Speed min, Speed max, User user, boolean continuous, boolean allowStale) {
      // The gateway always comes from the session's network proxy manager, so callers of the view
      // never pass one.
      getPresenter().showGroup(lobbySession, lobbySession.getNetwork().getProxyManager(), filter, group, min, max, user, continuous, allowStale);
   }

   public static GameEventHandler getHandler(LobbyGameListView view) {
      return view.handler;
   }
}
