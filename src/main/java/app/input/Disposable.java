/*
 * One-method contract for giving up a resource through dispose().
 */
package app.input;

public interface Disposable {
	void dispose();
}
