/*
 * Draws a slider as a row of tiles, one per step between the minimum and maximum. Tiles before the
 * current value's position use one mesh and the rest use the other. Tile spacing is the first
 * mesh's height, and the row's height is that mesh's width.
 */
package app.ui.dialog2;

import app.feature.capture.Recordable;
import app.mesh.Mesh;
import app.ui.layout.ContentLayout;

public class SplitRowDrawable extends ContentLayout
{
    public final Slider.SliderPeer layout;
    public final Mesh left, right;
    
    public SplitRowDrawable(Slider.SliderPeer peer, Mesh first, Mesh second)
    {
        layout=peer;
        left=first;
        right=second;
    }
    
    @Override
    public int getMeasuredHeight()
    {
        // Step count times the first mesh's height; for example, height 10 with 5 steps gives 50,
        // which measureWidth also returns.
        return left.getHeight()*Slider.SliderPeer.getMapping(layout).getStep(Slider.SliderPeer.getMinimum(layout),Slider.SliderPeer.getMaximum(layout));
    }
    
    @Override
    public int getContext()
    {
        return left.getWidth();
    }
    
    @Override
    public int measureWidth(int a)
    {
        return getMeasuredHeight();
    }
    
    @Override
    public int measureHeight(int a)
    {
        return getContext();
    }
    
    @Override
    public void attach(Recordable r)
    {
        int val=Slider.SliderPeer.getMapping(layout).valueToPixel(Slider.SliderPeer.getCurrentValue(layout),Slider.SliderPeer.getMinimum(layout),Slider.SliderPeer.getMaximum(layout));
        int items=Slider.SliderPeer.getMapping(layout).getStep(Slider.SliderPeer.getMinimum(layout),Slider.SliderPeer.getMaximum(layout));
        // tiles before the current step use the second mesh, the rest the first
        for(int i=0;i<items;i++)
        {
            Mesh mesh=i<val?right:left;
            // Each tile is placed at its index times the first mesh's height, so with height 10
            // the tiles start at 0, 10 and 20 and span the recordable's full height.
            mesh.draw(r,i*left.getHeight(),0,r.getHeight());
        }
    }
}
