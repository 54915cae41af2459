/*
 * Declares the OpenGL ES 2.0 calls the shader code makes through DirectGL.gl: buffer setup and
 * upload in GLES20Buffer, limit and string queries in GlCapabilities, and error and framebuffer
 * status checks in GlErrors.
 */
package app.font.shader;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * Normalized interface to underlying OpenGL implementation.
 * <p>
 * In particular, all "get" and "index" values are always <code>int</code> for simplicity,
 * even though the underlying OpenGL API may expect <code>enum</code>, <code>long</code> or <code>void *</code>.
 */
public interface GlApi {

    void glActiveTexture(int texture);

    void glAttachShader(int program, int shader);

    /**
     * Binding 0 unbinds the target; GLES20Buffer does this after allocate and when deleting.
     */
    void glBindBuffer(int target, int buffer);

    void glBindFramebuffer(int target, int framebuffer);

    void glBindTexture(int target, int texture);

    void glBlendFunc(int sfactor, int dfactor);

    /**
     * size is a byte count, for example data.length * 4 for ints in GLES20Buffer, and a new call
     * replaces the buffer's whole store.
     */
    void glBufferData(int target, int size, Buffer data, int usage);

    /**
     * GlErrors calls this with GL_FRAMEBUFFER only after an INVALID_FRAMEBUFFER_OPERATION, to log
     * which completeness rule failed.
     */
    int glCheckFramebufferStatus(int target);

    void glClear(int mask);

    void glClearColor(float red, float green, float blue, float alpha);

    void glClearDepthf(float depth);

    void glCompileShader(int shader);

    int glCreateProgram();

    int glCreateShader(int type);

    /**
     * The names to delete are read from the buffer, so callers flip it after putting them.
     */
    void glDeleteBuffers(int n, IntBuffer buffers);

    void glDeleteFramebuffers(int n, IntBuffer framebuffers);

    void glDeleteProgram(int program);

    void glDeleteShader(int shader);

    void glDeleteTextures(int n, IntBuffer textures);

    void glDepthFunc(int func);

    void glDepthMask(boolean flag);

    void glDisable(int cap);

    void glDisableVertexAttribArray(int index);

    /**
     * indices is an int, read as an offset into the bound element array buffer rather than a
     * client pointer.
     */
    void glDrawElements(int mode, int count, int type, int indices);

    void glEnable(int cap);

    void glEnableVertexAttribArray(int index);

    void glFinish();

    void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level);

    /**
     * GLES20Buffer passes n of 1 and reads the generated name at index 0 of the buffer.
     */
    void glGenBuffers(int n, IntBuffer buffers);

    void glGenFramebuffers(int n, IntBuffer framebuffers);

    void glGenTextures(int n, IntBuffer textures);

    void glGenerateMipmap(int target);

    int glGetAttribLocation(int program, String name);

    /**
     * Returns 0 when no error is pending; GlErrors treats any other value as an error code.
     */
    int glGetError();

    /**
     * The buffer must have room for every value pname yields; GL_MAX_VIEWPORT_DIMS writes two.
     */
    void glGetIntegerv(int pname, IntBuffer params);

    String glGetProgramInfoLog(int program);

    void glGetProgramiv(int program, int pname, IntBuffer params);

    String glGetShaderInfoLog(int shader);

    void glGetShaderiv(int shader, int pname, IntBuffer params);

    /**
     * For GL_EXTENSIONS the result is one space-separated string, which GlCapabilities splits.
     */
    String glGetString(int name);

    int glGetUniformLocation(int program, String name);

    void glLinkProgram(int program);

    void glPixelStorei(int pname, int param);

    void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels);

    void glScissor(int x, int y, int width, int height);

    void glShaderSource(int shader, String string);

    void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels);

    void glTexParameteri(int target, int pname, int param);

    void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, Buffer pixels);

    void glUniform1f(int location, float v0);

    void glUniform1i(int location, int v0);

    void glUseProgram(int program);

    /**
     * pointer is an int offset into the bound array buffer, per the normalized int rule above.
     */
    void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int pointer);

    void glViewport(int x, int y, int width, int height);

}
