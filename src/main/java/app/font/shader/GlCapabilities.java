/*
 * Queries OpenGL implementation strings and limits once through DirectGL.gl and keeps them in
 * final fields of a single lazily created instance. describe turns that instance into indented
 * text for logs and falls back to a two-line summary when the query throws. The getters return the
 * stored fields unchanged. DirectGL.gl must be ready before the first getInstance call, since the
 * constructor queries it.
 */
package app.font.shader;

import app.logging.Logs;
import app.nav.AppContext;
import com.badlogic.gdx.graphics.GL20;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Operating system capabilities for OpenGL graphics.<br>
 * <b>Note: Properties are inherently global.</b>
 */
public final class GlCapabilities {
    /**
     * Cached instance initialized by the getInstance() method.
     */
    public static GlCapabilities instance;

    /**
     * Obtains an essentialy human-readable representation of hardware capabilities.
     *
     * @param indent Indents the text by the specified number of spaces.
     * @return A human-readable, multi-line description of the OpenGL vendor, renderer,
     * versions, extensions and implementation limits.
     */
    public static final String describe(int indent) {
        // Builds the prefix one space at a time; an indent of 0 or less leaves it empty.
        String indentation = "";
        for (int i = 0; i < indent; ++i) {
            indentation += ' ';
        }
        GlCapabilities gl;
        try {
            gl = getInstance();
        }
        catch (Exception ex) {
            Logs.debug("Cannot obtain OpenGL information: " + ex);
            return indentation + "OpenGL:\n"
                + indentation + "  TYPE = OpenGL ES 2.0";
        }
        StringBuilder extensions = new StringBuilder();
        if (gl.getExtensions().length == 0) {
            extensions.append("EXTENSIONS = N/A\n");
        } else {
            // In single-line mode the list goes after "EXTENSIONS = " on the same line; otherwise
            // a header line is followed by one line per extension.
            if (AppContext.getSettings().isSingleLine()) {
                extensions.append("EXTENSIONS = ");
            } else {
                extensions.append("EXTENSIONS:\n");
            }
            for (int i = 0; i < gl.getExtensions().length; ++i) {
                if (AppContext.getSettings().isSingleLine()) {
                    extensions.append(gl.getExtensions()[i]);
                    // Only the last extension ends the line: ["a", "b"] gives "a, b" and a
                    // newline.
                    if (i >= gl.getExtensions().length - 1) {
                        extensions.append('\n');
                    } else {
                        extensions.append(", ");
                    }
                } else {
                    // Each extension line is indented two spaces deeper than the other entries.
                    extensions.append(indentation + "    ").append(gl.getExtensions()[i]).append("\n");
                }
            }
        }
        // The extension block already ends with a newline, so MAX_TEXTURE_SIZE starts a fresh
        // line; the last entry has no trailing newline.
        return indentation + "OpenGL:\n"
            + indentation + "  TYPE = Direct/Indirect OpenGL ES 2.0"
            + "\n"
            + indentation + "  VENDOR = " + gl.getVendor() + "\n"
            + indentation + "  RENDERER = " + gl.getRenderer() + "\n"
            + indentation + "  VERSION = " + gl.getVersion() + "\n"
            + indentation + "  SHADING_LANGUAGE_VERSION = " + gl.getShadingLanguageVersion() + "\n"
            + indentation + "  "
            + extensions.toString()
            + indentation + "  MAX_TEXTURE_SIZE = " + gl.getMaxTextureSize() + "\n"
            + indentation + "  MAX_CUBE_MAP_TEXTURE_SIZE = " + gl.getMaxCubeMapTextureSize() + "\n"
            + indentation + "  MAX_VIEWPORT_DIMS = " + gl.getMaxViewportDims()[0] + "x" + gl.getMaxViewportDims()[1] + "\n"
            + indentation + "  SAMPLE_BUFFERS = " + gl.getSampleBuffers() + "\n"
            + indentation + "  SAMPLES = " + gl.getSamples() + "\n"
            + indentation + "  NUM_COMPRESSED_TEXTURE_FORMATS = " + gl.getNumCompressedTextureFormats() + "\n"
            + indentation + "  MAX_VERTEX_ATTRIBS = " + gl.getMaxVertexAttribs() + "\n"
            + indentation + "  MAX_COMBINED_TEXTURE_IMAGE_UNITS = " + gl.getMaxCombinedTextureImageUnits() + "\n"
            + indentation + "  MAX_VERTEX_TEXTURE_IMAGE_UNITS = " + gl.getMaxVertexTextureImageUnits() + "\n"
            + indentation + "  MAX_TEXTURE_IMAGE_UNITS = " + gl.getMaxTextureImageUnits();
    }

