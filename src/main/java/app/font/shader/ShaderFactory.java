/*
 * Builds GLSL vertex and fragment shader source pairs for drawing glyphs and wraps them in
 * FontShader objects. create asks buildSource for the standard form of a ShaderType; if building
 * or wrapping it throws, it asks again with the simplified flag set. buildSource writes the
 * color-filter shaders (plain, premultiplied, grayscale, adjustable saturation) and the
 * multi-channel median shader inline. It hands every single-channel distance-field type to
 * buildSdfSource with a channel mode, a threshold variant and a bold flag. Every vertex program is
 * the same pass-through text; only the fragment code differs, and the class keeps no state between
 * calls.
 */
package app.font.shader;

import app.font.shader.FontShader.ShaderSource;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.ShaderType;
import app.layout.scale.ColorBlindType;

/**
 * Has only static methods and no fields, so the class can be called from any thread in any order;
 * final stops it being subclassed.
 */
public final class ShaderFactory {
  /**
   | Create
   | Returns a new font shader.
   | Falls back to the simplified source when building the standard one fails.
   | @param shaderType the type of shader derived from the font type
   | @return a font shader
   | @throws RuntimeWrapperException thrown when there is an error creating the shader
   */
  public static FontShader create(final ShaderType shaderType) {
    // The try block covers both the source build and the FontShader constructor. An Exception from
    // either one sends control to the catch block, which retries once.
    try {
      // The first attempt passes simplified = false. For distance-field types this picks the
      // header that also turns on the derivative path on desktop GL.
      final ShaderSource shaderSource = buildSource(shaderType, false);
      return new FontShader(shaderSource);
    } catch (final Exception ex) {
      // The retry passes simplified = true. Only the distance-field cases read that flag; the
      // color-filter cases return the same text as before. An unlisted type throws
      // RuntimeWrapperException in the try and again here. Because this second call sits inside
      // the catch block, that exception reaches the caller of create.
      final ShaderSource shaderSource = buildSource(shaderType, true);
      // If the FontShader constructor fails again here, nothing catches it, so a failure on the
      // simplified source also propagates.
      return new FontShader(shaderSource);
    }
  }

