/*
 * Extends the main SpriteBatch with optional resolution scaling, a frame clock and colour-blind
 * filter selection. resize decides whether drawing goes straight to the screen or into an
 * offscreen GLTexture at the real size. finishFrame then draws that texture across the screen
 * through a second batch. update stores the frame time that timeMillis and seconds report.
 */
package app.font.shader;

import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.layout.scale.ColorBlindType;
import app.logging.Logs;

import com.badlogic.gdx.graphics.GL20;

/**
 * Main batch. When the real size differs from the screen size it draws into an offscreen texture,
 * which finishFrame then stretches to the screen.
 */
public final class ScaledGLContext extends SpriteBatch implements Recordable
{
  public GLTexture scalingTexture;
  public SpriteBatch scalingContext;
  public ColorBlindType currentFilter;

  public ColorBlindType requestedFilter;

  public long elapsedMillis;
  public double elapsedSeconds;

  public ScaledGLContext()
  {
    super(null);
  }

  public final void disposeScaling()
  {
    // scalingContext marks scaled mode; the target framebuffer and scalingTexture exist only
    // alongside it.
    if(this.scalingContext != null)
    {
      this.scalingContext.dispose();
      this.scalingContext = null;

      getTarget().dispose();
      setTarget((FrameBuffer) null);

      if(scalingTexture != null)
      {
        this.scalingTexture.dispose();
        this.scalingTexture = null;
      }
    }
  }

  public void finishFrame()
  {
    super.sync();

    if(scalingContext != null)
    {
      // Clip-space corners from -1 to +1 cover the whole screen, and the texture is sampled from
      // 0,0 to the real size.
      this.scalingContext.writeQuad(this.scalingTexture, -1f, -1f, +1f, -1f, +1f, +1f, -1f, +1f, 0f, 0f, getWidth(), getHeight(), -1);

      this.scalingContext.sync();
    }
  }

  @Override
  public final long timeMillis()
  {
    return elapsedMillis;
  }

  @Override
  public final double seconds()
  {
    return elapsedSeconds;
  }

  @Override
  public void flush()
  {
    super.flush();

    if(scalingContext != null)
    {
      scalingContext.flush();
    }
  }

  @Override
  public final void dispose()
  {
    disposeScaling();

    super.dispose();
  }

  @Override
  public final void begin()
  {
    super.begin();
  }

  public final void update(final double newValue)
  {
    elapsedSeconds = newValue;
    // Seconds become whole milliseconds by truncation: 1.0625 gives 1062.
    elapsedMillis = (long) (newValue * 1000.0);

    flush();
  }

  /**
   * Renders into an offscreen texture when the real size differs from the screen/window size.
   */
  public final void resize(final int w, final int h, final int realW, final int realH)
  {
    // Any change of real or screen size drops the offscreen setup, which is rebuilt below if it is
    // still needed.
    if(scalingContext != null && (this.getWidth() != realW || this.getHeight() != realH
                                  || scalingContext.getWidth() != w || scalingContext.getHeight() != h))
    {
      disposeScaling();
      Logs.debug("Context Scaling: disposed!");
    }

    // Example: a 1920x1080 window with a real size of 960x540 draws into a 960x540 texture, which
    // the scaling batch, sized 1920x1080, stretches to the screen.
    if(scalingContext == null && (realW != w || realH != h))
    {
      this.begin();
      scalingContext = new SpriteBatch(null);
      scalingContext.setSize(w, h);
      scalingTexture = new GLTexture(GL20.GL_RGBA, realW, realH, null, false, Texture.TextureFilter.SMOOTH);
      setTarget(new FrameBuffer(scalingTexture.getId()));
      Logs.debug("Context Scaling: artificially scaled to " + realW + "x" + realH + " from screen/window size " + w + "x" + h + ".");
    }

    super.setSize(realW, realH);
  }

  public void init(final ColorBlindType type)
  {
    requestedFilter = type;

    // Pending draws are synced before the filter switches; a failure is logged and not rethrown.
    sync();

    try
    {
      SpriteBatch.setBlindType(currentFilter, requestedFilter);
    }
    catch(Exception e)
    {
      Logs.error("Error setting blindness filter \"" + type + "\".", e);
    }
  }

  public void drawPixels(final int x, final int y, final int width, final int height, final byte[] rgbData, final int offset, final int stride)
  {
    sync();

    // y is flipped to a bottom-up origin: with height 540, a block 10 pixels high at y 0 starts at
    // row 530.
    FrameBuffer.copy(x, getHeight() - (y + height), width, height, rgbData, offset, stride, true);
  }
}
