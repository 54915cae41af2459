/*
 * Declares a pause call, an active-state setter and a time getter.
 */
package app.nav;

public interface LifecycleHook {
	void pause();

	void setActive(boolean action);

	long getTime();
}
