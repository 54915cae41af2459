package app.login;

/**
 * Callback through which a panel reports text changes to the view that holds it.
 */
public interface StateListener {
	void onText(String text);
}
