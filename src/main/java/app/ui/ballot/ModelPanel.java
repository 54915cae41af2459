package app.ui.ballot;

import app.layout.wrap.DualDrawable;

/**
 * Chart of the drought panel: draws the value of its model (the board's weather) as a bar.
 */
public class ModelPanel extends DualDrawable {
    public Object model;

    /**
     * Creates a new chart; it shows nothing until a model is set.
     */
    public ModelPanel() {
	super();
	setPrimary(new ValueBar(this));
    }

    public static Object getModel(ModelPanel panel) {
	return panel.model;
    }

    public void setModel(Object model) {
	this.model = model;
    }
}
