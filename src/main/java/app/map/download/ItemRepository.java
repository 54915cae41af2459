/*
 * Looks up, saves and names tutor sessions by lesson key, and gives indexed access to those keys.
 */
package app.map.download;

import app.tutor.model.Lesson;
import app.tutor.model.TutorSession;

public interface ItemRepository extends Disposable {
	TutorSession findItem(Lesson.LessonKey ofPools);
	void saveItem(TutorSession activeLesson);
	String getItemName(Lesson.LessonKey item);
	int getItemCount();
	Lesson.LessonKey getItemAt(int i);
}
