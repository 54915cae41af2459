package app.ui.dialog;

import app.feature.capture.Recordable;
import app.layout.wrap.DualDrawable;
import app.mesh.Mesh;

/**
 * Row that fills its area with a translucent color before drawing its contents.
 */
public class SettlementPanelCanvas extends DualDrawable {
    public final BuildListDialog.UnitRow listener;
    public final BuildListDialog  owner;

    public SettlementPanelCanvas(BuildListDialog.UnitRow listener, Mesh mesh, BuildListDialog owner) {
        super(mesh);
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void attach(final Recordable c) {
        // The alpha is 0x08, which is about 3% white, so the tint is faint. It is filled before
        // the contents so they draw on top of it.
        c.fillRect(0f, 0f, getW(), getHeight(), 0x08ffffff);
        super.attach(c);
    }
}
