/*
 * Click action for a page entry that runs the next step only when the page spec passes the version
 * check.
 */
package app.cache.report;

import app.game.model.Page;
import app.game.context.GameContext;
import app.ui.dialog2.MenuButton;
import app.version2.VersionGuard;

/**
 * On click, checks the page spec's version and continues in JoinCallbackAdapter.
 */
public class ImageLoadAction implements MenuButton.ClickListener {
	public final GameContext context;
	public final Page page;
	public final GamePanel.Renderer renderer;

	public ImageLoadAction(GamePanel.Renderer renderer, Page page, GameContext context) {
		this.renderer = renderer;
		this.page = page;
		this.context = context;
	}

	/**
	 * JoinCallbackAdapter receives this whole object, so the renderer, page and context fields are
	 * what it has to work with.
	 */
	public void onClick() {
		VersionGuard.runIfCompatible(page.getSpec(), new JoinCallbackAdapter(this));
	}
}
