/*
 * Factory for ResultPanel delegates: create returns a new ResultPanelImpl for the given context
 * and keeps the key it was made from.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ResultPanelTypeImpl extends ResultPanel.ResultPanelType {
    public final ResultPanelTypeKey key;

    @Override public ResultPanel.ResultPanelBase create(FormContext context) {
        return new ResultPanel.ResultPanelImpl(context);
    }

    public ResultPanelTypeImpl(ResultPanelTypeKey key) {
        this.key = key;
    }
}
