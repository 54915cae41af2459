/*
 * Factory that BanEditorTypeKey.createFactory returns; create builds a BanEditorView for the given
 * form context, and BanEditor binds it afterwards.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class BanEditorFactory
        extends BanEditor.BanEditorType {
    @SuppressWarnings({"UnusedDeclaration"})
    public final BanEditorTypeKey factory;

    public BanEditorFactory(
            final BanEditorTypeKey factory) {
        this.factory = factory;
    }

    @Override
    public BanEditor.BanEditorBase create(
            final FormContext context) {
        return new BanEditor.BanEditorView(context);
    }
}
