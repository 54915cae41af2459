/*
 * Specializes Animation for a Bitmap graphic and adds three transformations, none of which change
 * this animation's frames. toPlayer uploads the bitmap as a Texture and copies every frame into a
 * ParticleEmitter. packAtlas crops and trims each frame's source region, merges identical regions
 * and packs them into a smaller bitmap with rewritten frames. trimTransparent shrinks the frame
 * area to the box covered by non-empty frames. While the derived field is set, added frames are
 * passed on to that emitter too, and Loader parses one text line through NcssHelper.
 */
package anime.frame;

import app.geometry.grid.IntPoint;
import app.graphics.texture.Texture;
import app.id.Pair;
import app.image.Bitmap;
import app.image.SubBitmap;
import app.math.MathUtils;
import app.nav.AppContext;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

//==============================================================================
public final class PackedAnimation extends Animation<Bitmap>
{
//------------------------------------------------------------------------------
  public PackedAnimation(
    Bitmap graphic, int frameWidth, int frameHeight,
    int loopCount, int playOffset, int frameDelay)
  {
    super(graphic, frameWidth, frameHeight,
        loopCount, playOffset, frameDelay);
  }

  public PackedAnimation(
    Bitmap graphic, int frameWidth, int frameHeight,
    int loopCount, int playOffset, int frameDelay, int frameCount)
  {
    super(graphic, frameWidth, frameHeight,
        loopCount, playOffset, frameDelay, frameCount);
  }
//------------------------------------------------------------------------------
  @Override
  public void addFrame(Frame frame)
  {
    super.addFrame(frame);
    // Keeps the derived emitter in step with this animation's frames while it is set.
    if(derived != null)
      derived.addFrame(frame);
  }

  @Override
  public void insertFrame(Frame frame, int frameIndex)
  {
    super.insertFrame(frame, frameIndex);
    if(derived != null)
      derived.insertFrame(frame, frameIndex);
  }
//------------------------------------------------------------------------------
  public ParticleEmitter toPlayer(
    Texture.TextureFilter filter, AtlasPageSet pageSet)
  {
    // Builds the texture from the whole bitmap with the given filter and page set; the emitter
    // copies every timing and size setting.
    Texture texture = AppContext.graphics().createTexture(
        getGraphic(), filter, pageSet);

    ParticleEmitter derived = new ParticleEmitter(texture,
      getFrameWidth(), getFrameHeight(),
      getLoopCount(), getPlayOffset(), getFrameDelay(),
      getFrameCount());

    // Frames are added without rebuilding, and rebuildCells then runs once after the last frame;
    // the emitter is returned but not stored in derived.
    for(int i = 0; i < getFrameCount(); ++i)
      derived.addFrameWithoutRebuild(getFrame(i));

    derived.rebuildCells();
    return derived;
  }

