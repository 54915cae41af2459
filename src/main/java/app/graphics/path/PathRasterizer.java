/*
 * Turns 2D drawing calls into quads and triangles in transformed coordinates, which a subclass
 * emits through the abstract draw methods at the bottom. Every primitive writes each corner into
 * the shared scratchPoint, maps it through the current transform and reads it out before the next
 * corner, and shaded variants multiply the colour by Shader.shade sampled at the untransformed
 * corner. State lives on separate stacks: matrices, blend modes, shader types with their widths,
 * clip bounds and pushed colours. Each push must be matched by its own pop, because popping past
 * the base indexes -1 or removes from an empty list. Lines become quads about one pixel wide.
 */
package app.graphics.path;

import app.cache.ProductItem;
import app.color.ArgbColors;
import app.math.MathUtils;
import app.geometry.floats.Matrix3;
import app.geometry.floats.Vector2;
import app.geom.polygon.Triangle;
import app.graphics.texture.BlendMode;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;
import app.graphics.shader.Shader;
import app.graphics.stop.ColorStops;
import app.graphics.stop.ConnectableStops;

import java.util.ArrayList;
import java.util.List;

public abstract class PathRasterizer extends BatchRenderer {

    /**
     * Shared scratch vector for every corner computation; a corner's transformed x and y must be
     * copied out before scratchPoint is overwritten for the next corner, so these methods must not
     * interleave their use of it.
     */
    public final Vector2 scratchPoint = new Vector2();

    /**
     * The bounds at the top of the clip stack, or null when no clip is active.
     */
    public SegmentBounds currentBounds;

    /**
     * Always the entry at transformStack.get(transformDepth): every push and every pop reassigns
     * it from the list at the new depth.
     */
    public Matrix3 transform = new Matrix3();
    /**
     * Entries are kept after a pop and reused by later pushes, so the list only grows, one matrix
     * per new maximum depth.
     */
    public final List<Matrix3> transformStack = new ArrayList<>(128);
    public int transformDepth;

    /**
     * The active blend mode; segmentStack holds the modes it replaced, including nulls.
     */
    public BlendMode currentSegment;
    public final List<BlendMode> segmentStack;

    /**
     * The active shader type; its width lives in currentWidth and its saved width in widthStack,
     * pushed and popped in step with strokeStack.
     */
    public ShaderType currentStroke;
    public final List<ShaderType> strokeStack;

    public float currentWidth;
    public final ProductItem widthStack;

    /**
     * Index 0 holds null, which means no clip; popping back to depth 0 therefore takes the
     * resetClip branch in popState.
     */
    public final List<SegmentBounds> clipBoundsStack;
    /**
     * Index of the active clip entry; 0 means no clip.
     */
    public int clipDepth;

    public PathRasterizer() {
        currentBounds = null;
        // The field initializer already built transform, so index 0 is the base matrix and
        // transformDepth 0 points at it.
        transformStack.add(transform);
        transformDepth = 0;
        currentSegment = null;
        segmentStack = new ArrayList<>(16);
        currentStroke = null;
        strokeStack = new ArrayList<>(16);
        currentWidth = 0;
        widthStack = new ProductItem(16);
        clipBoundsStack = new ArrayList<>(16);
        // This null base entry must be added before any clip push, because clipRect starts
        // filling at index 1.
        clipBoundsStack.add(null);
        clipDepth = 0;
    }

    /**
     * Saves the active segment before replacing it, so resetBlendMode can restore it; null is a valid
     * saved entry.
     */
    @Override
    public final void setBlendMode(BlendMode segment) {
        segmentStack.add(currentSegment);
        applySegment(currentSegment = segment);
    }

    @Override
    public final void translate(float dx, float dy) {
        // Same push pattern as scale, rotate and the other transforms: raise the depth, add a
        // matrix only when the list is too short, set the slot at the new depth from the current
        // matrix, make it current, then apply the change to it.
        transformDepth++;
        if (transformDepth >= transformStack.size()) {
            transformStack.add(new Matrix3());
        }
        transformStack.get(transformDepth).set(transform);
        transform = transformStack.get(transformDepth);
        transform.translateBy(dx, dy);
    }

    /**
     * How many colours setColor(int) pushed, and the transform depth they were pushed at.
     */
    public int colorsSet;
    public int colorsSetDepth;

