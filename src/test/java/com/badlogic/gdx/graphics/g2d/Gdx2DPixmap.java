package com.badlogic.gdx.graphics.g2d;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Stand-in for libGDX 1.9.10's Gdx2DPixmap, whose pixel work is native (gdx2d, no Arm natives,
 * and the tests load no libGDX natives); it is ahead of the library's class on the test class
 * path. Same memory layout as gdx2d: a direct buffer of width*height pixels in the pixmap's
 * format, getPixel/setPixel in RGBA8888. Images are decoded with javax.imageio (PNG, JPEG, BMP),
 * keeping the file's channels as gdx2d does (grey: alpha, grey+alpha, RGB, RGBA). Only the
 * members Pixmap calls at the start: no circles or triangles; scaling is nearest-neighbour.
 */
public class Gdx2DPixmap {
	public static final int GDX2D_FORMAT_ALPHA = 1;
	public static final int GDX2D_FORMAT_LUMINANCE_ALPHA = 2;
	public static final int GDX2D_FORMAT_RGB888 = 3;
	public static final int GDX2D_FORMAT_RGBA8888 = 4;
	public static final int GDX2D_FORMAT_RGB565 = 5;
	public static final int GDX2D_FORMAT_RGBA4444 = 6;
	public static final int GDX2D_SCALE_NEAREST = 0;
	public static final int GDX2D_SCALE_LINEAR = 1;
	public static final int GDX2D_BLEND_NONE = 0;
	public static final int GDX2D_BLEND_SRC_OVER = 1;

	int width;
	int height;
	int format;
	ByteBuffer pixelPtr;
	private int blend = GDX2D_BLEND_SRC_OVER;

	public static int toGlFormat(int format) {
		switch (format) {
		case GDX2D_FORMAT_ALPHA: return GL20.GL_ALPHA;
		case GDX2D_FORMAT_LUMINANCE_ALPHA: return GL20.GL_LUMINANCE_ALPHA;
		case GDX2D_FORMAT_RGB888: case GDX2D_FORMAT_RGB565: return GL20.GL_RGB;
		case GDX2D_FORMAT_RGBA8888: case GDX2D_FORMAT_RGBA4444: return GL20.GL_RGBA;
		default: throw new GdxRuntimeException("unknown format: " + format);
		}
	}

	public static int toGlType(int format) {
		switch (format) {
		case GDX2D_FORMAT_RGB565: return GL20.GL_UNSIGNED_SHORT_5_6_5;
		case GDX2D_FORMAT_RGBA4444: return GL20.GL_UNSIGNED_SHORT_4_4_4_4;
		case GDX2D_FORMAT_ALPHA: case GDX2D_FORMAT_LUMINANCE_ALPHA: case GDX2D_FORMAT_RGB888:
		case GDX2D_FORMAT_RGBA8888: return GL20.GL_UNSIGNED_BYTE;
		default: throw new GdxRuntimeException("unknown format: " + format);
		}
	}

