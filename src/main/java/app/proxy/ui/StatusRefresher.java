package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;

/**
 * Root row of a StatusPanel: its two label columns side by side. The panel is kept so that the
 * labels can be filled from its proxy; nothing in the tree tells which server values they show,
 * so they keep the placeholders setProxy writes.
 */
public class StatusRefresher extends WeightedLinearLayout
{
    public final StatusPanel.StatusPanelContent panel;

    public StatusRefresher(StatusPanel.StatusPanelContent panel, int capacityHint)
    {
        super(Orientation.HORIZONTAL, capacityHint);
        this.panel = panel;
    }
}
