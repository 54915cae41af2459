package app.ui.menu2;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.nav.Stubs;
import app.ui.view.ViewModel;

/** Job 1 (widgets): a spinner keeps its value within its bounds, whatever a step asks for. */
public class MenuTest {

    @Before
    public void installViewModel() {
        // The shipped DefaultViewFactory registers no spinner style (ButtonBarParams), so a stub stands in.
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
    }

    @After
    public void removeViewModel() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void valueIsClampedIntoBounds() {
        Menu spinner = new Menu(0, 10);
        spinner.addDecrement(-1, "<");
        spinner.addIncrement(1, ">");

        spinner.computeValue(25);
        assertEquals(10, spinner.getValue());

        spinner.computeValue(-3);
        assertEquals(0, spinner.getValue());
    }

}
