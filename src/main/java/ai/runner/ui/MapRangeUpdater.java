/*
 * Dropdown callback that turns the year and month combo selections of a ScenarioEditorPanel into a
 * CalendarDate and sets it on the panel's session only when it differs from the owner's calendar.
 */
package ai.runner.ui;

import app.game.map.CalendarDate;
import app.ui.menu2.Dropdown;

public class MapRangeUpdater implements Dropdown.Callback {

    public final ScenarioEditorPanel map;

    public MapRangeUpdater(ScenarioEditorPanel map) {
        this.map = map;
    }

    @Override
    public void onSelect() {
        // An index of -1 means no selection; both combos need one, or nothing changes.
        if ((ScenarioEditorPanel.getYearCombo(map).getSelectedIndex() >= 0) && (ScenarioEditorPanel.getMonthCombo(map).getSelectedIndex() >= 0)) {
            CalendarDate current = ScenarioEditorPanel.getSession(map).getOwner().getCalendar();
            // year entries start at -10000, month entries are zero-based
            CalendarDate target = CalendarDate.ofYearMonth(ScenarioEditorPanel.getYearCombo(map).getSelectedIndex() - 10000, ScenarioEditorPanel.getMonthCombo(map).getSelectedIndex() + 1);
            // Only year and month are compared, so choosing the same month again does not reset
            // the session. For example, indexes 12024 and 0 give year 2024, month 1.
            if ((current.getYear() != target.getYear()) || (current.getMonth() != target.getMonth())) {
                ScenarioEditorPanel.getSession(map).setDate(target);
            }
        }
    }
}