  public PackedAnimation packAtlas()
  {
    Bitmap sourceImage = getGraphic();
    List<FrameNode> frameNodes = new ArrayList<>(getFrameCount());
    int[] frameMappings = new int[getFrameCount()];

    // Crops each frame's source rectangle and trims it to its content; a null result from
    // trimToContent means there is nothing to place and maps the frame to -1.
    for(int i = 0; i < getFrameCount(); ++i)
    {
      PackedAnimation.Frame frame = getFrame(i);
      SubBitmap rect = sourceImage.crop(frame.getSourceX(), frame.getSourceY(),
          frame.getSourceWidth(), frame.getSourceHeight());
      rect = rect.trimToContent();

      if(rect != null)
      {
        FrameNode frameNode = new FrameNode(this);
        // Node coordinates locate the trimmed region in the source bitmap: the crop origin plus
        // the trim offset.
        frameNode.x = frame.getSourceX() + rect.getOffsetX();
        frameNode.y = frame.getSourceY() + rect.getOffsetY();
        frameNode.width = rect.getW();
        frameNode.height = rect.getHeight2();

        // Do we have a matching rectangle yet?
        int matchIndex = -1;

        // Frames whose trimmed regions are exactly equal reuse one node, so repeated images are
        // packed once; frameMappings holds each frame's node index.
        for(int n = 0; n < frameNodes.size(); ++n)
        {
          FrameNode otherNode = frameNodes.get(n);

          if(otherNode.x == frameNode.x &&
              otherNode.y == frameNode.y &&
              otherNode.width == frameNode.width &&
              otherNode.height == frameNode.height)
          {
            matchIndex = otherNode.index;
            break;
          }
        }

        // No match - save as new rectangle to place.
        if(matchIndex == -1)
        {
          matchIndex = frameNodes.size();
          frameNode.index = matchIndex;
          frameNodes.add(frameNode);
        }

        frameMappings[i] = matchIndex;
      }
      else
      {
        frameMappings[i] = -1;
      }
    }

    // Sort by descending height.
    List<FrameNode> sortedFrameNodes = new ArrayList<>(frameNodes.size());

    // Selection sort by height, then width, both descending, costing O(n squared) over the
    // distinct regions; each pass moves the largest remaining node.
    while(frameNodes.size() > 0)
    {
      int best = 0;
      int bestWidth = frameNodes.get(best).width;
      int bestHeight = frameNodes.get(best).height;

      for(int n = 1; n < frameNodes.size(); ++n)
      {
        int width = frameNodes.get(n).width;
        int height = frameNodes.get(n).height;

        if(height > bestHeight || (height == bestHeight && width > bestWidth))
        {
          best = n;
          bestHeight = height;
          bestWidth = width;
        }
      }

      // Add largest rectangle to the collection to place.
      sortedFrameNodes.add(frameNodes.remove(best));
    }

    // No frame had any content, so the shared EMPTY animation is returned.
    if(sortedFrameNodes.size() == 0)
      return EMPTY;

  //--------------
    // Place rectangles.
    int[] framePlaceX = new int[sortedFrameNodes.size()];
    int[] framePlaceY = new int[sortedFrameNodes.size()];

    // Assume the first node is at the anchor point.
    framePlaceX[0] = 0;
    // The first node, the tallest, sits at the origin.
    framePlaceY[0] = 0;

    // Assume atlas has the size of the first node.
    int atlasWidth = sortedFrameNodes.get(0).width;
    // Its height becomes the atlas height and never grows, since every later node is at most as
    // tall.
    int atlasHeight = sortedFrameNodes.get(0).height;

    // Place other nodes in the atlas.
    for(int i = 1; i < sortedFrameNodes.size(); ++i)
    {
      boolean placed = false;
      // Each node tries the slot one pixel below each placed node from index 1 up. It must be no
      // wider than that node, must fit in the atlas height, and must not overlap nodes 1..i-1.
      // Example: for nodes 32x32, 16x10, 16x10, the second goes to (33,0) and widens the atlas to
      // 49; the third tries (33,11), has 21 rows free and no overlap, and the atlas stays 49x32.
      FrameNode anchor = sortedFrameNodes.get(i);

      for(int n = 1; n < i; ++n)
      {
        int anchorX = framePlaceX[n];
        int anchorY = framePlaceY[n];

        int placeX, placeY;

        // Try placing below an already placed rectangle.
        placeX = anchorX;
        placeY = anchorY + sortedFrameNodes.get(n).height + 1;

        int anchorWidth = anchor.width;
        int anchorHeight = anchor.height;

        // Is this rectangle too wide?
        if(anchorWidth > sortedFrameNodes.get(n).width)
          continue;

        // Does this rectangle fit?
        if(atlasHeight - placeY < anchorHeight)
          continue;

        // Does atlas placement collide with other rectangles?
        boolean acceptable = true;

        for(int p = 1; p < i; ++p)
        {
          FrameNode other = sortedFrameNodes.get(p);
          int otherX = framePlaceX[p];
          int otherY = framePlaceY[p];
          int otherWidth = other.width;
          int otherHeight = other.height;

          // Half-open overlap test on both axes; rectangles that only touch edges do not collide.
          if(placeX < otherX + otherWidth && otherX < placeX + anchorWidth &&
              placeY < otherY + otherHeight && otherY < placeY + anchorHeight)
          {
            acceptable = false;
            break;
          }
        }

        if(acceptable)
        {
          // This rectangle can be placed. 
          placed = true;
          framePlaceX[i] = placeX;
          framePlaceY[i] = placeY;
          break;
        }
      }

      if(!placed)
      {
        // The anchor couldn't be placed anywhere. Place it at the top-right of
        // the current atlas size, so it increases the atlas size.
        framePlaceX[i] = atlasWidth + 1;
        // Fallback: put the node one pixel right of the current atlas at y 0, growing the width by
        // its width plus that one-pixel gap.
        framePlaceY[i] = 0;

        atlasWidth += anchor.width + 1;
      }
    }

  //--------------
    // It is only useful to pack this bitmap if the packing area is
    // actually smaller than the bitmap.
    if(atlasWidth * atlasHeight < sourceImage.getW() *
        sourceImage.getHeight2())
    {
      // Reached only when the atlas area is strictly smaller than the source bitmap area;
      // otherwise null is returned, so callers must handle null as well as EMPTY.
      Bitmap packedImage = Bitmap.create(atlasWidth, atlasHeight);

      // Build the packed image.
      for(int i = 0; i < sortedFrameNodes.size(); i++)
      {
        FrameNode packedNode = sortedFrameNodes.get(i);

        int placeX = framePlaceX[i];
        int placeY = framePlaceY[i];

        int sourceX = packedNode.x;
        int sourceY = packedNode.y;
        int width = packedNode.width;
        int height = packedNode.height;

        Bitmap source = sourceImage.crop(sourceX, sourceY, width, height);
        // Copies each distinct trimmed region once, to its placed position.
        packedImage.draw(source, placeX, placeY);
      }

      // Keeps the frame size, loop count, play offset and delay of this animation; only the
      // graphic and the frames change.
      PackedAnimation player =
          createFull(packedImage, getFrameWidth(), getFrameHeight(),
            getLoopCount(), getPlayOffset(), getFrameDelay(), getFrameCount());

      // Write new animation frames.
      for(int i = 0; i < getFrameCount(); i++)
      {
        PackedAnimation.Frame sourceFrame = getFrame(i);

        // Frames mapped to -1 become timing-only frames through addOffsetFrame, which keeps their
        // indexes and durations.
        int sourceIndex = frameMappings[i];

        if(sourceIndex >= 0)
        {
          for(int packedIndex = 0;
            packedIndex < sortedFrameNodes.size(); ++packedIndex)
          {
            FrameNode packedNode = sortedFrameNodes.get(packedIndex);

            // Finds where the frame's node ended up after sorting by comparing the index the node
            // got before sorting.
            if(packedNode.index == sourceIndex)
            {
              int offsetX, offsetY;
              int offsetWidth, offsetHeight;
              int frameWidth, frameHeight;

              packedNode = sortedFrameNodes.get(packedIndex);
              int sourceX = packedNode.x;
              int sourceY = packedNode.y;
              frameWidth = packedNode.width;
              frameHeight = packedNode.height;

              // Unscaled frames move their target by as much as trimming moved the source origin:
              // x 10, sourceX 100 and a trimmed node at 104 give offsetX 14, drawn at the trimmed
              // size.
              if(sourceFrame.getSourceWidth() == sourceFrame.getWidth() &&
                  sourceFrame.getSourceHeight() == sourceFrame.getHeight())
              {
                offsetWidth = frameWidth;
                offsetHeight = frameHeight;

                offsetX = sourceFrame.getX() + sourceX - sourceFrame.getSourceX();
                offsetY = sourceFrame.getY() + sourceY - sourceFrame.getSourceY();
              }
              else
              {
                // Resize if needed.
                float scaleX = (float)sourceFrame.getWidth() /
                    (float)sourceFrame.getSourceWidth();
                // Scaled frames apply the target-to-source ratio to both the trim shift and the
                // trimmed size: a source 32 wide drawn 64 wide and trimmed by 4 moves x by 8 and
                // doubles the trimmed width.
                float scaleY = (float)sourceFrame.getHeight() /
                    (float)sourceFrame.getSourceHeight();

                offsetWidth = MathUtils.roundToInt(scaleX * frameWidth);
                offsetHeight = MathUtils.roundToInt(scaleY * frameHeight);

                offsetX = sourceFrame.getX() +
                    MathUtils.roundToInt(scaleX * (sourceX - sourceFrame.getSourceX()));
                offsetY = sourceFrame.getY() +
                    MathUtils.roundToInt(scaleY * (sourceY - sourceFrame.getSourceY()));
              }

              // The new source rectangle is the node's place in the atlas at the trimmed size, and
              // the frame keeps its color.
              player.addFrame(new Animation.Frame(sourceFrame.getIndex(),
                  sourceFrame.getDuration(),
                  offsetX, offsetY, offsetWidth, offsetHeight,
                  framePlaceX[packedIndex], framePlaceY[packedIndex],
                  frameWidth, frameHeight, sourceFrame.getColor()));
              break;
            }
          }
        }
        else
        {
          player.addOffsetFrame(sourceFrame.getIndex(),
              sourceFrame.getDuration());
        }
      }

      return player;
    }
    else
    {
      return null;
    }
  }

