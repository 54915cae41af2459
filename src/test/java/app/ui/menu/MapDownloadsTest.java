package app.ui.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.GameScreen;
import app.App;
import app.ai.control.AiController;
import app.game.save.World;
import app.backend.gdx.WebFile;
import app.brush.shape.Scenario;
import app.bundle.download.ui.BundleListPresenter;
import app.bundle.download.ui.PackDetailsScreen;
import app.bundle.download.ui.SelectAction;
import app.games.status.PlayMenu;
import app.bundle.download.ui.ShowBundleDialogAction;
import app.ui.control.RadioGroup;
import app.ui.container.Widget;
import java.util.function.Predicate;
import java.util.function.Supplier;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ChunkedByteBuffer;
import app.io.buffer.SinkDataWriter;
import app.menu.marketing.SelectionListener;
import app.platform.PlatformApplication;
import app.storage.DataSource;
import app.ui.dialog2.MenuButton;
import app.ui.menu2.Button;
import com.badlogic.gdx.Gdx;
import game.platform.Frames;
import game.platform.Steps;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Map Downloads from the started app's menu (its Download..., then the Modding menu's Download) lists the installed map and the
 * server's packs, and one downloads with no failure after it: the stand-in server holds
 * two packs its operator published (a folder of pack files named by -Dstandin.server.packs).
 */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadsTest {

	@After
	public void unpublish() {
		System.clearProperty("standin.server.packs");
	}

	@Test
	public void aServerPackDownloadsAndStartsFromSinglePlayer() throws Exception {
		Steps.home();
		Path[] held = publish(Frames.name("Atoll "), Frames.name("Fjord "));
		String installed = App.get().getMapStore().getEntryAt(0).getPack().getMeta().getName();
		press(Steps::page, b -> b instanceof SelectionListener); // Map Downloads' Download..., on the default screen
		Steps.until(() -> Steps.menu() instanceof ModdingMenu);
		Steps.item(1); // Download
		Steps.until(() -> Steps.menu() instanceof MapDownloadMenu);
		Steps.until(() -> Steps.texts(Steps.page()).contains(name(held[0])) && Steps.texts(Steps.page()).contains(name(held[1])));
		assertTrue(Steps.texts(Steps.page()).contains(installed));
		PackDetailsScreen[] row = new PackDetailsScreen[1];
		Steps.until(() -> (row[0] = Frames.find(Steps.page(), PackDetailsScreen.class, r -> name(held[0]).equals(r.getName()))) != null);
		PackId id = row[0].getPack().getPackId();
		Steps.press(Frames.find(Frames.find(row[0], MenuButton.class, b -> MenuButton.getClickListener(b) instanceof PackDetailsScreen.PackDownload), Button.class));
		Steps.until(() -> App.get().getMapStore().containsPack(id)); // downloaded: the map store holds it
		assertArrayEquals(Files.readAllBytes(held[0]), ((WebFile) App.get().getMapStore().getEntryFor(id).getFile()).getHandle().readBytes());

		Steps.item(0); // Back to Modding, then to the main menu
		Steps.until(() -> Steps.menu() instanceof ModdingMenu);
		Steps.item(0);
		Steps.until(() -> Steps.menu() instanceof ToolsPage);
		Steps.press(Frames.find(Frames.find(Steps.page(), PlayMenu.class), Button.class)); // Single Player
		Steps.until(() -> Steps.menu() instanceof SinglePlayerPage);
		press(Steps::page, b -> b instanceof CreateGameAction); // Create
		Steps.until(() -> Steps.menu() instanceof NewGameMenu);
		press(Steps::page, b -> b instanceof BundleListPresenter.RowClick && ((BundleListPresenter.RowClick) b).pack.getPack().getPackId().equals(id)); // the downloaded pack
		press(MapDownloadsTest::dialog, b -> b instanceof ShowBundleDialogAction); // its scenarios
		press(MapDownloadsTest::dialog, b -> b instanceof SelectAction && ((SelectAction) b).index >= 0); // the first
		Steps.until(() -> Steps.menu() instanceof SetupMenu);
		assertEquals(id, ((SetupMenu) Steps.menu()).list.session); // the new game's setup reads the downloaded pack
		Steps.until(() -> Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof StartGameAction) != null); // its scenario's options
		Steps.press(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof StartGameAction)); // Create
		Steps.until(() -> Steps.stack().top() instanceof GameScreen);
		GameScreen game = (GameScreen) Steps.stack().top();
		World world = ((AiController) game.getGame()).getSettings().getState();
		assertEquals(id, world.getRuleSet()); // the game plays the downloaded pack
		assertEquals("ENTRY_EVENT", String.valueOf(game.phase)); // the turn opens with its events
		assertNull(((PlatformApplication) Gdx.app.getApplicationListener()).crashReport);
	}

	/** Presses the menu button whose click listener passes the test, once it shows. */
	static void press(Supplier<Widget> page, Predicate<MenuButton.ClickListener> test) throws Exception {
		MenuButton[] button = new MenuButton[1];
		Steps.until(() -> (button[0] = Frames.find(page.get(), MenuButton.class, b -> test.test(MenuButton.getClickListener(b)))) != null);
		Steps.press(Frames.find(button[0], Button.class));
	}

	/** The dialog shown on top, or null. */
	static Widget dialog() {
		return Steps.top() instanceof RadioGroup ? ((RadioGroup) Steps.top()).getLayer() : null;
	}

	/**
	 * Two pack files written by the project's BundleLoader to a new folder, which the server's
	 * setting names: the installed map under a new id (its version, 1, kept) and the given name each.
	 */
	static Path[] publish(String... names) throws Exception {
		DataSource shipped = App.get().getMapStore().getEntryAt(0).getFile();
		Scenario scenario = Frames.answer(c -> BundleLoader.getInstance().loadBundle(c, shipped));
		Path folder = Files.createTempDirectory("packs");
		Path[] files = new Path[names.length];
		for (int i = 0; i < names.length; i++) {
			scenario.updatePackId(PackId.create()); // as the editor's Save As gives a copy its id, the version kept
			scenario.getRunner().setName(names[i]);
			ByteChunkBuffer.BufferHolder bytes = new ByteChunkBuffer.BufferHolder(4096);
			SinkDataWriter out = new SinkDataWriter(new ChunkedByteBuffer(ByteChunkBuffer.fromHolder(bytes)));
			BundleLoader.getInstance().writeBundleOf(scenario, out);
			out.close();
			files[i] = Files.write(folder.resolve(names[i] + ".pak"), bytes.toByteArray());
		}
		System.setProperty("standin.server.packs", folder.toString());
		return files;
	}

	/** The name a published pack file was written under. */
	static String name(Path pack) {
		return pack.getFileName().toString().replace(".pak", "");
	}
}
