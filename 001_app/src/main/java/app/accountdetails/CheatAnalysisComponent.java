package app.accountdetails;

/**
 * State of the cheat analysis that the Investigate button starts. Nothing in the tree runs one
 * yet, so it reads as not running.
 */
public final class CheatAnalysisComponent {

	static boolean running;

	public static boolean isRunning() {
		return running;
	}

	private CheatAnalysisComponent() {
	}
}
