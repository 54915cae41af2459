/*
 * Static helpers for colours packed as 0xAARRGGBB ints: channel scaling, Porter-Duff blending,
 * two- and three-stop interpolation, grayscale, unpremultiplying, hex parsing and formatting, and
 * channel-wise multiplication. Each routine unpacks the four 8-bit channels with unsigned shifts
 * and masks, works on them as ints or floats, then clamps or masks before repacking. Parsing
 * delegates to ByteUtil and NamedColor and reports bad input as GeneralError.
 */
package app.color;

import app.glyph.error.GeneralError;
import app.math.ByteUtil;
import app.math.MathUtils;
import app.phone.util.StringUtils;

/** Farb-Helfer für die Int-kodierte ARGB-Farbrepräsentation. */
public final class ArgbColors {

  /** Dunkelt (scale<1) bzw. verstärkt (scale>1) ein (nur RGB, Alpha bleibt). */
  public static int scaleRgb(int argb, float colorScale) {
    return scaleChannels(argb, colorScale, colorScale, colorScale, 1f);
  }

  /** Skaliert sowohl RGB als auch Alpha. */
  public static int scaleRgbAlpha(int argb, float colorScale, float alphaScale) {
    return scaleChannels(argb, colorScale, colorScale, colorScale, alphaScale);
  }

