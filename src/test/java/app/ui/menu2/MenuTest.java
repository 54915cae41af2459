package app.ui.menu2;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.ui.view.ViewModel;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Job 1 (widgets): a spinner keeps its value within its bounds, whatever a step asks for. */
public class MenuTest {

    @Before
    public void installViewModel() {
        // The shipped DefaultViewFactory registers no spinner style (ButtonBarParams), so a stub stands in.
        ViewModel.Holder.setInstance(stub(ViewModel.class));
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

    /** A view model that answers defaults: a default method runs, an interface gets another stub, a primitive zero. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.isDefault()) return InvocationHandler.invokeDefault(proxy, m, args);
            if (m.getName().equals("equals")) return proxy == args[0];
            Class<?> r = m.getReturnType();
            if (r.isPrimitive()) return r == void.class ? null : Array.get(Array.newInstance(r, 1), 0);
            return r.isInterface() ? stub(r) : null;
        });
    }
}
