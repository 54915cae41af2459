/*
 * Factory returned by ImageEditorKey; create builds an ImageEditorImpl for the wrapper cache it is
 * given, and its key is fixed by ImageEditorType.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class ImageEditorTypeImpl extends ImageEditor.ImageEditorType {

	public final ImageEditorKey owner;

	public ImageEditorTypeImpl(ImageEditorKey key) {
		this.owner = key;
	}

	@Override
	public ImageEditor.ImageEditorBase create(WrapperHost.WrapperCache layoutCache) {
		return new ImageEditor.ImageEditorImpl(layoutCache, null, null);
	}
}
