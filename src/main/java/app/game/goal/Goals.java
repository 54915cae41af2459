package app.game.goal;

/**
 * Goals a player works towards in the game.
 */
public final class Goals {
	/**
	 * Something a player reaches and is shown for, such as an achievement.
	 */
	public interface GoalInfo {
	}
}
