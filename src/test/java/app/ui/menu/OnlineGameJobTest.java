package app.ui.menu;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.stack;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bundle.download.ui.BundleListPresenter;
import app.bundle.download.ui.SelectAction;
import app.bundle.download.ui.ShowBundleDialogAction;
import ai.runner.ui.GameScreen;
import ai.runner.ui.UnitList;
import ai.runner.ui.TurnScreen;
import app.account.status.User;
import app.civ.Element;
import app.clan.ui.ClanPageTest;
import app.game.menu.PlayScreen;
import app.diplomacy.Unit;
import app.game.save.World;
import game.map.hex.HexCoordinate;
import app.cache.report.ConfirmCallback2;
import app.cache.report.DeleteGameDialog;
import app.cache.report.DisjoinChoiceListener;
import app.cache.report.GamePanel;
import app.cache.report.GameSetupForm;
import app.cache.report.GameSettingsView;
import app.cache.report.ExitGameTask;
import app.cache.report.EnrollmentStatusView;
import app.cache.report.ImageLoadAction;
import app.cache.report.LobbyGameListView;
import app.cache.report.ResultCallback2;
import app.cache.report.SyncTask;
import app.game.session2.GameSession2;
import app.game.session.RoomClient;
import app.game.model.Page;
import app.game.model.Location;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.TextEntryDialog;
import app.ui.dialog2.TextEntryDialogListener;
import app.games.status.BackAction;
import app.ui.control.MenuView;
import app.ui.menu2.Dropdown;
import app.ui.schedule.ScheduleScreenTest;
import app.ui.layouts.AlertCallbackAdapter;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.state.Visibility;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Online play from the lobby: a room an administrator opens in Room Setup is offered by the live
 * lobby's Create; its New Game is for that room, whose join gave the room's entry record, the
 * shipped map's scenario opens the game setup for the room with it, and the setup's Create (a time
 * per turn picked, a description, and a password: each join below asks for it and gives it) creates the game there and opens its turn screen on the world the server keeps,
 * where A joins a nation (the server turns the join request into the match's join). An administrator
 * opens a second room; B, on another device, signs in and finds A's game, listed once, in the live
 * lobby's Join a Game (its row drawn with the
 * lobby's icons); the row's Join opens the game's lobby (its header and players line show the description), whose Join enrolls B; back in the live
 * lobby, B's games list the game with its match, which opens the turn screen of the same game,
 * where B joins the second nation and sees A's join. A, back on its own device, opens the game
 * from its live games; its turn screen offers the owner Start, which the server takes: the game starts
 * (its clock runs) and A's session enters the first turn. A taps its soldier and a free tile and
 * ends the turn (the server hands it in); B, back on its device, opens the match and ends its
 * turn too: the server computes the update and B's map shows A's soldier at its new place.
 * The owner of a protected game it has not joined finds it in Join a Game: the row's Delete,
 * confirmed, has the server flag it (Restore shows instead), and Restore unflags it, as the game loaded again shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameJobTest {

	@Test
	public void theLobbysCreateOffersAnOpenRoomAndCreatesAGameInIt() throws Exception {
		Button create = roomGame("Arena");
		Steps.type(((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).passwordField, PASSWORD); // Password Protection
		Steps.type(((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).descriptionField, DESCRIPTION); // Description
		press(create); // Create: the game is created in the room and its turn screen opens
		until(() -> stack().top() instanceof GameScreen);
		GameSession2<?, ?, ?> game = ((GameScreen) stack().top()).getGame();
		assertEquals(app.App.get().getNetwork().getBaseManager().getUserId(), game.getChatState().getProvider().getPage().getOwner()); // the game A created, loaded from the server
		UnitList nations = ((GameScreen) stack().top()).unitList; // the nations to join while the game waits for its players
		join(nations, 0); // A picks the first nation and joins: the join goes to the match and comes back as its alter
		enterPassword();
		until(() -> game.getState() == GameSession2.GameState.DELAY_JOIN);
		until(() -> game.getState() == GameSession2.GameState.SETUP);
		Object userA = app.App.get().getNetwork().getBaseManager().getUserId();
		assertEquals(userA, nations.getOwner(nations.getItem(0)));
		String nameA = app.App.get().getNetwork().getBaseManager().getAccount().getName();

		AdminMenuJobTest.toAdminMenu(); // an administrator opens a second room
		AdminMenuJobTest.createRoom(Frames.name("Hall"), true);
		MultiplayerJobsTest.toLiveLobby("b"); // B, on another device, starts the app, signs in and opens the live lobby
		String nameB = app.App.get().getNetwork().getBaseManager().getAccount().getName();
		open(game.getChatState().getProvider().getPage().id());
		GameSession2<?, ?, ?> gameB = ((GameScreen) stack().top()).getGame();
		assertEquals(game.getChatState().getProvider().getPage().id(), gameB.getChatState().getProvider().getPage().id()); // the same game
		UnitList nationsB = ((GameScreen) stack().top()).unitList;
		join(nationsB, 1); // B picks the second nation and joins
		enterPassword();
		until(() -> gameB.getState() == GameSession2.GameState.DELAY_JOIN);
		until(() -> gameB.getState() == GameSession2.GameState.SETUP);
		assertEquals(app.App.get().getNetwork().getBaseManager().getUserId(), nationsB.getOwner(nationsB.getItem(1)));
		assertEquals(userA, nationsB.getOwner(nationsB.getItem(0))); // A's join, come to B's match
		String clanB = ClanPageTest.create(ClanPageTest.clanTab((User) userA)); // B founds a clan: the messages' Clan tab, Create

		MultiplayerJobsTest.toLiveLobbyAs(nameA); // A, back on its own device, signs in again
		HubPage lobbyA = (HubPage) menu();
		Steps.tap(lobbyA.activeGamesPanel, ResultCallback2.class); // A's game (its nation taken): the match under it
		until(() -> stack().top() instanceof GameScreen);
		GameSession2<?, ?, ?> gameA = ((GameScreen) stack().top()).getGame();
		UnitList nationsA = ((GameScreen) stack().top()).unitList;
		until(() -> nationsA.startButton != null && nationsA.startButton.getVisibility() == Visibility.VISIBLE); // Start: A's game waits in its setup
		press(find(nationsA.startButton, Button.class)); // Start
		until(() -> gameA.getState() == GameSession2.GameState.ENTRY); // the game started: A enters its first turn
		assertTrue(gameA.getPendingLoader().isLive()); // the clock runs

		GameScreen screenA = (GameScreen) stack().top(); // A's turn: a soldier moved, the turn ended
		TurnScreen.toInput(screenA);
		TurnScreen turnA = new TurnScreen();
		turnA.screen = screenA;
		turnA.world = (World) gameA.getOwner();
		turnA.player = (Unit) gameA.getMember();
		Element soldier = turnA.piece(true);
		HexCoordinate from = soldier.getPosition().getTile().getPosition();
		HexCoordinate to = turnA.order(soldier).getPosition(); // the soldier tapped on the map, then a free tile it marks: the move ordered
		TurnScreen.publish(screenA);
		until(() -> gameA.getState() == GameSession2.GameState.BREAK); // the turn handed in: A waits for B

		HubPage lobbyB = MultiplayerJobsTest.toLiveLobbyAs(nameB); // B, back on its device
		Steps.tap(lobbyB.activeGamesPanel, ResultCallback2.class); // B's game: the match under it
		until(() -> stack().top() instanceof GameScreen);
		GameScreen screenB = (GameScreen) stack().top();
		GameSession2<?, ?, ?> turnB = screenB.getGame();
		until(() -> turnB.getState() == GameSession2.GameState.ENTRY);
		TurnScreen.toInput(screenB);
		World before = (World) turnB.getOwner();
		TurnScreen.publish(screenB); // B ends its turn too: the server computes the update, B's match loads it
		until(() -> turnB.getOwner() != before && turnB.getState() == GameSession2.GameState.ENTRY);
		assertEquals(2L, ((World) turnB.getOwner()).getPendingClock().getTurnCount()); // the next turn
		TurnScreen.toInput(screenB);
		World worldB = (World) turnB.getOwner();
		Element moved = null;
		for (int i = 0; i < worldB.getPieceCount(); i++) {
			Element piece = worldB.getPieceAt(i);
			moved = piece.hasText() && piece.getSize().getOwner() != null && userA.equals(piece.getSize().getOwner().getIdentity()) ? piece : moved;
		}
		assertEquals(to, moved.getPosition().getTile().getPosition()); // A's soldier at its new place on B's map
		assertNotEquals(from, to);

		TurnScreen turnOfB = new TurnScreen();
		turnOfB.screen = screenB;
		turnOfB.world = worldB;
		turnOfB.player = (Unit) turnB.getMember();
		turnOfB.select(turnOfB.piece(false)); // B taps its town
		TurnScreen.press(screenB.tileActionPanel.inspect); // Inspect...
		PlayScreen.ScreenImpl owner = (PlayScreen.ScreenImpl) screenB.tileInfoPanel.ownerInfo.getScreen(); // the owner row
		until(() -> owner.subtitleText != null);
		assertEquals(nameB, owner.titleText.getName()); // B,
		assertEquals(clanB, owner.subtitleText.getDescription()); // of its clan
	}

	@Test
	public void theOwnerDeletesItsGameInJoinAGameAndRestoresIt() throws Exception {
		Button create = roomGame("Den");
		Steps.type(((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).passwordField, PASSWORD);
		press(create); // a protected game, which its owner has not joined yet
		until(() -> stack().top() instanceof GameScreen);
		Object id = ((GameScreen) stack().top()).getGame().getChatState().getProvider().getPage().id();
		MultiplayerJobsTest.toLiveLobbyAs(app.App.get().getNetwork().getBaseManager().getAccount().getName());
		deleteAndRestore(id);
	}

	@Test
	public void disjoinLeavesTheGameOnlyOnceItsConfirmBoxIsTicked() throws Exception {
		Button create = roomGame("Keep");
		Steps.type(((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).passwordField, PASSWORD);
		Steps.type(((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).descriptionField, DESCRIPTION);
		press(create);
		until(() -> stack().top() instanceof GameScreen);
		GameSession2<?, ?, ?> game = ((GameScreen) stack().top()).getGame();
		join(((GameScreen) stack().top()).unitList, 0); // A takes a nation
		enterPassword();
		until(() -> game.getState() == GameSession2.GameState.SETUP);
		MultiplayerJobsTest.toLiveLobby("b"); // B, on another device, enrolls in the game
		EnrollmentStatusView.EnrollmentStatusPresenter status = enroll(game.getChatState().getProvider().getPage().id());
		press(find(status.disjoinButton, Button.class)); // Disjoin: the question, with its Confirm Disjoin box
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof DisjoinChoiceListener);
		RadioGroup question = (RadioGroup) top();
		Steps.tap(question.itemList.get(0)); // its Disjoin, the box not ticked: nothing happens
		Frames.frames(60);
		assertSame(question, top());
		assertTrue(EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(status).isEnrolled());
		Steps.tap(find(question, ToggleButton2.class)); // Confirm Disjoin, ticked
		Steps.tap(question.itemList.get(0)); // Disjoin: B leaves the game
		until(() -> status.joinButton.getVisibility() == Visibility.VISIBLE && top() == null); // Join shows again
		assertFalse(EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(status).isEnrolled());
	}

	/**
	 * The owner's row in Join a Game: Delete, confirmed, has the server flag the game (Restore shows
	 * instead); Restore, confirmed, unflags it. Each time the game, loaded again, has the flag the
	 * server keeps.
	 */
	private static void deleteAndRestore(Object id) throws Exception {
		Steps.tap(page(), ConfirmCallback2.class); // Join a Game
		withPassword();
		until(() -> row(id) != null);
		for (boolean restore : new boolean[] {false, true}) {
			until(() -> Steps.shown(deleteOrRestore(id, restore))); // the row (drawn again as its game loads) shows it
			Steps.tap(deleteOrRestore(id, restore)); // Delete, then Restore: the question, answered with its first button
			until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof AlertCallbackAdapter);
			Steps.tap(((RadioGroup) top()).itemList.get(0));
			until(() -> !Steps.shown(deleteOrRestore(id, restore))); // the buttons swap once the server took it
			RoomClient<?> room = ((DeleteGameDialog) MultiplayerJobsTest.button(row(id), DeleteGameDialog.class)).session;
			Page kept = Frames.answer(c -> room.connectRoom(c, (Location) id));
			assertEquals(!restore, kept.isFlagged()); // as the server keeps it
		}
	}

	/** The Delete (or Restore) button of the game's row in Join a Game. */
	private static Button deleteOrRestore(Object id, boolean restore) {
		DeleteGameDialog delete = (DeleteGameDialog) MultiplayerJobsTest.button(row(id), DeleteGameDialog.class);
		return find(restore ? delete.restoreButton : delete.deleteButton, Button.class);
	}

	/** In Join a Game, its password filter set to the games "with Password" (the others' rows hidden), unless it is. */
	private static void withPassword() throws Exception {
		until(() -> menu() instanceof JoinGameStep && filter() != null && Steps.shown(filter()) && filter().getRoot() != null);
		Dropdown filter = filter();
		if (filter.getSelectedIndex() != 1) {
			ScheduleScreenTest.pick(filter, String.valueOf(filter.getItemText(1)));
		}
	}

	private static Dropdown filter() {
		LobbyGameListView list = find(((JoinGameStep) menu()).joinFlow, LobbyGameListView.class);
		return list == null ? null : ((LobbyGameListView.GameListPresenter) list.getHost()).passwordFilter;
	}

	/** Join a Game's row of the game, or null. */
	private static GamePanel row(Object id) {
		return find(((JoinGameStep) menu()).joinFlow, GamePanel.class, r -> id.equals(r.getGame().id()));
	}

	/** Picks the nation at the index in the game's list of nations (its dropdown tapped, then the nation), then taps Join. */
	static void join(UnitList nations, int index) throws Exception {
		Dropdown list = find(nations.selector, Dropdown.class);
		ScheduleScreenTest.pick(list, String.valueOf(list.getItemText(index)));
		press(nations.joinButton);
	}

	/**
	 * Root opens an open room (named from the base) in Room Setup; Back, the live games' lobby, and
	 * its Create's setup for the room: gives the setup's Create.
	 */
	public static Button roomGame(String base) throws Exception {
		AdminMenuJobTest.toAdminMenu();
		String room = Frames.name(base);
		AdminMenuJobTest.createRoom(room, true); // Room Setup: an open room
		Steps.item(0); // Back
		until(() -> menu() instanceof MultiplayerMenu);
		MultiplayerJobsTest.liveLobby((MultiplayerMenu) menu()); // the live games' button
		return setup(room);
	}

	/** The game's password, given at its setup. */
	private static final String PASSWORD = "open sesame";

	/** The game's description, given at its setup (more than 32 characters, as the setup asks). */
	private static final String DESCRIPTION = "Two nations, one soldier each, first to move wins";

	/** The password dialog a join of the protected game shows: its password typed, then Enter. */
	private static void enterPassword() throws Exception {
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof TextEntryDialogListener);
		TextEntryDialogListener enter = (TextEntryDialogListener) ((RadioGroup) top()).getCallback();
		Steps.type(TextEntryDialog.TextEntryPanel.getTextField(enter.panel), PASSWORD);
		Steps.tap(((RadioGroup) top()).itemList.get(0)); // Enter
	}

	/**
	 * From the live lobby, its Create (one open room is taken at once; of several, the named one
	 * picked from its menu) for the room, whose join gave the room's entry record; the shipped
	 * map's scenario opens the game setup for the room. Gives the setup's Create, a time per turn
	 * picked.
	 */
	public static Button setup(String name) throws Exception {
		until(() -> ((HubPage) menu()).activeGamesPanel.getGameList() != null); // the rooms loaded
		Steps.tap(page(), SyncTask.class); // Create
		until(() -> menu() instanceof NewGameMenuItem || rooms() != null);
		if (rooms() != null) { // several open rooms: the one named, tapped in the list
			Steps.tap(find(rooms(), MenuView.MenuItem.class, item -> name.equals(String.valueOf(item.text))));
		}
		until(() -> menu() instanceof NewGameMenuItem);
		RoomClient<?> room = ((NewGameMenuItem) menu()).roomClient;
		assertEquals(name, room.getRoom().getName());
		assertEquals(room.getRoom().id(), room.getEntryRecord().id()); // the room's join: its record

		Steps.tap(page(), BundleListPresenter.RowClick.class); // the shipped map
		Steps.tap(top(), ShowBundleDialogAction.class); // Play
		Steps.tap(top(), SelectAction.class); // its scenario
		until(() -> menu() instanceof SetupStep);
		assertSame(room.getEntryRecord(), ((SetupStep) menu()).presenter.game); // the game setup for the room
		GameSetupScreen setup = ((SetupStep) menu()).presenter;
		until(() -> find(setup, Button.class, b -> b.getListener() instanceof StartGameAction) != null); // the map's options
		Button create = find(setup, Button.class, b -> b.getListener() instanceof StartGameAction);
		Dropdown times = ((GameSettingsView.SettingsEditor) ((StartGameAction) create.getListener()).settingsValidator.getHost()).timePerTurnSelector;
		ScheduleScreenTest.pick(times, String.valueOf(times.getItemText(1))); // Time per Turn: the first time offered
		return create;
	}

	/** The lobby Create's menu of open rooms, when it shows one. */
	private static MenuView rooms() {
		MenuView shown = find(page(), MenuView.class, m -> m.listener instanceof BackAction);
		return shown != null ? shown : find(top(), MenuView.class, m -> m.listener instanceof BackAction);
	}

	/**
	 * From the live lobby, the game's own buttons: Join a Game lists the game (its row drawn with
	 * the lobby's icons); the row's Join opens the game's lobby, whose Join enrolls the user; back
	 * in the live lobby, the user's games list the game with its match, which opens its turn screen.
	 */
	private static void open(Object id) throws Exception {
		enroll(id);
		Steps.back(); // Back
		until(() -> menu() instanceof JoinGameStep);
		Steps.back(); // Back: the lobby, with the user's games
		until(() -> menu() instanceof HubPage);
		Steps.tap(((HubPage) menu()).activeGamesPanel, ResultCallback2.class); // the game: the match under it
		until(() -> stack().top() instanceof GameScreen);
	}

	/**
	 * From the live lobby, Join a Game lists the game (its row drawn with the lobby's icons); the
	 * row's Join opens the game's lobby, whose Join enrolls the user: gives the lobby's status.
	 */
	private static EnrollmentStatusView.EnrollmentStatusPresenter enroll(Object id) throws Exception {
		Steps.tap(page(), ConfirmCallback2.class); // Join a Game
		withPassword();
		JoinGameStep join = (JoinGameStep) menu();
		until(() -> find(join.joinFlow, GamePanel.class, r -> id.equals(r.getGame().id())) != null); // the game A created, its row drawn
		GamePanel row = find(join.joinFlow, GamePanel.class, r -> id.equals(r.getGame().id()));
		assertNull(find(join.joinFlow, GamePanel.class, r -> r != row && id.equals(r.getGame().id()))); // listed once, with two rooms open
		assertTrue(texts(row), texts(row).contains("1 / 2")); // A, who took a nation, is its player
		until(() -> Steps.shown(find(find(row(id), MenuButton.class, b -> MenuButton.getClickListener(b) instanceof ImageLoadAction), Button.class)));
		Steps.tap(row(id), ImageLoadAction.class); // its Join (the row drawn again as its game loads): the game's lobby
		until(() -> menu() instanceof LobbyMenu);
		until(() -> find(page(), Button.class, b -> b.getListener() instanceof ExitGameTask) != null);
		until(() -> texts(page()).contains("\n" + DESCRIPTION + "\n") // the header's subtitle: the description typed at the setup, and the players line's hint
				&& texts(page()).contains("Players: \n1 / " + ((LobbyMenu) menu()).session.getPage().getClock().getStartTime() + " (" + DESCRIPTION + ")")); // A joined / the start time
		press(find(page(), Button.class, b -> b.getListener() instanceof ExitGameTask)); // Join: the user enrolls in the game
		enterPassword();
		EnrollmentStatusView.EnrollmentStatusPresenter status = (EnrollmentStatusView.EnrollmentStatusPresenter) find(page(), EnrollmentStatusView.class).getHost();
		until(() -> status.disjoinButton.getVisibility() == Visibility.VISIBLE && top() == null); // enrolled: the app shows Disjoin, "joining..." gone
		return status;
	}
}
