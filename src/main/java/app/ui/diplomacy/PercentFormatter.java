/*
 * Turns a menu value into a percent label, for example 25 into "25%".
 */
package app.ui.diplomacy;

import app.ui.menu2.Menu;

public class PercentFormatter implements Menu.LabelFormatter {
	public final ResearchPanel panel;

	public PercentFormatter(ResearchPanel researchPanel) {
		panel = researchPanel;
	}

	@Override
	public CharSequence format(int val) {
		return val + "%";
	}

}
