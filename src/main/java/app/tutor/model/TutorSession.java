package app.tutor.model;

/**
 * Pairs a {@link Tutor} with its {@link TutorStore}.
 */
public final class TutorSession {

	public Tutor tutor;
	public TutorStore store;

	/**
	 * Uses whichever tutor is current, which is the no-op tutor unless one was set.
	 */
	public static TutorSession empty() {
		return forTutor(Tutor.CurrentTutorHolder.getCurrent());
	}

	/**
	 * Returns the tutor of this session.
	 */
	public Tutor getTutor() {
		return tutor;
	}

	/**
	 * The tutorial scenario registers its lessons on the tutor under this name.
	 */
	public Tutor hasSigner() {
		return tutor;
	}

	public static TutorSession withStore(TutorStore store) {
		return create(Tutor.CurrentTutorHolder.getCurrent(), store);
	}


	/**
	 * Creates a session for the given tutor with a new store sized to its lessons.
	 *
	 * @return session object for backing store
	 */
	public static TutorSession forTutor(Tutor tutor) {
		// Store capacity follows the tutor's lesson count.
		return create(tutor, TutorStore.create(tutor.size()));
	}

	public static TutorSession create(Tutor tutor, TutorStore tutorStore) {
		TutorSession evaluator = new TutorSession();
		evaluator.tutor = tutor;
		evaluator.store = tutorStore;
		return evaluator;
	}

	public void startLesson(Lesson.LessonKey key) {
		// Start also checks whether a lesson is playing, so an active lesson is never replaced.
		if (!tutor.isPlaying()) {
			tutor.start(key);
		}
	}
}
