/*
 * Implements the public draw calls of Drawer on top of a small set of abstract primitives that a
 * subclass supplies. Each call multiplies its colour argument into currentColor, which pushColor
 * and popColor maintain as a product of the pushed colours. It then calls a shader primitive when
 * the texture field is non-null and a plain primitive otherwise. The overloads that take an
 * explicit mask decide by that argument instead. flush only delegates to flushBatch, so the
 * subclass decides when batched geometry is sent.
 */
package app.graphics.path;

import app.cache.IndexList;
import app.color.ArgbColors;
import app.graphics.shader.Shader;
import app.graphics.stop.ColorStops;
import app.graphics.stop.ConnectableStops;
import app.graphics.texture.Drawer;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for batched 2D drawing.
 * <p>
 * Keeps a colour stack and the current shader. The public draw calls combine
 * their colour with the current one and forward to the abstract primitives,
 * choosing the shader variant whenever a shader is set.
 */
public abstract class BatchRenderer implements Drawer {

    /**
     * Current colour (multiplied through the colour stack).
     */
    public int currentColor = 0xFFFFFFFF;

    /**
     * The colour stack.
     */
    public final IndexList colorStack = new IndexList(32);

    /**
     * The currently active shader, or <code>null</code>.
     */
    public Shader texture = null;

    /**
     * The shader stack.
     */
    public final List<Shader> textures = new ArrayList<>(4);

    /**
     * Anti-aliasing.
     */
    public boolean smoothing = true;

    /**
     * Texturing: Image tiling.
     */
    public boolean wrapping = true;

    /**
     * Texturing: Image filtering.
     */
    public boolean filtering = true;

    /**
     * Texturing: Mip-mapping.
     */
    public boolean mipmapping = true;

    /**
     * Local store for blending settings.
     */
    public final List<Boolean> blendStack = new ArrayList<>(4);

    /**
     * Local store for depth test settings.
     */
    public final List<Boolean> depthStack = new ArrayList<>(4);

    /**
     * Local store for clip test settings.
     */
    public final List<Boolean> clipStack = new ArrayList<>(4);

    /**
     * Local store for stencil test settings.
     */
    public final List<Boolean> stencilStack = new ArrayList<>(4);

    /**
     * Last index.
     */
    public int lastIndex = -1;

    /**
     * @return Whether all stacks hold fewer than four entries.
     */
    public boolean hasRoom() {
        // Each of the six stacks must hold fewer than four entries for this to be true. For
        // example, after four pushColor calls without a pop, the colour stack has size 4 and the
        // result is false, regardless of its initial capacity of 32.
        return this.colorStack.size() < 4
                && this.textures.size() < 4
                && this.blendStack.size() < 4
                && this.depthStack.size() < 4
                && this.clipStack.size() < 4
                && this.stencilStack.size() < 4;
    }

    @Override
    public void flush() {
        // Sending is left entirely to the subclass's flushBatch, and no state in this class is
        // reset here.
        this.flushBatch();
    }

    /**
     * Nested pushes compound: pushing A and then B leaves multiply(B, multiply(A, previous)). Each
     * pop undoes exactly one step because the stored value is restored rather than an inverse
     * being applied.
     */
    @Override
    public final void pushColor(final int rgba) {
        // Remember the old colour.
        this.colorStack.add(this.currentColor);

        // Combine with the current colour.
        this.currentColor = ArgbColors.multiply(rgba, this.currentColor);
    }

    @Override
    public final void popColor() {
        // This needs an earlier pushColor that has not yet been popped, since it removes the last
        // saved entry and makes it current.
        this.currentColor = this.colorStack.removeAt(this.colorStack.size() - 1);
    }

    @Override
    public final void scale(final float f) {
        // Uniform scaling forwards the same factor for both axes to the two-argument overload.
        this.scale(f, f);
    }

    /**
     * Every call pushes a colour, so it must be undone with popColor. For a=1, r=0.5, g=1, b=0:
     * red gives 0.5 × 16711680 = 8355840 = 0x7F8000, which masks to 0x7F0000. The result is
     * 0xFF000000 | 0x7F0000 | 0xFF00 = 0xFF7FFF00.
     */
    @Override
    public final void setColorFilter(final float a, final float r, final float g, final float b) {
        // Components in 0..1 packed into ARGB.
        pushColor(((int) (a * 255.0F) << 24 & 0xFF000000)
                | ((int) (r * 16711680.0F) & 0xFF0000)
                | ((int) (g * 65280.0F) & 0xFF00)
                | ((int) (b * 255.0F) & 0xFF));
    }

