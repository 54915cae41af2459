/*
 * Supplies Cron models to the wrapper cache. create does not pass its cache argument on: the
 * no-argument constructor builds the model on WrapperHost.defaultCache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class CronModelFactoryImpl extends CronView.CronModelFactory {

    public final CronModelType type;

    public CronModelFactoryImpl(CronModelType type) {
        this.type = type;
    }

    public CronView.CronModel create(WrapperHost.WrapperCache cache) {
        return new CronView.CronViewModelImpl();
    }
}
