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
		// Built in the given context; the holder has no icon, so the editor's button shows none.
		return new TitledField.DefaultEditor(context, new ViewHolder(null));
	}
}
