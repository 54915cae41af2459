package app.chart.data;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

/**
 * A painter for several rendered charts.
 */
public final class ChartPainter extends Mesh.MeshAdapter
{
    /**
     * The data to draw.
     */
    public ChartData data;

    /**
     * The renderer of the data.
     */
    public ChartRenderer renderer;

    /**
     * Make a data painter.
     */
    public ChartPainter(){
        // With no data and no renderer, every size is 0 and drawing does nothing.
        this(null, null);
    }

    /**
     * Make a data painter.
     *
     * @param data     The data to paint.
     * @param renderer The renderer to use.
     */
    public ChartPainter(ChartData data, ChartRenderer renderer){
        this.data = data;
        this.renderer = renderer;
    }

    /**
     * Set the renderer to use.
     *
     * @param renderer The renderer.
     */
    public void setRenderer(ChartRenderer renderer){
        this.renderer = renderer;
    }

    /**
     * Set the new data to paint.
     *
     * @param data The data that is painted.
     */
    public void setData(ChartData data){
        this.data = data;
    }

    /**
     * retain and release do nothing; the painter holds no resources of its own.
     */
    @Override public void retain(){
    }
    @Override public void release(){
    }
    @Override public int getCoordinate(int index){
        // A missing data set or renderer yields 0 instead of failing, so either can be set later.
        if (data == null)
            return 0;
        if (renderer == null)
            return 0;
        return renderer.getOffsetAt(data, index);
    }
    @Override public int getSpan(int index){
        if (data == null)
            return 0;
        if (renderer == null)
            return 0;
        return renderer.getSizeAt(data, index);
    }
    @Override public int getHeight(){
        if (data == null)
            return 0;
        if (renderer == null)
            return 0;
        // getHeight uses the renderer's total offset and getWidth its total size, so offsets run
        // vertically and sizes horizontally.
        return renderer.getOffset(data);
    }
    @Override public int getWidth(){
        if (data == null)
            return 0;
        if (renderer == null)
            return 0;
        return renderer.getSize(data);
    }
    @Override public void drawRegionWithFlags(Drawer p, int x, int y, int width, int height, long flags){
        if (data == null)
            return;
        if (renderer == null)
            return;
        // The flags are passed as the phase factor, converted from long to double on the call.
        renderer.draw(data, p, x, y, width, height, flags);
    }
}
