/*
 * Builds ready-made particle effects for a player, a tile and a cursor. Each effect comes from one
 * ParticleEffect.create call that pairs a Picture with a color interpolator, a unit scaler, a
 * spawner, a mover and an array of modifiers. The player builder makes two such effects from
 * embedded images and joins them in an EffectGroup. The tile and cursor builders draw their shapes
 * with ImageUtils and scale their geometry by the size argument.
 */
package anime.frame;

import app.codec.Base64Util;
import app.glyph.error.RuntimeWrapperException;
import app.image.ImageUtils;
import app.film.Picture;
import app.film.Film;

public final class SpriteFactory {
   /**
    * Picture bytes are decoded once, at class initialization, and buildPlayerSprite turns them
    * into the picture for its background effect.
    */
   public static final byte[] iconData = Base64Util.decode(
           "T18JAABkEAAAAAAlgIlQTkcNChoKAAAADUlIRFIgIAYBCAYYc3p69AAAECtJAEBAmERBVAgdASAQ3+8Af39/fwIAfX19AIODg08OAICAgAEGCAYCfn6+ggD2fgYBAxEqABYBA5ESAMdAAAEQAxAEenp6AtUBBXV1dQGKiooAMAYGAoMQLAAGAQOREgCxAgCARiCCgoIGA0YWBBAKEA18fHwNjIyMFqurqyShoaEdm5ubI1AfrICOjo4LFQIJgAUSDG8uAP8+AAYBBQIChoaGBbkDhjwRUBkQIJSUlDLNzQAA1NfNW9PT03m7u7tE4uLifaysrC4FAhqAEBBGKoZEhkwDmUAAAZkDBZkDACAIoBCwsLApmJiYL4+Pjz6FAUl7e3tQuQNsvLy8k7i4uJn9BVsAVT2IqKiobo2NjU3gLxAiEBgQDBAGBhNLMgDrPgDGTwiBgYEQdQEb0tIAQAGA0mPv7++/t7e3lnZ2dqUpBKkQoYWFhbeysrLGtbW1uISAqriAhIS7d3d3mckEVvBHECgQGsZqgICAz0IA2z4Axk0HJQEQubm5OpycBBAAgJxRbQVuxMTEp5mZmbIQ26Ojo+6kpKTkp6en96mpqfrRAIAK/tHR/6qqqvCQkJDekZGRvwEBfgEBPiAqiYmJHckEBoYGkGohW30AhiuCKgCADgUBHc7Ozm+FAXLdBYQtBq9JBNPZ2dn/3Nzc/9bW1v+2trb/EABU7cLCwv/9Bf/V1dX/ra2t+6+vr/99BqjlClvgN50GRRkEBoUIEEY3BwFAgd9AAIYnlrkWgICALY0FVYeHh4aioqLMs7Oz74kD/+UJ/+bm5v/aWFgF/dra/0YbmQT/KQz/np6eSiJRCPmw1AEBdwUCPoiIiCswFFEBRiAGGJrHy0AAqoICwAcQEeQg1EHBB3sQvKampugtBv8lCv/Hx8f/6Ojo/9vb20ohRxX06gYC1QFKH66urkYi9GUC1MkEqPUKaIuLizFBARMSF6rFdiCGJw20GP0FMUUJhrQqgAGDprEH5w0F8LEP/7+/v/+0tLT/zQ0KAfDw8P/u7u6KQcZi5eXl/5YIAPrVlpb62QTWlZWVrbGxsY95eXk3AQErYQGGQC8OAmYfRgZGihnZEzo9DYNlEaACAICJoKCgvcUJ6lEH/kYX3d3d/729vf/e3t7/4ODg/9jY2P/MGBVU38zM/6EHCgbs7OxGo/2lCvTgv5OTk5PtDnHtBisVAg4VAotQAnogxkVGHxTpAwKoMJwuzQSCurq61MbGxs59DdsJBPVVAf/19fXKW00O/+vr6woDBRLKYeTkBhVU3+RKodUK/6Wlpf8RAfQJBMulCsn09PTcAQFXBQIckQEKkQFaopY+xkaGqSB0qsYBsTj5A5GZE7ABELzhD/whB8pdz8/PymAGgQYDxcXF/9TU1Mpi7e3tSiHGYcOoVl+Fw8P/0P4FAt9tBtbZDEYxs1UCPUkFG3kMRrnKYhZ+RgQXECvBDj11AbWAgIDq8ICvpiEH4QEQ/wb5PQVGFf+zs7OKQGkDisPGZd/f3//X19dKJQYGBgNGozEI+x0Hz1V/Qcf9Bcn9DrRlA0dRCC8FAovnAg8WA0YgBv2LlwIL8AIwxQhIkZGRjAUC1Ia2oRfK3MTExMpYx+NB0G0GCn+GwePj44o9xmIGBIZC8fHxCoaFEorGVQL6srKy2/0Fpp+fn4JBCE6SxK3qA/7GfANmIIsgAy7lAVAVApTE1RkD+4Y7Rh5BCEoYRpzn5+f/8vLyShuGQEYoRiEGCAYMHVTVhgYBockMhk2RCP6zs7PsCQTCIMttDnkFAhuxAQ4QBFagxmAVEAveAkiDg4OqcYzicu0FwgEH+NkC/kYUBoHQ0NBKmcZcRh7p6elKIoY/yMjIymDVtQLLy8vKYIbFQdU+iOD9hoaG7HEJpWEBi4EBShAeEAadBkYgiwoCj70CRgaFGTWXl5dx9Qmzqam0DjjGqdRtFfpGGSD/QQf/EQeKvsZf6urq//f390ohRh7GXsrKykoexmDh4eFKK1C/qpyAgIDv2QOHWQVUIAuVA4bDBhxKICsCAhWFCCUNBkYFCnvdBKMlGeuz5Qk1Ao+3AsDAPIzb3cD/dQJKoEYhiRz/8/PzDwwCxmHBwcEKjCEQRiv80ItiAttxAcYAC5EDKRBGvMZ9BZ8IAqvq/8NGA9UBEWUBTSA73QWsvQXEIRfNi8EChj/GX4s4AsZjRiFGo8ZbxmZGp8bghj9GKZ2dnf85BWD1K6jddXV1twUCxl5bEDgQHxCGwY9MA1YfD/IE3QwNRQFM6QJD1dXVijCq8RfI+4eq+hb3RqLcGRxGIQsIApEIymSGRkYeBn6lpaX+0Q/5wQ/gFQPfcKcVAkZSHyMQi0oDisAGH4Mqj7dqIM0FFZqamjglAVklEk7pAlcNBqWmJRpGGsZXRiC+vr6KOMbZhkPFAf+1Ecbs/FX9Va3ZA+XBD9PgkXCJZQp/TQcGfpY+Rh/GfI9IA+ZgAeQcKQOC5RG9OQRUBRELCgJ1cJ5VV1WFXQbdDQ3saQP+YQ/+RiOGQMD8tQL8RQLepQLfuQPONROKyQtb9QGWZQqEk5OTfqiCoGQRAcZciz4Cs0gEyQIaAYCAgAnlAWHdBY0JAyqVAVzJycl3pGGKioqMhQqqFVQBlD0NyxUC5MkD8La2tuxhEP2FCt1VAsZArISEhIV4eHhFKQ04VQJFs+gPCqqzs39RAYk5BcbdZjxOIH0EGgHkAHZ2dgitDAkZAweioqJAEQ8tpDeVAV5VBUHVHQaJpQGyqQSinQauJQKfiQPUkZGRwFUKq7CwsGsdBz6wOQUCJz0fBkkEql9V0B7VAhYFAggQABYBz0AABgHUSgYVAgIVAgS0D2AYGQw6rQ2B5OTkkaEIW2kDqgr625h1AomtBWuAZeUCSvUBLPAeqKioJCALEI+9AwUCWh4Dk0AAUiEGbAUFAYZED5EHKqiq1yzZAzbRBy1NBk+AgICA7QY0bQYkaQxgzQ4SwA4hAQRGMBIRg5tAACIBAhUBAzUB6sH/+gapAwYwDAZ1EIsyBAudBSLn5+dLSQQPfQVSLlYxA6FAAKZEi98Di90Cj7EFaQQGmQsKXQZKKkcaAIOjQADzEQCAMgGLJAIDgFk8FQJGGU+NB/9AAP///wM9AgDvTa82LLRSdgAAAABJRU5ErkIAAACAYII=");
   /**
    * The concatenated string is decoded as a whole, and buildPlayerSprite uses the result for its
    * foreground effect.
    */
   public static final byte[] backgroundData = Base64Util.decode(
           "T3AAAACtAAAAAAAlhIlQTkcNChoKAAAADUlIRFIgBQYBCAYYjW8m5Rx0SURB" +
           "AGj1jVQIHQFpAJb/AP//GgEaFgNWBC0QdhAuVgWGCEYExgAGAhpfFQA6FUKZ" +
           "TgAAAICrdBqLtAAAAABJRU5ErkJggg==");