    /**
     * Obtains the OpenGL capabilities, initialized on first call.
     * @return A globally cached instance, never <code>null</code>.
     */
    public static final GlCapabilities getInstance() {
        // Lazy creation: the first call does every GL query, and later calls return the same
        // object.
        if (instance == null) {
            instance = new GlCapabilities();
        }
        return instance;
    }
    
    /**
     * Every field is set once in the constructor and never re-queried.
     */
    public final String vendor;
    public final String renderer;
    public final String version;
    public final String shadingLanguageVersion;
    public final String[] extensions;
    public final int maxTextureSize;
    public final int maxCubeMapTextureSize;
    /**
     * Index 0 holds the maximum viewport width and index 1 the height.
     */
    public final int[] maxViewportDims;
    public final int sampleBuffers;
    public final int samples;
    public final int numCompressedTextureFormats;
    public final int maxVertexAttribs;
    public final int maxCombinedTextureImageUnits;
    public final int maxVertexTextureImageUnits;
    public final int maxTextureImageUnits;

    public GlCapabilities() {
        GlApi gl = DirectGL.gl;
        vendor = gl.glGetString(GL20.GL_VENDOR);
        renderer = gl.glGetString(GL20.GL_RENDERER);
        version = gl.glGetString(GL20.GL_VERSION);
        shadingLanguageVersion = gl.glGetString(GL20.GL_SHADING_LANGUAGE_VERSION);
        // Splitting on single spaces gives one array entry per extension name.
        extensions = gl.glGetString(GL20.GL_EXTENSIONS).split(" ");

        // Sixteen native-order ints leave room for any single query; only the viewport query uses
        // two slots.
        ByteBuffer buf = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder());
        IntBuffer intBuf = buf.asIntBuffer();
        // clear puts the position back to 0 before each query, and the values are read with
        // absolute get, so one buffer serves every query.
        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, intBuf);
        maxTextureSize = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_CUBE_MAP_TEXTURE_SIZE, intBuf);
        maxCubeMapTextureSize = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_VIEWPORT_DIMS, intBuf);
        maxViewportDims = new int[2];
        maxViewportDims[0] = intBuf.get(0);
        maxViewportDims[1] = intBuf.get(1);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_SAMPLE_BUFFERS, intBuf);
        sampleBuffers = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_SAMPLES, intBuf);
        samples = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_NUM_COMPRESSED_TEXTURE_FORMATS, intBuf);
        numCompressedTextureFormats = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_VERTEX_ATTRIBS, intBuf);
        maxVertexAttribs = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, intBuf);
        maxCombinedTextureImageUnits = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, intBuf);
        maxVertexTextureImageUnits = intBuf.get(0);

        intBuf.clear();
        gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_IMAGE_UNITS, intBuf);
        maxTextureImageUnits = intBuf.get(0);
    }

    public int getMaxCombinedTextureImageUnits() {
        return maxCombinedTextureImageUnits;
    }

    public int getMaxCubeMapTextureSize() {
        return maxCubeMapTextureSize;
    }

    public int getMaxTextureImageUnits() {
        return maxTextureImageUnits;
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public int getMaxVertexAttribs() {
        return maxVertexAttribs;
    }

    public int getMaxVertexTextureImageUnits() {
        return maxVertexTextureImageUnits;
    }

    /**
     * Returns the cached array itself, so changing its elements changes what later callers see.
     */
    public int[] getMaxViewportDims() {
        return maxViewportDims;
    }

    public int getNumCompressedTextureFormats() {
        return numCompressedTextureFormats;
    }

    public String getRenderer() {
        return renderer;
    }

    public int getSampleBuffers() {
        return sampleBuffers;
    }

    public int getSamples() {
        return samples;
    }

    public String getShadingLanguageVersion() {
        return shadingLanguageVersion;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Also returns the cached array itself rather than a copy.
     */
    public String[] getExtensions() {
        return extensions;
    }
}
