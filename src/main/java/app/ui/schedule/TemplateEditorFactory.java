/*
 * Factory that BanEditorFactoryType.createFactory returns; create builds a TemplateEditorView for
 * the given form context, and TemplateEditor then binds it to a pool and a template.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class TemplateEditorFactory
        extends TemplateEditor.TemplateEditorType {
    @SuppressWarnings({"UnusedDeclaration"})
    public final BanEditorFactoryType type;

    public TemplateEditorFactory(
            final BanEditorFactoryType type) {
        this.type = type;
    }

    @Override
    public TemplateEditor.TemplateEditorBase create(
            final FormContext context) {
        return new TemplateEditor.TemplateEditorView(context);
    }
}