  public static int scaleChannels(
      int argb, float scaleR, float scaleG, float scaleB, float scaleA) {
    // argb >>> 24 needs no mask because the unsigned shift leaves only the alpha byte. Results are
    // only clamped at the top, e.g. 200 * 1.5 = 300 becomes 255.
    int a = MathUtils.roundToInt((argb >>> 24) * scaleA);
    int r = MathUtils.roundToInt(((argb >>> 16) & 0xff) * scaleR);
    int g = MathUtils.roundToInt(((argb >>> 8) & 0xff) * scaleG);
    int b = MathUtils.roundToInt((argb & 0xff) * scaleB);
    if (a > 255) a = 255;
    if (r > 255) r = 255;
    if (g > 255) g = 255;
    if (b > 255) b = 255;
    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  /** Porter-Duff „over": {@code src} über {@code dst} (beide mit Alpha). */
  public static int blendOver(int dst, int src) {
    final int da = (dst >>> 24) & 0xff;
    final int dr = (dst >>> 16) & 0xff;
    final int dg = (dst >>> 8) & 0xff;
    final int db = dst & 0xff;
    final int sa = (src >>> 24) & 0xff;
    final int sr = (src >>> 16) & 0xff;
    final int sg = (src >>> 8) & 0xff;
    final int sb = src & 0xff;
    int inverseSa = 255 - sa;
    // Example: src alpha 128 over opaque dst gives inverseSa = 127 and outA = 128 + 255 * 127 /
    // 255 = 255. Integer division truncates at each step.
    int outA = sa + (da * inverseSa) / 255;
    int outR = 0, outG = 0, outB = 0;
    // When both alphas are 0, outA is 0, so the division is skipped and the result is 0x00000000.
    if (outA != 0) {
      // Each colour is weighted by its alpha and divided by outA, so the output channels are not
      // premultiplied.
      outR = (sr * sa + (dr * da * inverseSa) / 255) / outA;
      outG = (sg * sa + (dg * da * inverseSa) / 255) / outA;
      outB = (sb * sa + (db * da * inverseSa) / 255) / outA;
    }
    return (outA << 24) | (outR << 16) | (outG << 8) | outB;
  }

  /**
   * Lineare Interpolation (0..1) zwischen zwei Farben.
   */
  public static int interpolate(float t, int colorA, int colorB) {
    float invT = 1f - t;
    // Each term is rounded separately, so the sum can exceed 255 by one, which the clamps below
    // catch. t is not clamped; t = 0 gives colorA and t = 1 gives colorB.
    int a = MathUtils.roundToInt(((colorA >>> 24) * invT))
        + MathUtils.roundToInt(((colorB >>> 24) * t));
    int r = MathUtils.roundToInt((((colorA >>> 16) & 0xff) * invT))
        + MathUtils.roundToInt((((colorB >>> 16) & 0xff) * t));
    int g = MathUtils.roundToInt((((colorA >>> 8) & 0xff) * invT))
        + MathUtils.roundToInt((((colorB >>> 8) & 0xff) * t));
    int b = MathUtils.roundToInt(((colorA & 0xff) * invT))
        + MathUtils.roundToInt(((colorB & 0xff) * t));
    if (a > 255) a = 255;
    if (r > 255) r = 255;
    if (g > 255) g = 255;
    if (b > 255) b = 255;
    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  /**
   * Zweistufige Interpolation über drei Stützfarben: 0..0.5 zwischen colorA und
   * colorB, 0.5..1 zwischen colorB und colorC.
   */
  public static int interpolateStops(float progress, int colorA, int colorB, int colorC) {
    // Example: progress 0.25 becomes t = 0.5 between A and B, 0.75 becomes t = 0.5 between B and
    // C, and exactly 0.5 gives colorB.
    if (progress < 0.5f) {
      return interpolate(progress * 2f, colorA, colorB);
    }
    return interpolate((progress * 2f) - 1f, colorB, colorC);
  }

  public static HsvColor toHsv(int argb) {
    return HsvColor.fromArgb(argb);
  }

  public static int unpremultiply(int argb) {
    int a = (argb >>> 24) & 0xff;
    int r = (argb >>> 16) & 0xff;
    int g = (argb >>> 8) & 0xff;
    int b = argb & 0xff;
    // Alpha 0 leaves the channels as they are, avoiding a division by zero. Example: alpha 128 and
    // red 64 give 64 * 255 / 128 = 127.5, rounded and clamped to 0..255.
    if (a != 0) {
      float f = 255f / a;
      r = MathUtils.clamp(MathUtils.roundToInt(r * f), 0, 255);
      g = MathUtils.clamp(MathUtils.roundToInt(g * f), 0, 255);
      b = MathUtils.clamp(MathUtils.roundToInt(b * f), 0, 255);
    }
    return (a << 24) + (r << 16) + (g << 8) + b;
  }

  public static int toGrayscale(int argb) {
    // Luma weights 0.299, 0.587 and 0.114 in fixed point over 10000. They sum to 10000, so white
    // stays 255. Alpha is kept.
    int gray = (((argb & 0xff0000) >>> 16) * 2990
        + ((argb & 0xff00) >>> 8) * 5870
        + (argb & 0xff) * 1140) / 10000;
    return argb & 0xff000000
        | (gray << 16)
        | (gray << 8)
        | gray;
  }

  public static int parseColor(String value) throws GeneralError {
    return NamedColor.argbOf(value);
  }

  public static int parseArgb(String rgb) throws GeneralError {
    if (rgb == null)
      throw new GeneralError("ARGB string is 'null'.");
    // Parses the whole string. The range must consist of hex digits as judged by
    // ByteUtil.isHexString, otherwise GeneralError is thrown.
    return parseArgbRange(rgb, 0, rgb.length());
  }

  public static int parseArgbRange(String rgb, int beginInc, int endEx) throws GeneralError {
    if (ByteUtil.isHexString(rgb, beginInc, endEx)) {
      return ByteUtil.parseHexInt(rgb, beginInc, endEx);
    }
    throw new GeneralError("\"" + rgb + "\" is not a ARGB HEX-value.");
  }

  public static String formatHex(int argb, boolean upperCase, boolean withAlpha) {
    // Widening into a long with the mask gives the unsigned value, so colours with alpha 0x80 or
    // more print as eight digits with no minus sign.
    String hex = Long.toHexString(argb & 0xffffffffL);
    // Pads with leading zeros to 8 digits, or 6 without alpha. Without alpha, any leading alpha
    // digits are then cut so only RRGGBB remains.
    while (hex.length() < (withAlpha ? 8 : 6)) {
      hex = "0" + hex;
    }

    if (!withAlpha && hex.length() > 6) {
      hex = hex.substring(hex.length() - 6);
    }

    return (upperCase) ? hex : StringUtils.toUpperCase(hex);
  }

  public static String toHexString(int argb) {
    return formatHex(argb, true, true);
  }

  public static int multiply(int argb1, int argb2) {
    // -1 is 0xFFFFFFFF, opaque white, which multiplies as the neutral element, so the other colour
    // is returned unchanged.
    if (argb1 == -1)
      return argb2;
    if (argb2 == -1)
      return argb1;
    // Each argb1 channel is scaled to 0..1 and multiplied by the matching argb2 channel. For green
    // and red, the argb2 channel stays at its bit position, so the product already lands there and
    // the masks below trim the stray low bits.
    int b = (int) ((argb1 & 0xff) / 255f * (argb2 & 0xff));
    int g =
        (int)
            (((argb1 & 0xff00) >>> 8) / 255f * (argb2 & 0xff00));
    int r =
        (int) (((argb1 & 0xff0000) >>> 16) / 255f * (argb2 & 0xff0000));
    int a =
        (int)
            (((argb1 & 0xff000000) >>> 24) / 255f
                * ((argb2 & 0xff000000) >>> 24));

    return ((a << 24) & 0xff000000)
        | (r & 0xff0000)
        | (g & 0xff00)
        | (b & 0xff);
  }
}
