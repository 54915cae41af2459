package app.games.status;

import app.ui.state.ActivationState;

/** Re-enables the apply button of the room editor dialog. */
public class RoomEditorDoneAdapter implements RoomEditDialog.Listener {
    /** The editor content. */
    public final RoomEditorFlow.RoomEditorContent content;

    /**
     * Initialize.
     */
    public RoomEditorDoneAdapter
        (RoomEditorFlow.RoomEditorContent content)
    {
        this.content = content;
    }

    @Override
    public void onClose()
    {
        // Item 0 is the editor's only button, Apply, which bindRoom disabled; any close of the
        // edit view turns it back to READY.
        RoomEditorFlow.RoomEditorContent.getDialog(this.content).setItemStatus(0, ActivationState.ENABLED_HIGHLIGHTED);
    }
}
