/*
 * Runs at most one lesson at a time: start sets the active lesson key and step index, and
 * submitAnswer advances the index when the active step accepts the submitted value for a target.
 * Listeners are matched to a step by their ItemKey scope. When a step becomes current,
 * onStepUpdated gets the matching StepInfo, and when a step containing the listener's scope is
 * completed, onActivated fires. A shared no-op instance ignores listener changes and rejects
 * lesson updates; CurrentTutorHolder keeps the tutor in use, starting with that instance.
 */
package app.tutor.model;

import app.cache.StringMap;
import app.glyph.error.RuntimeWrapperException;
import app.refcount.ScopedCaches;

import java.util.ArrayList;
import java.util.List;

public final class Tutor {

	public static final Tutor NOOP_TUTOR = create(0);

	/**
	 * The holder of the current tutor, as the loaders reach it.
	 */
	public static final CurrentTutorHolder CURRENT_HOLDER = new CurrentTutorHolder();

	public StringMap<Lesson.LessonKey, Lesson> lessons;
	public List<Listener> listeners;
	public Lesson.LessonKey activeKey;
	public int activeIndex;

	public static Tutor create(int maxLessonNumber) {
		Tutor tutor = new Tutor();
		tutor.lessons = new StringMap<>(maxLessonNumber);
		// Listener capacity is eight per lesson slot; for example, create(3) reserves room for 24
		// listeners.
		tutor.listeners = new ArrayList<>(maxLessonNumber * 8);
		tutor.activeKey = null;
		tutor.activeIndex = 0;
		return tutor;
	}

	public static abstract class Listener {

		public ItemKey scope;

		public Listener(ItemKey scope) {
			this.scope = scope;
		}

		public static ItemKey getScope(Listener listener) {
			return listener.scope;
		}

		public abstract void onStepUpdated(StepInfo currentStep);

		public abstract void onActivated();
	}

	public int size() {
		return lessons.size();
	}

	/**
	 * activeKey doubles as the playing flag; it is set back to null once the last step of a lesson
	 * is completed.
	 */
	public boolean isPlaying() {
		return activeKey != null;
	}

	public boolean canStart(Lesson.LessonKey key) {
		return containsLesson(key) && !isPlaying();
	}

	public void start(Lesson.LessonKey key) {
		// no lessons can be played while another lesson is active
		if (isPlaying() || !lessons.containsKey(key)) {
			return;
		}

		activeKey = key;
		activeIndex = 0;
		// Listeners whose scope appears in step 0 receive their StepInfo right away.
		notifyListenersAt(activeKey, activeIndex);
	}

	public void removeListener(Listener listener) {
		if (isNoop()) {
			return;
		}

		listeners.remove(listener);
		if (activeKey != null && lessons.get(activeKey).getStep(activeIndex).hasStep(Listener.getScope(listener))) {
			listener.onActivated();
		}
	}

	public boolean isNoop() {
		return this == NOOP_TUTOR;
	}

	public boolean containsLesson(Lesson.LessonKey lessonKey) {
		return lessons.containsKey(lessonKey);
	}

	public void addListener(Listener listener) {
		if (isNoop()) {
			return;
		}

		listeners.add(listener);
		// A listener added mid-lesson gets the current step for its scope at once instead of
		// waiting for the next step change.
		if (activeKey != null && lessons.get(activeKey).getStep(activeIndex).hasStep(Listener.getScope(listener))) {
			listener.onStepUpdated(lessons.get(activeKey).getStep(activeIndex).getStep(Listener.getScope(listener)));
		}
	}

	public final void notifyCompleted(Lesson.LessonKey lessonKey, int stepIndex) {
		for (int i = 0; i < listeners.size(); i++) {
			Listener listener = listeners.get(i);
			if (lessons.get(lessonKey).getStep(stepIndex).hasStep(Listener.getScope(listener))) {
				listener.onActivated();
			}
		}
	}

	public void update(Lesson lesson) {
		if (isNoop()) {
			throw new RuntimeWrapperException("NOOP-Tutor cannot be modified.");
		}
		lessons.put(lesson.getKey(), lesson);
	}

	/**
	 * Callback if an end-user has interacted with the target of the currently active step.
	 *
	 * @param key   the target which fired the event
	 * @param value the current state of the target (ignored if the target accepts any value)
	 */
	public void submitAnswer(TargetKey key, Object value) {
		// Completion is announced for the finished step before the index moves, and only then is
		// the new step announced. With a three-step lesson, completing index 2 makes activeIndex
		// 3, which is not below 3, so the lesson ends and another can start.
		if (activeKey != null && lessons.get(activeKey).getStep(activeIndex).hasExtraValue(key, value)) {
			notifyCompleted(activeKey, activeIndex);
			activeIndex++;
			if (activeIndex < lessons.get(activeKey).getStepCount()) {
				notifyListenersAt(activeKey, activeIndex);
			} else {
				activeKey = null;
				activeIndex = 0;
			}
		}
	}

	public final void notifyListenersAt(Lesson.LessonKey lessonKey, int stepIndex) {
		for (int i = 0; i < listeners.size(); i++) {
			Listener listener = listeners.get(i);
			if (lessons.get(lessonKey).getStep(stepIndex).hasStep(Listener.getScope(listener))) {
				listener.onStepUpdated(lessons.get(lessonKey).getStep(stepIndex).getStep(Listener.getScope(listener)));
			}
		}
	}

	public static final class CurrentTutorHolder implements ScopedCaches {

		/**
		 * Starts as the no-op tutor, so getCurrent has a value before any setCurrent.
		 */
		public static Tutor current = NOOP_TUTOR;

		/**
		 * @return the current tutor, the no-op tutor unless another one was set
		 */
		public static Tutor getCurrent() {
			return current;
		}

		public static void setCurrent(Tutor tutor) {
			current = tutor;
		}
	}
}
