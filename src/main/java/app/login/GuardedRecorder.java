/*
 * A Frame tied to a communication content host that overrides dismiss so it can consult three
 * popup and editor pairs held by that host.
 */
package app.login;

import app.suite.core.ui.kit.style.frame.FrameStyle;
import app.ui.container.Component;
import app.suite.core.ui.kit.widget.frame.Frame;

public class GuardedRecorder extends Frame {
	public final CommunicationPanel.CommunicationContent host;

	public GuardedRecorder(CommunicationPanel.CommunicationContent host, FrameStyle style) {
		super(style);
		this.host = host;
	}

	// Stays open while a visible popup is being edited
	@Override
	public void dismiss() {
		// The pairs are checked in order. A hidden popup, or a visible one whose editor is not
		// editing, falls through to the next pair. super.dismiss runs only when none of the three
		// blocks it.
		if (((Component) CommunicationPanel.CommunicationContent.getFirstPopup(host))
				.getVisibility().isVisible()
				&& CommunicationPanel.CommunicationContent.getFirstEditor(host).isEditing() == true)
			return;
		if (((Component) CommunicationPanel.CommunicationContent.getSecondPopup(host))
				.getVisibility().isVisible()
				&& CommunicationPanel.CommunicationContent.getSecondEditor(host).isEditing() == true)
			return;
		if (((Component) CommunicationPanel.CommunicationContent.getThirdPopup(host))
				.getVisibility().isVisible()
				&& CommunicationPanel.CommunicationContent.getThirdEditor(host).isEditing() == true)
			return;
		super.dismiss();
	}
}
