/*
 * Builds a five-page menu. Each page title combines an F1–F5 hotkey label with a panel name, and
 * each page is tied to a tutorial item key and target. Page selections go through a
 * TabSwitchDispatcher to the matching TabListener method. setTabsEnabled sets the selected flag of
 * all five pages in one call.
 */
package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.game.dialog.PageListMenu;
import app.hotkey.actions.KeyCode;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;

public final class TabBar extends PageListMenu {
	public        TabListener listener;

	public TabBar(TabListener listener) {
		// The same listener is wrapped for the superclass's selection handling and also kept in a
		// field, so getListener can return it.
		super(new TabSwitchDispatcher(listener));
		this.listener = listener;
	}

	/**
	 * Passing true gives pages 0–2 false and pages 3–4 true. Passing false gives all five true, so
	 * pages 3 and 4 end up true in both cases.
	 */
	public void setTabsEnabled(boolean enabled) {
		if(enabled) {
			setPageSelected(0, false);
			setPageSelected(1, false);
			setPageSelected(2, false);
			setPageSelected(3, true);
			setPageSelected(4, true);
		} else{
			setPageSelected(0, true);
			setPageSelected(1, true);
			setPageSelected(2, true);
			setPageSelected(3, true);
			setPageSelected(4, true);
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		// Pages are added in loop order. This order must match the indexes TabSwitchDispatcher
		// maps: 0 nation, 1 messages, 2 unit overview, 3 world info, 4 goals.
		for (int i = 0; i < 5; i++) {
			CharSequence title = null;
			ItemKey key = null;
			TargetKey target = null;
			switch (i) {
				case 0:
					// The title is the formatted F-key label, a space, and the normalized panel
					// text, with the whole string formatted again.
					title = PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F1, true) + " " + PhoneNumberFacade.normalize("NationManagementPanel[i18n]: Nation management panel."));
					key = TutorialScenario.tutorialEvent53;
					target = TutorialScenario.tutorialTrigger144;
					break;
				case 1:
					title = PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F2, true) + " " + PhoneNumberFacade.normalize("MessagesAndDiplomacyPanel[i18n]: Messages and diplomacy panel."));
					key = TutorialScenario.tutorialEvent79;
					target = TutorialScenario.tutorialTrigger163;
					break;
				case 2:
					title = PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F3, true) + " " + PhoneNumberFacade.normalize("UnitOverviewPanel[i18n]: Unit overview panel."));
					key = TutorialScenario.tutorialEvent74;
					target = TutorialScenario.tutorialTrigger158;
					break;
				case 3:
					title = PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F4, true) + " " + PhoneNumberFacade.normalize("WorldInformationPanel[i18n]: World information panel."));
					key = TutorialScenario.tutorialEvent85;
					target = TutorialScenario.tutorialTrigger168;
					break;
				case 4:
					title = PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F5, true) + " " + PhoneNumberFacade.normalize("GoalsAndMissionPanel[i18n]: Goals and mission panel."));
					key = TutorialScenario.tutorialEvent92;
					target = TutorialScenario.tutorialTrigger173;
					break;
			}
			// Cases 0–4 each set a title, so all five pages are added. The check skips only
			// indexes that have no case.
			if (title != null) {
				addPage(title, key, target);
			}
		}
	}

	public TabListener getListener() {
		return listener;
	}

	/**
	 * Implemented by the tab owner, with one method per page in page order.
	 */
	public interface TabListener {
		void onNationTab();
		void onMessagesTab();
		void onUnitOverviewTab();
		void onWorldInfoTab();
		void onGoalsTab();
	}
}
