package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graphics.texture.Drawer;
import easing.LinearInterpolator;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AnimationTest {

    /** Records every drawer call as "name(args)". */
    private static Drawer recorder(List<String> calls) {
        return (Drawer) Proxy.newProxyInstance(Drawer.class.getClassLoader(), new Class<?>[]{Drawer.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return method.getReturnType() == float.class ? 0f : null;
                });
    }

    private static void frame(Animation animation, Drawer drawer) {
        animation.draw(drawer, 0, 0, 0, 0, 0, 0);
        animation.draw(drawer);
    }

    @Test
    public void fadeFollowsTheEasingAndPopsWhatItPushed() {
        List<String> calls = new ArrayList<>();
        Drawer drawer = recorder(calls);
        Animation fade = new AlphaAnimation(LinearInterpolator.INSTANCE, 2.0);
        fade.play();
        fade.update(10.0);
        fade.update(10.5);
        assertTrue(fade.isRunning());
        frame(fade, drawer);
        assertEquals(Arrays.asList("setAlpha[0.25]", "popColor()"), calls);

        fade.update(12.0);
        assertFalse(fade.isRunning());
    }

    @Test
    public void reversedRepeatedAndSequencedAnimationsRunTheirPasses() {
        List<String> calls = new ArrayList<>();
        Drawer drawer = recorder(calls);

        Animation reversed = new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0).reversed();
        reversed.play();
        reversed.update(0.0);
        reversed.update(0.25);
        frame(reversed, drawer);
        assertEquals("setAlpha[0.75]", calls.get(0));

        Animation twice = new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0).repeat(2);
        twice.play();
        twice.update(0.0);
        twice.update(1.0);
        assertTrue("the second pass starts", twice.isRunning());
        twice.update(1.5);
        twice.update(2.5);
        assertFalse(twice.isRunning());

        calls.clear();
        Animation tint = new ResourceAnimation(LinearInterpolator.INSTANCE, 1.0, 0xA0FFFFFF);
        Animation sequence = new SequentialAnimation(new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0), tint);
        sequence.play();
        sequence.update(0.0);
        sequence.update(1.0);
        assertTrue(sequence.isRunning());
        sequence.update(1.0);
        sequence.update(1.75);
        frame(sequence, drawer);
        assertEquals(Arrays.asList("pushColor[" + 0xA0FFFFFF + "]", "popColor()"), calls);
        sequence.update(2.0);
        assertFalse(sequence.isRunning());
    }
}
