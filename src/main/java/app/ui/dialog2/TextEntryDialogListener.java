/*
 * Handles picks in the text-entry dialog: item 0, its only Enter item, clears the field and closes
 * the dialog, then reads the field's text and passes it to the panel's ChangeListener.
 */
package app.ui.dialog2;

import app.ui.control.RadioGroup.OnSelectionListener;
import app.ui.dialog2.TextEntryDialog.TextEntryPanel;

public class TextEntryDialogListener implements OnSelectionListener {

	public final TextEntryPanel panel;

	public TextEntryDialogListener(TextEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemSelected(int itemIndex) {
		if (itemIndex == 0) {
			TextEntryPanel.getTextField(panel).clear();
			TextEntryPanel.getDialog(panel).close();
			TextEntryPanel.getChangeListener(panel).onText(TextEntryPanel.getTextField(panel).getTextValue());
		}
	}

	@Override
	public void onClick() {
	}

}
