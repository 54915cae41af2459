package app.font.shader;

import app.glyph.error.RuntimeWrapperException;
import com.badlogic.gdx.graphics.GL20;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * One linked GL program built from a {@link ShaderSource}, with the attribute and uniform
 * locations that SpriteBatch writes its vertices and parameter to.
 */
public final class FontShader {
    /**
     * Vertex and fragment text of one shader; saturated marks the sources that read u_val.
     */
    public static final class ShaderSource {
        public final String vertex;
        public final String fragment;
        public boolean saturated;

        public ShaderSource(String vertex, String fragment) {
            this.vertex = vertex;
            this.fragment = fragment;
        }

        public void setSaturated(boolean saturated) {
            this.saturated = saturated;
        }
    }

    public int programId;
    public int vertexId;
    public int fragmentId;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int colorLocation;
    public final int paramLocation;

    public FontShader(ShaderSource source) {
        GlApi gl = DirectGL.gl;
        vertexId = compile(gl, GL20.GL_VERTEX_SHADER, source.vertex);
        fragmentId = compile(gl, GL20.GL_FRAGMENT_SHADER, source.fragment);
        programId = gl.glCreateProgram();
        gl.glAttachShader(programId, vertexId);
        gl.glAttachShader(programId, fragmentId);
        gl.glLinkProgram(programId);
        if (getStatus(gl, true, programId, GL20.GL_LINK_STATUS) == 0) {
            String log = gl.glGetProgramInfoLog(programId);
            dispose();
            throw new RuntimeWrapperException("Shader link failed: " + log);
        }
        positionLocation = gl.glGetAttribLocation(programId, "a_pos");
        texCoordLocation = gl.glGetAttribLocation(programId, "a_tex_uv");
        colorLocation = gl.glGetAttribLocation(programId, "a_col");
        paramLocation = source.saturated ? gl.glGetUniformLocation(programId, "u_val") : -1;
        // The sampler always reads texture unit 0.
        gl.glUseProgram(programId);
        gl.glUniform1i(gl.glGetUniformLocation(programId, "s_tex"), 0);
        GlErrors.checkError("FontShader(...)");
    }

    public static int compile(GlApi gl, int type, String text) {
        int id = gl.glCreateShader(type);
        gl.glShaderSource(id, text);
        gl.glCompileShader(id);
        if (getStatus(gl, false, id, GL20.GL_COMPILE_STATUS) == 0) {
            String log = gl.glGetShaderInfoLog(id);
            gl.glDeleteShader(id);
            throw new RuntimeWrapperException("Shader compile failed: " + log);
        }
        return id;
    }

    public static int getStatus(GlApi gl, boolean program, int id, int name) {
        IntBuffer status = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        if (program) {
            gl.glGetProgramiv(id, name, status);
        } else {
            gl.glGetShaderiv(id, name, status);
        }
        return status.get(0);
    }

    public void bind() {
        DirectGL.gl.glUseProgram(programId);
    }

    public void dispose() {
        GlApi gl = DirectGL.gl;
        gl.glDeleteProgram(programId);
        gl.glDeleteShader(vertexId);
        gl.glDeleteShader(fragmentId);
        programId = 0;
    }
}
