package app.tutor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TutorTest {

    private static final ItemKey BUTTON = new ItemKey(1);
    private static final TargetKey PRESSED = new TargetKey(2);
    private static final TargetKey CITY = new TargetKey(3);

    @Test
    public void aLessonAdvancesOnlyOnItsStepsAnswerAndEndsIdle() {
        Lesson lesson = Lesson.create(new Lesson.LessonKey(5), 2)
                .addStep(LessonBuilder.create().addStepLegacy(BUTTON, "Press it.").setDefaultExtra(PRESSED))
                .addStep(LessonBuilder.create().addStepLegacy(BUTTON, "Pick Rome.").setExtra(CITY, "Rome"));
        Tutor tutor = Tutor.create(1);
        tutor.update(lesson);
        List<String> shown = new ArrayList<>();
        int[] done = {0};
        tutor.addListener(new Tutor.Listener(BUTTON) {
            @Override
            public void onStepUpdated(StepInfo currentStep) {
                shown.add(currentStep.text);
            }

            @Override
            public void onActivated() {
                done[0]++;
            }
        });

        tutor.start(lesson.getKey());
        tutor.submitAnswer(CITY, "Rome");
        assertEquals(1, shown.size());

        tutor.submitAnswer(PRESSED, null);
        tutor.submitAnswer(CITY, "Paris");
        assertTrue(tutor.isPlaying());
        tutor.submitAnswer(CITY, "Rome");

        assertEquals(List.of("Press it.", "Pick Rome."), shown);
        assertEquals(2, done[0]);
        assertFalse(tutor.isPlaying());
        assertTrue(tutor.canStart(lesson.getKey()));
    }
}
