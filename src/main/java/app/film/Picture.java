/*
 * Holds image data as encoded bytes and turns it into drawable meshes on demand. Bytes come from
 * raw arrays, from bitmaps encoded as PNG or as the compact pict container, or from Film data.
 * DecodedPicture keeps those bytes and, on its first retain, picks a decoder from the leading
 * signature: an EncodedPicture over a texture, a WrappedPicture over a Film, or a fallback mesh.
 * Retains and releases are counted, so the decoded mesh lives from the first loadInto until the
 * matching last release. encodeBitmap and decodeBitmap define the compressed pixel layout stored
 * inside pict containers.
 */
package app.film;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.graphics.texture.Texture.TextureFilter;
import app.image.Bitmap;
import app.image.ImageUtils;
import app.image.codec.PngWriter;
import app.io.buffer.ArraySource;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CloseAwareSource;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.emoticon.FontFactory;
import app.glyph.error.GeneralError;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.loader2.ByteString;
import app.loader2.ByteString.LeafByteString;
import app.loader2.ByteString.RopeByteString;
import app.logging.Logs;
import app.math.ByteUtil;
import app.math.bytes.ByteSource;
import app.math.bytes.Compressor;
import app.mesh.ExtendedMesh;
import app.mesh.ExtendedMesh.ExtendedMeshAdapter;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import app.ui.layout2.ImageElement;
import gfx.atlas.pages.AtlasPageSet;

public abstract class Picture extends ExtendedMeshAdapter {

	/**
	 * Leading bytes of the pict container written by encodeInternal and checked by isSerialized.
	 */
	public static final LeafByteString MAGIC      = ByteString.fromAscii("pict");
	/**
	 * Joins the PNG signature, the pict magic and Film's own tags into one rope of the signatures
	 * picture data may start with.
	 */
	public static final RopeByteString MAGIC_TAGS = ByteString.concat(new ByteString[]{
		PngWriter.SIGNATURE, Picture.MAGIC, Film.MAGIC_TAGS});

	public static final AbstractSerializer<Picture> FACTORY = new ItemCodec();

	/**
	 * Encoded once with INT_PIXELY, so it is a pict container; loadInto compares data against it
	 * byte for byte and shows the default style instead of decoding.
	 */
	public static final byte[] EMPTY_DATA = EncodedPicture
		.encode(Bitmap.EMPTY, Format.INT_PIXELY);
	/**
	 * Shared instance over EMPTY_DATA; clearData leaves its bytes in place so it stays loadable.
	 */
	public static final Picture EMPTY = new DecodedPicture(EMPTY_DATA);

	public static final Format DEFAULT_FORMAT = Format.PNG;


	/**
	 * Wraps the bytes without checking them; their format is only examined when the picture is
	 * loaded or getBitmap is called. Null in gives null out.
	 */
	public static Picture fromBytes(byte[] data) {
		if (data == null) return null;
		return new DecodedPicture(data);
	}


	public static Picture fromBitmap(Bitmap bitmap) {
		return fromBitmapWithFormat(bitmap, DEFAULT_FORMAT);
	}


	public static Picture fromBitmapWithFormat(Bitmap bitmap, Format format) {
		if (bitmap == null) return null;
		// Encoding happens here, so the returned picture holds only the encoded bytes, not the
		// bitmap.
		byte[] result = EncodedPicture.encode(bitmap, format);
		return new DecodedPicture(result);
	}


