/*
 * Groups a lesson's ordered steps under a LessonKey, where each step is a LessonBuilder holding
 * per-item step data. Steps are appended in order and read back by zero-based index, which Tutor
 * uses to advance through a lesson.
 */
package app.tutor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson: its key and its ordered steps.
 *
 * @see LessonBuilder
 */
public final class Lesson {

	public List<LessonBuilder> steps;
	public LessonKey key;

	public static Lesson create(LessonKey key, int stepNumbers) {
		Lesson lesson = new Lesson();
		lesson.key = key;
		// stepNumbers only sizes the list's initial capacity; the lesson starts with zero steps.
		lesson.steps = new ArrayList<>(stepNumbers);
		return lesson;
	}

	public LessonKey getKey() {
		return key;
	}

	public Lesson addStep(LessonBuilder stepData) {
		steps.add(stepData);
		return this;
	}

	public LessonBuilder getStep(int stepIndex) {
		return steps.get(stepIndex);
	}

	public int getStepCount() {
		return steps.size();
	}

	/**
	 * Equality and hash both use index alone, so two keys with the same index find the same lesson
	 * in a map.
	 */
	public static final class LessonKey {

		public int index;

		public LessonKey(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public boolean equals(Object other) {
			if (other == null) {
				return false;
			}

			if (!(other instanceof LessonKey)) {
				return false;
			}

			return this.index == ((LessonKey) other).index;
		}

		@Override
		public int hashCode() {
			return index;
		}
	}
}
