/*
 * Key that CronModel.typeKey is built from; its factory is a CronModelFactoryImpl bound to this
 * key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class CronModelType extends WrapperKey {

    public CronView.CronModelFactory createFactory() {
        return new CronModelFactoryImpl(this);
    }
}
