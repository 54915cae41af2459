/*
 * Link label that paints a filled, outlined rectangle behind itself before the label draws its own
 * content.
 */
package app.proxy.ui;

import app.proxy.ui.ProxyScreen.ProxyScreenPresenter;
import app.feature.capture.Recordable;
import app.view.core.control.Feed;
import app.ui.menu2.LinkLabel;

public class HighlightedField extends LinkLabel
{
    public final ProxyScreenPresenter owner;

    public HighlightedField(ProxyScreenPresenter t1,Feed feed,String s2)
    {
        super(feed,s2);

        owner=t1;
    }

    @Override
    public void onRecordableAttached(Recordable canvas)
    {
        int w=getW();
        int h=getHeight();

        // The box reaches 5 units past each side; for w=100 it starts at x=-5 and is 110 wide, and
        // drawing it first keeps the label on top.
        canvas.fillRect(-5,0,5+w+5,h,0x20ff6000);
        canvas.drawRect(-5,0,5+w+5,h,0xffff6000);

        super.onRecordableAttached(canvas);
    }
}
