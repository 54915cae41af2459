/*
 * Collects 2D triangles and quads as 20-byte vertices (position, texture coordinate, packed
 * colour) and draws them with indexed glDrawElements calls, changing blend mode, shader and
 * texture only when they differ from what GL already has. setup must run once before drawing, to
 * build the shader tables, two rotating vertex buffers and fixed index buffers; teardown releases
 * them. Each instance holds its own target framebuffer, size, scissor, blend and shader choice,
 * but the GL caches and buffers are static and shared, and current marks the surface whose
 * vertices are pending. Draw methods go through prepare, which calls begin and flushes when the
 * primitive mode or texture changes or the buffer fills; state setters call sync first so queued
 * vertices draw under the old state.
 */
package app.font.shader;

import app.cache.Equality;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.path.PathRasterizer;
import app.graphics.texture.BlendMode;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;
import app.layout.scale.ColorBlindType;
import app.logging.Logs;
import app.math.MathUtils;

/**
 * Surface implementation backed by OpenGL ES.
 */
public class SpriteBatch extends PathRasterizer {
	/**
	 * OpenGL enum values passed as plain ints to the GlApi calls below.
	 */
	private static final int GL_ZERO = 0;
	private static final int GL_ONE = 1;
	private static final int GL_TRIANGLES = 4;
	private static final int GL_SRC_ALPHA = 770;
	private static final int GL_ONE_MINUS_SRC_ALPHA = 771;
	private static final int GL_DST_COLOR = 774;
	private static final int GL_BLEND = 3042;
	private static final int GL_SCISSOR_TEST = 3089;
	private static final int GL_UNSIGNED_BYTE = 5121;
	private static final int GL_UNSIGNED_SHORT = 5123;
	private static final int GL_FLOAT = 5126;
	private static final int GL_COLOR_BUFFER_BIT = 16384;
	private static final int GL_ARRAY_BUFFER = 34962;
	private static final int GL_ELEMENT_ARRAY_BUFFER = 34963;
	private static final int GL_DYNAMIC_DRAW = 35048;
	private static final int GL_FRAMEBUFFER = 36160;

	public SpriteBatch(FrameBuffer frameBuffer) {
		this.frameBuffer = frameBuffer;
		this.triangleMode = false;
		this.texture = null;
		// The first surface created becomes current, so begin always has a previous surface
		// to flush.
		if (current == null)
			current = this;
	}

	/**
	 * Target size in pixels, used for the viewport in begin and for the clip-space mapping in
	 * setSize and drawQuad.
	 */
	public int width, height;
	/**
	 * Last scissor rectangle in pixels, kept so begin can re-enable it when this surface becomes
	 * current again.
	 */
	public int scissorX, scissorY;
	public int scissorWidth, scissorHeight;
	/**
	 * Bounds recorded by drawQuad, in the same units as its corner arguments; the write methods
	 * compare vertex positions against them to drop shapes that lie wholly outside.
	 */
	public float clipMinX, clipMaxX;
	public float clipMinY, clipMaxY;
	public boolean initialized = false;
	public boolean scissorEnabled = false;
	/**
	 * Blend mode for this surface's next flush; applySegment changes it.
	 */
	public BlendMode blend = BlendMode.PRE_ALPHA;
	public ShaderType shaderType = null;
	public float shaderParam = 0.0f;

	/** Target display */
	public FrameBuffer frameBuffer;

	/** Pending batch state */
	public boolean triangleMode;
	/**
	 * Texture of the pending batch; null means nothing is queued, and flushBatch draws only when
	 * it is set.
	 */
	public GLTexture texture;

	/** GL state shared by all surfaces; only one surface is bound at a time. */
	public static SpriteBatch current;
	/**
	 * Last state sent to GL, shared by all surfaces; flushBatch and begin compare against these to
	 * skip redundant calls, and reset clears currentTexture and fboBound to force a rebind.
	 */
	public static GLTexture currentTexture;
	public static boolean fboBound;
	public static FrameBuffer currentFrameBuffer;
	public static BlendMode currentBlend;
	public static ShaderType currentShader;
	public static FontShader currentFontShader;
	public static float currentShaderParam;