    /**
     * Colours the draws that follow: the next flush at the same transform depth pops the colour,
     * as the draws it colours are sent, or save does.
     */
    @Override
    public final void setColor(int argb) {
        // The colour goes on the base class's colour stack; the counter records how many pops
        // flush or save still owe.
        pushColor(argb);
        colorsSet++;
        // Only the depth of the latest setColor is kept, so colours set at different depths share
        // one counter and are all judged by this depth.
        colorsSetDepth = transformDepth;
    }

    @Override
    public void flush() {
        // The batch is sent first, so the queued draws still use the colours before they are
        // popped.
        super.flush();
        // If the transform depth has changed since the last setColor, nothing is popped and
        // colorsSet keeps its count for a later flush or save.
        for (; colorsSet > 0 && colorsSetDepth == transformDepth; colorsSet--) {
            popColor();
        }
    }

    /**
     * Ends a colour setColor(int) pushed, when one is in force (ProgressBarDrawable calls it after
     * its setColor and setLineWidth); otherwise the same as restore: its callers call it after
     * their transforms, to step back from them.
     */
    @Override
    public final void save() {
        // A pending colour takes priority: with colorsSet of 2, two saves pop two colours, and
        // only the third save pops a matrix.
        if (colorsSet > 0) {
            colorsSet--;
            popColor();
        } else {
            // Same step back as restore; at depth 0 this indexes -1.
            transform = transformStack.get(--transformDepth);
        }
    }

    @Override
    public final void scale(float dx, float dy) {
        transformDepth++;
        if (transformDepth >= transformStack.size()) {
            transformStack.add(new Matrix3());
        }
        transformStack.get(transformDepth).set(transform);
        transform = transformStack.get(transformDepth);
        transform.scale(dx, dy);
    }

    @Override
    public final void drawBasicRect(float x, float y, float w, float h, int color) {
        // Corners go (x,y), (x+w,y), (x+w,y+h), (x,y+h), so the quad is wound in one direction
        // around the rectangle; drawColoredQuad receives them in that order.
        scratchPoint.x = x;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        scratchPoint.x = x + w;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x2 = scratchPoint.x;
        float y2 = scratchPoint.y;
        scratchPoint.x = x + w;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x3 = scratchPoint.x;
        float y3 = scratchPoint.y;
        scratchPoint.x = x;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x4 = scratchPoint.x;
        float y4 = scratchPoint.y;
        drawColoredQuad(x1, y1, x2, y2, x3, y3, x4, y4, color);
    }

    /**
     * Restores the stroke from its own stack and takes the saved width off the top of the width
     * stack before applying both.
     */
    @Override
    public final void popShader() {
        // Removing from an empty strokeStack throws IndexOutOfBoundsException, so every popShader
        // needs an earlier pushShader.
        currentStroke = strokeStack.remove(strokeStack.size() - 1);
        // The width pop must follow the stroke removal one for one, because pushShader pushes one
        // width for each stroke it saves.
        currentWidth = widthStack.pop();
        applyStroke(currentStroke, currentWidth);
    }

    @Override
    public final void resetBlendMode() {
        // Restores the mode saved by the matching setBlendMode; with no saved mode, remove(-1)
        // throws IndexOutOfBoundsException.
        currentSegment = segmentStack.remove(segmentStack.size() - 1);
        applySegment(currentSegment);
    }

    @Override
    public boolean hasRoom() {
        // Allows at most three levels of nesting on each stack besides the base: transformDepth,
        // clipDepth and the two list sizes must all stay below 4, on top of the base class's own
        // check.
        return super.hasRoom() &&
                transformDepth < 4 &&
                segmentStack.size() < 4 &&
                strokeStack.size() < 4 &&
                clipDepth < 4;
    }

    @Override
    public final float getScaleY() {
        // The origin is mapped first so the translation part of the transform can be subtracted,
        // leaving only the scaled and rotated image of a unit y step.
        scratchPoint.x = 0;
        scratchPoint.y = 0;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        scratchPoint.x = 0;
        scratchPoint.y = 1;
        scratchPoint.transform(transform);
        scratchPoint.add(-x1, -y1);
        // Transformed units are turned into pixels by half the height: a unit step that maps to
        // length 0.5 with a height of 600 gives 0.5 * 600 / 2 = 150.
        return scratchPoint.length() * getHeight() / (float) 2;
    }

    /**
     * restore, popMatrix and resetScale all do the same thing: step back one level and
     * point transform at the parent entry. The popped matrix stays in the list for reuse, and a
     * pop at depth 0 would index -1.
     */
    @Override
    public final void restore() {
        transform = transformStack.get(--transformDepth);
    }

