package app.data.codec.view;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class DefaultEditorType
		extends TitledField.EditorType {
	public final EditorTypeKey key;
	
	public DefaultEditorType(
			final EditorTypeKey key
	                        ) {
		super();
		this.key = key;
	}
	
	@Override
	public TitledField.Editor create(final FormContext context) {
		// The context is ignored and the holder is null, so the DefaultEditor constructor fails
		// when it reaches getView.
		return new TitledField.DefaultEditor(null);
	}
}
