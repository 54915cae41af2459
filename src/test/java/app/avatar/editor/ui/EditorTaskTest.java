package app.avatar.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.idol.sprite.IdolId;
import app.idol.sprite.IdolSlot;
import app.ui.container.ContainerView;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import game.platform.Running;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once the avatar's slot has loaded, the avatar editor dialog is shown through the panel and stays open. */
@RunWith(RobolectricTestRunner.class)
public class EditorTaskTest {

	@Test
	public void theLoadedAvatarOpensTheEditor() throws Exception {
		Running.start();
		ContainerView shown = LayoutFactory.getCachedPanel();
		Dialogs.Progress loading = Dialogs.show("loading...");
		int before = shown.items.size();

		new EditorTask(loading, null).onSuccess(new IdolSlot(new IdolId(new app.id.Uid(1L, 1L)))); // the idol store's answer
		assertEquals(before + 1, shown.items.size());
		CheckBox editor = (CheckBox) shown.items.get(shown.items.size() - 1);
		assertFalse(editor.isClosed());
		assertNotNull(Frames.find(editor, DetailView.class));
	}
}
