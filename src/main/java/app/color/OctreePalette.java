/*
 * Builds a reduced colour palette by inserting every pixel of a Bitmap into a six-level colour
 * octree, merging leaves whenever they exceed maxNodes, then trimming to maxColors while the
 * palette is filled. The averaged RGB of each leaf becomes one opaque palette entry. Nodes record
 * indices, so indexOf can walk the same RGB bit path to a colour's leaf. Alpha is ignored
 * throughout. get and indexOf rely on tree and palette, which create sets.
 */
package app.color;

import app.image.Bitmap;
import app.logging.Logs;
import java.util.ArrayList;
import java.util.List;

public final class OctreePalette implements Palette {

  /**
   * @param pic source image
   * @param maxColors the number of colors to reduce to
   */
  public static OctreePalette create(Bitmap pic, int maxColors) {
    OctreePalette palette = new OctreePalette();
    palette.tree = new OctTree(maxColors);
    int w = pic.getW();
    int h = pic.getHeight2();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        OctTree.insert(palette.tree, pic.getPixel(x, y));
        // Merging during the scan keeps the tree bounded. leafCount is checked after every insert
        // against maxNodes (at least 512), not against maxColors.
        if (OctTree.getLeafCount(palette.tree) > OctTree.getMaxNodes(palette.tree)) {
          OctTree.reduceTo(palette.tree, OctTree.getMaxNodes(palette.tree));
        }
      }
    }
    // fillPalette trims the tree to maxColors and assigns the node indices that indexOf reads, so
    // it must run before any lookup.
    palette.palette = palette.tree.buildPalette();
    return palette;
  }
  @Override
  public int get(int index) {
    return palette[index];
  }

  @Override
  public int indexOf(int argb) {
    return tree.getIndexForColor(argb);
  }

  public OctTree tree;
  public int[] palette;

  /**
   * Each level below root consumes one bit per channel, starting from bit 7, so leaves are created
   * at depth 5 at the deepest. levels[d] lists the nodes at depth d so that reduce can merge
   * bottom-up; root is in no list.
   */
  private static final class OctTree {
    class Node {
      public Node parent;
      public Node[] children;
      public boolean leaf;
      public int childCount;
      public int pixelCount;
      public int redSum;
      public int greenSum;
      public int blueSum;
      public int level;
      public int index;

      public Node() {
        this.children = new Node[8];
      }
    }

    public Node root;

    public OctTree(int maxColors) {
      this.nodeCount = 0;
      this.leafCount = 0;
      this.maxColors = maxColors;
      // The leaf threshold used during insertion is 512 unless maxColors * 2 is larger. For
      // example, 256 colours give 512 and 1000 give 2000.
      this.maxNodes = Math.max(512, maxColors * 2);
      this.levels = new List[6];
      for (int i = 0; i < 6; i++) levels[i] = new ArrayList<Node>();
      this.root = new Node();
    }

    public static int getLeafCount(OctTree octree) {
      return octree.leafCount;
    }

    public static int getMaxNodes(OctTree octree) {
      return octree.maxNodes;
    }

    public static void insert(OctTree octTree, int argb) {
      octTree.insertColor(argb);
    }

    public static void reduceTo(OctTree octTree, int limit) {
      octTree.reduce(limit);
    }

    /**
     * Merges from the deepest inner level (4) upward. Each node with children absorbs their counts
     * and sums, drops them from levels[level + 1] and becomes a leaf, so the leaf count falls by
     * childCount - 1 per merge.
     */
    public final void reduce(int limit) {
      for (int level = 4; level >= 0; level--) {
        List levelList = this.levels[level];
        if (levelList != null && levelList.size() > 0) {
          for (int i = 0; i < levelList.size(); i++) {
            Node node = (Node) levelList.get(i);
            if (node.childCount > 0) {
              for (int j = 0; j < 8; j++) {
                Node child = node.children[j];
                if (child != null) {
                  if (!child.leaf) {
                    Logs.error("ARGBPaletteOctTree/not a leaf!");
                  }
                  node.pixelCount += child.pixelCount;
                  node.redSum += child.redSum;
                  node.greenSum += child.greenSum;
                  node.blueSum += child.blueSum;
                  node.children[j] = null;
                  node.childCount--;
                  leafCount -= 1;
                  nodeCount -= 1;
                  levels[level + 1].remove(child);
                }
              }
              node.leaf = true;
              leafCount++;
              // Stops only after a whole node has merged, so the leaf count can end up several
              // below the limit.
              if (leafCount <= limit) return;
            }
          }
        }
      }
      // Reached only when every level has been merged without getting down to the limit.
      Logs.error("ARGBPaletteOctTree/Unable to reduce the OctTree");
    }

    public int nodeCount;
    public int maxColors;
    public int maxNodes;
    public int leafCount;
    public List[] levels;

    public int getIndexForColor(int argb) {
      // mask starts at bit 7 and moves down one bit per level. The child index packs the red,
      // green and blue bits as 4, 2 and 1. For example, red 200 (bit 7 set), green 100 (bit 7
      // clear) and blue 255 give index 5 at level 0.
      int mask = 128;
      int red = (argb >> 16) & 0xff;
      int green = (argb >> 8) & 0xff;
      int blue = argb & 0xff;
      Node node = this.root;
      for (int level = 0; level <= 5; level++) {
        int index = 0;
        if ((red & mask) != 0) index = 4;
        if ((green & mask) != 0) index += 2;
        if ((blue & mask) != 0) index++;
        Node child = node.children[index];
        // A missing child means this bit path was never inserted, so the index that fillPalette
        // stored on this inner node is returned instead.
        if (child == null) return node.index;
        else if (child.leaf) return child.index;
        else {
          node = child;
          mask >>= 1;
        }
      }
      Logs.error("ARGBPaletteOctTree/getIndexForColor failed.");
      return 0;
    }

    public final void insertColor(int argb) {
      int mask = 128;
      int red = (argb >> 16) & 0xff;
      int green = (argb >> 8) & 0xff;
      int blue = argb & 0xff;
      Node node = this.root;
      for (int level = 0; level <= 5; level++) {
        int index = 0;
        if ((red & mask) != 0) index = 4;
        if ((green & mask) != 0) index += 2;
        if ((blue & mask) != 0) index++;
        Node child = node.children[index];
        // A new node at depth 5 becomes a leaf holding this one pixel. New nodes above that depth
        // stay inner nodes, and the descent continues into them.
        if (child == null) {
          node.childCount++;
          child = new Node();
          child.parent = node;
          node.children[index] = child;
          node.leaf = false;
          nodeCount += 1;
          levels[level].add(child);
          if (level == 5) {
            child.pixelCount = 1;
            child.redSum = red;
            child.greenSum = green;
            child.blueSum = blue;
            child.level = level;
            child.leaf = true;
            leafCount += 1;
            return;
          }
        } else if (child.leaf) {
          child.pixelCount++;
          child.redSum += red;
          child.greenSum += green;
          child.blueSum += blue;
          return;
        }
        node = child;
        mask >>= 1;
      }
      Logs.error("ARGBPaletteOctTree/insertColor failed.");
    }

    public int[] buildPalette() {
      int[] pal = new int[leafCount];
      fillPalette(root, pal, 0);
      return pal;
    }

    public final int fillPalette(Node node, int[] pal, int index) {
      // Runs on every recursive call but only does work while the leaf count exceeds maxColors.
      if (leafCount > maxColors) {
        reduce(maxColors);
      }
      if (node.leaf) {
        int color = 255 << 24;
        // Each channel is the average sum / pixelCount, using integer division, and alpha is
        // forced to 255.
        color = color | (node.redSum / node.pixelCount) << 16;
        color = color | (node.greenSum / node.pixelCount) << 8;
        color = color | (node.blueSum / node.pixelCount);
        pal[index] = color;
        node.index = index;
        index++;
      } else {
        for (int i = 0; i < 8; i++) {
          if (node.children[i] != null) {
            node.index = index;
            index = fillPalette(node.children[i], pal, index);
          }
        }
      }
      return index;
    }
  }
}
