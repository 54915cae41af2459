package app.ui.dialog2;

/**
 * Forwards the panel's done event to the panel listener, and does nothing if no listener is set.
 */
public class DismissHandler implements InputPanel.PanelBase.Dismissable
{
    public final InputPanel owner;
    
    public DismissHandler(InputPanel panel)
    {
        owner=panel;
    }
    
    @Override
    public void onDone()
    {
        if(InputPanel.getListener(owner)!=null)
        {
            InputPanel.getListener(owner).onDone();
        }
    }
}
