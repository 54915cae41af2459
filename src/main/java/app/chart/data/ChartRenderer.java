package app.chart.data;

import app.graphics.texture.Drawer;
import font.bitmap.TextLayout;

/**
 * Render the chart into several columns.
 */
public interface ChartRenderer
{
    /**
     * Get the size at which the offset of the group with this index starts.
     *
     * @param data The data that is drawn.
     * @param idx  The index of the group(s) to offset.
     * @return The offset in pixels.
     */
    int getOffsetAt(ChartData data, int idx);

    /**
     * Get the complete offset that the renderer handles.
     *
     * @param data The data that is drawn.
     * @return The total offset in pixels.
     */
    int getOffset(ChartData data);

    /**
     * Get the size at which the size of the group with this index ends.
     *
     * @param data The data that is drawn.
     * @param idx  The index of the group(s) to size.
     * @return The size in pixels.
     */
    int getSizeAt(ChartData data, int idx);

    /**
     * Get the complete size that the renderer handles.
     *
     * @param data The data that is drawn.
     * @return The total size in pixels.
     */
    int getSize(ChartData data);

    /**
     * Draw the graphic inside the bounds.
     *
     * @param data        The data that is drawn.
     * @param p           The drawer to draw with.
     * @param x           The x-coordinate of the top-left corner of the area in which the data can/has to be drawn.
     * @param y           The y-coordinate of the top-left corner of the area in which the data can/has to be drawn.
     * @param width       The width of the data point in pixels.
     * @param height      The height of the data point in pixels.
     * @param phaseFactor The phase factor that determines how much the chart set should be in its end phase.
     */
    void draw(ChartData data, Drawer p, int x, int y, int width, int height, double phaseFactor);

    /**
     * The base renderer of charts.
     */
    static abstract class BaseRenderer implements ChartRenderer
    {
        /** The settings to use */
        public TextLayout settings;

        /**
         * Add the settings and return the chart renderer.
         *
         * @param settings The settings to use to render the chart.
         * @return This instance for chaining.
         */
        public ChartRenderer withSettings(TextLayout settings){
            // Returns this so that setting a layout can be chained with construction.
            this.setSettings(settings);
            return this;
        }

        /**
         * Set the settings to render the labels with.
         *
         * @param settings The settings instance.
         */
        public void setSettings(TextLayout settings){
            this.settings = settings;
        }

        /**
         * The settings to compose any text in the chart.
         *
         * @return A text layout instance.
         */
        public TextLayout getSettings(){
            return settings;
        }

        /**
         * Final, so every subclass gets the same translate, draw and restore order around
         * drawData.
         */
        @Override public final void draw(ChartData data, Drawer p, int x, int y, int width, int height, double phaseFactor){
            // After the translation drawData works in local coordinates, with the area's top-left
            // corner at 0, 0.
            p.translate(x, y);
            this.drawData(data, p, width, height, phaseFactor);
            // restore follows with no save here, so the caller must have saved the drawer state
            // first or the stack goes out of balance.
            p.restore();
        }

        /**
         * Draw the graphic inside the bounds.
         *
         * @param data        The data that is drawn.
         * @param p           The drawer to draw with.
         * @param width       The width of the data point in pixels.
         * @param height      The height of the data point in pixels.
         * @param phaseFactor The phase factor that determines how much the chart set should be in its end phase.
         */
        public abstract void drawData(ChartData data, Drawer p, int width, int height, double phaseFactor);
    }
}
