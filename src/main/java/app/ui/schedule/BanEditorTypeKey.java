/*
 * Option key used as BanEditorBase.TYPE; its createFactory returns a BanEditorFactory holding this
 * key.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class BanEditorTypeKey
        extends OptionType {
    @Override
    public BanEditor.BanEditorType createFactory() {
        return new BanEditorFactory(this);
    }
}
