/*
 * Decides whether to ask the user for an app review and builds what to show. shouldPrompt checks
 * several conditions in order: no prompt yet in this process, an eligible chat context, an allowed
 * country, markReviewReady within the last promptInterval, stats created more than cooldownMs ago,
 * and at least minExecutions launches. The nag count and panel mode then choose the form.
 * createPanelWith returns a RateDialogView in panel mode; otherwise it shows the context's popup
 * and returns an empty grid.
 */
package app.review.flow;

import app.clock.sync.DateFormatter;
import app.game.context.GameContext;
import app.locale.AppLocale;
import app.logging.Logs;
import app.nav.AppContext;
import app.ratedialog.RateDialogView;
import app.text.digits.Country;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public final class ReviewManager {

	public static long promptInterval = 120000L; // 2 minutes
	public static long cooldownMs = 864000000L; // 10 days
	public static long minExecutions = 8L;
	public static long maxNagCount = 3L;
	public static boolean prompted = false; // Has a prompt been shown?
	/**
	 * Starting at Long.MIN_VALUE means shouldPrompt fails until markReviewReady has been called.
	 */
	public static long lastPromptTime = Long.MIN_VALUE; // When the app was last tagged as ready to ask for a review.

	/**
	 * Tags the app as being "ready to ask for a review".
	 */
	public static void markReviewReady() {
		lastPromptTime = DateFormatter.currentMillis();
		Logs.debug("ReviewManager: tagged as \"Ready-to-Ask-For-Review\".");
	}

	public static boolean shouldPrompt(ReviewStats saved, ChatContext context) {
		if (prompted || context == null || !context.isEligible()) {
			return false;
		}
		boolean allowed = true;
		Country country = AppLocale.getDefault().getCountry();
		if (country != null) {
			switch (country) {
			case ID: // Indonesia.
			case IR: // Iran.
				allowed = false;
				break;
			}
		} else
			allowed = false;
		if (!allowed) {
			return false;
		}
		// A prompt is allowed only within promptInterval of markReviewReady. If marked at
		// 1,000,000 ms, a check at 1,100,000 passes because 1,000,000 is not below 980,000; a
		// check at 1,200,000 fails because 1,000,000 is below 1,080,000.
		if (lastPromptTime < DateFormatter.currentMillis() - promptInterval) {
			return false;
		} else if (!saved.getCreated().isBefore(new DateFormatter(DateFormatter.currentMillis() - cooldownMs))) {
			return false;
		} else if (saved.getExecuteCount() < minExecutions) {
			return false;
		}
		boolean ready = false;
		// The popup form can be offered once, and only while the nag count is 0; suppressNagging
		// then sets the count to Integer.MAX_VALUE, which also blocks the panel branch. In panel
		// mode the count goes 0 to 1, 1 to 2, 2 to 3, so the panel is offered at most three times.
		if (saved.getNagCount() == 0 && !context.isPanelMode()) {
			saved.suppressNagging();
			// App is eligible to show the "Rate App" popup ranking notification.
			ready = true;
		} else if (saved.getNagCount() < maxNagCount && context.isPanelMode()) {
			saved.incrementNagCount();
			ready = true;
		}
		if (ready) {
			// Setting prompted makes every later call in this process return false.
			prompted = true;
		}
		return ready;
	}

	public static Widget createPanelFor(GameContext view) {
		// A null view or a null download queue gives an empty grid.
		return view != null && view.getDownloadQueue() != null ? createPanel(view.getDownloadQueue().getEngine()) : LayoutFactory.createEmptyGrid();
	}

	public static Widget createPanel(ReviewStats saved) {
		ChatContext context = AppContext.getServices().getChatContext();
		return createPanelWith(saved, context);
	}

	public static Widget createPanelWith(ReviewStats saved, ChatContext context) {
		// shouldPrompt has already updated and saved the nag count before the panel or popup is
		// chosen.
		if (shouldPrompt(saved, context)) {
			if (context.isPanelMode()) {
				Logs.debug("ReviewManager: returning review panel.");
				return new RateDialogView(saved);
			} else {
				Logs.debug("ReviewManager: showing review popup.");
				context.showPopup();
				return LayoutFactory.createEmptyGrid();
			}
		} else {
			return LayoutFactory.createEmptyGrid();
		}
	}
}