    @Override
    public final void setAlpha(final float gray) {
        // Only alpha is reduced and the colour channels pack as full. For example, setAlpha(0.5f)
        // pushes 0x7FFFFFFF, which also needs a popColor.
        setColorFilter(gray, 1, 1, 1);
    }

    @Override
    public final void setColor(final float red, final float green, final float blue) {
        // Alpha is packed as full with the given channels, and this pushes onto the colour stack
        // like setAlpha does.
        setColorFilter(1, red, green, blue);
    }

    @Override
    public final void drawTexture(Texture texture, final float x, final float y, final float w, final float h, final float u1, final float v1, final float u2, final float v2, final int rgba) {
        // The per-call colour is multiplied into the stacked colour before either primitive sees
        // it, so the primitives receive a final colour.
        if (this.texture != null) {
            // Draw with the current shader.
            drawTextureRegionTextured(texture, x, y, w, h, u1, v1, u2, v2, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            fillTextureRegion(texture, x, y, w, h, u1, v1, u2, v2, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void draw(Texture texture, final float x, final float y) {
        if (this.texture != null) {
            // The destination size and the source region both come from the texture. A 64 by 32
            // texture drawn at (10, 20) covers 64 by 32 and samples from 0,0 to 64,32, in the
            // units that getW and getHeight2 return.
            drawTextureRegionTextured(texture, x, y, ((float) texture.getW()), ((float) texture.getHeight2()), 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), this.currentColor, this.texture);
        } else {
            fillTextureRegion(texture, x, y, ((float) texture.getW()), ((float) texture.getHeight2()), 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), this.currentColor);
        }
    }

    @Override
    public final void draw(Texture texture, final float x, final float y, final int rgba) {
        if (this.texture != null) {
            // Same as the overload above, except that rgba is multiplied into the current colour.
            drawTextureRegionTextured(texture, x, y, ((float) texture.getW()), ((float) texture.getHeight2()), 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            fillTextureRegion(texture, x, y, ((float) texture.getW()), ((float) texture.getHeight2()), 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void draw(Texture texture, final float x, final float y, final float w, final float h) {
        if (this.texture != null) {
            // Only the destination is resized while the source region still spans the whole
            // texture, so the image stretches to w by h.
            drawTextureRegionTextured(texture, x, y, w, h, 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), this.currentColor, this.texture);
        } else {
            fillTextureRegion(texture, x, y, w, h, 0f, 0f, ((float) texture.getW()), ((float) texture.getHeight2()), this.currentColor);
        }
    }

    @Override
    public final void drawRegion(Texture texture, final float x, final float y, final float w, final float h, final float u1, final float v1, final float u2, final float v2, final Shader mask) {
        // The mask argument picks the variant and the current shader field plays no part. No extra
        // colour is multiplied in beyond currentColor.
        if (mask != null) {
            drawTextureRegionTextured(texture, x, y, w, h, u1, v1, u2, v2, this.currentColor, mask);
        } else {
            this.fillTextureRegion(texture, x, y, w, h, u1, v1, u2, v2, this.currentColor);
        }
    }

    @Override
    public final void drawTexture(Texture texture, final float x, final float y, final float w, final float h, final float u1, final float v1, final float u2, final float v2) {
        if (this.texture != null) {
            drawTextureRegionTextured(texture, x, y, w, h, u1, v1, u2, v2, this.currentColor, this.texture);
        } else {
            this.fillTextureRegion(texture, x, y, w, h, u1, v1, u2, v2, this.currentColor);
        }
    }

    @Override
    public final void pushShader(ShaderType sprite) {
        // Delegates to the two-argument overload, passing 0 as its second value.
        this.pushShader(sprite, 0f);
    }

    @Override
    public final void fillGradient(ColorStops walker, final boolean flip) {
        // The flip flag reaches only the unshaded primitive and is dropped when a shader is set.
        // The colour used is currentColor alone.
        if (this.texture != null) {
            // Draw with the current shader.
            drawNamedRegionTextured(walker, this.currentColor, this.texture);
        } else {
            // Draw without a shader.
            drawNamedRegionFlagged(walker, flip, this.currentColor);
        }
    }

    @Override
    public final void fillGradient(ColorStops walker, final int rgba) {
        // Unlike the flip overload, flip is fixed to false here and rgba is multiplied in.
        if (this.texture != null) {
            // Draw with the current shader.
            drawNamedRegionTextured(walker, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            drawNamedRegionFlagged(walker, false, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void fillGradient(ConnectableStops walker, final int color) {
        // ConnectableStops go to the region primitives, rather than the named-region ones used for
        // ColorStops.
        if (this.texture != null) {
            // Draw with the current shader.
            drawRegionTextured(walker, ArgbColors.multiply(color, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            drawRegionFlagged(walker, false, ArgbColors.multiply(color, this.currentColor));
        }
    }

    @Override
    public final void drawRect(final float xa, final float ya, final float xb, final float yb, final int rgba) {
        // The corner pairs are forwarded unchanged on both paths. The shader path uses
        // fillQuadTextured and the plain path uses drawFlaggedRect with flip set to false.
        if (this.texture != null) {
            // Draw with the current shader.
            fillQuadTextured(xa, ya, xb, yb, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            drawFlaggedRect(xa, ya, xb, yb, false, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void fillRect(final float x, final float y, final float w, final float h, final int rgba) {
        // The four values are passed on as position and size. The plain path uses drawBasicRect,
        // which takes no flip flag.
        if (this.texture != null) {
            // Draw with the current shader.
            drawTexturedRect(x, y, w, h, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            drawBasicRect(x, y, w, h, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void fillRect(final float x, final float y, final float w, final float h, final Shader mask) {
        // As in drawRegion, the mask argument decides the variant and the current
        // shader is ignored.
        if (mask != null) {
            drawTexturedRect(x, y, w, h, this.currentColor, mask);
        } else {
            drawBasicRect(x, y, w, h, this.currentColor);
        }
    }

    @Override
    public final void drawLine(final float xa, final float ya, final float xb, final float yb, final int rgba) {
        // A line is handed over as a quad between its two end points, with flip set to false on
        // the plain path.
        if (this.texture != null) {
            // Draw with the current shader.
            drawQuadTextured(xa, ya, xb, yb, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            fillQuad(xa, ya, xb, yb, false, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    @Override
    public final void drawLineSegment(final float xa, final float ya, final float xb, final float yb, final boolean flip, final int rgba) {
        // The caller's flip reaches only fillQuad, and the shader path ignores it.
        if (this.texture != null) {
            // Draw with the current shader.
            drawQuadTextured(xa, ya, xb, yb, ArgbColors.multiply(rgba, this.currentColor), this.texture);
        } else {
            // Draw without a shader.
            fillQuad(xa, ya, xb, yb, flip, ArgbColors.multiply(rgba, this.currentColor));
        }
    }

    /**
     * Shader primitive for lines and line segments, whose callers have already multiplied the
     * colour by currentColor.
     */
    public abstract void drawQuadTextured(float xa, float ya, float xb, float yb, int rgba, Shader mask);

    /**
     * Shader primitive for texture draws. The mask is either the current shader or the mask passed
     * to drawRegion.
     */
    public abstract void drawTextureRegionTextured(Texture texture, float x, float y, float w, float h, float u1, float v1, float u2, float v2, int color, Shader mask);

    public abstract void drawNamedRegionTextured(ColorStops walker, int rgba, Shader mask);

    /**
     * Plain primitive behind the ColorStops gradient calls. Its flip value is either the caller's
     * flag or false.
     */
    public abstract void drawNamedRegionFlagged(ColorStops walker, boolean flip, int rgba);

    public abstract void drawRegionTextured(ConnectableStops walker, int rgba, Shader mask);

    public abstract void drawRegionFlagged(ConnectableStops walker, boolean flip, int rgba);

    /**
     * Shader primitive behind drawRect, which passes it two corner points.
     */
    public abstract void fillQuadTextured(float xa, float ya, float xb, float yb, int rgba, Shader mask);

    public abstract void fillQuad(float xa, float ya, float xb, float yb, boolean flip, int rgba);

    /**
     * Plain primitive used by every texture draw when no shader or mask applies.
     */
    public abstract void fillTextureRegion(Texture texture, float x, float y, float w, float h, float u1, float v1, float u2, float v2, int color);

    /**
     * Sends all batched data.
     */
    public abstract void flushBatch();

    /**
     * Receives a position and size from both fillRect overloads, with either the current shader or
     * an explicit mask.
     */
    public abstract void drawTexturedRect(float x, float y, float w, float h, int color, Shader mask);

    /**
     * Plain primitive behind drawRect, which passes its corner pairs in these parameters with flip
     * set to false.
     */
    public abstract void drawFlaggedRect(float x, float y, float w, float h, boolean flip, int color);

    /**
     * Plain primitive behind both fillRect overloads when no shader or mask applies.
     */
    public abstract void drawBasicRect(float x, float y, float w, float h, int color);
}