	/**
	 * Shader tables indexed by enum ordinal; an entry stays null if building it threw.
	 */
	public static FontShader[] typeShaders;
	public static FontShader[] blindShaders;
	public static ColorBlindType currentBlindType;

	/**
	 * Vertex buffers used in turn: each flushBatch advances bufferIndex so the next batch writes
	 * into the other buffer.
	 */
	public static int bufferCount;
	public static int bufferIndex;
	public static GLES20Buffer[] vertexBuffers;
	public static GLES20Buffer currentVertexBuffer;

	/**
	 * Index buffers built once in setup; their contents never change, only the count drawn from
	 * them.
	 */
	public static GLES20Buffer quadIndices;
	public static GLES20Buffer triangleIndices;

	/**
	 * Must run before any surface draws, because flushBatch reads the shader tables and the write
	 * methods write into currentVertexBuffer. bufferSize counts vertices per buffer.
	 */
	public static void setup(int bufferSize) {
		blindShaders = new FontShader[ColorBlindType.getAll().length];
		for (int a = 0; a < ColorBlindType.getAll().length; a++) {
			try {
				blindShaders[a] = ShaderFactory.merge(null, ColorBlindType.getAll()[a]);
			} catch (Exception e) {
				blindShaders[a] = null;
			}
		}

		typeShaders = new FontShader[ShaderType.getAll().length];
		for (int a = 0; a < ShaderType.getAll().length; a++) {
			try {
				typeShaders[a] = ShaderFactory.create(ShaderType.getAll()[a]);
			} catch (Exception e) {
				Logs.warn("Shader setup failed for " + ShaderType.getAll()[a] + ": " + e);
				typeShaders[a] = null;
			}
		}
		setBlindType(null, null);

		// Rounds down to a multiple of 12 so the buffer holds a whole number of both triangles and
		// quads, e.g. 1000 becomes 996, which is 332 triangles or 249 quads.
		bufferSize -= bufferSize % 12;

		bufferCount = 2;
		bufferIndex = 0;
		vertexBuffers = new GLES20Buffer[bufferCount];
		// Each buffer holds bufferSize * 20 / 4 ints, that is five ints per vertex, which is why
		// flushBatch divides position by 5 to get the vertex count.
		for (int a = 0; a < bufferCount; a++) {
			// 20 bytes per vertex
			vertexBuffers[a] = new GLES20Buffer(GL_ARRAY_BUFFER,
					new int[bufferSize * 20 / 4], GL_DYNAMIC_DRAW);
		}
		currentVertexBuffer = vertexBuffers[0];

		// Triangle indices are just 0, 1, 2, 3, ... since each triangle owns its three vertices.
		final short[] triangleIndices = new short[bufferSize];
		for (int a = 0; a < (triangleIndices.length / 3); a++) {
			triangleIndices[(a * 3) + 0] = (short) ((a * 3) + 0);
			triangleIndices[(a * 3) + 1] = (short) ((a * 3) + 1);
			triangleIndices[(a * 3) + 2] = (short) ((a * 3) + 2);
		}
		// Each quad of four vertices becomes two triangles, 0-1-2 and 0-2-3, so quad a uses
		// indices 4a..4a+3; 249 quads give 1494 indices.
		final int quadCount = bufferSize / 4;
		final short[] quadIndices = new short[quadCount * 6];
		for (int a = 0; a < (quadIndices.length / 6); a++) {
			quadIndices[(a * 6) + 0] = (short) ((a * 4) + 0);
			quadIndices[(a * 6) + 1] = (short) ((a * 4) + 1);
			quadIndices[(a * 6) + 2] = (short) ((a * 4) + 2);
			quadIndices[(a * 6) + 3] = (short) ((a * 4) + 0);
			quadIndices[(a * 6) + 4] = (short) ((a * 4) + 2);
			quadIndices[(a * 6) + 5] = (short) ((a * 4) + 3);
		}

		SpriteBatch.triangleIndices = new GLES20Buffer(GL_ELEMENT_ARRAY_BUFFER, triangleIndices);
		SpriteBatch.quadIndices = new GLES20Buffer(GL_ELEMENT_ARRAY_BUFFER, quadIndices);

		// Reports any GL error raised while shaders and buffers were created.
		GlErrors.checkError("ImplSurfaceGLES20.ini(...)");
	}

