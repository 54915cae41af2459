package app.ui.widget.wrapper;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.nav.Stubs;
import app.software.catalog.SoftwareReport;
import app.ui.credits.RevisionsPage;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 (forms through the wrapper registry): a key's own factory builds a fresh page on each request, in the
 * cache's view model; a registered factory takes the key's place.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperCacheTest {

    @After
    public void removeReport() {
        SoftwareReport.SoftwareReportHolder.setInstance(null);
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void aKeyBuildsFreshPagesUntilAnotherFactoryIsRegistered() {
        SoftwareReport.SoftwareReportHolder.setInstance(new SoftwareReport(null));
        ViewModel model = Stubs.stub(ViewModel.class);
        ViewModel.Holder.setInstance(model);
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
