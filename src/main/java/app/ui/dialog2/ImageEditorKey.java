/*
 * Wrapper key for ImageEditor; it produces the factory that builds the editor, bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class ImageEditorKey extends WrapperHost.Wrapper.WrapperKey {

	@Override
	public ImageEditor.ImageEditorType createFactory() {
		return new ImageEditorTypeImpl(this);
	}
}
