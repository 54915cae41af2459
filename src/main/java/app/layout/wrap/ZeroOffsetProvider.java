/*
 * Returns budgets of zero width and zero height for any widget, including null. ConstrainedLayout
 * uses it as its NO_OFFSETS default.
 */
package app.layout.wrap;

import app.ui.container.Widget;

public final class ZeroOffsetProvider implements ConstrainedLayout.OffsetProvider {

    @Override
    public int getWidthBudget(Widget widget) {
        return 0;
    }

    @Override
    public int getHeightBudget(Widget widget) {
        return 0;
    }
}