	/**
	 * Decompresses the payload and rebuilds a bitmap from the 9-byte header and pixel rows written
	 * by encodeBitmap. Any failure, including an unknown type or a size too large for the data, is
	 * logged and turned into an error image instead of an exception, so callers always get a
	 * bitmap.
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		try {
			byte[] ds = ByteSource.decompress(data);

			// Read header
			byte type   = ds[0];
			// Width and height are big-endian 32-bit ints; for example bytes 00 00 01 2C give a
			// width of 300.
			int  width  = (ds[1] & 0xFF) << 24 | (ds[2] & 0xFF) << 16 | (ds[3] & 0xFF) << 8 | ds[4] & 0xFF;
			int  height = (ds[5] & 0xFF) << 24 | (ds[6] & 0xFF) << 16 | (ds[7] & 0xFF) << 8 | ds[8] & 0xFF;
			int  i      = 9;

			int channels;
			// Type bit 0 marks alpha and bit 1 grayscale, matching encodeBitmap, so 0 is RGB, 1
			// ARGB, 2 gray and 3 gray with alpha.
			switch (type) {
				case 0:
					channels = 3;
					break;
				case 1:
					channels = 4;
					break;
				case 2:
					channels = 1;
					break;
				case 3:
					channels = 2;
					break;
				default:
					throw new IoError("Unknown type: " + type);
			}
			// The product is taken as long so large dimensions cannot wrap; for example a 10x10
			// RGB bitmap needs at least 300 bytes after the header or it is rejected.
			if (width < 0 || height < 0 || (long) width * height * channels > ds.length - 9L) {
				throw new IoError("Invalid bitmap size: " + width + "x" + height);
			}

			Bitmap bitmap = Bitmap.create(width, height);

			// Apply type
			switch (type) {
				// Opaque types get alpha forced to 0xFF because no alpha byte is stored for them.
				case 0: // 0: RGB
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							bitmap.setAlpha(x, y, (byte) 0xFF);
							bitmap.setRed(x, y, ds[i++]);
							bitmap.setGreen(x, y, ds[i++]);
							bitmap.setBlue(x, y, ds[i++]);
						}
					}
					break;
				case 1: // 1: ARGB
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							bitmap.setAlpha(x, y, ds[i++]);
							bitmap.setRed(x, y, ds[i++]);
							bitmap.setGreen(x, y, ds[i++]);
							bitmap.setBlue(x, y, ds[i++]);
						}
					}
					break;
				case 2: // 2: GRAY
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							bitmap.setAlpha(x, y, (byte) 0xFF);
							// One stored byte is copied to all three color channels.
							byte c = ds[i++];
							bitmap.setRed(x, y, c);
							bitmap.setGreen(x, y, c);
							bitmap.setBlue(x, y, c);
						}
					}
					break;
				case 3: // 3: GRAYA
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							bitmap.setAlpha(x, y, ds[i++]);
							byte c = ds[i++];
							bitmap.setRed(x, y, c);
							bitmap.setGreen(x, y, c);
							bitmap.setBlue(x, y, c);
						}
					}
					break;
				default:
					throw new IoError("Unknown type: " + type);
			}

			return bitmap;

		}
		catch (Exception e) {
			Logs.error("Error decompressing bitmap.", e);
			return ImageUtils.createErrorImage("ERR/Bitmap Decompress", e);
		}
	}


	public static Picture fromPictData(Film film) {
		if (film == null) return null;
		// Keeps only the film's bytes; toPictData rebuilds a Film from them when needed.
		return new DecodedPicture(film.getBytes());
	}

	// -----------------------------------------------

	/**
	 * Opens the given data source and reads it
	 * asynchronously, handing the resulting
	 * {@link Picture} to the {@link Callback}.
	 */
	public static void loadAsync(Callback<Picture> callback, DataSource data) {
		ChunkedSource source = ChunkedSource.of(data.open());
		CloseAwareSource car  = CloseAwareSource.of(source);
		car.setProcessor(new ItemLoadCallback(callback, data));
	}

	// -----------------------------------------------