    /**
     * Works like getScaleY but uses a unit step along x and half the pixel width. With an
     * identity transform and a width of 800 the result is 400.
     */
    @Override
    public final float getScaleX() {
        scratchPoint.x = 0;
        scratchPoint.y = 0;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        scratchPoint.x = 1;
        scratchPoint.y = 0;
        scratchPoint.transform(transform);
        scratchPoint.add(-x1, -y1);
        return scratchPoint.length() * getWidth() / (float) 2;
    }

    @Override
    public final void popMatrix() {
        transform = transformStack.get(--transformDepth);
    }

    @Override
    public final void resetScale() {
        transform = transformStack.get(--transformDepth);
    }

    @Override
    public final void popState() {
        // Moves to the parent entry; each depth owns its own SegmentBounds, so the parent's values
        // are still there from its clipRect.
        currentBounds = clipBoundsStack.get(--clipDepth);
        if (currentBounds != null) {
            // The parent clip is drawn again with the transform in force now, not the one in force
            // when it was pushed.
            scratchPoint.x = currentBounds.left;
            scratchPoint.y = currentBounds.top;
            scratchPoint.transform(transform);
            float x1 = scratchPoint.x;
            float y1 = scratchPoint.y;
            scratchPoint.x = currentBounds.right;
            scratchPoint.y = currentBounds.top;
            scratchPoint.transform(transform);
            float x2 = scratchPoint.x;
            float y2 = scratchPoint.y;
            scratchPoint.x = currentBounds.right;
            scratchPoint.y = currentBounds.bottom;
            scratchPoint.transform(transform);
            float x3 = scratchPoint.x;
            float y3 = scratchPoint.y;
            scratchPoint.x = currentBounds.left;
            scratchPoint.y = currentBounds.bottom;
            scratchPoint.transform(transform);
            float x4 = scratchPoint.x;
            float y4 = scratchPoint.y;
            drawQuad(x1, y1, x2, y2, x3, y3, x4, y4);
        } else {
            // Depth 0 holds the null base entry, so popping the last clip hands control to the
            // subclass to drop clipping.
            resetClip();
        }
    }

    /**
     * Pops matrices until the depth is at most 2; at depth 0, 1 or 2 it does nothing.
     */
    public final void trimTransformStack() {
        while (transformDepth > 2) {
            transform = transformStack.get(--transformDepth);
        }
    }

    @Override
    public final void pushShader(ShaderType stroke, float width) {
        // The old stroke and its width are saved together and only then replaced, so popShader can
        // bring both back as a pair.
        strokeStack.add(currentStroke);
        currentStroke = stroke;
        widthStack.push(currentWidth);
        currentWidth = width;
        applyStroke(currentStroke, currentWidth);
    }

    @Override
    public final void rotate(float angle) {
        transformDepth++;
        if (transformDepth >= transformStack.size()) {
            transformStack.add(new Matrix3());
        }
        transformStack.get(transformDepth).set(transform);
        transform = transformStack.get(transformDepth);
        transform.rotate(angle);
    }

    @Override
    public final void scale(float centerX, float centerY, float offsetX, float offsetY) {
        // Same push pattern as translate; the new matrix is then built from three changes in
        // sequence.
        transformDepth++;
        if (transformDepth >= transformStack.size()) {
            transformStack.add(new Matrix3());
        }
        transformStack.get(transformDepth).set(transform);
        transform = transformStack.get(transformDepth);
        // Moving by the offset, scaling by centerX and centerY, then moving back keeps the point
        // (offsetX, offsetY) where it was, so the scaling happens about that point rather than the
        // origin.
        transform.translateBy(offsetX, offsetY);
        transform.scale(centerX, centerY);
        transform.translateBy(-offsetX, -offsetY);
    }

    // Nudges the point slightly, maps it through the transform and rounds the result onto the pixel grid.
    public final void snapToPixel(Vector2 point2) {
        // getScaleX multiplies transformed lengths by width / 2, so multiplying a transformed
        // coordinate by halfWidth gives pixels and dividing by it converts back.
        float halfWidth = getWidth() / (float) 2;
        float halfHeight = getHeight() / (float) 2;
        // The 0.001 nudge is added for an even width and subtracted for an odd one, and likewise
        // for the height, before the point is transformed.
        point2.x += (getWidth() & 1) == 0 ? 0.001f : -0.001f;
        point2.y += (getHeight() & 1) == 0 ? 0.001f : -0.001f;
        point2.transform(transform);
        // The rounding reads and writes scratchPoint; alignY passes scratchPoint itself as point2,
        // so there the rounded value is the point being snapped.
        scratchPoint.x = (MathUtils.roundToInt(scratchPoint.x * halfWidth) + 0.5f -
                MathUtils.fract(halfWidth)) / halfWidth;
        scratchPoint.y = (MathUtils.roundToInt(scratchPoint.y * halfHeight) + 0.5f -
                MathUtils.fract(halfHeight)) / halfHeight;
        // Maps the point back through the inverse so the caller receives it in the coordinates it
        // passed in.
        point2.multiplyInverse(transform);
    }

