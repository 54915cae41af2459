package app.ui.endgame;

import static org.junit.Assert.assertEquals;

import app.font.load.SkinHost;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.table.BooleanItem;
import app.ui.table.Item;
import app.ui.table.ItemPage;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the results pager shows one page per result, selects the first, and steps forward with its next button. */
@RunWith(RobolectricTestRunner.class)
public class ResultPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void pagesThroughTheVictoryAndDefeatResults() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        boolean[] complete = new boolean[1];
        ResultPanel panel = new ResultPanel(() -> new ItemPage(true, new Item[] {new BooleanItem(true), new BooleanItem(false)}),
                new ResultPanelStyle(null, null, null, null));
        panel.setHost(new ResultPanel.ResultPanelHost() {
            public void onTap() { }
            public void onToggle(boolean enable) { complete[0] = enable; }
        });
        ResultPanel.ResultPanelImpl pages = (ResultPanel.ResultPanelImpl) panel.getDelegate();

        pages.paint(LayoutFactory.getCachedPanel(), 0, 0); // as a layout pass of the shown panel
        assertEquals(2, pages.itemList.getChildCount());
        assertEquals(Visibility.SELECTED, pages.itemList.getChildAt(0).getVisibility());
        assertEquals(ActivationState.DISABLED, pages.prevButton.getState());
        assertEquals(ActivationState.ENABLED, pages.nextButton.getState());
        assertEquals(true, complete[0]);

        new SelectAction(pages).onClick(); // the next button's action
        assertEquals(Visibility.NORMAL, pages.itemList.getChildAt(0).getVisibility());
        assertEquals(Visibility.SELECTED, pages.itemList.getChildAt(1).getVisibility());
        assertEquals(ActivationState.ENABLED, pages.prevButton.getState());
        assertEquals(ActivationState.DISABLED, pages.nextButton.getState());
    }
}