  public Pair<PackedAnimation, IntPoint> trimTransparent()
  {
    // The bounds start inverted so the first non-empty frame sets them; if every frame is empty
    // they stay inverted and null is returned.
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;

    for(int i = 0; i < getFrameCount(); ++i)
    {
      Frame frame = getFrame(i);

      if(frame.isEmpty())
        continue;

      if(minX > frame.getX())
        minX = frame.getX();
      if(maxX < frame.getX() + frame.getWidth())
        maxX = frame.getX() + frame.getWidth();
      if(minY > frame.getY())
        minY = frame.getY();
      if(maxY < frame.getY() + frame.getHeight())
        maxY = frame.getY() + frame.getHeight();
    }

    if(minX < maxX && minY < maxY)
    {
      // The box covers exactly the whole frame area, so this animation is returned as is with a
      // zero shift.
      if(minX == 0 && maxX == getFrameWidth() &&
          minY == 0 && maxY == getFrameHeight())
      {
        return new Pair<>(this, IntPoint.of(0, 0));
      }
      else
      {
        // Shares the same bitmap and keeps the source rectangles; only target positions move by
        // (-minX,-minY) and the frame size becomes the box. Frames spanning x 4..20 and y 2..18 in
        // a 32x32 area give a 16x16 animation and a shift of (4,2).
        PackedAnimation trimmed = new PackedAnimation(getGraphic(),
            maxX - minX, maxY - minY, loopCount, playOffset, frameDelay,
            getFrameCount());

        for(int i = 0; i < getFrameCount(); ++i)
        {
          Frame frame = getFrame(i);

          // Empty frames are shifted too, so their target positions can become negative.
          int x = frame.getX() - minX;
          int y = frame.getY() - minY;
          int width = frame.getWidth();
          int height = frame.getHeight();
          int sourceX = frame.getSourceX();
          int sourceY = frame.getSourceY();
          int sourceWidth = frame.getSourceWidth();
          int sourceHeight = frame.getSourceHeight();

          trimmed.addFrame(new Frame(frame.getIndex(), frame.getDuration(),
              x, y, width, height, sourceX, sourceY, sourceWidth,
              sourceHeight, frame.getColor()));
        }

        return new Pair<>(trimmed, IntPoint.of(minX, minY));
      }
    }
    else
    {
      return null;
    }
  }

