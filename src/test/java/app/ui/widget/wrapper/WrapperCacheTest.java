package app.ui.widget.wrapper;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.credits.RevisionsPage;
import app.ui.view.ViewModel;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forms through the wrapper registry: a key's own factory builds a fresh page on each request, in the
 * cache's view model (the started app's skin); a registered factory takes the key's place.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperCacheTest {

    @Test
    public void aKeyBuildsFreshPagesUntilAnotherFactoryIsRegistered() throws Exception {
        Frames.menu();
        ViewModel model = ViewModel.Holder.getInstance(); // the started app's skin
        WrapperHost.WrapperCache cache = new WrapperHost.WrapperCache(model);

        WrapperHost.Wrapper first = cache.obtain(RevisionsPage.RevisionsPageBase.REVISIONS_TYPE);
        WrapperHost.Wrapper second = cache.obtain(RevisionsPage.RevisionsPageBase.REVISIONS_TYPE);
        assertTrue(first instanceof RevisionsPage.RevisionsPageImpl);
        assertNotSame(first, second);
        assertSame(model, first.getContext());
        assertSame(cache, first.cache);

        RevisionsPage.RevisionsPageImpl[] built = new RevisionsPage.RevisionsPageImpl[1];
        cache.register(new RevisionsPage.RevisionsPageFactory() {
            public RevisionsPage.RevisionsPageBase create(WrapperHost.WrapperCache entry) {
                return built[0] = new RevisionsPage.RevisionsPageImpl(entry);
            }
        });
        WrapperHost.Wrapper third = cache.obtain(RevisionsPage.RevisionsPageBase.REVISIONS_TYPE);
        assertSame(built[0], third);
    }
}
