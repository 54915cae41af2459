/*
 * Option type whose factory is an EditorProviderImpl bound to this instance; EditorBase.TYPE holds
 * one of these.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EditorType extends OptionType {
    @Override
    public EnrollmentEditor.EditorProvider createFactory() {
        return new EditorProviderImpl(this);
    }
}