  public static PackedAnimation create(
    Bitmap graphic, int frameWidth, int frameHeight, boolean forever)
  {
    // forever maps to Integer.MAX_VALUE loops, otherwise the animation plays once; playOffset and
    // frameDelay are 0.
    return new PackedAnimation(
        graphic, frameWidth, frameHeight, forever?Integer.MAX_VALUE:1, 0, 0);
  }

  public static PackedAnimation createLooped(
    Bitmap graphic, int frameWidth, int frameHeight, int loopCount)
  {
    // playOffset and frameDelay are both 0.
    return new PackedAnimation(
        graphic, frameWidth, frameHeight, loopCount, 0, 0);
  }

  public static PackedAnimation createFull(
    Bitmap graphic, int frameWidth, int frameHeight,
    int loopCount, int playOffset, int frameDelay, int frameCount)
  {
    return new PackedAnimation(graphic, frameWidth, frameHeight,
        loopCount, playOffset, frameDelay, frameCount);
  }
//------------------------------------------------------------------------------
  public ParticleEmitter derived;
  /**
   * Shared zero-frame animation over Bitmap.EMPTY, sized to that bitmap and played once; packAtlas
   * returns this same instance.
   */
  public static final PackedAnimation EMPTY;
//------------------------------------------------------------------------------
  public static final class Loader
  {
  //----------------------------------------------------------------------------
    public static PackedAnimation load(Bitmap buffer, String line)
    {
      // The cast holds because a Bitmap input makes the parser build a PackedAnimation; a null
      // buffer makes the parser throw.
      return (PackedAnimation)NcssHelper.parseAnimatedObject(buffer, line);
    }
  //----------------------------------------------------------------------------
  }
//==============================================================================
  static
  {
    // Set in the static block, so EMPTY exists before any packAtlas call can return it.
    final Bitmap nil = Bitmap.EMPTY;
    EMPTY = PackedAnimation.create(nil, nil.getW(), nil.getHeight2(), false);
  }
//------------------------------------------------------------------------------
}
//------------------------------------------------------------------------------
