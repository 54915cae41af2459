/*
 * Selectable group that, on every tick after its own update, calls deactivate on each child except
 * the selected one. The selected chat view is the only one left without a deactivate call.
 */
package app.login;

import app.feature.capture.Clock;
import app.ui.layout.split.SelectableGroup;
import app.view.core.state.Board;
import chat.commands.ChatView;

public class PagerFilter extends SelectableGroup {
	public final MainPresenter.PresenterImpl host;

	public PagerFilter(MainPresenter.PresenterImpl host, Board g) {
		super(g);
		this.host = host;
	}

	@Override
	public void tick(Clock c) {
		super.tick(c);

		int child = this.getSelectedIndex();

		// Every child must be a ChatView or the cast throws.
		for (int i = 0; i < this.getChildCount(); i++)
			if (i != child)
				((ChatView) this.getChildAt(i)).deactivate();
	}
}