    @Override
    public final void rotate(float angle, float centerX, float centerY) {
        // Same push pattern as translate; rotateAround receives the angle and centre unchanged.
        transformDepth++;
        if (transformDepth >= transformStack.size()) {
            transformStack.add(new Matrix3());
        }
        transformStack.get(transformDepth).set(transform);
        transform = transformStack.get(transformDepth);
        transform.rotateAround(angle, centerX, centerY);
    }

    @Override
    public final void drawFlaggedRect(float x, float y, float w, float h, boolean flag, int color) {
        // The far edges sit at x + w - 1 and y + h - 1 because fillQuad draws each edge one pixel
        // wide around its endpoints: x = 0, w = 10 gives edges from column 0 to column 9, covering
        // ten columns.
        float x2 = x + w - 1;
        float y2 = y + h - 1;
        // Top, right, bottom, then left edge, each passed to fillQuad as a start point and an end
        // point, with the flag and colour unchanged.
        fillQuad(x, y, x2, y, flag, color);
        fillQuad(x2, y, x2, y2, flag, color);
        fillQuad(x2, y2, x, y2, flag, color);
        fillQuad(x, y2, x, y, flag, color);
    }

    @Override
    public final float alignY(float x, float y) {
        scratchPoint.x = x;
        scratchPoint.y = y;
        // Runs the snapping on scratchPoint and returns only its y.
        snapToPixel(scratchPoint);
        return scratchPoint.y;
    }