	/**
	 * Frees the index buffers, vertex buffers and shaders; setup must run again before any further
	 * drawing.
	 */
	public static void teardown() {
		triangleIndices.delete();
		quadIndices.delete();
		triangleIndices = null;
		quadIndices = null;

		for (int a = 0; a < bufferCount; a++)
			vertexBuffers[a].delete();
		vertexBuffers = null;

		if (blindShaders != null) {
			for (int a = 0; a < blindShaders.length; a++) {
				FontShader shader = blindShaders[a];
				if (shader != null) {
					shader.dispose();
				}
				blindShaders[a] = null;
			}
			blindShaders = null;
		}
		if (typeShaders != null) {
			for (int a = 0; a < typeShaders.length; a++) {
				FontShader shader = typeShaders[a];
				if (shader != null) {
					shader.dispose();
				}
				typeShaders[a] = null;
			}
			typeShaders = null;
		}
		GlErrors.checkError("ImplSurfaceGLES20.del(...)");
	}

	public final void flushBatch() {
		// Nothing is drawn if no texture was set by prepare or no vertices were written.
		if (texture != null && currentVertexBuffer.position > 0) {
			final GlApi gl = DirectGL.gl;

			// Handle blend type.
			if (currentBlend != blend) {
				// Blend state is shared across surfaces, so GL is only reconfigured when this
				// surface's mode differs from the one last applied.
				currentBlend = blend;
				switch (currentBlend) {
					case PRE_ALPHA:
						DirectGL.enableBlend();
						break;

					case PRE_ALPHA_DISABLED:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
						break;

					case NEW:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_ONE, GL_ZERO);
						break;

					case ADD:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_ONE, GL_ONE);
						break;

					case ADD_ALPHA:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE);
						break;

					case COL:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_DST_COLOR, GL_ONE);
						break;

					case COL_ALPHA:
						gl.glEnable(GL_BLEND);
						gl.glBlendFunc(GL_DST_COLOR, GL_SRC_ALPHA);
						break;

