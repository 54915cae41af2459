/*
 * Forwards an image editor's change callback to that editor's own listener, and does nothing while
 * no listener is set.
 */
package app.ui.dialog2;

public class DismissHandler implements ImageEditor.ImageEditorBase.ImageEditorCallback
{
    public final ImageEditor owner;
    
    public DismissHandler(ImageEditor panel)
    {
        owner=panel;
    }
    
    @Override
    public void onChanged()
    {
        if(owner.getListener()!=null)
        {
            owner.getListener().onChanged();
        }
    }
}
