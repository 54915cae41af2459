/*
 * Relays a button click on an ImageEditorImpl to whatever callback that editor holds at the moment
 * of the click.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;

public class ImageEditorChangeAction extends Button.ClickAdapter {

	public final ImageEditor.ImageEditorImpl owner;

	public ImageEditorChangeAction(ImageEditor.ImageEditorImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.callback.onChanged();
	}
}
