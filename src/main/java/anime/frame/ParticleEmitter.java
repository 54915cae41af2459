/*
 * Plays a timed sprite animation whose frames each cover a time range and a rectangle of one
 * texture. Adding or inserting a frame rebuilds a table of 32 time cells listing the frames that
 * overlap each cell. Drawing maps the requested time onto the animation using the loop settings,
 * looks up the one cell for that moment and draws the frames active then, clipped to the requested
 * region and scaled into the target size. Frames added with addFrameWithoutRebuild are not seen by
 * drawing until rebuildCells runs.
 */
package anime.frame;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.ExtendedMesh;
import app.math.MathUtils;
import java.util.ArrayList;
import java.util.List;

public class ParticleEmitter extends Animation<Texture>
        implements ExtendedMesh {
    /**
     * Set by rebuildCells from getMaxSpan and used both for cell sizing and for the loop
     * arithmetic in drawRegionExtended.
     */
    public int totalDuration;
    public int cellSize;
    public final int cellCount = 32;
    // Frames grouped by time cell, so drawing only checks the frames of one cell.
    public final List<Frame[]> cells;
    // How far above the drawing point the frames' origin lies (TileRenderer lifts the bonus
    // particles by it); nothing sets it yet.
    public int originY;
   
    public ParticleEmitter(Texture texture, int width, int height, int loopCount, int playOffset,
            int frameDelay, int options) {
        super(texture, width, height, loopCount, playOffset, frameDelay, options);
        this.cells = new ArrayList(this.cellCount);
    }
    
    public ParticleEmitter(Texture texture, int width, int height, int loopCount, int playOffset,
            int frameDelay) {
        super(texture, width, height, loopCount, playOffset, frameDelay);
        this.cells = new ArrayList(this.cellCount);
    }

    /**
     * cellSize is total / 32 + 1, so the 32 cells cover the whole duration: total 1000 gives 32 ms
     * cells reaching 1024. A frame joins every cell its [index, index + duration) overlaps, so a
     * frame from 0 to 100 lands in cells 0 to 3. Each rebuild scans every frame 32 times.
     */
    public void rebuildCells() {
        this.totalDuration = this.getMaxSpan();
        this.cellSize = this.totalDuration / this.cellCount + 1;
        this.cells.clear();
        List<Frame> cellFrames = new ArrayList<>(8);
        int cellStart = 0;

        for(int cell = 0; cell < this.cellCount; ++cell) {
            int cellEnd = this.cellSize + cellStart;

            for(int index = 0; index < this.frames.size(); ++index) {
                Frame frame = this.frames.get(index);
                int start = frame.index;
                if (start < cellEnd && start + frame.duration > cellStart) {
                    cellFrames.add(frame);
                }
            }

            this.cells.add(cellFrames.toArray(new Frame[cellFrames.size()]));
            cellFrames.clear();
            cellStart = cellEnd;
        }
    }

    public int getOriginY() { return this.originY; }

    @Override
    public int getWidth() { return this.frameWidth; }

    @Override
    public int getHeight() { return this.frameHeight;
    }

    /**
     * Skips rebuildCells; call it after the last such add, since until then drawing uses outdated
     * cells, or none at all while cellSize is still 0.
     */
    public void addFrameWithoutRebuild(Frame frame) { super.addFrame(frame); }

    @Override
    public void release() { this.getGraphic().release();  }
    @Override
    public void retain() {
        this.getGraphic().retain();
    }
    
    @Override
    public int getSpan(int width) {
        // Height that keeps the frame's aspect ratio for the given width, capped at the frame
        // height: a 64 by 32 frame gives 8 for width 16 and 32 for width 100.
        int frameWidth = this.frameWidth;
        if(width <= frameWidth) {
            return frameWidth == 0?0:this.frameHeight * width / frameWidth;
        } else {
            return this.frameHeight;
        }
    }

    @Override
    public int getCoordinate(int height) {
        // Width for a given height, worked out the same way as getSpan.
        int frameHeight = this.frameHeight;
        if(height <= frameHeight) {
            return frameHeight == 0?0:this.frameWidth * height / frameHeight;
        } else {
            return this.frameWidth;
        }
    }

    @Override
    public void draw(Drawer drawer, int x, int y) {
        // Draws the whole frame at its own size at time 0; drawWithFlags below does the same at a
        // given time.
        int width = this.frameWidth;
        int height = this.frameHeight;
        this.drawRegionExtended(drawer, x, y, width, height, 0, 0, width, height, 0L);
    }

    @Override
    public void drawRegion(Drawer drawer, int x, int y, int width, int height) {
        this.drawRegionExtended(drawer, x, y, width, height, 0, 0, this.frameWidth, this.frameHeight, 0L);
    }

    @Override
    public void drawWithFlags(Drawer drawer, int x, int y, long time) {
        int width = this.frameWidth;
        int height = this.frameHeight;
        this.drawRegionExtended(drawer, x, y, width, height, 0, 0, width, height, time);
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long time) {
        this.drawRegionExtended(drawer, x, y, width, height, 0, 0, this.frameWidth, this.frameHeight, time);
    }

    @Override
    public void drawRegionExtended(Drawer drawer, int x, int y, int width, int height,
            int clipX, int clipY, int clipWidth, int clipHeight, long time) {
        int loopCount = this.loopCount;
        long position = 0L;
        // Negative times count back from the end of the animation.
        if (time < 0L) {
            long shifted;
            // A single play shifts by one duration, a finite loop count by loopCount durations,
            // and endless looping keeps the negative time for the floorMod below; a time still
            // negative after shifting plays from 0. With total 1000 and one play, -200 becomes
            // 800.
            if (loopCount != 1) {
                if (loopCount == Integer.MAX_VALUE) {
                    position = time;
                } else {
                    shifted = time + (long) loopCount * this.totalDuration;
                    if (shifted >= 0L) {
                        position = shifted;
                    }
                }
            } else {
                shifted = time + this.totalDuration;
                if (shifted >= 0L) {
                    position = shifted;
                }
            }
        } else {
            position = time;
        }

        // Map the time onto a position inside the animation, repeating the looped part.
        if (loopCount != 1) {
            // Finite loops: the first pass runs to total - delay, then repeats from playOffset to
            // total - delay; the last repeat plays on through the delay and holds the final
            // millisecond. With total 1000, delay 100, offset 200 and loopCount 3, loopLength is
            // 700: time 950 maps to 250, 1700 to 300, and 2600 to 1200, clamped to 999.
            if (loopCount != Integer.MAX_VALUE) {
                int total = this.totalDuration;
                int delay = this.frameDelay;
                if (position >= total - delay) {
                    long loopTime = position - (total - delay);
                    int offset = this.playOffset;
                    int loopLength = total - offset - delay;
                    // A zero-length loop holds at playOffset and avoids dividing by zero.
                    if (loopLength == 0) {
                        position = offset;
                    } else {
                        long loopLengthLong = loopLength;
                        long loopIndex = loopTime / loopLengthLong;
                        int lastLoop = loopCount - 2;
                        if (loopIndex >= lastLoop) {
                            position = loopTime - lastLoop * loopLength + offset;
                            if (position >= total) {
                                position = total - 1;
                            }
                        } else {
                            long wrapped = MathUtils.floorMod(loopTime, loopLengthLong);
                            position = this.playOffset + wrapped;
                        }
                    }
                }
            } else {
                // Endless looping wraps both late and negative times into the loop; with total
                // 1000 and no delay or offset, 2500 maps to 500 and -200 to 800.
                int total = this.totalDuration;
                int delay = this.frameDelay;
                if (position >= total - delay || position < 0L) {
                    int offset = this.playOffset;
                    int loopLength = total - offset - delay;
                    position = loopLength == 0 ? offset
                            : MathUtils.floorMod(position - (total - delay), loopLength) + this.playOffset;
                }
            }
        } else {
            // A single play holds its last millisecond once the time passes the end.
            int total = this.totalDuration;
            if (position >= total) {
                position = total - 1;
            }
        }

        // A zero clip draws nothing, which also keeps the scale divisions below from dividing by
        // zero; cellSize stays 0 until rebuildCells first runs.
        if (clipWidth != 0 && clipHeight != 0) {
            int cellSize = this.cellSize;
            if (cellSize != 0) {
                // The scale maps the clip region onto the target size: a 64 by 64 clip drawn at
                // 128 by 128 doubles everything.
                float scaleX = (float) width / clipWidth;
                float scaleY = (float) height / clipHeight;
                List<Frame[]> cells = this.cells;
                // floorMod wraps the cell index into the table, so the lookup stays in range.
                Frame[] candidates = cells.get(MathUtils.floorMod((int) (position / cellSize), cells.size()));
                for (int index = 0; index < candidates.length; index++) {
                    Frame frame = candidates[index];
                    if (!frame.isEmpty()) {
                        int start = frame.index;
                        // A frame is shown while index <= position < index + duration.
                        if (start <= position && start + frame.duration > position) {
                            int sourceX = frame.sourceX;
                            int sourceY = frame.sourceY;
                            int sourceWidth = frame.sourceWidth;
                            int sourceHeight = frame.sourceHeight;
                            int destX = frame.x;
                            int destY = frame.y;
                            int destWidth = frame.width;
                            int destHeight = frame.height;
                            // Unscaled frames are clipped to the requested region.
                            if (sourceWidth == destWidth && sourceHeight == destHeight) {
                                // Clip coordinates are in frame space: a frame at x 10 with width
                                // 20 and clipX 15 gets destX -5, so 5 columns are cut from its
                                // source, leaving width 15 at destX 0.
                                destX -= clipX;
                                if (destX < 0) {
                                    sourceX -= destX;
                                    sourceWidth += destX;
                                    destWidth += destX;
                                    destX = 0;
                                }
                                int right = destX + destWidth;
                                if (right > clipWidth) {
                                    int overflow = right - clipWidth;
                                    sourceWidth -= overflow;
                                    destWidth -= overflow;
                                }
                                destY -= clipY;
                                if (destY < 0) {
                                    sourceY -= destY;
                                    sourceHeight += destY;
                                    destHeight += destY;
                                    destY = 0;
                                }
                                int bottom = destY + destHeight;
                                if (bottom > clipHeight) {
                                    int overflow = bottom - clipHeight;
                                    sourceHeight -= overflow;
                                    destHeight -= overflow;
                                }
                            }
                            // Frames clipped away entirely are skipped; scaled frames are never
                            // clipped and are drawn whole.
                            if (sourceWidth > 0 && sourceHeight > 0) {
                                // The frame rectangle is scaled, then offset by x, y, and the
                                // frame's color goes along with the draw.
                                drawer.drawTexture(this.getGraphic(), destX * scaleX + x, destY * scaleY + y,
                                        scaleX * destWidth, scaleY * destHeight, sourceX, sourceY, sourceWidth,
                                        sourceHeight, frame.color);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The parsed object is cast, so text that yields another kind of object ends in a
     * ClassCastException.
     */
    public static final class Loader {
        public static ParticleEmitter load(Texture texture, String source) {
            return (ParticleEmitter)Animation.NcssHelper.parseAnimatedObject(texture, source);
        }
    }

    /**
     * Integer.MAX_VALUE is the endless-loop marker checked in drawRegionExtended; 1 plays once and
     * holds the last moment.
     */
    public static ParticleEmitter create(Texture texture, int width, int height, boolean looping, int options) {
        return new ParticleEmitter(texture, width, height, looping ? Integer.MAX_VALUE : 1, 0, 0, options);
    }

    /**
     * With offset and delay 0 the whole animation repeats, loopCount counting the plays in total.
     */
    public static ParticleEmitter createLooped(Texture texture, int width, int height, int loopCount) {
        return new ParticleEmitter(texture, width, height, loopCount, 0, 0);
    }

    public static ParticleEmitter create(Texture texture, int width, int height, boolean looping) {
        return new ParticleEmitter(texture, width, height, looping ? Integer.MAX_VALUE : 1, 0, 0);
    }

    /**
     * Each add rebuilds the cells, so the new frame can be drawn at once.
     */
    @Override
    public void addFrame(Frame frame) {
        super.addFrame(frame);
        this.rebuildCells();
    }

    /**
     * The name the sprite tables add their frames by; each add rebuilds the cells, as addFrame does.
     */
    public void addParticle(Frame frame) {
        addFrame(frame);
    }

    @Override
    public void insertFrame(Frame frame, int position) {
        // Inserting rebuilds the cells as well, so the table matches the new frame list.
        super.insertFrame(frame, position);
        this.rebuildCells();
    }
}
