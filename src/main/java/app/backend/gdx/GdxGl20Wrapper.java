/*
 * Adapts the GlApi interface to libGDX by passing each OpenGL ES 2.0 call straight to Gdx.gl20 and
 * returning its result unchanged. The only calls with their own logic are glScissor and
 * glViewport. They take coordinates in logical window units and convert them to back-buffer pixels
 * whenever the two sizes differ. The class holds no state, so every call acts on whichever GL
 * context libGDX has current on the calling thread.
 */
package app.backend.gdx;

import app.font.shader.GlApi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * Stateless, so any number of instances behave the same, but each call must run on the libGDX
 * render thread because Gdx.gl20 is only valid there.
 */
public class GdxGl20Wrapper implements GlApi {
	@Override
	public void glActiveTexture(int texture) {
		Gdx.gl20.glActiveTexture(texture);
	}

	@Override
	public void glAttachShader(int program, int shader) {
		Gdx.gl20.glAttachShader(program, shader);
	}

	@Override
	public void glBindBuffer(int target, int buffer) {
		Gdx.gl20.glBindBuffer(target, buffer);
	}

	@Override
	public void glBindFramebuffer(int target, int framebuffer) {
		Gdx.gl20.glBindFramebuffer(target, framebuffer);
	}

	@Override
	public void glBindTexture(int target, int texture) {
		Gdx.gl20.glBindTexture(target, texture);
	}

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
		Gdx.gl20.glBlendFunc(sfactor, dfactor);
	}

	/**
	 * The size is in bytes, while libGDX reads the data from the buffer's position up to its
	 * limit, so the two must agree.
	 */
	@Override
	public void glBufferData(int target, int size, Buffer data, int usage) {
		Gdx.gl20.glBufferData(target, size, data, usage);
	}

	@Override
	public int glCheckFramebufferStatus(int target) {
		return Gdx.gl20.glCheckFramebufferStatus(target);
	}

	@Override
	public void glClear(int mask) {
		Gdx.gl20.glClear(mask);
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
		Gdx.gl20.glClearColor(red, green, blue, alpha);
	}

	@Override
	public void glClearDepthf(float depth) {
		Gdx.gl20.glClearDepthf(depth);
	}

	@Override
	public void glCompileShader(int shader) {
		Gdx.gl20.glCompileShader(shader);
	}

	@Override
	public int glCreateProgram() {
		return Gdx.gl20.glCreateProgram();
	}

	@Override
	public int glCreateShader(int type) {
		return Gdx.gl20.glCreateShader(type);
	}

	/**
	 * At least n names must remain between the buffer's position and its limit, and the same
	 * applies to the other calls here that take a count and an IntBuffer.
	 */
	@Override
	public void glDeleteBuffers(int n, IntBuffer buffers) {
		Gdx.gl20.glDeleteBuffers(n, buffers);
	}

	@Override
	public void glDeleteFramebuffers(int n, IntBuffer framebuffers) {
		Gdx.gl20.glDeleteFramebuffers(n, framebuffers);
	}

	@Override
	public void glDeleteProgram(int program) {
		Gdx.gl20.glDeleteProgram(program);
	}

	@Override
	public void glDeleteShader(int shader) {
		Gdx.gl20.glDeleteShader(shader);
	}

	@Override
	public void glDeleteTextures(int n, IntBuffer textures) {
		Gdx.gl20.glDeleteTextures(n, textures);
	}

	@Override
	public void glDepthFunc(int func) {
		Gdx.gl20.glDepthFunc(func);
	}

	@Override
	public void glDepthMask(boolean flag) {
		Gdx.gl20.glDepthMask(flag);
	}

	@Override
	public void glDisable(int cap) {
		Gdx.gl20.glDisable(cap);
	}

	@Override
	public void glDisableVertexAttribArray(int index) {
		Gdx.gl20.glDisableVertexAttribArray(index);
	}

	/**
	 * The indices value is a byte offset into the bound element array buffer, not a pointer, so an
	 * index buffer must be bound first.
	 */
	@Override
	public void glDrawElements(int mode, int count, int type, int indices) {
		Gdx.gl20.glDrawElements(mode, count, type, indices);
	}

	@Override
	public void glEnable(int cap) {
		Gdx.gl20.glEnable(cap);
	}

	@Override
	public void glEnableVertexAttribArray(int index) {
		Gdx.gl20.glEnableVertexAttribArray(index);
	}

	@Override
	public void glFinish() {
		Gdx.gl20.glFinish();
	}

	@Override
	public void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
		Gdx.gl20.glFramebufferTexture2D(target, attachment, textarget, texture, level);
	}

	@Override
	public void glGenBuffers(int n, IntBuffer buffers) {
		Gdx.gl20.glGenBuffers(n, buffers);
	}

	@Override
	public void glGenFramebuffers(int n, IntBuffer framebuffers) {
		Gdx.gl20.glGenFramebuffers(n, framebuffers);
	}

	@Override
	public void glGenTextures(int n, IntBuffer textures) {
		Gdx.gl20.glGenTextures(n, textures);
	}

	@Override
	public void glGenerateMipmap(int target) {
		Gdx.gl20.glGenerateMipmap(target);
	}

	/**
	 * A result of -1 means the name is not an active attribute in the linked program.
	 */
	@Override
	public int glGetAttribLocation(int program, String name) {
		return Gdx.gl20.glGetAttribLocation(program, name);
	}

	/**
	 * Each call returns and clears one pending error flag, so callers that want every error must
	 * loop until it returns zero.
	 */
	@Override
	public int glGetError() {
		return Gdx.gl20.glGetError();
	}

	@Override
	public void glGetIntegerv(int pname, IntBuffer params) {
		Gdx.gl20.glGetIntegerv(pname, params);
	}

	@Override
	public String glGetProgramInfoLog(int program) {
		return Gdx.gl20.glGetProgramInfoLog(program);
	}

	@Override
	public void glGetProgramiv(int program, int pname, IntBuffer params) {
		Gdx.gl20.glGetProgramiv(program, pname, params);
	}

	@Override
	public String glGetShaderInfoLog(int shader) {
		return Gdx.gl20.glGetShaderInfoLog(shader);
	}

	@Override
	public void glGetShaderiv(int shader, int pname, IntBuffer params) {
		Gdx.gl20.glGetShaderiv(shader, pname, params);
	}

	@Override
	public String glGetString(int name) {
		return Gdx.gl20.glGetString(name);
	}

	/**
	 * A result of -1 means the uniform is not active, and GL ignores glUniform calls made with -1.
	 */
	@Override
	public int glGetUniformLocation(int program, String name) {
		return Gdx.gl20.glGetUniformLocation(program, name);
	}

	@Override
	public void glLinkProgram(int program) {
		Gdx.gl20.glLinkProgram(program);
	}

	@Override
	public void glPixelStorei(int pname, int param) {
		Gdx.gl20.glPixelStorei(pname, param);
	}

	@Override
	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
		Gdx.gl20.glReadPixels(x, y, width, height, format, type, pixels);
	}

	@Override
	public void glScissor(int x, int y, int width, int height) {
		// When the logical window size equals the back-buffer size, as on a standard-density
		// display, the values go through unchanged.
		if (Gdx.graphics.getWidth() == Gdx.graphics.getBackBufferWidth() && Gdx.graphics.getHeight() == Gdx.graphics.getBackBufferHeight()) {
			Gdx.gl.glScissor(x, y, width, height);
		} else {
			// On HiDPI displays HdpiUtils scales x and width by backBufferWidth / width, and y and
			// height by the matching height ratio. For example, with an 800-pixel-wide window on a
			// 1600-pixel back buffer, x=100 and width=300 become 200 and 600.
			Gdx.gl.glScissor(HdpiUtils.toBackBufferX(x), HdpiUtils.toBackBufferY(y), HdpiUtils.toBackBufferX(width), HdpiUtils.toBackBufferY(height));
		}
	}

	@Override
	public void glShaderSource(int shader, String string) {
		Gdx.gl20.glShaderSource(shader, string);
	}

	@Override
	public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
		Gdx.gl20.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels);
	}

	@Override
	public void glTexParameteri(int target, int pname, int param) {
		Gdx.gl20.glTexParameteri(target, pname, param);
	}

	@Override
	public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, Buffer pixels) {
		Gdx.gl20.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, pixels);
	}

	@Override
	public void glUniform1f(int location, float v0) {
		Gdx.gl20.glUniform1f(location, v0);
	}

	@Override
	public void glUniform1i(int location, int v0) {
		Gdx.gl20.glUniform1i(location, v0);
	}

	@Override
	public void glUseProgram(int program) {
		Gdx.gl20.glUseProgram(program);
	}

	/**
	 * The offset is a byte offset into the bound GL_ARRAY_BUFFER, so a vertex buffer must be bound
	 * before this call.
	 */
	@Override
	public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
		Gdx.gl20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
	}

	@Override
	public void glViewport(int x, int y, int width, int height) {
		// Uses the same size test as glScissor, so the viewport and scissor box always use the
		// same coordinate space.
		if (Gdx.graphics.getWidth() == Gdx.graphics.getBackBufferWidth() && Gdx.graphics.getHeight() == Gdx.graphics.getBackBufferHeight()) {
			Gdx.gl.glViewport(x, y, width, height);
		} else {
			// The same conversion as glScissor applies: a 400×300 viewport on a 2× back buffer
			// becomes 800×600 pixels.
			Gdx.gl.glViewport(HdpiUtils.toBackBufferX(x), HdpiUtils.toBackBufferY(y), HdpiUtils.toBackBufferX(width), HdpiUtils.toBackBufferY(height));
		}
	}
}
