/*
 * Option key whose createFactory returns a DefaultEditorType carrying this key.
 */
package app.data.codec.view;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EditorTypeKey
		extends OptionType
{
	@Override
	public TitledField.EditorType createFactory() {
		return new DefaultEditorType(this);
	}
}
