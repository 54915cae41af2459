package app.ui.menu;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.tap;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.achievements.Achievement;
import app.award.ui.AwardEditorPage;
import app.award.ui.AwardUpdateTask;
import app.award.ui.AwardsPage;
import app.award.ui.RatingDialog;
import app.cache.entry.EntryWrapper;
import app.event.plan.Match;
import app.event.plan.SheetSpecOption;
import app.film.Picture;
import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.state.Visibility;
import app.ui.schedule.BanEditor;
import app.ui.schedule.ManageAction;
import app.ui.schedule.NewGamePage;
import app.ui.schedule.QuickGameScreen;
import app.ui.schedule.ScheduleScreenTest;
import app.ui.schedule.TemplateActionHandler;
import app.ui.schedule.TemplateLoadAction;
import app.ui.schedule.SyncTemplatesAction;
import app.bundle.download.ui.BundleListPresenter;
import app.bundle.download.ui.SelectAction;
import app.bundle.download.ui.ShowBundleDialogAction;
import app.cache.report.GameSettingsView;
import app.cache.report.TimeLimitDialog;
import app.event.plan.SavedGame;
import java.nio.file.Files;
import java.nio.file.Paths;
import app.cache.entry.RoomData;
import app.games.status.LoadTask2;
import app.games.status.PlayCountTask;
import app.games.status.RoomAdminMenuListener;
import app.games.status.RoomApplyClickListener;
import app.games.status.RoomEditDialog;
import app.games.status.RoomListPanel;
import app.games.status.StatusCard;
import app.id.IdList;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.chat.roster.UserManager;
import app.ui.menu2.Dropdown;
import app.ui.menu2.Menu;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs (the Admin menu, for an account the server's operator names root): Room Setup's create
 * opens the room editor on a new room, whose Apply refuses it with no name and, named, its Capacity
 * set by its > (4), saves it, and another user's lobby lists it; Pool
 * Setup's Templates... makes a template from a map (Template+), Quick Join... adds a quick game on
 * such a template and room, and Award Setup's Awards... adds an award, each kept by the server; a
 * crew account's card of a room root opened (its Games, 0/4) opens the
 * room's admin dialog, whose Config edits the room and Remove removes it and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminMenuJobTest {

	@Test
	public void aRootAccountCreatesARoomThatAnotherUserSees() throws Exception {
		toAdminMenu();
		String room = Frames.name("Arena");
		createRoom(room);

		Frames.signIn("plain"); // another user: the lobby's rooms
		IdList<RoomData, EntryWrapper> listed = Frames.answer(c -> App.get().getNetwork().getProxyManager().listByRange(c, 0, Long.MAX_VALUE));
		boolean shown = false;
		for (int i = 0; i < listed.size(); i++) {
			shown |= room.equals(listed.get(i).getName());
		}
		assertTrue(shown);
	}

	/** In the Admin menu, Room Setup's create: the room editor, on a new room, refuses it unnamed, then saves one of the name (hosted here, capacity 4) on Apply, and the list shows it. */
	public static void createRoom(String room) throws Exception {
		createRoom(room, false);
	}

	/** The same; an open room is also locked and joinable (tapped), the rooms the lobby's Create offers (its path, its own game server's here, the name's letters). */
	public static void createRoom(String room, boolean open) throws Exception {
		RoomListPanel rooms = find(page(), RoomListPanel.class); // Room Setup
		tap(rooms, LoadTask2.class); // its create
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof RoomApplyClickListener && Steps.shown() == 1); // the room editor, its "creating..." gone (closed from the server's thread, it leaves on a frame after)
		RoomApplyClickListener apply = (RoomApplyClickListener) ((RadioGroup) top()).getCallback();
		RoomEditDialog.RoomEditState form = (RoomEditDialog.RoomEditState) apply.content.view.getForm();
		RadioGroup editor = (RadioGroup) top();
		Steps.type(form.hostsField, System.getProperty("app.net.discoveryBase").substring("http://".length()));
		tap(editor.itemList.get(0)); // Apply, with no name: refused
		until(() -> Steps.texts(top()).contains("Name cannot be empty."));
		tap(((RadioGroup) top()).itemList.get(0)); // OK
		until(() -> top() == editor);
		Steps.type(form.nameField, room);
		for (int i = 0; i < 4; i++) {
			tap(find(form.capacitySpinner, Menu.MenuItem.class, item -> item.index == 1)); // Capacity's >: 4
		}
		if (open) {
			Steps.type(form.pathField, room.toLowerCase().replaceAll("[^a-z]", ""));
			tap(form.lockedBox);
			tap(form.joinableBox);
		}
		tap(editor.itemList.get(0)); // Apply
		until(() -> listed(rooms, room)); // listed once saved
	}

	@After
	public void noCrew() {
		System.clearProperty("standin.server.crew");
	}

	@Test
	public void aCrewAdministratorEditsARoomThroughItsCard() throws Exception {
		toAdminMenu();
		String room = Frames.name("Den"), renamed = room + " Hall";
		createRoom(room, true); // an open room, hosted here, which root opens
		Steps.home(); // another device: an account the server's operator names crew (and root, below), not the room's creator
		String crew = Frames.name("crew");
		System.setProperty("standin.server.crew", crew);
		Frames.done(a -> UserManager.fromServiceLocator(App.get().getNetwork().getEnvironment()).register(a, crew, "secret", crew + "@example.org"));
		toAdminMenu(crew);
		RoomListPanel rooms = find(page(), RoomListPanel.class);
		until(() -> listed(rooms, room));
		StatusCard card = find(rooms, StatusCard.class, c -> room.equals(c.getItem().getName()));
		until(() -> Steps.texts(card).contains("\n0/4\n")); // Games: none of its capacity (4) yet
		tap(card, PlayCountTask.class); // the card's admin button, which shows for crew
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof RoomAdminMenuListener);
		RadioGroup admin = (RadioGroup) top();
		tap(admin.itemList.get(1)); // Config: the room editor on the room
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof RoomApplyClickListener);
		Steps.retype(((RoomEditDialog.RoomEditState) ((RoomApplyClickListener) ((RadioGroup) top()).getCallback()).content.view.getForm()).nameField, renamed); // in place of its name
		tap(((RadioGroup) top()).itemList.get(0)); // Apply
		until(() -> top() == admin && Steps.texts(admin).contains(renamed)); // saved: the admin dialog shows it
		tap(admin.itemList.get(2)); // Remove
		until(() -> top() != admin && Steps.texts(top()).contains("Remove Room"));
		tap(((RadioGroup) top()).itemList.get(0)); // Remove, confirmed
		until(() -> !listed(rooms, room) && !listed(rooms, renamed) && admin.isClosed() && top() == null); // the list, loaded again, without it; its dialog closed
	}

	private static boolean listed(RoomListPanel rooms, String room) {
		for (int i = 0; i < rooms.getChildCount(); i++) {
			if (rooms.getChildAt(i) instanceof StatusCard && room.equals(((StatusCard) rooms.getChildAt(i)).getItem().getName())) {
				return true;
			}
		}
		return false;
	}

	private static IdList<SavedGame, SheetSpecOption> templates() throws InterruptedException {
		return Frames.answer(c -> App.get().getNetwork().getPool().fetchSavedGames(c, 0, Long.MAX_VALUE));
	}

	/** Removes the template of the name again, and the quick games on it: the stand-in keeps them for the run's other tests. */
	public static void removeTemplate(String name) throws InterruptedException {
		IdList<SavedGame, SheetSpecOption> saved = templates();
		IdList<Match, Match.MatchId> quick = Frames.answer(c -> App.get().getNetwork().getPool().fetchMatchRange(c, 0, Long.MAX_VALUE));
		for (int i = 0; i < saved.size(); i++) {
			SheetSpecOption option = saved.get(i).id();
			if (name.equals(saved.get(i).getName())) {
				for (int j = 0; j < quick.size(); j++) {
					Match.MatchId id = quick.get(j).id();
					if (option.equals(Match.getWare(quick.get(j)))) {
						Frames.done(a -> App.get().getNetwork().getPool().lookupPage(a, id)); // the pool's remove of a quick game
					}
				}
				Frames.done(a -> App.get().getNetwork().getPool().removePage(a, option));
			}
		}
	}

	/**
	 * In the Admin menu, Pool Setup's Templates..., then Template+: the map list; the shipped map's
	 * Play and its scenario open the setup, whose Create saves a template under the name typed there;
	 * the notice's OK goes back to the Admin menu. Gives the template's name.
	 */
	public static String createTemplate() throws Exception {
		String name = Frames.name("Duel");
		tap(find(page(), Button.class, b -> b.getListener() instanceof SyncTemplatesAction)); // Templates...
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).itemList.size() > 0); // the saved templates loaded
		RadioGroup templates = (RadioGroup) top();
		tap(templates.itemList.get(templates.itemList.size() - 1)); // Template+
		until(() -> menu() instanceof TemplateMenu);
		tap(page(), BundleListPresenter.RowClick.class); // the shipped map
		tap(top(), ShowBundleDialogAction.class); // Play
		tap(top(), SelectAction.class); // its scenario
		until(() -> menu() instanceof SetupPage);
		GameSetupScreen setup = ((SetupPage) menu()).controller;
		until(() -> find(setup, Button.class, b -> b.getListener() instanceof StartGameAction) != null); // the map's options
		Button create = find(setup, Button.class, b -> b.getListener() instanceof StartGameAction);
		Steps.retype(((StartGameAction) create.getListener()).nameInput, name); // its name, in place of the one the setup gives
		GameSettingsView.SettingsEditor settings = (GameSettingsView.SettingsEditor) ((StartGameAction) create.getListener()).settingsValidator.getHost();
		ScheduleScreenTest.pick(settings.timePerTurnSelector, String.valueOf(settings.timePerTurnSelector.getItemText(1))); // Time per Turn: the first time offered
		Dropdown limits = ((TimeLimitDialog.TimeLimitView) settings.timeLimitSetting.getPresenter()).timeList;
		ScheduleScreenTest.pick(limits, String.valueOf(limits.getItemText(1))); // its last turn: the first limit offered
		tap(create); // Create
		until(() -> Steps.texts(top()).contains("Template Created"));
		tap(((RadioGroup) top()).itemList.get(0)); // OK
		until(() -> menu() instanceof AdminMenu);
		return name;
	}

	@Test
	public void poolAndAwardSetupSaveAnEntryEach() throws Exception {
		toAdminMenu();
		GameContext game = App.get();
		String roomName = Frames.name("Hall");
		createRoom(roomName); // Room Setup
		String templateName = createTemplate(); // Templates...
		IdList<SavedGame, SheetSpecOption> templates = templates();
		SavedGame template = null;
		for (int i = 0; i < templates.size(); i++) {
			template = templateName.equals(templates.get(i).getName()) ? templates.get(i) : template;
		}
		assertEquals(2L, template.getDetails().getCreatedAt()); // sized as the map: the players the event pages show and size a match by
		assertNull(template.getDetails().getEndedAt()); // no teams
		Match.MatchId saved = addQuickGame(roomName, templateName);
		assertTrue(Frames.<IdList<Match, Match.MatchId>>answer(c -> game.getNetwork().getPool().fetchMatchRange(c, 0, Long.MAX_VALUE)).contains(saved));
		removeTemplate(templateName);

		Steps.back(); // Quick Games closed
		addAward();
	}

	/** In the Admin menu, Pool Setup's Quick Join...: Add Quick Game, a name, the room and the template picked, Apply; gives the quick game's id. */
	public static Match.MatchId addQuickGame(String roomName, String templateName) throws Exception {
		tap(find(page(), Button.class, b -> b.getListener() instanceof ManageAction)); // Pool Setup: Quick Join...
		CheckBox quickGames = (CheckBox) top();
		TemplateLoadAction add = (TemplateLoadAction) MultiplayerJobsTest.button(quickGames.getLayer(), TemplateLoadAction.class);
		until(() -> QuickGameScreen.Content.getTables(add.owner) != null); // its games, templates and rooms loaded
		assertEquals(Visibility.VISIBLE, add.owner.actionPanel.getVisibility());
		tap(quickGames.getLayer(), TemplateLoadAction.class); // Add Quick Game
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof TemplateActionHandler && Steps.shown() == 2); // the editor over the list, its "creating..." gone
		TemplateActionHandler apply = (TemplateActionHandler) ((RadioGroup) top()).getCallback();
		NewGamePage.NewGameForm form = (NewGamePage.NewGameForm) BanEditor.BanEditorView.getList(apply.owner).getPageImpl();
		Steps.type(form.nameField, "Quick {ITER}");
		ScheduleScreenTest.pick(form.roomSelect, roomName);
		ScheduleScreenTest.pick(form.wareSelect, templateName);
		Match.MatchId saved = form.createGame().id();
		tap(((RadioGroup) top()).itemList.get(0)); // Apply
		until(() -> top() == quickGames); // saved: the editor and its progress close
		return saved;
	}

	/** The Admin menu's Award Setup: Awards..., Add Award, a name, text and icon given, Save; the award's name, once the award service lists it. */
	public static String addAward() throws Exception {
		GameContext game = App.get();
		tap(find(find(page(), AwardsPage.class), Button.class)); // Award Setup: Awards...
		Widget awards = ((CheckBox) top()).getLayer();
		tap(awards, AwardUpdateTask.class); // Add Award
		until(() -> find(awards, RatingDialog.class, AdminMenuJobTest::unnamed) != null); // the new award's row (the run's other tests may have saved some)
		RatingDialog.RatingPanelImpl row = (RatingDialog.RatingPanelImpl) find(awards, RatingDialog.class, AdminMenuJobTest::unnamed).getDelegate();
		String award = Frames.name("Medal");
		AwardEditorPage.AwardEditorContent editor = (AwardEditorPage.AwardEditorContent) row.editor.getHost();
		tap(row.save); // Save with no name yet: an error dialog, not the crash screen
		until(() -> Steps.texts(top()).contains("Name cannot be empty."));
		tap(((RadioGroup) top()).itemList.get(0)); // OK
		Steps.type(editor.nameField, award);
		Steps.type(editor.infoField, "For the first win");
		editor.iconChooser.setBounds(Picture.fromBytes(Files.readAllBytes(Paths.get("src/main/assets/user/mod_image_rnd_fauna_bird.png")))); // an image picked on the device
		tap(row.save); // Save
		String listed = "";
		for (int tries = 0; !listed.contains(award) && tries < 100; tries++) { // the award service lists it once saved
			listed = names(Frames.answer(c -> game.getSession().getPageCache().loadRange(c, 0, Long.MAX_VALUE)));
		}
		assertTrue(listed.contains(award));
		return award;
	}

	private static String names(IdList<Achievement, Achievement.AchievementKey> awards) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < awards.size(); i++) {
			all.append(awards.get(i).getName()).append('\n');
		}
		return all.toString();
	}

	private static boolean unnamed(RatingDialog row) {
		return ((AwardEditorPage.AwardEditorContent) ((RatingDialog.RatingPanelImpl) row.getDelegate()).editor.getHost()).nameField.getText().length() == 0;
	}

	/** A root account (the operator's setting names it) logs in; Multiplayer, then its Admin item. */
	public static void toAdminMenu() throws Exception {
		Steps.home();
		toAdminMenu(Frames.signUp("root"));
	}

	/** The same for the account of the name, signed up before. */
	public static void toAdminMenu(String name) throws Exception {
		System.setProperty("standin.server.roots", name);
		Frames.logIn(name);
		Steps.toMultiplayer();
		for (int i = 0; i < menu().getItemCount(); i++) {
			if (menu().getItem(i).getAction() instanceof AdminClickListener) {
				Steps.item(i);
			}
		}
		until(() -> menu() instanceof AdminMenu);
	}
}
