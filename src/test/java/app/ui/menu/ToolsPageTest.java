package app.ui.menu;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.friends.OfficialForumsScreen;
import app.friends.OfficialForumsTest;
import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.games.status.MultiplayerPage;
import app.games.status.PlayMenu;
import app.games.status.StatusLabel;
import app.login.LoginMenu;
import app.login.TranslationScreen;
import app.menu.marketing.MarketingListWidget;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.translation.TranslateRoot;
import app.ui.widget.wrapper.WrapperHost;
import app.view.container.ContainerView;
import game.platform.MainActivityTest;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The main menu's entries from the start: each top-level entry of the tools page is pressed as a
 * user presses it, and what shows is printed (a menu page, a dialog or screen over the menu, or
 * what the platform opens). Login prints the sign-in's outcome and Forums what its link opens;
 * Modding and the map downloads banner both open the modding menu, whose shop page reads the
 * cashier's products (loaded when the shop is created).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsPageTest {

	private PlatformApplication app;
	private ScreenStack stack;
	private ContainerView screen;
	private int dialogs;
	private Widget content;

	@Test
	public void eachEntryOpensItsPage() throws Exception {
		app = (PlatformApplication) Steps.home().program;
		stack = Steps.stack();
		screen = LayoutFactory.getCachedPanel();

		press(find(find(page(), PlayMenu.class), Button.class));
		assertTrue(shown("Single Player") instanceof SinglePlayerPage);
		press(find(find(page(), MultiplayerPage.class), Button.class));
		assertTrue(shown("Multiplayer") instanceof MultiplayerMenu);
		press(find(find(page(), LoginMenu.class), Button.class));
		shown("Login");
		Steps.back(); // its dialog closed
		OfficialForumsScreen forums = find(page(), OfficialForumsScreen.class);
		before();
		OfficialForumsTest.tap(forums);
		shown("Forums");
		String[] side = {"Settings", "Guide"};
		Class<?>[] pages = {SystemMenu.class, GuideMenu.class};
		for (int i = 0; i < side.length; i++) {
			page();
			Steps.item(i + 1);
			assertEquals(pages[i], shown(side[i]).getClass());
		}
		page();
		Steps.item(0);
		assertTrue(shown("Modding") instanceof ModdingMenu);
		press(find(page(), MarketingListWidget.class));
		assertTrue(shown("Map Downloads") instanceof ModdingMenu);
		press(find(find(page(), TranslateRoot.class), Button.class)); // last: its screen stays over the menu
		shown("Translation");
		assertTrue(screen.stateHolder.getChildAt(screen.stateHolder.getChildCount() - 1) instanceof TranslationScreen);
	}

	/** A play menu from a cache with no play-menu factory registered (the default type's): built in that cache, its start button labelled. */
	@Test
	public void theDefaultPlayMenuIsBuilt() throws Exception {
		Steps.home();
		WrapperHost.WrapperCache own = new WrapperHost.WrapperCache(); // no factory registered: the default play-menu type
		PlayMenu.PlayMenuComponent panel = (PlayMenu.PlayMenuComponent) own.obtain(PlayMenu.PlayMenuComponent.type);
		PlayMenu menu = new PlayMenu(panel, true, false);
		assertSame(own, panel.cache);
		assertEquals("Single Player", find(menu, StatusLabel.class).fullText);
	}

	/** The tools page's built page (the menu goes back to the tools page between entries). */
	private Widget page() throws Exception {
		if (!(Steps.menu() instanceof ToolsPage)) Steps.item(0); // Back
		Steps.until(() -> Steps.menu() instanceof ToolsPage);
		return Steps.page();
	}

	/** Prints what shows after an entry was pressed: the menu's page, or a dialog or screen over the menu, or what the platform opens. */
	private MenuScreen shown(String entry) throws InterruptedException {
		frames(20);
		MenuScreen shown = ((MenuState) stack.top()).getNextState();
		System.out.println(entry + " -> " + shown.getClass().getSimpleName());
		if (!(shown instanceof ToolsPage)) {
			for (MenuScreen.MenuItem item : shown.items) System.out.println("  [" + item.label + "]");
			MainActivityTest.entries(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()));
		}
		if (screen.items.size() > dialogs) System.out.println("  dialog: " + screen.items.get(screen.items.size() - 1).getClass().getSimpleName());
		Widget top = screen.stateHolder.getChildAt(screen.stateHolder.getChildCount() - 1);
		if (top != content) System.out.println("  screen: " + top.getClass().getSimpleName());
		System.out.println("  opens: " + Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		return shown;
	}

	private void before() {
		dialogs = screen.items.size();
		content = screen.stateHolder.getChildAt(screen.stateHolder.getChildCount() - 1);
	}

	private void press(Widget button) {
		before();
		Steps.tap(button);
	}

	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			app.render();
			Thread.sleep(10);
		}
	}
}
