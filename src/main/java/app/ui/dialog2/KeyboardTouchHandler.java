/*
 * Panel that opens a menu at the touch point. A press inside its bounds while enabled shows the
 * stored menu in the page selector's view. Other touches and motion go to the base panel only when
 * the base hit test accepts them.
 */
package app.ui.dialog2;

import app.input.TouchGesture;
import app.ui.control.MenuView;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;

public class KeyboardTouchHandler extends LayoutFactory.DrawablePanel
{
    public final PageSelector.PageSelectorImpl owner;
    public final MenuView keyboardPanel;
    
    public KeyboardTouchHandler(PageSelector.PageSelectorImpl content, MenuView menu)
    {
        owner=content;
        keyboardPanel=menu;
    }
    
    @Override
    public boolean hitTest(int x, int y)
    {
        // Local bounds test, half-open: x runs from 0 up to but not including the width, and
        // likewise y for the height.
        return x>=0&&y>=0&&x<getW()&&y<getHeight();
    }
    
    @Override
    public boolean dispatchMotion(int src,boolean vert,float scroll,int x,int y,TouchGesture touch)
    {
        // Motion uses the base hit test rather than the override above.
        if(super.hitTest(x,y))
        {
            return super.dispatchMotion(src,vert,scroll,x,y,touch);
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public boolean dispatchTouch(boolean event, boolean press, int x, int y, TouchGesture gest)
    {
        if(getActivationState()!= ActivationState.DISABLED&&hitTest(x,y)&&press)
        {
            // Converts the local point to view content coordinates by adding the scroll offsets.
            // For example, a press at 20, 30 with scroll 100, 0 opens the menu at 120, 30.
            PageSelector.PageSelectorImpl.getView(owner).showMenu(keyboardPanel,PageSelector.PageSelectorImpl.getView(owner).getScrollX()+x,PageSelector.PageSelectorImpl.getView(owner).getScrollY()+y);
            
            return true;
        }
        else
        
        if(super.hitTest(x,y))
        {
            return super.dispatchTouch(event,press,x,y,gest);
        }
        else
        {
            return false;
        }
    }
}
