/*
 * Measurer narrowed to BaseLayout types; adds no methods of its own.
 */
package app.ui.view.kit;

import app.layout.BaseLayout;
import app.ui.view.Measurer;

public interface ExtendedMeasurer<T extends BaseLayout> extends Measurer<T> {


}
