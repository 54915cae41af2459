package app.tutor.trigger;

import app.tutor.model.TargetKey;
import app.tutorial.TutorialFactory;

/**
 * Fires a tutorial trigger from the game screen: the trigger goes to the current tutor as an
 * answer without a parameter, the same way TutorialFactory.dispatch hands it on.
 */
public final class TutorialTrigger {

	public static void fire(TargetKey trigger) {
		TutorialFactory.dispatch(trigger);
	}

}
