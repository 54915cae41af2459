/*
 * Reads one pending OpenGL error through DirectGL.gl and logs it with the caller's context label,
 * without throwing. Known codes get a named message. An invalid framebuffer operation also queries
 * the framebuffer status and logs which rule it reports.
 */
package app.font.shader;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import com.badlogic.gdx.graphics.GL20;

/**
 * Encapsulates the logic necessary to check &amp; log OpenGL error states.
 */
public final class GlErrors {
    /**
     * Checks for Errors from OpenGL ("GL Errors" for short)
     *
     * @param context This parameter describes in which context in
     *                  the app the method was called.
     */
    public static final void checkError(final String context) {
        GlApi gl = DirectGL.gl;
        // glGetError hands back one pending flag per call, so any other pending errors stay until
        // later checks.
        int err = gl.glGetError();
        if (err != 0) {
            switch (err) {
                // Each known code becomes a GeneralError passed to the logger, and the caller
                // carries on.
                case GL20.GL_INVALID_ENUM:
                    Logs.error("OpenGL Error", new GeneralError("INVALID_ENUM [at " + context + "]"));
                    break;
                case GL20.GL_INVALID_VALUE:
                    Logs.error("OpenGL Error", new GeneralError("INVALID_VALUE [at " + context + "]"));
                    break;
                case GL20.GL_INVALID_OPERATION:
                    Logs.error("OpenGL Error", new GeneralError("INVALID_OPERATION [at " + context + "]"));
                    break;
                case GL20.GL_OUT_OF_MEMORY:
                    Logs.error("OpenGL Error", new GeneralError("OUT_OF_MEMORY [at " + context + "]"));
                    break;
                case GL20.GL_INVALID_FRAMEBUFFER_OPERATION: {
                    Logs.error("OpenGL Error", new GeneralError("INVALID_FRAMEBUFFER_OPERATION [at " + context + "]"));
                    try {
                        // The status query runs only in this case, to add detail to the log.
                        int status = gl.glCheckFramebufferStatus(GL20.GL_FRAMEBUFFER);
                        switch (status) {
                            case GL20.GL_FRAMEBUFFER_COMPLETE:
                                // A complete status is still logged, since the earlier call failed
                                // anyway.
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was GL_FRAMEBUFFER_COMPLETE (unexpected, but OK!?).");
                                break;
                            case GL20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT.");
                                break;
                            case GL20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT.");
                                break;
                            case GL20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS.");
                                break;
                            case GL20.GL_FRAMEBUFFER_UNSUPPORTED:
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was GL_FRAMEBUFFER_UNSUPPORTED.");
                                break;
                            default:
                                Logs.error("OpenGL Error/Detail: Framebuffer Status was " + status + " (unknown code).");
                        }
                    }
                    catch (Exception ex) {
                        Logs.error("OpenGL Error while checking framebuffer status.", ex);
                    }
                    break;
                }
                default:
                    // Unrecognized codes are logged with their decimal value and the context.
                    Logs.error("OpenGL Error", new GeneralError("OpenGL Error " + err + " (unknown error number) [at " + context + "]"));
                    break;
            }

        }
    }
}
