/*
 * Holds a frame-based animation over one graphic of type T: an ordered list of Frame records, each
 * mapping a source rectangle of the graphic to a target rectangle inside a frameWidth by
 * frameHeight area, plus a loop count, a play offset and a frame delay. Frames enter through
 * addFrame or insertFrame, which both pass through checkBounds, so a source rectangle outside the
 * graphic is logged but still stored. NcssHelper parses one text line into frames, builds a
 * PackedAnimation for a Bitmap or a ParticleEmitter for a Texture, and adds the frames only after
 * that animation exists, so each frame is checked against the graphic.
 */
package anime.frame;

import app.color.ArgbColors;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.image.Dimensions;
import app.logging.Logs;

import java.util.ArrayList;
import java.util.List;

//==============================================================================
public abstract class Animation<T extends Dimensions>
{
//------------------------------------------------------------------------------
  public Animation(T graphic, int frameWidth, int frameHeight,
      int loopCount, int playOffset, int frameDelay)
  {
    // Defaults the initial list capacity to 32; it only presizes the list and does not limit how
    // many frames can be added.
    this(graphic, frameWidth, frameHeight,
        loopCount, playOffset, frameDelay, 32);
  }

  public Animation(T graphic, int frameWidth, int frameHeight,
      int loopCount, int playOffset, int frameDelay, int frameCount)
  {
    this.graphic = graphic;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.loopCount = loopCount;
    this.playOffset = playOffset;
    this.frameDelay = frameDelay;
    // frameCount sets the ArrayList's initial capacity, not its size, so the list starts empty; a
    // negative value makes ArrayList throw IllegalArgumentException.
    frames = new ArrayList<>(frameCount);
  }
//------------------------------------------------------------------------------
  public void addFrame(Frame frame)
  {
    // Appends by inserting at the current size, so a subclass that overrides insertFrame also sees
    // appended frames.
    insertFrame(frame, frames.size());
  }

  public void insertFrame(Frame frame, int frameIndex)
  {
    // An out-of-bounds source rectangle only logs a warning and the frame is stored anyway;
    // frameIndex must lie in 0..size or List.add throws IndexOutOfBoundsException.
    checkBounds(frame);
    frames.add(frameIndex, frame);
  }

  public final void addOffsetFrame(int index, int duration)
  {
    // Adds a timing-only frame: the two-argument Frame has all geometry zero and color 0, so
    // isEmpty is true for it.
    addFrame(new Frame(index, duration));
  }

  public final int getFrameCount()
  {
    return frames.size();
  }

  public final Frame getFrame(int index)
  {
    return frames.get(index);
  }

  public final T getGraphic()
  {
    return graphic;
  }

  public final int getMaxSpan()
  {
    // Returns the furthest end point, index plus duration, over all frames, and 0 for an empty
    // list; frames (0,4) and (4,6) give 10. The list is not assumed to be sorted.
    int maxSpan = 0;
    for(int i = 0; i < frames.size(); ++i)
    {
      Frame frame = frames.get(i);
      int result = frame.index + frame.duration;
      if(result > maxSpan)
        maxSpan = result;
    }
    return maxSpan;
  }

  public final int getLoopCount()
  {
    return loopCount;
  }

  public int getFrameDelay()
  {
    return frameDelay;
  }

  public int getPlayOffset()
  {
    return playOffset;
  }

  public final int getFrameHeight()
  {
    return frameHeight;
  }

