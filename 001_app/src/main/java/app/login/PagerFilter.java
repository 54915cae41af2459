package app.login;

import app.feature.capture.Clock;
import app.suite.core.client.chat.session.view.Chat;
import app.suite.core.ui.kit.style.element.group.GroupStyle;
import app.suite.core.ui.kit.widget.control.container.PagerBase;

/**
 * Pager that deactivates every chat except the selected one on each update.
 */
public class PagerFilter extends PagerBase {
	public final MainPresenter.PresenterImpl host;

	public PagerFilter(MainPresenter.PresenterImpl host, GroupStyle g) {
		super(g);
		this.host = host;
	}

	@Override
	public void tick(Clock c) {
		super.tick(c);

		// Read once, so one update pass uses a single selection.
		int child = this.getSelectedIndex();

		// Every child must be a Chat or the cast throws.
		for (int i = 0; i < this.getChildCount(); i++)
			if (i != child)
				((Chat) this.getChildAt(i)).deactivate();
	}
}
