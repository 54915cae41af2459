package app.avatar.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.App;
import app.idol.store.IdolStore;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Load: the avatar generators list shows "loading" until its store's list has come in. */
@RunWith(RobolectricTestRunner.class)
public class AvatarViewTest {
    @Test
    public void theListReplacesTheLoadingLabelOnceLoaded() throws Exception {
        Frames.menu();
        Frames.signIn("ana");
        IdolStore store = App.get().getNetwork().getIdolStore();
        AvatarView.AvatarViewContent view = new AvatarView.AvatarViewContent();
        ViewCache.LoadingView host = (ViewCache.LoadingView) view.content.getCache();

        view.setSession(store);
        assertSame(host.loadingLabel, host.contentView.getChildAt(0));
        view.content.pollSession(store, true); // the first poll: an empty list
        Frames.until(() -> host.contentView.getChildAt(0) != host.loadingLabel);
        assertEquals(1, host.contentView.getChildCount());
        assertSame(host.errorView, host.contentView.getChildAt(0));
    }
}
