package app.mesh;

import app.graphics.texture.Drawer;
import app.refcount.RefCounted;

/**
 * A drawable mesh.
 */
public interface Mesh extends RefCounted {

  /**
   * @return height of this mesh
   */
  int getHeight();
  
  /**
   * Get the span in this mesh.
   */
  int getSpan(int index);
  
  /**
   * Render the mesh.
   *
   * See implementation details of {@link MeshAdapter}
   *
   * @param drawer    {@link Drawer} to render to
   * @param x         Horizontal coordinate to draw to
   * @param y         Vertical coordinate to draw to
   */
  void draw(Drawer drawer, int x, int y);
  
  /**
   * Render the mesh with flags.
   *
   * @param drawer    {@link Drawer} to render to
   * @param x         Horizontal coordinate to draw to
   * @param y         Vertical coordinate to draw to
   * @param flags     Flags to specify to render with
   */
  void drawWithFlags(Drawer drawer, int x, int y, long flags);
  
  /**
   * Render the mesh, scaling if it needs to
   *
   * See implementation details of {@link MeshAdapter}
   *
   * @param drawer    {@link Drawer} to render to
   * @param x         Horizontal coordinate to draw to
   * @param y         Vertical coordinate to draw to
   * @param width     Scaled texture width
   * @param height    Scaled texture height
   */
  void drawRegion(Drawer drawer, int x, int y, int width, int height);

  /**
   * Render the mesh at its own width, stretched to the given height.
   */
  default void draw(Drawer drawer, int x, int y, int height) {
    drawRegion(drawer, x, y, getWidth(), height);
  }
  
  /**
   * Render the mesh with flags, scaling if it needs to
   *
   * @param drawer    {@link Drawer} to render to
   * @param x         Horizontal coordinate to draw to
   * @param y         Vertical coordinate to draw to
   * @param width     Scaled texture width
   * @param height    Scaled texture height
   * @param flags     Flags to specify to render with
   */
  void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long flags);
  
  /**
   * @return width of this mesh
   */
  int getWidth();
  
  /**
   * Get coordinate in this mesh.
   */
  int getCoordinate(int index);
  
  /**
   * Base class that routes all draw calls to
   * {@link #drawRegionWithFlags(Drawer, int, int, int, int, long)}, using the mesh's own size and
   * no flags where they are not given.
   */
  abstract class MeshAdapter implements Mesh {
    
    /**
     * These draw methods are final, so subclasses only have to implement drawRegionWithFlags.
     */
    @Override
    public final void draw(final Drawer g, final int x, final int y) {
      // The mesh's own width and height are used, so no scaling is applied, and 0L means no flags.
      drawRegionWithFlags(g, x, y, getWidth(), getHeight(), 0L);
    }
    
    @Override
    public final void drawWithFlags(final Drawer g, final int x, final int y, final long flags) {
      drawRegionWithFlags(g, x, y, getWidth(), getHeight(), flags);
    }
    
    @Override
    public final void drawRegion(final Drawer g, final int x, final int y, final int width, final int height) {
      // A region draw without flags is the same as passing 0L to the flagged form.
      drawRegionWithFlags(g, x, y, width, height, 0L);
    }
    
  }

}