  /**
   | BuildSource
   | @param shaderType the type of shader
   | @param simplified whether the shader should be simplified.
   | This is used when an exception occurs building the standard shaders
   | @return a ShaderSource object
   */
  public static ShaderSource buildSource(
    final ShaderType shaderType,
    final boolean simplified
  ) {
    // Each case builds and returns a new ShaderSource, and no block falls through because each one
    // ends in return or throw. The color-filter cases and the MDF case ignore nothing else but do
    // not consult simplified except in MDF, where it picks the fragment header.
    switch(shaderType) {
      // Plain textured glyphs: the fragment output is the sampled texel multiplied by the
      // interpolated vertex color.
      case DEF: {
        // This vertex program copies a_pos straight into gl_Position with no matrix, so callers
        // must already supply clip-space positions. It forwards texture coordinates and color as
        // varyings whose names must match the fragment declarations. TEXP and COLP expand to
        // mediump and lowp under OpenGL ES and to nothing elsewhere, so one text compiles as both
        // ES and desktop GLSL.
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // Multiplying by v_col tints the texel component-wise. A white, fully opaque vertex color
        // leaves the texture unchanged, and a vertex alpha of 0.5 halves the texel alpha.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  gl_FragColor = texture2D(s_tex, v_tex_uv);          \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // The vertex and fragment texts are passed in that order; the varyings v_tex_uv and v_col
        // link the two stages by name.
        return new ShaderSource(vs_simple, fs_simple);
      }
      // Same as DEF, except the fragment output is converted to premultiplied alpha before the
      // vertex tint is applied.
      case DEF_PMUL: {
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // The rgb channels are scaled by the texel alpha. Example: texel (1.0, 0.5, 0.0, 0.5)
        // becomes (0.5, 0.25, 0.0, 0.5), which is then multiplied by v_col.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  COLP vec4 col = texture2D(s_tex, v_tex_uv);         \n"
          + "  gl_FragColor = vec4(col.rgb * col.a, col.a);        \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // Premultiplied output only blends correctly with a blend function that expects
        // premultiplied color; this source does not set blend state itself.
        return new ShaderSource(vs_simple, fs_simple);
      }
      // Grayscale: the texel color is replaced by one luminance value in all three channels, and
      // its alpha is kept.
      case MON: {
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // Luminance is the weighted sum 0.3 r + 0.59 g + 0.11 b. The weights add up to 1.0, so
        // white stays 1.0, pure red gives 0.3 and pure green gives 0.59. The vertex color is
        // applied after the conversion, so a colored v_col tints the gray result.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  COLP vec4 tex = texture2D(s_tex, v_tex_uv);         \n"
          + "  float lum = dot(vec3(0.3, 0.59, 0.11), tex.rgb);    \n"
          + "  gl_FragColor = vec4(vec3(lum), tex.a);              \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // Returned without calling setSaturated; of the cases here, only SAT and SAT_PMUL call it.
        return new ShaderSource(vs_simple, fs_simple);
      }
      // Grayscale followed by premultiplication, in that order. The luminance is computed from the
      // unscaled texel, then scaled by its alpha.
      case MON_PMUL: {
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // Example: texel (1, 0, 0, 0.5) gives lum 0.3, col (0.3, 0.3, 0.3, 0.5), and premultiplied
        // output (0.15, 0.15, 0.15, 0.5) before the vertex tint.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  COLP vec4 tex = texture2D(s_tex, v_tex_uv);         \n"
          + "  float lum = dot(vec3(0.3, 0.59, 0.11), tex.rgb);    \n"
          + "  COLP vec4 col = vec4(vec3(lum), tex.a);             \n"
          + "  gl_FragColor = vec4(col.rgb * col.a, col.a);        \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // As in the other color-filter cases, simplified does not change this text.
        return new ShaderSource(vs_simple, fs_simple);
      }
      // Adjustable saturation driven by the u_val uniform, which the caller must set.
      case SAT: {
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // mix blends the gray vector toward the original color by u_val. At 0 the result is pure
        // gray, at 1 it is the texel color, and at 0.5 pure red becomes (0.65, 0.15, 0.15).
        // Because mix computes x·(1−a)+y·a, values above 1 push colors further from gray instead
        // of clamping.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  COLP vec4 tex = texture2D(s_tex, v_tex_uv);         \n"
          + "  float lum = dot(vec3(0.3, 0.59, 0.11), tex.rgb);    \n"
          + "  gl_FragColor = vec4(mix(vec3(lum), tex.rgb, u_val), tex.a);\n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // Unlike the other color-filter cases, the source is kept in a local so the saturated flag
        // can be set before it is returned.
        final ShaderSource shaderSource = new ShaderSource(vs_simple, fs_simple);
        // SAT and SAT_PMUL are the only cases in this method that call setSaturated(true). They
        // are also the only fragment programs here whose output depends on u_val.
        shaderSource.setSaturated(true);
        return shaderSource;
      }
      // Saturation mix as in SAT, followed by premultiplication of the mixed color by the texel
      // alpha.
      case SAT_PMUL: {
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // The mix runs on the unpremultiplied texel first, and only then are the rgb channels
        // scaled by alpha. Swapping these steps would premultiply before the luminance is taken
        // and darken the gray target for translucent texels.
        final String fs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  COLP vec4 tex = texture2D(s_tex, v_tex_uv);         \n"
          + "  float lum = dot(vec3(0.3, 0.59, 0.11), tex.rgb);    \n"
          + "  COLP vec4 col = vec4(mix(vec3(lum), tex.rgb, u_val), tex.a);\n"
          + "  gl_FragColor = vec4(col.rgb * col.a, col.a);        \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // Like SAT, this source carries the saturated flag.
        final ShaderSource shaderSource = new ShaderSource(vs_simple, fs_simple);
        shaderSource.setSaturated(true);
        return shaderSource;
      }
      // Single-channel field read from the alpha channel (isSdf true), plain threshold variant 0
      // and normal weight. Unlike the cases above, simplified is passed on here and picks the
      // shader header.
      case SDF: {
        return buildSdfSource(simplified, true, 0, false);
      }
      // Bold lowers the threshold from 0.50 to 0.43, so field values between them now count as
      // inside and strokes get thicker.
      case SDF_BOLD: {
        return buildSdfSource(simplified, true, 0, true);
      }
      // Variant 1 moves the smoothstep band down by 0.16, which places the visible edge further
      // out in the field than variant 0 does.
      case SDF_LINE: {
        return buildSdfSource(simplified, true, 1, false);
      }
      // Variant 2 replaces the width band with a fixed ramp from threshold − 0.08 up to 1.0 over
      // sqrt(d), and it keeps the low-alpha discard off.
      case SDF_FADE: {
        return buildSdfSource(simplified, true, 2, false);
      }
      // The CDF types reuse the same threshold variants but select the field channel by the sign
      // of the texture coordinates and compile at high precision.
      case CDF: {
        return buildSdfSource(simplified, false, 0, false);
      }
      case CDF_BOLD: {
        return buildSdfSource(simplified, false, 0, true);
      }
      case CDF_LINE: {
        return buildSdfSource(simplified, false, 1, false);
      }
      case CDF_FADE: {
        return buildSdfSource(simplified, false, 2, false);
      }
      // Builds its own header and fragment text here rather than going through buildSdfSource,
      // because the field is a median of three channels, not one channel.
      case MDF: { // multi-channel distance field (median of rgb)
        // Same pass-through vertex program as the other cases; this path does not raise precision
        // to highp.
        final String vs_simple =
            "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "attribute vec4 a_pos;                                \n"
          + "attribute TEXP vec2 a_tex_uv;                        \n"
          + "attribute COLP vec4 a_col;                           \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "void main()                                          \n"
          + "{                                                    \n"
          + "   gl_Position = a_pos;                              \n"
          + "   v_tex_uv = a_tex_uv;                              \n"
          + "   v_col = a_col;                                    \n"
          + "}                                                    \n";

        // Used when simplified is true. AA_AVAILABLE is defined only when the ES derivative
        // extension is advertised; otherwise width() falls back to a fixed 0.2. sstep uses the
        // built-in smoothstep on ES and an explicit quintic curve elsewhere.
        final String aa_needed =
            "#ifdef GL_OES_standard_derivatives                   \n"
          + "#extension GL_OES_standard_derivatives : enable      \n"
          + "#define AA_AVAILABLE                                 \n"
          + "#endif                                               \n"
          + "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "float width(float d) {                                                     \n"
          + "  #ifdef AA_AVAILABLE                                                      \n"
          + "    return length(vec2(dFdx(d), dFdy(d))) * 0.7071;                        \n"
          + "  #else                                                                    \n"
          + "    return (1.0 / 5.0);                                                    \n"
          + "  #endif                                                                   \n"
          + "}                                                                          \n"
          + "float sstep(float edge0, float edge1, float x) {                           \n"
          + "  #ifdef GL_ES                                                             \n"
          + "    return smoothstep(edge0, edge1, x);                                    \n"
          + "  #else                                                                    \n"
          + "    float t = clamp((x - edge0) / (edge1 - edge0), 0.0, 1.0);              \n"
          + "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);                      \n"
          + "  #endif                                                                   \n"
          + "}                                                                          \n"
          + "";

        // Used for the standard build. It also defines AA_AVAILABLE on any non-ES context, so
        // desktop GL always takes the derivative path. The #extension line stays inside the #ifdef
        // so that compilers lacking the extension never see it.
        final String no_aa_needed =
            "#ifndef GL_ES                                        \n"
          + "#define AA_AVAILABLE                                 \n"
          + "#endif                                               \n"
          + "#ifdef GL_OES_standard_derivatives                   \n"
          + "#extension GL_OES_standard_derivatives : enable      \n"
          + "#define AA_AVAILABLE                                 \n"
          + "#endif                                               \n"
          + "#ifdef GL_ES                                         \n"
          + "  precision mediump float;                           \n"
          + "  #define TEXP mediump                               \n"
          + "  #define COLP lowp                                  \n"
          + "#else                                                \n"
          + "  #define TEXP                                       \n"
          + "  #define COLP                                       \n"
          + "#endif                                               \n"
          + "uniform sampler2D s_tex;                             \n"
          + "uniform float u_val;                                 \n"
          + "varying TEXP vec2 v_tex_uv;                          \n"
          + "varying COLP vec4 v_col;                             \n"
          + "float width(float d) {                                                     \n"
          + "  #ifdef AA_AVAILABLE                                                      \n"
          + "    return length(vec2(dFdx(d), dFdy(d))) * 0.7071;                        \n"
          + "  #else                                                                    \n"
          + "    return (1.0 / 5.0);                                                    \n"
          + "  #endif                                                                   \n"
          + "}                                                                          \n"
          + "float sstep(float edge0, float edge1, float x) {                           \n"
          + "  #ifdef GL_ES                                                             \n"
          + "    return smoothstep(edge0, edge1, x);                                    \n"
          + "  #else                                                                    \n"
          + "    float t = clamp((x - edge0) / (edge1 - edge0), 0.0, 1.0);              \n"
          + "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);                      \n"
          + "  #endif                                                                   \n"
          + "}                                                                          \n"
          + "";

        // The median of r, g and b is max(min(r,g), min(max(r,g), b)); for (0.2, 0.8, 0.6) that is
        // max(0.2, min(0.8, 0.6)) = 0.6. Subtracting 0.5 puts the glyph edge at zero. Dividing by
        // the screen-space width w and adding 0.5 gives an alpha that crosses 0.5 exactly on the
        // edge. With the fallback w = 0.2, a sigDist of 0.1 gives 0.5 + 0.5 = 1.0.
        final String fs_simple =
            (simplified ? aa_needed : no_aa_needed)
          + "float median(float r, float g, float b) {             \n"
          + "  return max(min(r, g), min(max(r, g), b));           \n"
          + "}                                                     \n"
          + "void main()                                           \n"
          + "{                                                     \n"
          + "  vec3 col = texture2D(s_tex, v_tex_uv).rgb;          \n"
          + "  float sigDist = median(col.r, col.g, col.b) - 0.5;  \n"
          + "#ifdef AA_AVAILABLE                                   \n"
          + "  float w = fwidth(sigDist);                          \n"
          + "#else                                                 \n"
          + "  float w = width(sigDist);                           \n"
          + "#endif                                                \n"
          + "  float alpha = clamp(sigDist/w + 0.5, 0.0, 1.0);     \n"
          + "  gl_FragColor = vec4(alpha);                         \n"
          + "  gl_FragColor *= v_col;                              \n"
          + "}                                                     \n";

        // The output is premultiplied-style vec4(alpha) times v_col, so rgb and alpha both scale
        // with coverage.
        return new ShaderSource(vs_simple, fs_simple);
      }
      // Any constant not named above, including ones added to ShaderType later, ends here.
      default: {
        // Thrown on both the standard and the simplified attempt in create, so it always reaches
        // create's caller.
        throw new RuntimeWrapperException("Shader not implemented: " + shaderType);
      }
    }
  }

  /**
   | BuildSdfSource
   | Builds the source of a distance field shader.
   | The sdf variant samples the alpha channel; the cdf variant selects
   | a texture channel by the sign of the texture coordinates and
   | uses high precision.
   |
   | @param isSimplified shall we generate a simple shader or a complex one
   | @param isSdf shall we build a sdf or a cdf
   | @param variant 0 = plain, 1 = line, 2 = fade
   | @param shouldEmbolden whether to render the text as if embolded
   | @return a ShaderSource object
   */
  public static ShaderSource buildSdfSource(
    final boolean isSimplified,
    final boolean isSdf,
    final int variant,
    final boolean shouldEmbolden
  ) {
    // 0.50 puts the edge at the middle of the field's value range; bold shifts it to 0.43 so more
    // of the field passes the threshold.
    final float threshold = shouldEmbolden ? .43f : .50f;
    // Builds the three-argument list spliced into every sstep call. For variant 0 at normal weight
    // it is "0.5 - width, 0.5 + width, d". Variant 1 subtracts 0.16 from both bounds, and variant
    // 2 gives threshold − 0.08, 1.0 and sqrt(d), with no width term. Float concatenation uses
    // Float.toString, so a difference such as 0.5f − 0.16f may print with extra digits. Values in
    // this range never use exponent form, though, so they stay valid GLSL literals.
    final String range = variant == 1 ?
      (threshold - .16f) + " - width, " + (threshold - .16f) + " + width, d" :
      variant == 2 ? (threshold - .08f) + ", 1.0, sqrt(d)" :
        threshold + " - width, " + threshold + " + width, d";
    // Fragments whose final alpha falls below 0.1 are dropped entirely. This is spliced in for
    // variants 0 and 1 only.
    final String fragmentAlphaFar = "  if (alpha < 0.1) discard;       \n";
    // Used when isSimplified is true: derivatives are used only if the ES extension exists;
    // otherwise width() returns a fixed 0.2 instead of a screen-space estimate.
    final String aa_needed =
      "#ifdef GL_OES_standard_derivatives                   \n"
      + "#extension GL_OES_standard_derivatives : enable      \n"
      + "#define AA_AVAILABLE                                 \n"
      + "#endif                                               \n"
      + "#ifdef GL_ES                                         \n"
      + "  precision mediump float;                           \n"
      + "  #define TEXP mediump                               \n"
      + "  #define COLP lowp                                  \n"
      + "#else                                                \n"
      + "  #define TEXP                                       \n"
      + "  #define COLP                                       \n"
      + "#endif                                               \n"
      + "uniform sampler2D s_tex;                             \n"
      + "uniform float u_val;                                 \n"
      + "varying TEXP vec2 v_tex_uv;                          \n"
      + "varying COLP vec4 v_col;                             \n"
      + "float width(float d) {                                                     \n"
      + "  #ifdef AA_AVAILABLE                                                      \n"
      + "    return length(vec2(dFdx(d), dFdy(d))) * 0.7071;                        \n"
      + "  #else                                                                    \n"
      + "    return (1.0 / 5.0);                                                    \n"
      + "  #endif                                                                   \n"
      + "}                                                                          \n"
      + "float sstep(float edge0, float edge1, float x) {                           \n"
      + "  #ifdef GL_ES                                                             \n"
      + "    return smoothstep(edge0, edge1, x);                                    \n"
      + "  #else                                                                    \n"
      + "    float t = clamp((x - edge0) / (edge1 - edge0), 0.0, 1.0);              \n"
      + "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);                      \n"
      + "  #endif                                                                   \n"
      + "}                                                                          \n"
      + "";

    // Used for the standard build: AA_AVAILABLE is forced on for non-ES contexts, so the four-tap
    // supersampling below is compiled there.
    final String no_aa_needed =
      "#ifndef GL_ES                                        \n"
      + "#define AA_AVAILABLE                                 \n"
      + "#endif                                               \n"
      + "#ifdef GL_OES_standard_derivatives                   \n"
      + "#extension GL_OES_standard_derivatives : enable      \n"
      + "#define AA_AVAILABLE                                 \n"
      + "#endif                                               \n"
      + "#ifdef GL_ES                                         \n"
      + "  precision mediump float;                           \n"
      + "  #define TEXP mediump                               \n"
      + "  #define COLP lowp                                  \n"
      + "#else                                                \n"
      + "  #define TEXP                                       \n"
      + "  #define COLP                                       \n"
      + "#endif                                               \n"
      + "uniform sampler2D s_tex;                             \n"
      + "uniform float u_val;                                 \n"
      + "varying TEXP vec2 v_tex_uv;                          \n"
      + "varying COLP vec4 v_col;                             \n"
      + "float width(float d) {                                                     \n"
      + "  #ifdef AA_AVAILABLE                                                      \n"
      + "    return length(vec2(dFdx(d), dFdy(d))) * 0.7071;                        \n"
      + "  #else                                                                    \n"
      + "    return (1.0 / 5.0);                                                    \n"
      + "  #endif                                                                   \n"
      + "}                                                                          \n"
      + "float sstep(float edge0, float edge1, float x) {                           \n"
      + "  #ifdef GL_ES                                                             \n"
      + "    return smoothstep(edge0, edge1, x);                                    \n"
      + "  #else                                                                    \n"
      + "    float t = clamp((x - edge0) / (edge1 - edge0), 0.0, 1.0);              \n"
      + "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);                      \n"
      + "  #endif                                                                   \n"
      + "}                                                                          \n"
      + "";

    // true selects the alpha-channel field at default precision; false selects the sign-selected
    // RGBA field compiled at highp.
    if (isSdf) {
      // Identical pass-through vertex program; the precision is left at mediump on ES.
      final String vs_simple =
        "#ifdef GL_ES                                         \n"
        + "  precision mediump float;                           \n"
        + "  #define TEXP mediump                               \n"
        + "  #define COLP lowp                                  \n"
        + "#else                                                \n"
        + "  #define TEXP                                       \n"
        + "  #define COLP                                       \n"
        + "#endif                                               \n"
        + "attribute vec4 a_pos;                                \n"
        + "attribute TEXP vec2 a_tex_uv;                        \n"
        + "attribute COLP vec4 a_col;                           \n"
        + "varying TEXP vec2 v_tex_uv;                          \n"
        + "varying COLP vec4 v_col;                             \n"
        + "void main()                                          \n"
        + "{                                                    \n"
        + "   gl_Position = a_pos;                              \n"
        + "   v_tex_uv = a_tex_uv;                              \n"
        + "   v_col = a_col;                                    \n"
        + "}                                                    \n";

      // width(d) estimates the edge band from the screen-space gradient of d, scaled by 0.7071.
      // When derivatives exist, four extra taps are taken at the corners of a box offset by 0.354
      // of the summed pixel derivatives. Each tap has half the weight of the center, so (alpha +
      // 0.5·asum)/3 is a weighted mean; four taps at 1.0 and a center at 1.0 give (1 + 2)/3 = 1.0.
      // samp reuses the center's width so every tap shares one band.
      final String fs_simple =
        (isSimplified ? aa_needed : no_aa_needed)
        + "float samp(in vec2 uv, float width) {                 \n"
        + "  float d = texture2D(s_tex, uv).a;                   \n"
        + "  return sstep(" + range + ");                           \n"
        + "}                                                     \n"
        + "void main()                                           \n"
        + "{                                                     \n"
        + "  float d = texture2D(s_tex, v_tex_uv).a;             \n"
        + "  float width = width(d);                             \n"
        + "  float alpha = sstep(" + range + ");                    \n"
        + "#ifdef AA_AVAILABLE                                   \n"
        + "  vec2 duv = " + "0.354" + " * (vec2(dFdx(v_tex_uv.x), dFdx(v_tex_uv.y))+ \n"
        + "                       vec2(dFdy(v_tex_uv.x), dFdy(v_tex_uv.y)));\n"
        + "  vec4 box = vec4(v_tex_uv-duv, v_tex_uv+duv);        \n"
        + "  float asum = samp(box.xy, width)                    \n"
        + "             + samp(box.zw, width)                    \n"
        + "             + samp(box.xw, width)                    \n"
        + "             + samp(box.zy, width);                   \n"
        + "  alpha = (alpha + 0.5 * asum) / 3.0;                 \n"
        + "#endif                                                \n"
        + ((variant == 2) ? "" : fragmentAlphaFar)
        + "  gl_FragColor = vec4(alpha);                         \n"
        + "  gl_FragColor *= v_col;                              \n"
        + "}                                                     \n";

      // The sstep range text is spliced into both main and samp, so they share the same threshold
      // and variant.
      return new ShaderSource(vs_simple, fs_simple);
    } else {
      // This vertex text gets two edits below: float precision and then TEXP raised to highp.
      final String vs_simple =
        "#ifdef GL_ES                                         \n"
        + "  precision mediump float;                           \n"
        + "  #define TEXP mediump                               \n"
        + "  #define COLP lowp                                  \n"
        + "#else                                                \n"
        + "  #define TEXP                                       \n"
        + "  #define COLP                                       \n"
        + "#endif                                               \n"
        + "attribute vec4 a_pos;                                \n"
        + "attribute TEXP vec2 a_tex_uv;                        \n"
        + "attribute COLP vec4 a_col;                           \n"
        + "varying TEXP vec2 v_tex_uv;                          \n"
        + "varying COLP vec4 v_col;                             \n"
        + "void main()                                          \n"
        + "{                                                    \n"
        + "   gl_Position = a_pos;                              \n"
        + "   v_tex_uv = a_tex_uv;                              \n"
        + "   v_col = a_col;                                    \n"
        + "}                                                    \n";
      // switch the float precision to high
      final int fp_ml = vs_simple.indexOf("precision mediump float;");
      // indexOf finds the first occurrence, and the template holds that text exactly once, inside
      // the GL_ES block. If the text were edited so it no longer matched, indexOf would return −1
      // and substring would throw StringIndexOutOfBoundsException.
      final String vs_simple_hp = vs_simple.substring(0, fp_ml) + "precision highp float;" + vs_simple.substring(fp_ml + "precision mediump float;".length());

      // the channel is selected by the sign of the texture coordinates
      final String fs_pos_simple =
        (isSimplified ? aa_needed : no_aa_needed)
        + "float samp(vec4 sel, in vec2 uv_full, float width) {  \n"
        + "  vec2 uv = vec2(uv_full.x - floor(uv_full.x),        \n"
        + "                 uv_full.y - floor(uv_full.y));       \n"
        + "  float d = dot(sel, texture2D(s_tex, uv));           \n"
        + "  return sstep(" + range + ");                           \n"
        + "}                                                     \n"
        + "void main()                                           \n"
        + "{                                                     \n"
        + "  vec2 uv = vec2(v_tex_uv.x - floor(v_tex_uv.x),      \n"
        + "                 v_tex_uv.y - floor(v_tex_uv.y));     \n"
        + "  bool xp = v_tex_uv.x < 0.0;                         \n"
        + "  bool yp = v_tex_uv.y < 0.0;                         \n"
        + "  vec4 sel = vec4(xp && !yp ? 1.0 : 0.0,              \n"
        + "                 !xp &&  yp ? 1.0 : 0.0,              \n"
        + "                  xp &&  yp ? 1.0 : 0.0,              \n"
        + "                 !xp && !yp ? 1.0 : 0.0);             \n"
        + "  float d = dot(sel, texture2D(s_tex, uv));           \n"
        + "  float width = width(d);                             \n"
        + "  float alpha = sstep(" + range + ");                    \n"
        + "#ifdef AA_AVAILABLE                                   \n"
        + "  vec2 duv = " + "0.354" + " * (vec2(dFdx(v_tex_uv.x), dFdx(v_tex_uv.y))+ \n"
        + "                       vec2(dFdy(v_tex_uv.x), dFdy(v_tex_uv.y)));\n"
        + "  vec4 box = vec4(v_tex_uv-duv, v_tex_uv+duv);        \n"
        + "  float asum = samp(sel, box.xy, width)               \n"
        + "             + samp(sel, box.zw, width)               \n"
        + "             + samp(sel, box.xw, width)               \n"
        + "             + samp(sel, box.zy, width);              \n"
        + "  alpha = (alpha + 0.5 * asum) / 3.0;                 \n"
        + "#endif                                                \n"
        + ((variant == 2) ? "" : fragmentAlphaFar)
        + "  gl_FragColor = vec4(alpha);                         \n"
        + "  gl_FragColor *= v_col;                              \n"
        + "}                                                     \n";
      // switch the float precision and the texture coordinate precision to high
      final int fs_ml = fs_pos_simple.indexOf("precision mediump float;");
      // The same replacement on the fragment text. Its only match is in the shared header chosen
      // above, so the edit applies whichever header was picked.
      final String fs_pos_simple_fp = fs_pos_simple.substring(0, fs_ml) + "precision highp float;" + fs_pos_simple.substring(fs_ml + "precision mediump float;".length());
      // This runs on the already float-edited vertex text, so both edits land in the result. It
      // matches the TEXP macro line in the ES block; the same −1 precondition as above applies.
      final int fp_h_ml = vs_simple_hp.indexOf("#define TEXP mediump");
      // With TEXP at highp, the v_tex_uv varying and its attribute are declared highp on ES. That
      // keeps the sign test and the floor-based fraction in the fragment program from losing
      // precision on large or negative coordinates.
      final String vs_simple_hp2 = vs_simple_hp.substring(0, fp_h_ml) + "#define TEXP highp" + vs_simple_hp.substring(fp_h_ml + "#define TEXP mediump".length());
      // Runs on fs_pos_simple_fp, not on fs_pos_simple, so the earlier highp float edit is kept in
      // the final fragment text.
      final int fp_h_ml2 = fs_pos_simple_fp.indexOf("#define TEXP mediump");
      // The fragment varying is redeclared at highp to match the vertex side, so both stages
      // declare v_tex_uv at the same precision.
      final String fs_pos_simple_hp = fs_pos_simple_fp.substring(0, fp_h_ml2) + "#define TEXP highp" + fs_pos_simple_fp.substring(fp_h_ml2 + "#define TEXP mediump".length());

      // Only the twice-edited texts are returned; the mediump originals are used solely as
      // templates for these replacements.
      return new ShaderSource(vs_simple_hp2, fs_pos_simple_hp);
    }
  }

  /**
   | Merge
   | Not implemented; always returns null.
   | @param colorBlindType the first color blind type
   | @param otherColorBlindType the second color blind type
   | @return null
   */
  public static FontShader merge(
    final ColorBlindType colorBlindType,
    final ColorBlindType otherColorBlindType
  ) {
    return null;
  }
}
