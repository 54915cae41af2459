/*
 * Presenter factory that ignores the form context it is given and returns a PackInfoPresenter,
 * which then uses the default context.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class MapPresenterFactory extends PackMapView.PresenterFactory {

    @Override
    public PackMapView.PresenterBase create(
            FormContext arena) {
        return new PackMapView.PackInfoPresenter(null);
    }
        public final PackMapOptionType owner;

        public MapPresenterFactory(PackMapOptionType owner) {this.owner = owner;}

}
