package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.font.shader.DirectGL;
import app.font.shader.ScaledGLContext;
import easing.LinearInterpolator;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    /** The running program's drawer (its GL context on the stand-in GL). */
    @Before
    public void start() throws Exception {
        Started.start();
    }

    /** Draws a frame on the program's drawer: gives the colour set while drawing; what was pushed is popped. */
    private static int frame(Animation animation) {
        ScaledGLContext drawer = DirectGL.context;
        int pushed = drawer.colorStack.size();
        animation.draw(drawer, 0, 0, 0, 0, 0, 0);
        int color = drawer.currentColor;
        animation.draw(drawer);
        assertEquals(pushed, drawer.colorStack.size());
        assertEquals(0xFFFFFFFF, drawer.currentColor);
        return color;
    }

    @Test
    public void fadeFollowsTheEasingAndPopsWhatItPushed() {
        Animation fade = new AlphaAnimation(LinearInterpolator.INSTANCE, 2.0);
        fade.play();
        fade.update(10.0);
        fade.update(10.5);
        assertTrue(fade.isRunning());
        assertEquals(0x3FFFFFFF, frame(fade)); // alpha 0.25

        fade.update(12.0);
        assertFalse(fade.isRunning());
    }

    @Test
    public void reversedRepeatedAndSequencedAnimationsRunTheirPasses() {
        Animation reversed = new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0).reversed();
        reversed.play();
        reversed.update(0.0);
        reversed.update(0.25);
        assertEquals(0xBFFFFFFF, frame(reversed)); // alpha 0.75

        Animation twice = new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0).repeat(2);
        twice.play();
        twice.update(0.0);
        twice.update(1.0);
        assertTrue("the second pass starts", twice.isRunning());
        twice.update(1.5);
        twice.update(2.5);
        assertFalse(twice.isRunning());

        Animation tint = new ResourceAnimation(LinearInterpolator.INSTANCE, 1.0, 0xA0FFFFFF);
        Animation sequence = new SequentialAnimation(new AlphaAnimation(LinearInterpolator.INSTANCE, 1.0), tint);
        sequence.play();
        sequence.update(0.0);
        sequence.update(1.0);
        assertTrue(sequence.isRunning());
        sequence.update(1.0);
        sequence.update(1.75);
        assertEquals(0xA0FFFFFF, frame(sequence));
        sequence.update(2.0);
        assertFalse(sequence.isRunning());
    }
}
