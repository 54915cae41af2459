/*
 * Builds and edits Bitmap images pixel by pixel: it tests colors, draws an oval or a cross,
 * renders an error image in the pixel font and clips to an anti-aliased circle. Each method reads
 * or writes through getPixel, setPixel or setAlpha in nested row and column loops.
 * createErrorImage wraps its message and hands it to createTextImage, which draws it with
 * drawText.
 */
package app.image;

import app.graphics.shader.RadialGradientShader;
import app.glyph.error.RuntimeWrapperException;
import app.logging.ThrowableFormatter;
import app.cache.StringMap;
import app.math.MathUtils;
import app.phone.util.StringUtils;

public final class ImageUtils {
    
    /**
     * Compares every pixel to color exactly, alpha included, and stops at the first mismatch. A
     * bitmap with zero width or height returns true.
     */
    public static boolean isSolidColor(Bitmap bitmap, int color) {
        int w = bitmap.getW();
        int h = bitmap.getHeight2();
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                if (color != bitmap.getPixel(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    // Returns the most frequent color among pixels with a non-zero alpha.
    public static int getDominantColor(Bitmap bitmap) {
        int w = bitmap.getW();
        int h = bitmap.getHeight2();
        StringMap map = new StringMap<>(w * h / 16 + 1);
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int pixel = bitmap.getPixel(x, y);
                // Pixels whose top byte is zero are never counted.
                if ((pixel & 0xff000000) == 0) continue;
                Integer color = pixel;
                if (map.containsKey(color)) {
                    Integer n = (Integer)map.get(color);
                    map.put(color, n + 1);
                    continue;
                }
                map.put(color, 1);
            }
        }
        int bestColor = 0;
        int bestCount = 0;
        for (int i = 0; i < map.size(); ++i) {
            // Strict greater-than keeps the first color met among equal counts. With no counted
            // pixels, the result stays 0.
            if ((Integer)map.valueAt(i) <= bestCount) continue;
            bestColor = (Integer)map.keyAt(i);
            bestCount = (Integer)map.valueAt(i);
        }
        return bestColor;
    }
    
    public static Bitmap createOval(int w, int h, boolean ellipse) {
        return ImageUtils.createOval(w, h, -1, ellipse);
    }
    
    public static Bitmap createOval(int w, int h, int color, boolean ellipse) {
        float xCircle = (float)(w / 2);
        float yCircle = (float)(h / 2);
        Bitmap bitmap = Bitmap.create(w, h);
        if (ellipse) {
            // The ellipse variant fills the whole area with a radial gradient from color to the
            // same low 24 bits with the top byte cleared.
            bitmap.fillWith(0, 0, w, h, RadialGradientShader.create(color, 0xFFFFFF & color));
        } else {
            for (int y = 0; y < h; ++y) {
                float yDiff = (float)y - yCircle;
                for (int x = 0; x < w; ++x) {
                    float xDiff = (float)x - xCircle;
                    float distance = MathUtils.sqrt(xDiff * xDiff / (xCircle * xCircle) + yDiff * yDiff / (yCircle * yCircle));
                    // Keeps pixels whose distance is at most 1. It is written as a negation so
                    // that a NaN distance skips the pixel, as when w = 1 makes xCircle 0 and the x
                    // term 0/0.
                    if (!(distance <= 1.0f)) continue;
                    bitmap.setPixel(x, y, color);
                }
            }
        }
        return bitmap;
    }
    
    public static Bitmap createCross(int w) {
        return ImageUtils.createCross(w, -1);
    }
    
    // Draws both diagonals plus the horizontal and vertical center lines.
    public static Bitmap createCross(int w, int color) {
        int centerX = w / 2;
        Bitmap bitmap = Bitmap.create(w, w);
        for (int y = 0; y < w; ++y) {
            for (int x = 0; x < w; ++x) {
                // For w = 5, centerX is 2. So (1, 1) lies on one diagonal, (3, 1) on the other
                // since 5 - 1 - 1 = 3, and (2, 0) on the vertical line.
                if (x != y && x != w - y - 1 && x != centerX && y != centerX) continue;
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }
    
    public static Bitmap createErrorImage(String message, Throwable thrown) {
        if (thrown != null) {
            message = message + "\n" + ThrowableFormatter.format(thrown);
        }
        // Line breaks become " -- ", so the only newlines left are the ones inserted every 32
        // characters below.
        message = StringUtils.replace(message, "\n", " -- ");
        PixelFont font = PixelFont.DEFAULT;
        int container_w = 32 * (font.getWidth() + 1);
        // The row count is length / 32 + 1, counting at most 512 characters. For example, 70
        // characters give 3 rows and 600 give 17.
        int container_h = (font.getHeight() + 1) * (MathUtils.min(512, message.length()) / 32 + 1);
        StringBuilder container_message = new StringBuilder(message.length() + 32);
        // Wrap the text every 32 characters.
        for (int i = 0; i < message.length(); ++i) {
            container_message.append(message.charAt(i));
            // Indexes 31, 63 and so on end a row, so each line holds 32 characters.
            if (i % 32 != 31) continue;
            container_message.append('\n');
        }
        return ImageUtils.createTextImage(container_message.toString(), container_w, container_h, font);
    }
    
    public static Bitmap createTextImage(String text, int w, int h, PixelFont font) {
        Bitmap bitmap = Bitmap.create(w, h, -16777216);
        ImageUtils.drawText(bitmap, font, text, 0, 0);
        return bitmap;
    }
    
    public static void drawText(Bitmap bitmap, PixelFont font, String text, int x, int y) {
        if (text != null) {
            // index is the pen's x position. Each glyph advances it by its width plus one spacer
            // pixel, and a newline returns it to x and moves y down by the font height plus one.
            int index = x;
            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                if (c == '\n') {
                    index = x;
                    y += font.getHeight() + 1;
                    continue;
                }
                for (int yOff = 0; yOff < font.getHeight(); ++yOff) {
                    for (int xOff = 0; xOff < font.charWidth(c); ++xOff) {
                        bitmap.setPixel(index + xOff, y + yOff, font.getPixel(c, xOff, yOff));
                    }
                }
                index += font.charWidth(c) + 1;
            }
        }
    }
    
    // Fades out the alpha of every pixel outside the given circle, anti-aliasing its edge.
    public static void clipToCircle(Bitmap bitmap, int x, int y, int w, int h) {
        if (w != h) {
            throw new RuntimeWrapperException("Needs implementation for when w =/= h!");
        }
        float radius = (float)w / 2.0f;
        // The 0.5 offsets put the center and radius on pixel centers. For example, x = 0 and w =
        // 10 give a center of 4.5 and an rr of 4.5, so a pixel center 4.5 from the center has aa =
        // 0 and is kept.
        float cx = (float)x + radius - 0.5f;
        float cy = (float)y + (float)h / 2.0f - 0.5f;
        float rr = radius - 0.5f;
        int bh = bitmap.getW();
        int bw = bitmap.getHeight2();
        for (int px = 0; px < bw; ++px) {
            for (int py = 0; py < bh; ++py) {
                float dx = cx - (float)py;
                float dy = cy - (float)px;
                float aa = MathUtils.sqrt(dx * dx + dy * dy) - rr;
                float alpha = 0.0f;
                // Pixels inside the circle keep their alpha unchanged. Only those outside are
                // faded.
                if (!(aa > 0.0f)) continue;
                if (aa >= 1.0f) {
                    alpha = 0.0f;
                } else if (aa < 1.0f) {
                    // This is a linear one-pixel fade. For example, 0.25 past the edge gives alpha
                    // 0.75, which scales an opaque 255 to 191.
                    alpha = 1.0f - aa;
                }
                // Scales the pixel's existing alpha, read unsigned with >>> 24 as 0..255, and
                // stores it back as a byte.
                bitmap.setAlpha(py, px, (byte)MathUtils.roundToInt(alpha * (float)(bitmap.getPixel(py, px) >>> 24)));
            }
        }
        bitmap.zeroTransparentPixels();
    }
}
