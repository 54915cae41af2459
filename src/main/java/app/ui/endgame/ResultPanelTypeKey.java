/*
 * Key whose createFactory returns a ResultPanelTypeImpl bound to this key.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ResultPanelTypeKey extends OptionType {
    @Override public ResultPanel.ResultPanelType createFactory() {
        return new ResultPanelTypeImpl(this);
    }
}