	public Gdx2DPixmap(byte[] encodedData, int offset, int len, int requestedFormat) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(encodedData, offset, len));
		if (image == null) throw new IOException("Error loading pixmap: unknown image format");
		int channels = image.getColorModel().getNumComponents();
		boolean alpha = image.getColorModel().hasAlpha();
		int fileFormat = channels == 1 ? GDX2D_FORMAT_ALPHA : channels == 2 ? GDX2D_FORMAT_LUMINANCE_ALPHA
			: alpha ? GDX2D_FORMAT_RGBA8888 : GDX2D_FORMAT_RGB888;
		init(image.getWidth(), image.getHeight(), requestedFormat == 0 ? fileFormat : requestedFormat);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				int rgba = argb << 8 | argb >>> 24;
				if (channels == 1) rgba = 0xffffff00 | (argb >>> 16 & 0xff); // grey is loaded as alpha
				put(x, y, rgba);
			}
		}
	}

	public Gdx2DPixmap(int width, int height, int format) throws GdxRuntimeException {
		init(width, height, format);
	}

	private void init(int width, int height, int format) {
		this.width = width;
		this.height = height;
		this.format = format;
		pixelPtr = ByteBuffer.allocateDirect(width * height * bytesPerPixel(format)).order(ByteOrder.nativeOrder());
	}

	private static int bytesPerPixel(int format) {
		switch (format) {
		case GDX2D_FORMAT_ALPHA: return 1;
		case GDX2D_FORMAT_LUMINANCE_ALPHA: case GDX2D_FORMAT_RGB565: case GDX2D_FORMAT_RGBA4444: return 2;
		case GDX2D_FORMAT_RGB888: return 3;
		case GDX2D_FORMAT_RGBA8888: return 4;
		default: throw new GdxRuntimeException("unknown format: " + format);
		}
	}

	/** Writes an RGBA8888 color in the pixmap's format, as gdx2d's to_format does. */
	private void put(int x, int y, int c) {
		int r = c >>> 24, g = c >>> 16 & 0xff, b = c >>> 8 & 0xff, a = c & 0xff;
		int i = (y * width + x) * bytesPerPixel(format);
		switch (format) {
		case GDX2D_FORMAT_ALPHA: pixelPtr.put(i, (byte)a); break;
		case GDX2D_FORMAT_LUMINANCE_ALPHA:
			pixelPtr.put(i, (byte)((r * 2126 + g * 7152 + b * 722) / 10000));
			pixelPtr.put(i + 1, (byte)a);
			break;
		case GDX2D_FORMAT_RGB888: pixelPtr.put(i, (byte)r).put(i + 1, (byte)g).put(i + 2, (byte)b); break;
		case GDX2D_FORMAT_RGBA8888: pixelPtr.put(i, (byte)r).put(i + 1, (byte)g).put(i + 2, (byte)b).put(i + 3, (byte)a); break;
		case GDX2D_FORMAT_RGB565: pixelPtr.putShort(i, (short)((r & 0xf8) << 8 | (g & 0xfc) << 3 | b >> 3)); break;
		default: pixelPtr.putShort(i, (short)((r & 0xf0) << 8 | (g & 0xf0) << 4 | (b & 0xf0) | a >> 4)); break;
		}
	}

	/** Reads a pixel as RGBA8888, as gdx2d's to_RGBA8888 does. */
	public int getPixel(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) return 0;
		int i = (y * width + x) * bytesPerPixel(format);
		switch (format) {
		case GDX2D_FORMAT_ALPHA: return 0xffffff00 | (pixelPtr.get(i) & 0xff);
		case GDX2D_FORMAT_LUMINANCE_ALPHA: {
			int l = pixelPtr.get(i) & 0xff;
			return l << 24 | l << 16 | l << 8 | (pixelPtr.get(i + 1) & 0xff);
		}
		case GDX2D_FORMAT_RGB888:
			return (pixelPtr.get(i) & 0xff) << 24 | (pixelPtr.get(i + 1) & 0xff) << 16 | (pixelPtr.get(i + 2) & 0xff) << 8 | 0xff;
		case GDX2D_FORMAT_RGBA8888:
			return (pixelPtr.get(i) & 0xff) << 24 | (pixelPtr.get(i + 1) & 0xff) << 16 | (pixelPtr.get(i + 2) & 0xff) << 8
				| (pixelPtr.get(i + 3) & 0xff);
		case GDX2D_FORMAT_RGB565: {
			int s = pixelPtr.getShort(i) & 0xffff;
			int r = (s >> 11) * 255 / 31, g = (s >> 5 & 0x3f) * 255 / 63, b = (s & 0x1f) * 255 / 31;
			return r << 24 | g << 16 | b << 8 | 0xff;
		}
		default: {
			int s = pixelPtr.getShort(i) & 0xffff;
			return (s >> 12) * 17 << 24 | (s >> 8 & 0xf) * 17 << 16 | (s >> 4 & 0xf) * 17 << 8 | (s & 0xf) * 17;
		}
		}
	}

	/** gdx2d's source-over blend of two RGBA8888 colors. */
	private static int blend(int src, int dst) {
		int sa = src & 0xff, da = dst & 0xff;
		da -= da * sa / 255;
		int a = da + sa;
		if (a == 0) return 0;
		int r = ((dst >>> 24) * da + (src >>> 24) * sa) / a;
		int g = ((dst >>> 16 & 0xff) * da + (src >>> 16 & 0xff) * sa) / a;
		int b = ((dst >>> 8 & 0xff) * da + (src >>> 8 & 0xff) * sa) / a;
		return r << 24 | g << 16 | b << 8 | a;
	}

	public void setPixel(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= width || y >= height) return;
		put(x, y, blend == GDX2D_BLEND_NONE ? color : blend(color, getPixel(x, y)));
	}

	public void clear(int color) {
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				put(x, y, color);
	}

	public void fillRect(int x, int y, int width, int height, int color) {
		for (int j = Math.max(y, 0); j < Math.min(y + height, this.height); j++)
			for (int i = Math.max(x, 0); i < Math.min(x + width, this.width); i++)
				setPixel(i, j, color);
	}

	public void drawRect(int x, int y, int width, int height, int color) {
		drawLine(x, y, x + width - 1, y, color);
		drawLine(x, y + height - 1, x + width - 1, y + height - 1, color);
		drawLine(x, y + 1, x, y + height - 2, color);
		drawLine(x + width - 1, y + 1, x + width - 1, y + height - 2, color);
	}

	public void drawLine(int x, int y, int x2, int y2, int color) {
		int dx = Math.abs(x2 - x), dy = -Math.abs(y2 - y), sx = x < x2 ? 1 : -1, sy = y < y2 ? 1 : -1, err = dx + dy;
		while (true) {
			setPixel(x, y, color);
			if (x == x2 && y == y2) return;
			int e2 = 2 * err;
			if (e2 >= dy) { err += dy; x += sx; }
			if (e2 <= dx) { err += dx; y += sy; }
		}
	}

	public void drawPixmap(Gdx2DPixmap src, int srcX, int srcY, int dstX, int dstY, int width, int height) {
		drawPixmap(src, srcX, srcY, width, height, dstX, dstY, width, height);
	}

	public void drawPixmap(Gdx2DPixmap src, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
		int dstWidth, int dstHeight) {
		if (dstWidth <= 0 || dstHeight <= 0) return;
		for (int j = 0; j < dstHeight; j++) {
			for (int i = 0; i < dstWidth; i++) {
				int sx = srcX + i * srcWidth / dstWidth, sy = srcY + j * srcHeight / dstHeight;
				if (sx < 0 || sy < 0 || sx >= src.width || sy >= src.height) continue;
				setPixel(dstX + i, dstY + j, src.getPixel(sx, sy));
			}
		}
	}

	public void setBlend(int blend) {
		this.blend = blend;
	}

	public void setScale(int scale) {
	}

	public void dispose() {
	}

	public ByteBuffer getPixels() {
		return pixelPtr;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getFormat() {
		return format;
	}

	public int getGLInternalFormat() {
		return toGlFormat(format);
	}

	public int getGLFormat() {
		return getGLInternalFormat();
	}

	public int getGLType() {
		return toGlType(format);
	}
}
