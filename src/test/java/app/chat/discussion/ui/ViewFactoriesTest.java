package app.chat.discussion.ui;

import static org.junit.Assert.assertSame;

import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's view keys (moderator menu, contact screen, editor, panel) build their views in the form context of the host that asks for them. */
@RunWith(RobolectricTestRunner.class)
public class ViewFactoriesTest {

    @Test
    public void theViewsAreBuiltInTheAskingHostsContext() throws Exception {
        Frames.menu();
        WrapperHost.WrapperCache cache = new WrapperHost.WrapperCache(ViewModel.Holder.getInstance());

        assertSame(cache, cache.obtain(ModeratorMenu.ModeratorMenuBase.TYPE).cache);
        assertSame(cache, cache.obtain(ContactScreen.ContactScreenBase.TYPE).cache);
        assertSame(cache, cache.obtain(EditorPanel.EditorBuilder.TYPE).cache);
        assertSame(cache, cache.obtain(PanelPresenter.PanelBuilder.TYPE).cache);
    }
}