					// A blend mode without a case here fails at flush time, not when applySegment
					// sets it.
					default:
						throw new RuntimeWrapperException("Blending not supported: " + currentBlend);
				}
			}

			// Update shader.
			if ((currentShader != shaderType) || (currentShaderParam != shaderParam) || (currentFontShader == null)) {
				// The shader is chosen in this order: the one for shaderType, else the
				// colour-blind simulation shader for currentBlindType, else none; a null entry
				// from a failed build also falls through.
				currentShader = shaderType;
				currentShaderParam = shaderParam;
				if (currentShader != null) {
					currentFontShader = SpriteBatch.typeShaders[currentShader.ordinal()];
				} else if (currentBlindType != null) {
					currentFontShader = SpriteBatch.blindShaders[currentBlindType.ordinal()];
				} else {
					currentFontShader = null;
				}
				// Fallback when no shader was chosen or its slot is null: the first type shader.
				if (currentFontShader == null) {
					currentFontShader = SpriteBatch.typeShaders[0];
				}
				currentFontShader.bind();

				// Only the SAT and SAT_PMUL shaders take the extra parameter; it is set after bind
				// so the uniform goes to the bound program.
				if (currentShader != null) {
					switch (currentShader) {
						case SAT:
						case SAT_PMUL:
							gl.glUniform1f(currentFontShader.paramLocation, currentShaderParam);
							break;
						default:
							break;
					}
				}
			}

			// Bind texture if different
			if (currentTexture != texture) {
				// Shared cache, so consecutive batches with the same texture skip the bind.
				currentTexture = texture;
				currentTexture.bind();
			}

			// Draw
			final int count = currentVertexBuffer.position / 5;
			// count is the number of queued vertices, taken before upload.
			currentVertexBuffer.upload();

			// Stride 20 describes the vertex layout: two floats of position at offset 0, two
			// floats of texture coordinate at 8, and four colour bytes at 16, normalised to 0..1.
			gl.glVertexAttribPointer(
					currentFontShader.positionLocation, 2, GL_FLOAT, false, 20, 0);
			gl.glEnableVertexAttribArray(
					currentFontShader.positionLocation);

			gl.glVertexAttribPointer(
					currentFontShader.texCoordLocation, 2, GL_FLOAT, false, 20, 8);
			gl.glEnableVertexAttribArray(
					currentFontShader.texCoordLocation);

			gl.glVertexAttribPointer(
					currentFontShader.colorLocation, 4, GL_UNSIGNED_BYTE, true, 20, 16);
			gl.glEnableVertexAttribArray(
					currentFontShader.colorLocation);

			// Triangle batches draw one index per vertex; quad batches draw six indices per four
			// vertices, e.g. 8 vertices give (8 >> 2) * 6 = 12 indices.
			if (triangleMode) {
				triangleIndices.upload();
				gl.glDrawElements(GL_TRIANGLES, count, GL_UNSIGNED_SHORT, 0);
			} else {
				quadIndices.upload();
				gl.glDrawElements(GL_TRIANGLES, (count >> 2) * 6, GL_UNSIGNED_SHORT, 0);
			}

			// Disabled after the draw so no attribute array stays enabled once this batch is done.
			gl.glDisableVertexAttribArray(currentFontShader.positionLocation);
			gl.glDisableVertexAttribArray(currentFontShader.texCoordLocation);
			gl.glDisableVertexAttribArray(currentFontShader.colorLocation);

			// Reset the batch and move on to the next vertex buffer.
			texture = null;

			// Clearing texture marks the batch empty; the next batch goes into the other vertex
			// buffer.
			bufferIndex = (bufferIndex + 1) % bufferCount;
			currentVertexBuffer = vertexBuffers[bufferIndex];
		}
	}

	@Override
	public final void applySegment(BlendMode blendMode) {
		// A null mode is treated as the default PRE_ALPHA.
		if (blendMode == null) {
			blendMode = BlendMode.PRE_ALPHA;
		}
		// Pending vertices are synced under the old mode before the new one is stored.
		if (!Equality.equal(blendMode, blend)) {
			sync();
			blend = blendMode;
		}
	}

	@Override
	public final void clear() {
		// Queued vertices are drawn first, so the clear happens after them rather than before.
		sync();
		DirectGL.gl.glClear(GL_COLOR_BUFFER_BIT);
	}

	@Override
	public final void resetClip() {
		// Synced first so queued vertices still get the old scissor; clearing scissorEnabled also
		// turns off culling in the write methods.
		sync();
		DirectGL.gl.glDisable(GL_SCISSOR_TEST);
		scissorEnabled = false;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/** Makes this surface the current render target, flushing the previous one. */
	public void begin() {
		// Switching surfaces flushes the previous surface's batch and swaps scissor state, since
		// scissor test is global GL state.
		if (current != this) {
			current.flush();
			if (current.scissorEnabled) {
				DirectGL.gl.glDisable(GL_SCISSOR_TEST);
			}
			current = this;
			if (scissorEnabled) {
				DirectGL.gl.glEnable(GL_SCISSOR_TEST);
				DirectGL.gl.glScissor(scissorX, scissorY, scissorWidth, scissorHeight);
			}
		}

		// Framebuffer and viewport are rebound only when nothing is bound yet or another surface's
		// target is bound; a null target uses the default framebuffer.
		if (!fboBound || (currentFrameBuffer != frameBuffer)) {
			final GlApi gl = DirectGL.gl;
			if (frameBuffer == null) {
				gl.glBindFramebuffer(GL_FRAMEBUFFER, FrameBuffer.defaultId());
			} else {
				gl.glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer.getId());
			}
			gl.glViewport(0, 0, width, height);
			if (scissorEnabled) {
				gl.glEnable(GL_SCISSOR_TEST);
				gl.glScissor(scissorX, scissorY, scissorWidth, scissorHeight);
			}
			currentFrameBuffer = frameBuffer;
			fboBound = true;
		}
	}

	public void dispose() {
		// Synced before the target is disposed, so pending vertices reach the framebuffer while it
		// still exists.
		sync();
		if (frameBuffer != null) {
			frameBuffer.dispose();
			frameBuffer = null;
		}
	}

	public FrameBuffer getTarget() {
		return frameBuffer;
	}

	public int getDisplayHeight() {
		return height;
	}

	public int getDisplayWidth() {
		return width;
	}

	public void sync() {
		// begin comes first so this surface is current before its batch is flushed.
		begin();
		flush();
	}

	public void reset() {
		sync();
		// Forgetting the cached texture and framebuffer makes the next flush and begin rebind
		// them.
		currentTexture = null;
		fboBound = false;
	}

	@Override
	public final void applyStroke(ShaderType type, float param) {
		// A change of shader type or parameter syncs first, so vertices already queued keep their
		// old shader.
		if (!Equality.equal(type, shaderType) || (param != shaderParam)) {
			sync();
			shaderType = type;
			shaderParam = param;
		}
	}

	public final void writeTriangle(
			GLTexture texture,
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float u0, float v0,
			float u1, float v1,
			float u2, float v2,
			int argb) {
		// With a scissor set, a triangle is skipped only when all three vertices lie beyond the
		// same edge of the recorded bounds; one partly inside is still written.
		if (scissorEnabled) {
			if ((p01 < clipMinY) && (p11 < clipMinY) && (p21 < clipMinY))
				return;
			if ((p01 > clipMaxY) && (p11 > clipMaxY) && (p21 > clipMaxY))
				return;
			if ((p00 < clipMinX) && (p10 < clipMinX) && (p20 < clipMinX))
				return;
			if ((p00 > clipMaxX) && (p10 > clipMaxX) && (p20 > clipMaxX))
				return;
		}

		// May flush and switch this surface to current before any vertex is written.
		prepare(true, texture);
		{
			// u and v arrive in texels and are divided by the texture size, e.g. u0 = 64 on a
			// 256-wide texture becomes 0.25.
			final float textureWidth = texture.textureWidth;
			final float textureHeight = texture.textureHeight;

			currentVertexBuffer.putFloat(p00);
			currentVertexBuffer.putFloat(p01);
			currentVertexBuffer.putFloat(u0 / textureWidth);
			currentVertexBuffer.putFloat(v0 / textureHeight);
			currentVertexBuffer.putColor(argb);

			currentVertexBuffer.putFloat(p10);
			currentVertexBuffer.putFloat(p11);
			currentVertexBuffer.putFloat(u1 / textureWidth);
			currentVertexBuffer.putFloat(v1 / textureHeight);
			currentVertexBuffer.putColor(argb);

			currentVertexBuffer.putFloat(p20);
			currentVertexBuffer.putFloat(p21);
			currentVertexBuffer.putFloat(u2 / textureWidth);
			currentVertexBuffer.putFloat(v2 / textureHeight);
			currentVertexBuffer.putColor(argb);
		}
	}

	/**
	 * Only the simulated type is kept and used to pick a shader in flushBatch; a non-null
	 * blindType just logs a warning.
	 */
	public static void setBlindType(ColorBlindType blindType, ColorBlindType blindTypeSimulated) {
		if (blindType != null) {
			Logs.warn("Blindness shader for vision not currently supported.");
		}
		currentBlindType = blindTypeSimulated;
	}

	public void setTarget(FrameBuffer target) {
		this.frameBuffer = target;
	}

	public void setSize(int width, int height) {
		setSize(width, height, true);
	}

	public final void setSize(int width, int height, boolean inverted) {
		this.width = width;
		this.height = height;
		// On later calls restore and save run first, so the scale and translate below act on the
		// state restore returns instead of stacking on the previous size's transform.
		if (initialized) {
			restore();
			save();
		}
		// These map 0..width to -1..1 when the translation acts on the point before the scale: for
		// width 800, x = 200 gives (200 - 400) * 2 / 800 = -0.5. inverted flips the sign of y.
		scale(2.0f / width, (inverted ? -2.0f : 2.0f) / height);
		translate(-width / 2.0f, -height / 2.0f);
		initialized = true;
	}

	/** Enables scissor clipping to the rectangle spanned by corners 0 and 2. */
	@Override
	public final void drawQuad(
			float p0x, float p0y,
			float p1x, float p1y,
			float p2x, float p2y,
			float p3x, float p3y) {
		// Synced so queued vertices use the previous scissor.
		sync();

		final GlApi gl = DirectGL.gl;
		gl.glEnable(GL_SCISSOR_TEST);
		// Corners are in -1..1 space and are turned into pixels: with width 800, p0x = -0.5 gives
		// (800 - 400) / 2 = 200, and p2x = 0.5 gives a width of 1.0 * 800 / 2 = 400.
		final int ax = MathUtils.toInt(width + (width * p0x)) / 2;
		final int ay = MathUtils.toInt(height + (height * p2y)) / 2;
		final int aw = MathUtils.toInt((p2x - p0x) * width) / 2;
		final int ah = MathUtils.toInt((p0y - p2y) * height) / 2;
		final int sax, say, saw, sah;
		// When p0y is below p2y the height comes out negative and the origin is moved down: height
		// 600, p0y = -0.5, p2y = 0.5 give ay 450 and ah -300, so the scissor is y 150, height 300.
		if (ah < 0) {
			sax = ax;
			say = ay + ah;
			saw = aw;
			sah = -ah;
		} else {
			sax = ax;
			say = ay;
			saw = aw;
			sah = ah;
		}
		gl.glScissor(sax, say, saw, sah);
		scissorEnabled = true;
		scissorX = sax;
		scissorY = say;
		scissorWidth = saw;
		scissorHeight = sah;
		// x bounds are taken as given, while y bounds are ordered so the cull tests work whichever
		// corner is higher.
		clipMinX = p0x;
		clipMaxX = p2x;
		if (p0y <= p2y) {
			clipMinY = p0y;
			clipMaxY = p2y;
		} else {
			clipMinY = p2y;
			clipMaxY = p0y;
		}
	}

	/** Draws a flat-coloured triangle using the default texture. */
	@Override
	public final void drawTriangle(
			float p0x, float p0y,
			float p1x, float p1y,
			float p2x, float p2y,
			int c) {
		// These are texel coordinates into the default texture, divided by its size in
		// writeTriangle.
		writeTriangle(
				DirectGL.defaultTexture,
				p0x, p0y,
				p1x, p1y,
				p2x, p2y,
				4f, 4f,
				8f, 4f,
				8f, 8f,
				c);
	}

	/** Draws a triangle with one colour per vertex using the default texture. */
	@Override
	public final void drawGradientTriangle(
			float p0x, float p0y,
			float p1x, float p1y,
			float p2x, float p2y,
			int c0, int c1, int c2) {
		// Same culling as writeTriangle, but the texture coordinates below are already normalised,
		// so no division by texture size happens.
		if (scissorEnabled) {
			if ((p0y < clipMinY) && (p1y < clipMinY) && (p2y < clipMinY))
				return;
			if ((p0y > clipMaxY) && (p1y > clipMaxY) && (p2y > clipMaxY))
				return;
			if ((p0x < clipMinX) && (p1x < clipMinX) && (p2x < clipMinX))
				return;
			if ((p0x > clipMaxX) && (p1x > clipMaxX) && (p2x > clipMaxX))
				return;
		}

		prepare(true, DirectGL.defaultTexture);
		{
			currentVertexBuffer.putFloat(p0x);
			currentVertexBuffer.putFloat(p0y);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putColor(c0);

			currentVertexBuffer.putFloat(p1x);
			currentVertexBuffer.putFloat(p1y);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putColor(c1);

			currentVertexBuffer.putFloat(p2x);
			currentVertexBuffer.putFloat(p2y);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putColor(c2);
		}
	}

	/** Draws a flat-coloured quad using the default texture. */
	@Override
	public final void drawColoredQuad(
			float p00, float p01, float p10, float p11,
			float p20, float p21, float p30, float p31,
			int argb) {
		// In writeQuad the last two numbers are a size added to the first two, so this spans
		// texels 4..12 in each direction.
		writeQuad(
				DirectGL.defaultTexture,
				p00, p01, p10, p11, p20, p21, p30, p31,
				4, 4, 8, 8,
				argb);
	}

	/** Draws a quad with one colour per vertex using the default texture. */
	@Override
	public final void drawGradientQuad(
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float p30, float p31,
			int c0, int c1, int c2, int c3) {
		// Culled like writeQuad; prepare is called in quad mode so the four vertices go through
		// the shared quad index pattern.
		if (scissorEnabled) {
			if ((p01 < clipMinY) && (p11 < clipMinY) && (p21 < clipMinY) && (p31 < clipMinY))
				return;
			if ((p01 > clipMaxY) && (p11 > clipMaxY) && (p21 > clipMaxY) && (p31 > clipMaxY))
				return;
			if ((p00 < clipMinX) && (p10 < clipMinX) && (p20 < clipMinX) && (p30 < clipMinX))
				return;
			if ((p00 > clipMaxX) && (p10 > clipMaxX) && (p20 > clipMaxX) && (p30 > clipMaxX))
				return;
		}

		prepare(false, DirectGL.defaultTexture);
		{
			currentVertexBuffer.putFloat(p00);
			currentVertexBuffer.putFloat(p01);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putColor(c0);

			currentVertexBuffer.putFloat(p10);
			currentVertexBuffer.putFloat(p11);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putColor(c1);

			currentVertexBuffer.putFloat(p20);
			currentVertexBuffer.putFloat(p21);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putColor(c2);

			currentVertexBuffer.putFloat(p30);
			currentVertexBuffer.putFloat(p31);
			currentVertexBuffer.putFloat(1f / 4f);
			currentVertexBuffer.putFloat(2f / 4f);
			currentVertexBuffer.putColor(c3);
		}
	}

	@Override
	public final void drawPathQuad(
			Texture texture,
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float p30, float p31,
			float u0, float v0,
			float u1, float v1,
			int argb) {
		// The texture must be a Tile, or the cast throws ClassCastException; its origin is added
		// so u0 and v0 are relative to the tile.
		final Tile paintTexture = (Tile) texture;
		writeQuad(
				paintTexture.data,
				p00, p01, p10, p11, p20, p21, p30, p31,
				u0 + paintTexture.originX, v0 + paintTexture.originY,
				u1, v1,
				argb);
	}

	public final void writeQuad(
			GLTexture texture,
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float p30, float p31,
			float u0, float v0,
			float u1, float v1,
			int argb) {
		// A quad is skipped only when all four corners lie beyond one edge of the recorded bounds.
		if (scissorEnabled) {
			if ((p01 < clipMinY) && (p11 < clipMinY) && (p21 < clipMinY) && (p31 < clipMinY))
				return;
			if ((p01 > clipMaxY) && (p11 > clipMaxY) && (p21 > clipMaxY) && (p31 > clipMaxY))
				return;
			if ((p00 < clipMinX) && (p10 < clipMinX) && (p20 < clipMinX) && (p30 < clipMinX))
				return;
			if ((p00 > clipMaxX) && (p10 > clipMaxX) && (p20 > clipMaxX) && (p30 > clipMaxX))
				return;
		}

		prepare(false, texture);
		{
			final float textureWidth = texture.textureWidth;
			final float textureHeight = texture.textureHeight;
			// u1 and v1 are a width and height, not a second corner: u0 = 32, u1 = 16 on a
			// 128-wide texture give pu0 = 0.25 and pu1 = 0.375.
			final float pu0 = u0 / textureWidth;
			final float pv0 = v0 / textureHeight;
			final float pu1 = (u0 + u1) / textureWidth;
			final float pv1 = (v0 + v1) / textureHeight;

			// Corners 0 to 3 get (pu0,pv0), (pu1,pv0), (pu1,pv1), (pu0,pv1), in the order the
			// 0-1-2 and 0-2-3 index pattern expects.
			currentVertexBuffer.putFloat(p00);
			currentVertexBuffer.putFloat(p01);
			currentVertexBuffer.putFloat(pu0);
			currentVertexBuffer.putFloat(pv0);
			currentVertexBuffer.putColor(argb);

			currentVertexBuffer.putFloat(p10);
			currentVertexBuffer.putFloat(p11);
			currentVertexBuffer.putFloat(pu1);
			currentVertexBuffer.putFloat(pv0);
			currentVertexBuffer.putColor(argb);

			currentVertexBuffer.putFloat(p20);
			currentVertexBuffer.putFloat(p21);
			currentVertexBuffer.putFloat(pu1);
			currentVertexBuffer.putFloat(pv1);
			currentVertexBuffer.putColor(argb);

			currentVertexBuffer.putFloat(p30);
			currentVertexBuffer.putFloat(p31);
			currentVertexBuffer.putFloat(pu0);
			currentVertexBuffer.putFloat(pv1);
			currentVertexBuffer.putColor(argb);
		}
	}

	@Override
	public final void drawGradientPathQuad(
			Texture texture,
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float p30, float p31,
			float u0, float v0,
			float u1, float v1,
			int argb0, int argb1, int argb2, int argb3) {
		// Same Tile handling as drawPathQuad, with one colour per corner.
		final Tile paintTexture = (Tile) texture;
		writeGradientQuad(
				paintTexture.data,
				p00, p01, p10, p11, p20, p21, p30, p31,
				u0 + paintTexture.originX, v0 + paintTexture.originY,
				u1, v1,
				argb0, argb1, argb2, argb3);
	}

	public final void writeGradientQuad(
			GLTexture texture,
			float p00, float p01,
			float p10, float p11,
			float p20, float p21,
			float p30, float p31,
			float u0, float v0,
			float u1, float v1,
			int argb0, int argb1, int argb2, int argb3) {
		if (scissorEnabled) {
			if ((p01 < clipMinY) && (p11 < clipMinY) && (p21 < clipMinY) && (p31 < clipMinY))
				return;
			if ((p01 > clipMaxY) && (p11 > clipMaxY) && (p21 > clipMaxY) && (p31 > clipMaxY))
				return;
			if ((p00 < clipMinX) && (p10 < clipMinX) && (p20 < clipMinX) && (p30 < clipMinX))
				return;
			if ((p00 > clipMaxX) && (p10 > clipMaxX) && (p20 > clipMaxX) && (p30 > clipMaxX))
				return;
		}

		// Same culling and texture coordinates as writeQuad; only the per-corner colours differ.
		prepare(false, texture);
		{
			final float textureWidth = texture.textureWidth;
			final float textureHeight = texture.textureHeight;
			final float pu0 = u0 / textureWidth;
			final float pv0 = v0 / textureHeight;
			final float pu1 = (u0 + u1) / textureWidth;
			final float pv1 = (v0 + v1) / textureHeight;

			currentVertexBuffer.putFloat(p00);
			currentVertexBuffer.putFloat(p01);
			currentVertexBuffer.putFloat(pu0);
			currentVertexBuffer.putFloat(pv0);
			currentVertexBuffer.putColor(argb0);

			currentVertexBuffer.putFloat(p10);
			currentVertexBuffer.putFloat(p11);
			currentVertexBuffer.putFloat(pu1);
			currentVertexBuffer.putFloat(pv0);
			currentVertexBuffer.putColor(argb1);

			currentVertexBuffer.putFloat(p20);
			currentVertexBuffer.putFloat(p21);
			currentVertexBuffer.putFloat(pu1);
			currentVertexBuffer.putFloat(pv1);
			currentVertexBuffer.putColor(argb2);

			currentVertexBuffer.putFloat(p30);
			currentVertexBuffer.putFloat(p31);
			currentVertexBuffer.putFloat(pu0);
			currentVertexBuffer.putFloat(pv1);
			currentVertexBuffer.putColor(argb3);
		}
	}

	/** Flushes the batch when the primitive mode or texture changes, or the buffer is full. */
	public final void prepare(boolean triangleMode, GLTexture texture) {
		// begin runs first so any other surface's pending vertices are flushed before this one
		// writes to the shared buffer.
		begin();

		// In the same mode, a flush is needed only for a different texture while one is pending,
		// or a full buffer; a mode change always flushes, as the index pattern differs.
		if (this.triangleMode == triangleMode) {
			if (((this.texture != null) && (this.texture != texture))
					|| (currentVertexBuffer.position >= currentVertexBuffer.limit)) {
				flush();
			}
		} else {
			flush();
		}

		// Recorded after any flush so the new vertices belong to a batch with this mode and
		// texture.
		this.triangleMode = triangleMode;
		this.texture = texture;
	}
}