  public final int getFrameWidth()
  {
    return frameWidth;
  }
//------------------------------------------------------------------------------
  public final void checkBounds(Frame frame)
  {
    T graphic = this.graphic;
    // With no graphic set, nothing is checked.
    if(graphic != null)
    {
      int allWidth = graphic.getW();
      int allHeight = graphic.getHeight2();
      // The sum tests also catch sizes negative enough to end before zero. For a 64x32 graphic, a
      // source at (60,0) sized 8x8 ends at 68, which is over 64, so a warning is logged.
      if(frame.sourceX < 0 || frame.sourceY < 0 ||
          frame.sourceX + frame.sourceWidth < 0 ||
          frame.sourceY + frame.sourceHeight < 0 ||
          frame.sourceX >= allWidth || frame.sourceY >= allHeight ||
          frame.sourceX + frame.sourceWidth > allWidth ||
          frame.sourceY + frame.sourceHeight > allHeight)
      {
        Logs.warn("Anime: frame (" +
            frame.sourceX + "," + frame.sourceY + ")" +
            frame.sourceWidth + "x" + frame.sourceHeight +
            " is out of bounds for graphic with " +
            allWidth + "x" + allHeight + ".");
      }
    }
  }
//------------------------------------------------------------------------------
  public int loopCount;
  /**
   * These fields are public and mutable; changing frameWidth or graphic later does not recheck
   * frames already stored.
   */
  public int playOffset;
  public int frameWidth;
  public int frameHeight;
  public int frameDelay;
  /**
   * The reference is final but the contents are not; getFrame indexes it directly and throws for
   * an index outside 0..size-1.
   */
  public final List<Frame> frames;
  public T graphic;
//------------------------------------------------------------------------------
  public static final class Frame
  {
  //----------------------------------------------------------------------------
    public Frame(int index, int duration)
    {
      this(index, duration, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public Frame(int index, int duration,
      int offsetX, int offsetY, int sourceX, int sourceY,
      int sourceWidth, int sourceHeight)
    {
      // The target size copies the source size and the color defaults to -1, which isEmpty treats
      // as non-empty.
      this(index, duration, offsetX, offsetY,
          sourceWidth, sourceHeight, sourceX, sourceY,
          sourceWidth, sourceHeight, -1);
    }

    public Frame(int index, int duration,
      int offsetX, int offsetY, int sourceX, int sourceY,
      int sourceWidth, int sourceHeight, int color)
    {
      // Same as above, but with the color given by the caller.
      this(index, duration, offsetX, offsetY,
          sourceWidth, sourceHeight, sourceX, sourceY,
          sourceWidth, sourceHeight, color);
    }

    /**
     * Geometry is narrowed to short, so values outside -32768..32767 wrap around; index, duration
     * and color keep the full int range.
     */
    public Frame(int index, int duration,
      int x, int y, int width, int height,
      int sourceX, int sourceY, int sourceWidth, int sourceHeight, int color)
    {
      this.index = index;
      this.duration = duration;
      this.x = (short)x;
      this.y = (short)y;
      this.width = (short)width;
      this.height = (short)height;
      this.sourceX = (short)sourceX;
      this.sourceY = (short)sourceY;
      this.sourceWidth = (short)sourceWidth;
      this.sourceHeight = (short)sourceHeight;
      this.color = color;
    }
  //----------------------------------------------------------------------------
    public short getX()
    {
      return x;
    }

    public short getY()
    {
      return y;
    }

    public short getWidth()
    {
      return width;
    }

    public short getHeight()
    {
      return height;
    }

    public short getSourceX()
    {
      return sourceX;
    }

    public short getSourceY()
    {
      return sourceY;
    }

    public short getSourceWidth()
    {
      return sourceWidth;
    }

    public short getSourceHeight()
    {
      return sourceHeight;
    }

    public int getDuration()
    {
      return duration;
    }

    public int getIndex()
    {
      return index;
    }

    public int getColor()
    {
      return color;
    }

    public boolean isEmpty()
    {
      // Empty means the source has zero width or height, or the color is 0; trimTransparent skips
      // such frames when it measures the bounding box.
      return (sourceWidth == 0 || sourceHeight == 0 || color == 0);
    }
  //----------------------------------------------------------------------------
    public final int index;
    public final int duration;
    public final int color;
    /**
     * x, y, width and height are the target rectangle inside the frame area; the source fields are
     * the rectangle read from the graphic.
     */
    public final short x;
    public final short y;
    public final short width;
    public final short height;
    public final short sourceX;
    public final short sourceY;
    public final short sourceWidth;
    public final short sourceHeight;
  }
//------------------------------------------------------------------------------
  protected static final class NcssHelper
  {
  //----------------------------------------------------------------------------
    public static Object parseAnimatedObject(Object graphic, String line)
    {
      // Splits on single spaces, so runs of spaces produce empty tokens that break the parse.
      // tokens[0] is a dash-separated header whose second field is the size as WxH and whose third
      // is the loop count; a header a-AUTOx32-forever gives auto width, height 32 and endless
      // looping. tokens[1] is skipped because frame parsing starts at 2.
      String[] tokens = line.split(" ");
      String[] fields = tokens[0].split("-");
      String[] sizes = fields[1].split("x");

      int allWidth, allHeight;
      boolean autoWidth, autoHeight;

      // AUTO starts the dimension at 0, and each frame below grows it to its offset plus size.
      if("AUTO".equalsIgnoreCase(sizes[0]))
      {
        allWidth = 0;
        autoWidth = true;
      }
      else
      {
        allWidth = Integer.parseInt(sizes[0]);
        autoWidth = false;
      }

      if("AUTO".equalsIgnoreCase(sizes[1]))
      {
        allHeight = 0;
        autoHeight = true;
      }
      else
      {
        allHeight = Integer.parseInt(sizes[1]);
        autoHeight = false;
      }

      int loopCount;

      // forever maps to Integer.MAX_VALUE, the same value PackedAnimation.create uses for an
      // endless loop.
      if("forever".equalsIgnoreCase(fields[2]))
        loopCount = Integer.MAX_VALUE;
      else
        loopCount = Integer.parseInt(fields[2]);

      int frameIndex = 2;
      List<Animation.Frame> frames = new ArrayList<>(16);

      // Each frame takes three tokens, then an optional color, then one separator: start-end, then
      // (sx,sy)(ox,oy), then WxH or SWxSH=>WxH.
      while(frameIndex < tokens.length)
      {
        String token = tokens[frameIndex++];
        int dash = token.indexOf('-');

        int startIndex = Integer.parseInt(token.substring(0, dash));
        int endIndex = Integer.parseInt(token.substring(dash + 1));
        // Duration is the span between the two indexes; 0-4 gives start 0 and duration 4.
        int duration = endIndex - startIndex;

        // Source pos, then target pos, in one token.
        token = tokens[frameIndex++];
        // Each search starts after the previous delimiter, so the second parenthesised pair is
        // found after the first closing parenthesis.
        int open = token.indexOf('(');
        int comma = token.indexOf(',', open);
        int close = token.indexOf(')', comma);
        int targetOpen = token.indexOf('(', close);
        int targetComma = token.indexOf(',', targetOpen);
        int targetClose = token.indexOf(')', targetComma);

        int sourceX = Integer.parseInt(token.substring(open + 1, comma));
        int sourceY = Integer.parseInt(token.substring(comma + 1, close));
        int offsetX = Integer.parseInt(
            token.substring(targetOpen + 1, targetComma));
        int offsetY = Integer.parseInt(
            token.substring(targetComma + 1, targetClose));

        int width, height;
        int sourceWidth, sourceHeight;

        // Sizes.
        token = tokens[frameIndex++];
        int size = token.indexOf("=>");

        // With =>, the left size is read from the graphic and the right size is drawn, so
        // 16x16=>32x32 doubles the frame; without it both sizes match.
        if(size >= 0)
        {
          // Source size.
          String substring = token.substring(0, size);
          int multiply = substring.indexOf('x');

          sourceWidth = Integer.parseInt(substring.substring(0, multiply));
          sourceHeight = Integer.parseInt(substring.substring(multiply + 1));

          // Target size.
          substring = token.substring(size + 2);
          multiply = substring.indexOf('x');

          width = Integer.parseInt(substring.substring(0, multiply));
          height = Integer.parseInt(substring.substring(multiply + 1));
        }
        else
        {
          // Same source and target size.
          int multiply = token.indexOf('x');

          width = Integer.parseInt(token.substring(0, multiply));
          height = Integer.parseInt(token.substring(multiply + 1));
          sourceWidth = width;
          sourceHeight = height;
        }

        int color;

        // A color is present when a next token exists and is not a colon, and the separator skip
        // at the loop end then consumes one more token. A parse failure is rethrown wrapped, with
        // the whole line in the message.
        if(frameIndex < tokens.length && !":".equals(tokens[frameIndex]))
        {
          try
          {
            color = ArgbColors.parseColor(tokens[frameIndex++]);
          }
          catch(Exception e)
          {
            throw new RuntimeWrapperException(e,
                "Error parsing color for " + line + ".");
          }
        }
        else
        {
          color = -1;
        }

        // Example: with AUTO width, frames at offsetX 0 width 16 and offsetX 8 width 16 leave
        // allWidth at 24.
        if(autoWidth && offsetX + width > allWidth)
          allWidth = offsetX + width;
        if(autoHeight && offsetY + height > allHeight)
          allHeight = offsetY + height;

        Animation.Frame frame = new Animation.Frame(startIndex, duration,
          offsetX, offsetY, width, height,
          sourceX, sourceY, sourceWidth, sourceHeight, color);

        frames.add(frame);

        // Skip the separator token.
        ++frameIndex;
      }

      Animation anime;

      // A null graphic or any other type fails both tests and throws.
      if(graphic instanceof Bitmap)
      {
        anime = PackedAnimation.createLooped(
          (Bitmap)graphic, allWidth, allHeight, loopCount);
      }
      else if(graphic instanceof Texture)
      {
        anime = ParticleEmitter.createLooped(
          (Texture)graphic, allWidth, allHeight, loopCount);
      }
      else
      {
        throw new RuntimeWrapperException("Graphic type not supported: " +
            graphic);
      }

      // Frames go in after creation so addFrame can check them against the graphic and subclasses
      // can pass them on.
      for(Animation.Frame frame : frames)
        anime.addFrame(frame);

      return anime;
    }
  }
//------------------------------------------------------------------------------
}
//------------------------------------------------------------------------------