   /**
    * Both effects receive health in the same argument slot. They differ in picture, color
    * arguments, spawner, motion and the ConstantForceModifier value.
    */
   public static EffectGroup buildPlayerSprite(int health) {
      Picture backgroundPicture;
      try {
         // A failure while parsing the bytes as a film or picture is rethrown as the unchecked
         // RuntimeWrapperException. The picture is rebuilt from the bytes on every call.
         backgroundPicture = Picture.fromPictData(Film.fromBytes(iconData));
      } catch (Exception e) {
         throw new RuntimeWrapperException(e);
      }
      ParticleEffect background = ParticleEffect.create(backgroundPicture, ((ParticleEffect.ColorInterpolator)null).create(1894933794, 281067712, 500), ((ParticleEffect.UnitScaler)null).create(), null,
              health, 0, 1, 4, 4, Integer.MAX_VALUE, 700, 700,
              ((ParticleEffect.AreaSpawner)null).create(-10, -5, 20, 10, true),
              ((ParticleEffect.RandomMover)null).create(-40, -40, -20, 80, 80, -4),
              new ParticleEffect.Modifier[]{ParticleEffect.ConstantForceModifier.create(0, 0, 500)});

      Picture foregroundPicture;
      try {
         // The same parsing and wrapping as for the background, applied to the second set of
         // embedded bytes.
         foregroundPicture = Picture.fromPictData(Film.fromBytes(backgroundData));
      } catch (Exception e) {
         throw new RuntimeWrapperException(e);
      }
      // Compared with the background, this passes 8,8 where the background passes 4,4, uses a
      // point spawner instead of an area spawner, a wider random range (-70 with span 140) and a
      // constant force value of 1500 instead of 500.
      ParticleEffect foreground = ParticleEffect.create(foregroundPicture, ((ParticleEffect.ColorInterpolator)null).create(-1057856222, 1073741824, 500), ((ParticleEffect.UnitScaler)null).create(), null,
              health, 0, 1, 8, 8, Integer.MAX_VALUE, 700, 700,
              ParticleEffect.PointSpawner.create(),
              ((ParticleEffect.RandomMover)null).create(-70, -70, -30, 140, 140, -10),
              new ParticleEffect.Modifier[]{ParticleEffect.ConstantForceModifier.create(0, 0, 1500)});

      // The background is passed first and the foreground second.
      return EffectGroup.create(background, foreground);
   }

