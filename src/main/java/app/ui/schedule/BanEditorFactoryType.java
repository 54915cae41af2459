/*
 * Option key used as TemplateEditorBase.TYPE; its createFactory returns a TemplateEditorFactory
 * holding this key.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class BanEditorFactoryType
        extends OptionType {
    @Override
    public TemplateEditor.TemplateEditorType createFactory() {
        return new TemplateEditorFactory(this);
    }
}
