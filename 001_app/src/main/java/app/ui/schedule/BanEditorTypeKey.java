package app.ui.schedule;

import app.ui.widget.wrapper.FormHost.ServiceContext.OptionType;

/**
 * Type key for ban editors; its factory yields BanEditorFactory.
 */
public final class BanEditorTypeKey
        extends OptionType {
    @Override
    public BanEditor.BanEditorType createFactory() {
        return new BanEditorFactory(this);
    }
}
