package app.mesh;

import app.graphics.texture.Drawer;

/**
 * Extended {@link Mesh} interface that can draw a part of its source.
 */
public interface ExtendedMesh extends Mesh {
  
  /**
   * Render a source region of the mesh.
   *
   * @param drawer       {@link Drawer} to render to
   * @param x            Horizontal coordinate to draw to
   * @param y            Vertical coordinate to draw to
   * @param width        Scaled texture width
   * @param height       Scaled texture height
   * @param srcX         Source horizontal offset
   * @param srcY         Source vertical offset
   * @param srcWidth     Source texture width
   * @param srcHeight    Source texture height
   * @param flags        Flags to specify to render with
   */
  void drawRegionExtended(Drawer drawer, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, long flags);
  
  /**
   * Base class that routes all draw calls to the full source region of the mesh.
   */
  abstract class ExtendedMeshAdapter implements ExtendedMesh {
    
    /**
     * All four entry points are final, so subclasses only have to implement drawRegionExtended.
     */
    @Override
    public final void draw(Drawer drawer, int x, int y) {
      // The source is always the whole mesh, from (0, 0) to (getWidth(), getHeight()).
      drawRegionExtended(drawer, x, y, getWidth(), getHeight(), 0, 0, getWidth(), getHeight(), 0L);
    }
  
    @Override
    public final void drawWithFlags(Drawer drawer, int x, int y, long flags) {
      drawRegionExtended(drawer, x, y, getWidth(), getHeight(), 0, 0, getWidth(), getHeight(), flags);
    }
  
    @Override
    public final void drawRegion(Drawer drawer, int x, int y, int width, int height) {
      // Only the target size changes here. The full source is stretched to width by height.
      drawRegionExtended(drawer, x, y, width, height, 0, 0, getWidth(), getHeight(), 0L);
    }
  
    @Override
    public final void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long flags) {
      drawRegionExtended(drawer, x, y, width, height, 0, 0, getWidth(), getHeight(), flags);
    }
    
  }
  
}
