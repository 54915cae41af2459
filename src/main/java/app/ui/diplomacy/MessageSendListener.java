/*
 * Opens a RecentTransfersPanel in the cached layout panel when its toggle activates, built from
 * the board host and the item that ProductItem.getItem derives from the owner.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton3;

class MessageSendListener implements ToggleButton3.ToggleListener {
	private final ProductItem owner;
	
	private final BoardHost view;
	
	public MessageSendListener(ProductItem owner, BoardHost view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onActivate(String text) {
		LayoutFactory.getCachedPanel().open(new RecentTransfersPanel(view, ProductItem.getItem(owner)));
	}
}
