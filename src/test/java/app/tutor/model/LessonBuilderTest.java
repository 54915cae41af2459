package app.tutor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.mesh.Alignment;
import app.mesh.layout.Compass;
import app.mesh.layout.VerticalAlign;
import org.junit.Test;

public class LessonBuilderTest {

    @Test
    public void placesDirectedStepsByCompassPointAndKeepsThemPerItem() {
        ItemKey button = new ItemKey(7);
        LessonBuilder step = LessonBuilder.create()
                .addDirectedStep(button, "Push the button.", Compass.WEST)
                .addStepLegacy(new ItemKey(8), "Close the window.");
        Lesson lesson = Lesson.create(new Lesson.LessonKey(1), 1).addStep(step);

        StepInfo info = lesson.getStep(0).getStep(new ItemKey(7));
        assertEquals("Push the button.", info.text);
        assertEquals(Alignment.START, info.type);
        assertEquals(VerticalAlign.MIDDLE, info.direction);
        assertEquals(VerticalAlign.TOP, step.getStep(new ItemKey(8)).direction);
        assertNull(step.getStep(new ItemKey(9)));
    }

    @Test
    public void matchesExtraValuesOnlyForTargetsThatWereSet() {
        TargetKey any = new TargetKey(1);
        TargetKey city = new TargetKey(2);
        LessonBuilder step = LessonBuilder.create().setDefaultExtra(any).setExtra(city, "Rome");

        assertTrue(step.hasExtraValue(any, "anything"));
        assertTrue(step.hasExtraValue(city, "Rome"));
        assertFalse(step.hasExtraValue(city, "Paris"));
        assertFalse(step.hasExtraValue(new TargetKey(3), "Rome"));
    }
}