	/**
	 * Writes a type byte, width and height followed by
	 * the raw channel data and compresses the result.
	 */
	public static byte[] encodeBitmap(Bitmap bitmap) throws IoError {
		// Bit 0 is set for transparency and bit 1 for grayscale, giving 0 to 3; a gray image with
		// transparency gets type 3 and two bytes per pixel.
		byte type = (byte) (
			(bitmap.hasTransparency() ? 1 : 0) |
			(bitmap.isGrayscale() ? 2 : 0));

		int    width  = bitmap.getW();
		int    height = bitmap.getHeight2();
		byte[] data;
		// Apply type
		switch (type) {
			case 0: // 0: RGB
				// The first 9 bytes are left free for the header, which is written after the pixel
				// loop.
				data = new byte[3 * width * height + 9];
				for (int y = 0, i2 = 9; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data[i2++] = bitmap.getRed(x, y);
						data[i2++] = bitmap.getGreen(x, y);
						data[i2++] = bitmap.getBlue(x, y);
					}
				}
				break;
			case 1: // 1: ARGB
				data = new byte[4 * width * height + 9];
				for (int y = 0, i2 = 9; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data[i2++] = bitmap.getAlpha(x, y);
						data[i2++] = bitmap.getRed(x, y);
						data[i2++] = bitmap.getGreen(x, y);
						data[i2++] = bitmap.getBlue(x, y);
					}
				}
				break;
			case 2: // 2: GRAY
				// Gray pixels store only the red channel, which decodeBitmap copies back to green
				// and blue.
				data = new byte[width * 1 * height + 9];
				for (int y = 0, i2 = 9; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data[i2++] = bitmap.getRed(x, y);
					}
				}
				break;
			case 3: // 3: GRAYA
				data = new byte[2 * width * height + 9];
				for (int y = 0, i2 = 9; y < height; y++) {
					for (int x = 0; x < width; x++) {
						// Alpha precedes the gray value, the same order decodeBitmap reads.
						data[i2++] = bitmap.getAlpha(x, y);
						data[i2++] = bitmap.getRed(x, y);
					}
				}
				break;
			default:
				throw new IoError("Unknown type: " + type);
		}

		// Write the type / width / height
		data[0] = type;
		data[1] = (byte) ((width >>> 24) & 0xFF);
		data[2] = (byte) ((width >>> 16) & 0xFF);
		data[3] = (byte) ((width >>> 8) & 0xFF);
		data[4] = (byte) (width & 0xFF);
		data[5] = (byte) ((height >>> 24) & 0xFF);
		data[6] = (byte) ((height >>> 16) & 0xFF);
		data[7] = (byte) ((height >>> 8) & 0xFF);
		data[8] = (byte) (height & 0xFF);

		// The whole array, header included, is compressed; decodeBitmap decompresses before
		// reading the header.
		return Compressor.compress(data);
	}

	// -----------------------------------------------

	@Override
	public final void retain() {
		// With no callback, a failed load falls back to an error image in loadInto, so retain
		// never reports failure.
		this.loadWithCallback(null);
	}


	public final void load(AtlasPageSet pageHelper) {
		// No callback is passed, so failures are replaced by an error image rather than reported.
		this.loadInto(null, pageHelper);
	}


	public final void loadWithCallback(Action callback) {
		// Uses the application-wide page set; load targets another atlas.
		this.loadInto(callback, AppContext.graphics().getPageSet());
	}

	/** The page set update() loads into (Unit2's snapshots give the unit atlas). */
	public AtlasPageSet pageSet;

	public final void setMusic(AtlasPageSet pageSet) {
		this.pageSet = pageSet;
	}

	/** Loads into the page set given to setMusic, as load does. */
	public final void update() {
		// If setMusic was never called, pageSet is still null and is passed to loadInto as is.
		this.load(this.pageSet);
	}

	// -----------------------------------------------

	public abstract void loadBytes(Callback<byte[]> callback);

	/**
	 * Implementations count each call as one retain that must be paired with a release.
	 */
	public abstract void loadInto(Action callback, AtlasPageSet pageHelper);

	public abstract Bitmap getBitmap();

	public abstract byte[] getData();

	public abstract void clearData();

	// -----------------------------------------------

	public enum Format {
		/**
		 * PNG encoded bitmap
		 */
		PNG,
		/**
		 * Compressed bitmap, smooth scaling
		 */
		INT_SMOOTH,
		/**
		 * Compressed bitmap, smooth scaling with mipmaps
		 */
		INT_SMOOTH_MIPMAP,
		/**
		 * Compressed bitmap, pixelated scaling
		 */
		INT_PIXELY;

		/**
		 * Cached once so lookups by ordinal do not allocate a new array each time.
		 */
		public static final Format[] VALUES = values();
	}

	// -----------------------------------------------


	/**
	 * Draws a region of a loaded texture.
	 */
	private static final class EncodedPicture extends ExtendedMeshAdapter {

		/**
		 * The texture is shared; retain and release are forwarded to it, so this wrapper keeps no
		 * count of its own.
		 */
		public final Texture bitmap;
		public final int offsetX, offsetY;
		public final int width, height;

		// -----------------------------------------------

		public static byte[] encode(Bitmap input, Picture.Format format) {
			return encodeInternal(input, format);
		}


		/**
		 * PNG returns plain PNG bytes; other formats produce a pict container of magic, version
		 * byte 1, a format byte, a 4-byte length and the compressed bitmap from encodeBitmap.
		 * Checked errors are rethrown unchecked.
		 */
		public static byte[] encodeInternal(Bitmap input, Picture.Format format) {
			try {
				if (format == Picture.Format.PNG) {
					return PngWriter.encodePng(input);
				}
				byte[]          result = Picture.encodeBitmap(input);
				// Adds 2 for the version and format bytes and 4 for the length int to the magic
				// and payload sizes.
				int             size   = MAGIC.getBytes().length + 2 + 4 + result.length;
				byte[]          buffer = new byte[size];
				// The format byte is the ordinal minus one, so INT_SMOOTH writes 0,
				// INT_SMOOTH_MIPMAP 1 and INT_PIXELY 2, the values decodeStored maps back to
				// filters.
				SinkDataWriter  writer = new SinkDataWriter(new ByteChunkBuffer(buffer));
				// Magic
				writer.write(MAGIC.getBytes());
				// Version
				writer.writeByte((byte) 1);
				// Format
				writer.writeByte((byte) (format.ordinal() - 1));
				// Data
				writer.writeInt(result.length);
				writer.write(result);
				return buffer;
			} catch (Exception e) {
				throw new RuntimeWrapperException(e);
			}
		}

		// -----------------------------------------------

		public EncodedPicture(Texture pict) {
			// Covers the whole texture from its top-left corner.
			this(pict, 0, 0, pict.getW(), pict.getHeight2());
		}


		public EncodedPicture(Texture bitmap, int offsetX, int offsetY, int width, int height) {
			this.bitmap = bitmap;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.width = width;
			this.height = height;
		}

		// -----------------------------------------------

		@Override
		public void retain() {
			this.bitmap.retain();
		}


		@Override
		public void release() {
			this.bitmap.release();
		}

		// -----------------------------------------------

		@Override
		public int getWidth() {
			return width;
		}


		@Override
		public int getCoordinate(int value) {
			// Scales a height to the matching width by the region's aspect ratio, clamped to the
			// full width; with a 200x100 region, 50 gives 100 and anything above 100 gives 200.
			if (value > height) return width;
			return value * width / height;
		}


		@Override
		public int getHeight() {
			return height;
		}


		@Override
		public int getSpan(int value) {
			// The inverse of getCoordinate; with a 200x100 region, 100 gives 50 and anything above
			// 200 gives 100.
			if (value > width) return height;
			return value * height / width;
		}

		// -----------------------------------------------

		@Override
		public void drawRegionExtended(Drawer drawer, int offsetX, int offsetY,
									   int width, int height,
									   int targetOffsetX, int targetOffsetY, int targetWidth, int targetHeight,
									   long anchor) {
			// The region's own offset is added to the target offsets; the anchor is not passed on.
			drawer.drawTexture(this.bitmap, offsetX, offsetY, width, height,
				this.offsetX + targetOffsetX, this.offsetY + targetOffsetY, targetWidth, targetHeight);
		}

	}

	// -----------------------------------------------


	private static final class WrappedPicture extends ExtendedMeshAdapter {

		/**
		 * Sizing, drawing and release are delegated to this Film.
		 */
		public final Film source;

		// -----------------------------------------------

		public WrappedPicture(Film source) {
			this.source = source;
		}

		// -----------------------------------------------

		@Override
		public void retain() {
			// Retaining loads the film into the application-wide page set.
			this.load(AppContext.graphics().getPageSet());
		}


		@Override
		public void release() {
			this.source.release();
		}

		// -----------------------------------------------

		@Override
		public int getWidth() {
			return source.getWidth();
		}


		@Override
		public int getCoordinate(int value) {
			return source.getCoordinate(value);
		}


		@Override
		public int getHeight() {
			return source.getHeight();
		}


		@Override
		public int getSpan(int value) {
			return source.getSpan(value);
		}

		// -----------------------------------------------

		@Override
		public void drawRegionExtended(Drawer drawer, int offsetX, int offsetY,
									   int width, int height,
									   int targetOffsetX, int targetOffsetY, int targetWidth, int targetHeight,
									   long anchor) {
			source.drawRegionExtended(drawer, offsetX, offsetY, width, height,
				targetOffsetX, targetOffsetY, targetWidth, targetHeight, anchor);
		}

		// -----------------------------------------------

		public void load(AtlasPageSet pageHelper) {
			source.loadWith(pageHelper);
		}

	}

	// -----------------------------------------------


	/**
	 * Picture backed by encoded bytes (PNG, pict or film data),
	 * decoded into a mesh when retained.
	 */
	static final class DecodedPicture extends Picture {

		/**
		 * Number of unmatched loadInto calls; decoding happens only when it goes from 0 to 1, and
		 * release frees the mesh when it returns to 0.
		 */
		public        int              refCount = 0;
		/**
		 * Encoded source bytes, kept after decoding so the mesh can be rebuilt after a full
		 * release, unless clearData drops them.
		 */
		public        byte[]           data;
		/**
		 * Filter read from a pict container; null for other formats.
		 */
		public        TextureFilter    scaleMode;
		public        Mesh             decoded;
		/**
		 * True when decoded is an ExtendedMesh, which selects the extended draw path.
		 */
		public        boolean          multiFrame;

		// -----------------------------------------------

		public DecodedPicture(byte[] data) {
			this.data = data;
			this.scaleMode = null;
			this.decoded = null;
			this.multiFrame = false;
		}

		// -----------------------------------------------

		@Override
		public void release() {
			// Each release must match an earlier loadInto; at zero the mesh is released and all
			// decode state is reset for the next load.
			this.refCount--;
			if (this.refCount == 0) {
				this.scaleMode = null;
				this.decoded.release();
				this.decoded = null;
				this.multiFrame = false;
			}
		}

		// -----------------------------------------------

		@Override
		public int getWidth() {
			// Sizes are 0 until the picture is loaded.
			return this.decoded != null ? this.decoded.getWidth() : 0;
		}


		@Override
		public int getCoordinate(int value) {
			return this.decoded != null ? this.decoded.getCoordinate(value) : 0;
		}


		@Override
		public int getHeight() {
			return this.decoded != null ? this.decoded.getHeight() : 0;
		}


		@Override
		public int getSpan(int value) {
			return this.decoded != null ? this.decoded.getSpan(value) : 0;
		}

		// -----------------------------------------------

		@Override
		public void drawRegionExtended(Drawer drawer, int offsetX, int offsetY,
									   int width, int height,
									   int targetOffsetX, int targetOffsetY, int targetWidth, int targetHeight,
									   long anchor) {
			if (this.decoded != null) {
				// Extended meshes receive the target geometry; others get only the source region
				// and anchor.
				if (this.multiFrame) {
					((ExtendedMesh) this.decoded).drawRegionExtended(
						drawer, offsetX, offsetY, width, height,
						targetOffsetX, targetOffsetY, targetWidth, targetHeight, anchor);
				} else {
					this.decoded.drawRegionWithFlags(drawer, offsetX, offsetY, width, height, anchor);
				}
			}
		}

		// -----------------------------------------------

		@Override
		public void loadBytes(Callback<byte[]> callback) {
			// Delivers the stored bytes synchronously; after clearData these may be null.
			callback.onSuccess(this.data);
		}

		// -----------------------------------------------

		@Override
		public Bitmap getBitmap() {
			// Checks for Film data first, then for the pict container, and otherwise lets the
			// platform decode the bytes, such as a PNG.
			if (isMipmapped()) {
				return this.toPictData().getFrame().getGraphic();
			}
			else if (isSerialized()) {
				return (Bitmap) this.decodeStored()[0];
			}
			else {
				return AppContext.graphics().decodeBitmap(this.data);
			}
		}


		@Override
		public byte[] getData() {
			return this.data;
		}

		// -----------------------------------------------

		@Override
		public void clearData() {
			// The shared EMPTY keeps its bytes so it can still be loaded anywhere.
			if (this != EMPTY) {
				this.data = null;
			}
		}

		// -----------------------------------------------

		@Override
		public void loadInto(Action callback, AtlasPageSet pageHelper) {
			// Only the first retain decodes; later ones just count up.
			if (this.refCount == 0) {
				try {
					// Signature order matters: the empty marker first, then the pict container,
					// then Film data, and last any format the graphics platform can load.
					if (ByteUtil.bytesEqual(this.data, EMPTY_DATA)) {
						this.decoded = FontFactory.defaultStyle();
					}
					else if (isSerialized()) {
						Object[] v = this.decodeStored();
						Bitmap   b = (Bitmap) v[0];

						// The filter stored in the container decides how the texture scales.
						this.scaleMode = ((TextureFilter) v[1]).resolve();
						// An empty bitmap gets the default style instead of a zero-size texture.
						if (b.getW() == 0 && b.getHeight2() == 0) {
							this.decoded = FontFactory.defaultStyle();
						}
						else {
							Texture t = AppContext.graphics().createTexture(b, this.scaleMode, pageHelper);
							this.decoded = new EncodedPicture(t);
						}
					}
					else if (this.isMipmapped()) {
						Film          data    = this.toPictData();
						WrappedPicture decoded = new WrappedPicture(data);
						this.decoded = decoded;
						// The wrapper is stored before loading, so decoded is already set if the
						// load throws.
						decoded.load(pageHelper);
					}
					else {
						// In debug builds, a PNG without 8 bits per channel is logged but still
						// loaded.
						if (AppContext.platform().isDebug() && this.data != null && PngWriter.matchesSignature(this.data) && !PngWriter.hasBitDepth8(this.data)) {
							Logs.error("PNG Format Error (not working on all platforms).", new GeneralError("PNG Image is not encoded /w 8 bits per channel but: " + PngWriter.getBitDepth(this.data) + "."));
						}

						this.decoded = new EncodedPicture(AppContext.graphics().loadTexture(this.data, TextureFilter.SMOOTH, pageHelper));
					}

					// Counted only after decoding succeeds.
					this.refCount++;
					if (callback != null) callback.onDone();
				} catch (Exception e) {
					Logs.error("Error retaining pict.", e);
					// With a callback the error is reported and refCount stays 0, so the next load
					// tries again; without one an error image is shown and counted as a retain.
					if (callback != null) {
						callback.onError(e);
					} else {
						try {
							this.decoded = new ImageElement(AppContext.graphics().createImage(
								ImageUtils.createErrorImage("ERR/Pict Retain", e), pageHelper));
						} catch (Exception e2) {
							Logs.error("Error creating ERR-pict.", e2);
							// Last fallback, used when even the error image cannot be built.
							this.decoded = FontFactory.newSpacer(0xFFFF0000);
						}

						this.refCount++;
					}
				}

				// Recomputed after every first load, since the chosen mesh type depends on the
				// format.
				this.multiFrame = this.decoded instanceof ExtendedMesh;
			}
			else {
				this.refCount++;
			}
		}


		/**
		 * Reads a pict container once isSerialized has matched its magic, which is skipped here
		 * unchecked. Returns the bitmap at index 0 and its filter at index 1; any failure is
		 * rethrown as a wrapped IoError.
		 */
		public Object[] decodeStored() {
			try {
				DataInputSource  input  = new DataInputSource(new ArraySource(this.data));
				TextureFilter scaleMode;

				// Skip magic
				input.skip(MAGIC.getBytes().length);

				// Read version
				byte version = input.readByte();
				// Only version 1, as written by encodeInternal, is accepted.
				switch (version) {
					case 1:
						break;
					default:
						throw new RuntimeWrapperException(new IoError("Unknown pict version: " + version));
				}

				byte format = input.readByte();
				// Unknown format bytes fall back to SMOOTH, the same as 0.
				switch (format) {
					case 0:
					default:
						scaleMode = TextureFilter.SMOOTH;
						break;
					case 1:
						scaleMode = TextureFilter.SMOOTH_MIPMAP;
						break;
					case 2:
						scaleMode = TextureFilter.PIXELY;
						break;
				}

				// Data
				byte[] data = input.readBytes();
				// decodeBitmap does not throw on bad pixel data; it returns an error image
				// instead.
				Bitmap bitmap = decodeBitmap(data);

				return new Object[]{bitmap, scaleMode};
			}
			catch (Exception e) {
				throw new RuntimeWrapperException(new IoError(e, "Error reading pict data."));
			}
		}


		public Film toPictData() {
			return Film.fromBytes(data);
		}


		public boolean isMipmapped() {
			// Returns true as soon as one tag's prefix loop runs to the end; setting b to -1 marks
			// a mismatch.
			for (int firstOf = 0; firstOf < Film.MAGIC_TAGS.size(); firstOf++) {
				int b;
				for (b = 0; b < Film.MAGIC_TAGS.getChild(firstOf).getBytes().length; b++) {
					if (this.data[b] != Film.MAGIC.getBytes()[b]) {
						b = -1;
						break;
					}
				}
				if (b != -1) {
					return true;
				}
			}
			return false;
		}


		public boolean isSerialized() {
			// Assumes data is at least as long as the magic.
			for (int a = 0; a < MAGIC.getBytes().length; a++) {
				if (this.data[a] != MAGIC.getBytes()[a]) {
					return false;
				}
			}
			return true;
		}
	}
}
