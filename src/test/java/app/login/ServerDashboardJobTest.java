package app.login;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.App;
import app.chat.roster.UserManager;
import app.proxy.ui.ServerControlPage;
import com.badlogic.gdx.Gdx;
import app.proxy.ui.StatusPresenter;
import app.proxy.ui.UptimeVisibilityUpdater;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.menu.AdminClickListener;
import app.ui.menu.MultiplayerMenu;
import app.ui.menu.ToolsPage;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import game.platform.Frames;
import game.platform.Steps;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Jobs (administrators): a server administrator, an account the server's operator names crew
 * (-Dstandin.server.crew), logs in from the login menu; the tools page, built again at once, has
 * the ★ Server Dashboard, which lists the servers, a server's ping and reboot are answered, and its
 * Logs open the server's log in the device's text viewer. A plain account sees neither the ★ nor
 * the Multiplayer menu's Admin item.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDashboardJobTest {

	@After
	public void noCrew() {
		System.clearProperty("standin.server.crew");
	}

	@Test
	public void aServerAdministratorOpensTheDashboardRebootsAServerAndReadsItsLog() throws Exception {
		Steps.home();
		String name = Frames.name("admin");
		System.setProperty("standin.server.crew", name); // as the server's operator names its staff
		Frames.done(a -> UserManager.fromServiceLocator(App.get().getNetwork().getEnvironment()).register(a, name, "secret", name + "@example.org"));
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) find(page(), LoginMenu.class).getHost();
		LoginDialog.LoginDialogContent dialog = LoginMenuTest.dialog(menu);
		Steps.type(LoginDialog.LoginDialogContent.getUsernameField(dialog), name);
		Steps.type(LoginDialog.LoginDialogContent.getPasswordField(dialog), "secret");
		press(LoginDialog.LoginDialogContent.getLoginButton(dialog));
		until(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains(name));
		until(() -> find(page(), Button.class, b -> b.getListener() instanceof DashboardButtonListener) != null); // the menu built again for the user signed in

		press(find(page(), Button.class, b -> b.getListener() instanceof DashboardButtonListener)); // ★ Server Dashboard
		Widget dashboard = ((CheckBox) top()).getLayer();
		until(() -> find(dashboard, ServerControlPage.class) != null); // the servers listed
		ServerControlPage.ServerControlPageImpl server = (ServerControlPage.ServerControlPageImpl) find(dashboard, ServerControlPage.class).getWrapper();
		press(find(find(server.rebootRow, MenuButton.class), Button.class)); // its reboot
		until(() -> ((UptimeVisibilityUpdater) server.uptimeRow).timestamps[0] > Long.MIN_VALUE); // the server answered
		StatusPresenter.Rows status = (StatusPresenter.Rows) server.versionPanel.getHost();
		until(() -> StatusPresenter.Rows.getStatusLabel(status).getVisibility() == Visibility.VISIBLE); // its ping answered

		Shadows.shadowOf((Activity) Gdx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
		Steps.tap(server.logsButton); // Logs
		until(() -> Shadows.shadowOf((Activity) Gdx.app).peekNextStartedActivity() != null);
		Intent viewer = Shadows.shadowOf((Activity) Gdx.app).getNextStartedActivity(); // the device's text viewer, on the log
		assertEquals("text/plain", viewer.getType());
		assertTrue(new String(Files.readAllBytes(Paths.get(viewer.getData().getPath())), StandardCharsets.UTF_8).contains(" 60\n")); // the reboot among its lines
	}

	@Test
	public void aPlainAccountSeesNeitherTheDashboardNorTheAdminItem() throws Exception {
		Steps.home();
		Frames.signIn("plain");
		MultiplayerMenu multiplayer = toMultiplayerAndBack();
		for (int i = 0; i < multiplayer.getItemCount(); i++) {
			assertFalse(multiplayer.getItem(i).getAction() instanceof AdminClickListener);
		}
		assertNull(find(page(), Button.class, b -> b.getListener() instanceof DashboardButtonListener));
	}

	/** Multiplayer, then Back: the tools page is built again, for the account logged in. */
	static MultiplayerMenu toMultiplayerAndBack() throws Exception {
		MultiplayerMenu multiplayer = Steps.toMultiplayer();
		Steps.item(0); // Back
		until(() -> menu() instanceof ToolsPage);
		return multiplayer;
	}
}