    @Override
    public final void clipRect(float left, float right, float top, float bottom) {
        // Depth 0 is the null base entry, so the first clip goes to index 1; an entry is added
        // only when this depth has not been reached before, and is reused afterwards.
        clipDepth++;
        if (clipDepth >= clipBoundsStack.size()) {
            clipBoundsStack.add(new SegmentBounds());
        }
        currentBounds = clipBoundsStack.get(clipDepth);
        currentBounds.left = left;
        currentBounds.right = right;
        currentBounds.top = top;
        currentBounds.bottom = bottom;
        // The four corners are transformed left-top, right-top, right-bottom, left-bottom and
        // passed to drawQuad, which sets the clip shape.
        scratchPoint.x = currentBounds.left;
        scratchPoint.y = currentBounds.top;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        scratchPoint.x = currentBounds.right;
        scratchPoint.y = currentBounds.top;
        scratchPoint.transform(transform);
        float x2 = scratchPoint.x;
        float y2 = scratchPoint.y;
        scratchPoint.x = currentBounds.right;
        scratchPoint.y = currentBounds.bottom;
        scratchPoint.transform(transform);
        float x3 = scratchPoint.x;
        float y3 = scratchPoint.y;
        scratchPoint.x = currentBounds.left;
        scratchPoint.y = currentBounds.bottom;
        scratchPoint.transform(transform);
        float x4 = scratchPoint.x;
        float y4 = scratchPoint.y;
        drawQuad(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    @Override
    public final void drawTexturedRect(float x, float y, float w, float h, int color,
                                       Shader shader) {
        scratchPoint.x = x;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        // Shading uses the untransformed corner against the untransformed rectangle x, y, w, h, so
        // the shader sees the same coordinates whatever the transform.
        int color1 = ArgbColors.multiply(color, shader.shade(x, y, x, y, w, h));
        scratchPoint.x = x + w;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x2 = scratchPoint.x;
        float y2 = scratchPoint.y;
        int color2 = ArgbColors.multiply(color, shader.shade(x + w, y, x, y, w, h));
        scratchPoint.x = x + w;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x3 = scratchPoint.x;
        float y3 = scratchPoint.y;
        int color3 = ArgbColors.multiply(color, shader.shade(x + w, y + h, x, y, w, h));
        scratchPoint.x = x;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x4 = scratchPoint.x;
        float y4 = scratchPoint.y;
        int color4 = ArgbColors.multiply(color, shader.shade(x, y + h, x, y, w, h));
        // Each corner's own colour goes to drawGradientQuad in corner order, so the shader's
        // values are interpolated across the quad.
        drawGradientQuad(x1, y1, x2, y2, x3, y3, x4, y4, color1, color2, color3, color4);
    }

    @Override
    public final void drawQuadTextured(float x1, float y1, float x2, float y2, int color,
                                       Shader shader) {
        // The direction is taken from the endpoints before the half-pixel shift, which moves both
        // ends equally and does not change it.
        float angle = MathUtils.atan2(y2 - y1, x2 - x1);
        x1 += 0.5f;
        y1 += 0.5f;
        x2 += 0.5f;
        y2 += 0.5f;
        // The shading bounds come from the shifted endpoints; a horizontal or vertical segment
        // gives a height or width of 0 here.
        float x = MathUtils.min(x1, x2);
        float y = MathUtils.min(y1, y2);
        float width = MathUtils.abs(x2 - x1);
        float height = MathUtils.abs(y2 - y1);
        // Corners sit at 0.71 from each endpoint at angles 5π/4, 7π/4, π/4 and 3π/4 from the line
        // direction, the same layout as fillQuad: half a pixel behind the start, half past the end
        // and half to each side.
        scratchPoint.x = x1 + 0.71f * MathUtils.cos(angle + 3.9269907f);
        scratchPoint.y = y1 + 0.71f * MathUtils.sin(angle + 3.9269907f);
        // The shader is sampled before the transform, because scratchPoint.transform overwrites
        // the untransformed corner.
        int color1 = ArgbColors.multiply(color, shader.shade(scratchPoint.x, scratchPoint.y, x, y, width,
                height));
        scratchPoint.transform(transform);
        float x11 = scratchPoint.x;
        float y11 = scratchPoint.y;
        scratchPoint.x = x2 + 0.71f * MathUtils.cos(angle + 5.497787f);
        scratchPoint.y = y2 + 0.71f * MathUtils.sin(angle + 5.497787f);
        int color2 = ArgbColors.multiply(color, shader.shade(scratchPoint.x, scratchPoint.y, x, y, width,
                height));
        scratchPoint.transform(transform);
        float x21 = scratchPoint.x;
        float y21 = scratchPoint.y;
        scratchPoint.x = x2 + 0.71f * MathUtils.cos(angle + 0.7853982f);
        scratchPoint.y = y2 + 0.71f * MathUtils.sin(angle + 0.7853982f);
        int color3 = ArgbColors.multiply(color, shader.shade(scratchPoint.x, scratchPoint.y, x, y, width,
                height));
        scratchPoint.transform(transform);
        float x22 = scratchPoint.x;
        float y22 = scratchPoint.y;
        scratchPoint.x = x1 + 0.71f * MathUtils.cos(angle + 2.3561945f);
        scratchPoint.y = y1 + 0.71f * MathUtils.sin(angle + 2.3561945f);
        int color4 = ArgbColors.multiply(color, shader.shade(scratchPoint.x, scratchPoint.y, x, y, width,
                height));
        scratchPoint.transform(transform);
        float x12 = scratchPoint.x;
        float y12 = scratchPoint.y;
        drawGradientQuad(x11, y11, x21, y21, x22, y22, x12, y12, color1, color2, color3, color4);
    }

    // Draws the segment as a quad around the line; with the flag set, four offset copies are drawn instead.
    @Override
    public final void fillQuad(float x, float y, float w, float h, boolean flag, int color) {
        if (flag) {
            // The flag branch spreads four copies at offsets of plus or minus 0.25 in both axes,
            // (-0.25,-0.25), (0.25,-0.25), (-0.25,0.25) and (0.25,0.25), each drawn with the
            // colour passed through scaleRgbAlpha with 0.25.
            int color1 = ArgbColors.scaleRgbAlpha(color, 1, 0.25f);
            float yd;
            for (int i = 0; i < 2; i++) {
                yd = (i == 0 ? -1 : 1) * 0.25f;
                for (int j = 0; j < 2; j++) {
                    float xd = (j == 0 ? -1 : 1) * 0.25f;
                    // The offsets shift the untransformed endpoints, not the matrix, and flag
                    // false stops the recursion after one level.
                    fillQuad(x + xd, y + yd, w + xd, h + yd, false, color1);
                }
            }
        } else {
            // Here (x, y) is the start point and (w, h) is the end point; the angle is the line's
            // direction from start to end.
            float angle = MathUtils.atan2(h - y, w - x);
            // Adding 0.5 moves both endpoints to pixel centres before the quad is built around
            // them.
            x += 0.5f;
            y += 0.5f;
            w += 0.5f;
            h += 0.5f;
            // Each corner lies 0.7071 from an endpoint at 45 degrees off the line, which is half a
            // pixel along and half a pixel across. A horizontal line from (0,0) to (9,0) becomes
            // (0.5,0.5) to (9.5,0.5), and its corners land at (0,0), (10,0), (10,1) and (0,1), one
            // pixel tall and ten wide.
            scratchPoint.x = x + 0.7071f * MathUtils.cos(angle + 3.9269907f);
            scratchPoint.y = y + 0.7071f * MathUtils.sin(angle + 3.9269907f);
            scratchPoint.transform(transform);
            float x1 = scratchPoint.x;
            float y1 = scratchPoint.y;
            scratchPoint.x = w + 0.7071f * MathUtils.cos(angle + 5.497787f);
            scratchPoint.y = h + 0.7071f * MathUtils.sin(angle + 5.497787f);
            scratchPoint.transform(transform);
            float x2 = scratchPoint.x;
            float y2 = scratchPoint.y;
            scratchPoint.x = w + 0.7071f * MathUtils.cos(angle + 0.7853982f);
            scratchPoint.y = h + 0.7071f * MathUtils.sin(angle + 0.7853982f);
            scratchPoint.transform(transform);
            float x3 = scratchPoint.x;
            float y3 = scratchPoint.y;
            scratchPoint.x = x + 0.7071f * MathUtils.cos(angle + 2.3561945f);
            scratchPoint.y = y + 0.7071f * MathUtils.sin(angle + 2.3561945f);
            scratchPoint.transform(transform);
            float x4 = scratchPoint.x;
            float y4 = scratchPoint.y;
            drawColoredQuad(x1, y1, x2, y2, x3, y3, x4, y4, color);
        }
    }

    @Override
    public final void fillTextureRegion(Texture texture, float x, float y, float w, float h,
                                        float texU1, float texV1, float texU2, float texV2,
                                        int color) {
        // Only the positions are transformed; the texture coordinates go to drawPathQuad as given.
        scratchPoint.x = x;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        scratchPoint.x = x + w;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x2 = scratchPoint.x;
        float y2 = scratchPoint.y;
        scratchPoint.x = x + w;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x3 = scratchPoint.x;
        float y3 = scratchPoint.y;
        scratchPoint.x = x;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x4 = scratchPoint.x;
        float y4 = scratchPoint.y;
        drawPathQuad(texture, x1, y1, x2, y2, x3, y3, x4, y4, texU1, texV1, texU2, texV2, color);
    }

    @Override
    public final void fillQuadTextured(float x, float y, float w, float h, int color,
                                       Shader shader) {
        // Outline like drawFlaggedRect, but each edge is shaded by drawQuadTextured against that
        // edge's own bounds rather than the whole rectangle.
        float x2 = x + w - 1;
        float y2 = y + h - 1;
        drawQuadTextured(x, y, x2, y, color, shader);
        drawQuadTextured(x2, y, x2, y2, color, shader);
        drawQuadTextured(x2, y2, x, y2, color, shader);
        drawQuadTextured(x, y2, x, y, color, shader);
    }

    /**
     * The offset copies here are shifted by plus or minus 0.33 through the transform stack, and
     * their alpha is scaled by 0.5. Each translate is matched by a popMatrix, so the stack
     * depth comes back to where it started.
     */
    @Override
    public final void drawNamedRegionFlagged(ColorStops stops, boolean flag, int color) {
        if (flag) {
            int color1 = ArgbColors.scaleRgbAlpha(color, 1, 0.5f);
            float yd;
            for (int i = 0; i < 2; i++) {
                yd = (i == 0 ? -1 : 1) * 0.33f;
                for (int j = 0; j < 2; j++) {
                    float xd = (j == 0 ? -1 : 1) * 0.33f;
                    translate(xd, yd);
                    drawNamedRegionFlagged(stops, false, color1);
                    popMatrix();
                }
            }
        } else {
            // Each triangle's three vertices are mapped through the transform, which holds the
            // shift pushed by the flag branch when called from there.
            for (int i = 0; i < stops.count(); i++) {
                Triangle color1 = stops.colorAt(i);
                scratchPoint.x = color1.first.x;
                scratchPoint.y = color1.first.y;
                scratchPoint.transform(transform);
                float x1 = scratchPoint.x;
                float y1 = scratchPoint.y;
                scratchPoint.x = color1.second.x;
                scratchPoint.y = color1.second.y;
                scratchPoint.transform(transform);
                float x2 = scratchPoint.x;
                float y2 = scratchPoint.y;
                scratchPoint.x = color1.third.x;
                scratchPoint.y = color1.third.y;
                scratchPoint.transform(transform);
                float x3 = scratchPoint.x;
                float y3 = scratchPoint.y;
                drawTriangle(x1, y1, x2, y2, x3, y3, color);
            }
        }
    }

    @Override
    public final void drawNamedRegionTextured(ColorStops stops, int color, Shader shader) {
        // First pass: the bounding box over every vertex of every triangle, so the shader sees the
        // whole region as one area. With no triangles both loops are skipped and nothing is drawn.
        float lBound = Float.MAX_VALUE;
        float tBound = Float.MAX_VALUE;
        float rBound = -Float.MAX_VALUE;
        float bBound = -Float.MAX_VALUE;
        for (int i = 0; i < stops.count(); i++) {
            Triangle color1 = stops.colorAt(i);
            lBound = MathUtils.min(lBound, MathUtils.min(color1.first.x, MathUtils.min(color1.second.x, color1.third.x)));
            tBound = MathUtils.min(tBound, MathUtils.min(color1.first.y, MathUtils.min(color1.second.y, color1.third.y)));
            rBound = MathUtils.max(rBound, MathUtils.max(color1.first.x, MathUtils.max(color1.second.x, color1.third.x)));
            bBound = MathUtils.max(bBound, MathUtils.max(color1.first.y, MathUtils.max(color1.second.y, color1.third.y)));
        }
        for (int i = 0; i < stops.count(); i++) {
            Triangle color1 = stops.colorAt(i);
            scratchPoint.x = color1.first.x;
            scratchPoint.y = color1.first.y;
            scratchPoint.transform(transform);
            float x1 = scratchPoint.x;
            float y1 = scratchPoint.y;
            // Shading is relative to the shared box, width rBound - lBound and height bBound -
            // tBound; one triangle with corners (0,0), (4,0), (0,2) gives a box 0, 0, 4, 2.
            int color2 = ArgbColors.multiply(color, shader.shade(color1.first.x, color1.first.y, lBound,
                    tBound, rBound - lBound, bBound - tBound));
            scratchPoint.x = color1.second.x;
            scratchPoint.y = color1.second.y;
            scratchPoint.transform(transform);
            float x2 = scratchPoint.x;
            float y2 = scratchPoint.y;
            int color3 = ArgbColors.multiply(color, shader.shade(color1.second.x, color1.second.y, lBound,
                    tBound, rBound - lBound, bBound - tBound));
            scratchPoint.x = color1.third.x;
            scratchPoint.y = color1.third.y;
            scratchPoint.transform(transform);
            float x3 = scratchPoint.x;
            float y3 = scratchPoint.y;
            int color4 = ArgbColors.multiply(color, shader.shade(color1.third.x, color1.third.y, lBound,
                    tBound, rBound - lBound, bBound - tBound));
            drawGradientTriangle(x1, y1, x2, y2, x3, y3, color2, color3, color4);
        }
    }

    @Override
    public final void drawRegionTextured(ConnectableStops stops, int color, Shader shader) {
        int n = stops.size();
        // Draws the n - 1 edges between neighbouring vertices; with n of 0 or 1 the loop does not
        // run.
        for (int i = 0; i < n - 1; i++) {
            Vector2 stop1 = stops.vertexAt(i);
            Vector2 stop2 = stops.vertexAt(i + 1);
            drawQuadTextured(stop1.x, stop1.y, stop2.x, stop2.y, color, shader);
        }
        // The closing edge from the last vertex back to the first is drawn only for a connected
        // path of at least three vertices; two vertices would only repeat the single edge. Four
        // connected vertices give edges 0-1, 1-2, 2-3 and 3-0.
        if (n >= 3 && stops.isConnected()) {
            Vector2 stop1 = stops.vertexAt(n - 1);
            Vector2 stop2 = stops.vertexAt(0);
            drawQuadTextured(stop1.x, stop1.y, stop2.x, stop2.y, color, shader);
        }
    }

    @Override
    public final void drawRegionFlagged(ConnectableStops stops, boolean flag, int color) {
        int n = stops.size();
        // Same edge walk as drawRegionTextured, each edge drawn by fillQuad with the flag passed
        // through.
        for (int i = 0; i < n - 1; i++) {
            Vector2 stop1 = stops.vertexAt(i);
            Vector2 stop2 = stops.vertexAt(i + 1);
            fillQuad(stop1.x, stop1.y, stop2.x, stop2.y, flag, color);
        }
        // The closing edge follows the same rule as drawRegionTextured: only for a connected path
        // of three or more vertices.
        if (n >= 3 && stops.isConnected()) {
            Vector2 stop1 = stops.vertexAt(n - 1);
            Vector2 stop2 = stops.vertexAt(0);
            fillQuad(stop1.x, stop1.y, stop2.x, stop2.y, flag, color);
        }
    }

    @Override
    public final void drawTextureRegionTextured(Texture texture, float x, float y, float w, float h,
                                                float texU1, float texV1, float texU2, float texV2,
                                                int color, Shader shader) {
        scratchPoint.x = x;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x1 = scratchPoint.x;
        float y1 = scratchPoint.y;
        // Sampled like drawTexturedRect, with each corner's colour taken before that corner is
        // transformed.
        int color1 = ArgbColors.multiply(color, shader.shade(x, y, x, y, w, h));
        scratchPoint.x = x + w;
        scratchPoint.y = y;
        scratchPoint.transform(transform);
        float x2 = scratchPoint.x;
        float y2 = scratchPoint.y;
        int color2 = ArgbColors.multiply(color, shader.shade(x + w, y, x, y, w, h));
        scratchPoint.x = x + w;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x3 = scratchPoint.x;
        float y3 = scratchPoint.y;
        int color3 = ArgbColors.multiply(color, shader.shade(x + w, y + h, x, y, w, h));
        scratchPoint.x = x;
        scratchPoint.y = y + h;
        scratchPoint.transform(transform);
        float x4 = scratchPoint.x;
        float y4 = scratchPoint.y;
        int color4 = ArgbColors.multiply(color, shader.shade(x, y + h, x, y, w, h));
        // The texture coordinates pass through untouched alongside the four shaded corner colours.
        drawGradientPathQuad(texture, x1, y1, x2, y2, x3, y3, x4, y4, texU1, texV1, texU2, texV2,
                color1, color2, color3, color4);
    }

    /**
     * Receives the four transformed corners of a clip rectangle from clipRect or popState.
     */
    public abstract void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3,
                                  float x4, float y4);

    public abstract void drawColoredQuad(float x1, float y1, float x2, float y2, float x3,
                                         float y3, float x4, float y4, int color);

    public abstract void drawGradientQuad(float x1, float y1, float x2, float y2, float x3,
                                          float y3, float x4, float y4, int color1, int color2,
                                          int color3, int color4);

    public abstract void drawTriangle(float x1, float y1, float x2, float y2, float x3, float y3,
                                      int color);

    public abstract void drawGradientTriangle(float x1, float y1, float x2, float y2, float x3,
                                              float y3, int color1, int color2, int color3);

    public abstract void drawPathQuad(Texture texture, float x1, float y1, float x2, float y2,
                                      float x3, float y3, float x4, float y4, float u1, float v1,
                                      float u2, float v2, int color);

    public abstract void drawGradientPathQuad(Texture texture, float x1, float y1, float x2,
                                              float y2, float x3, float y3, float x4, float y4,
                                              float u1, float v1, float u2, float v2, int color1,
                                              int color2, int color3, int color4);

    /**
     * Called after every pushShader and popShader with the shader type and width now in force,
     * including a null saved entry.
     */
    public abstract void applyStroke(ShaderType stroke, float width);

    /**
     * Called after every setBlendMode and resetBlendMode with the mode now in force, which may be
     * null.
     */
    public abstract void applySegment(BlendMode segment);

    /**
     * Called when popState returns to the base depth, where no clip remains.
     */
    public abstract void resetClip();

    /**
     * Pixel width used by getScaleX and snapToPixel; its parity picks the direction of the
     * snapping nudge.
     */
    public abstract int getWidth();

    /**
     * Pixel height used by getScaleY and snapToPixel, in the same way as getWidth.
     */
    public abstract int getHeight();

    /**
     * Plain holder for one clip rectangle; clipRect overwrites an entry in place each time its
     * depth is reused.
     */
    private static class SegmentBounds {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

}
