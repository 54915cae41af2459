/*
 * Passes an edit state's done signal on to the dialog's listener, and does nothing while no
 * listener is registered.
 */
package app.games.status;

public class RunForwarder implements RoomEditDialog.RoomEditStateBase.Callback {
    public final RoomEditDialog host;

    public RunForwarder(RoomEditDialog dialog) {
        this.host = dialog;
    }

    @Override
    public void onDone() {
        if (RoomEditDialog.getListener(this.host) != null) {
            RoomEditDialog.getListener(this.host).onDone();
        }
    }
}