   /**
    * All geometry scales linearly with size. For size 4 the oval is 4x4, the RandomMover gets -12,
    * -20, 0, 24, 8, 0 and the attractor gets 0, -4, 0, 120. No health value is passed, and 0 fills
    * that slot.
    */
   public static ParticleEffect buildTileSprite(int size) {
      return ParticleEffect.create(Picture.fromBitmap(ImageUtils.createOval(size, size, true)),
              ((ParticleEffect.ColorInterpolator)null).create(1090486304, 0, 500),
              ((ParticleEffect.UnitScaler)null).create(),
              null, 0, 0, Integer.MAX_VALUE, 0, 200, 400, 500, 1000,
              ParticleEffect.PointSpawner.create(), ((ParticleEffect.RandomMover)null).create(-3 * size, -5 * size, 0, 6 * size, 2 * size, 0),
              new ParticleEffect.Modifier[]{((ParticleEffect.AttractorModifier)null).create(0, -1 * size, 0, 30 * size)});
   }

   /**
    * A cross of the given size is spawned over an area with offset -size and span 2*size on both
    * axes, then moved by an OrbitMover given 7*size. For size 5 that is an area of -5, -5, 10, 10
    * and an orbit argument of 35. The empty modifier array adds no modifiers.
    */
   public static ParticleEffect buildCursorSprite(int size) {
      return ParticleEffect.create(Picture.fromBitmap(ImageUtils.createCross(size)),
              ((ParticleEffect.ColorInterpolator)null).create(-1610567953, 44783, 500),
              ((ParticleEffect.UnitScaler)null).create(),
              null, 0, 0, 500, 0, 32, Integer.MAX_VALUE, 1000, 1000,
              ((ParticleEffect.AreaSpawner)null).create(-size, -size, 2 * size, 2 * size),
              ((ParticleEffect.OrbitMover)null).create(7 * size),
              new ParticleEffect.Modifier[0]);
   }
}
