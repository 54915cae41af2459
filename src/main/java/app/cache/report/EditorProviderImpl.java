/*
 * Factory for the enrollment editor option type: each create call builds a new EditorDialog on the
 * given form context, and getType reports EditorBase.TYPE.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class EditorProviderImpl extends EnrollmentEditor.EditorProvider {
    public final EditorType type;

    public EditorProviderImpl(EditorType type) {
        this.type = type;
    }

    @Override
    public EnrollmentEditor.EditorBase create(FormContext context) {
        return new EnrollmentEditor.EditorDialog(context);
    }
}
