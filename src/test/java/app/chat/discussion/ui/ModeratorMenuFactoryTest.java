package app.chat.discussion.ui;

import static org.junit.Assert.assertSame;

import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The moderator menu's key builds the menu in the form context of the host that asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ModeratorMenuFactoryTest {

    @Test
    public void theMenuIsBuiltInTheAskingHostsContext() throws Exception {
        Frames.menu();
        WrapperHost.WrapperCache cache = new WrapperHost.WrapperCache(ViewModel.Holder.getInstance());

        WrapperHost.Wrapper menu = cache.obtain(ModeratorMenu.ModeratorMenuBase.TYPE);
        assertSame(cache, menu.cache);
    }
}
