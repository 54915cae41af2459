/*
 * Audio2 that does nothing: play, stop, release and setVolume are no-ops, and its volume reads 0.
 */
package app.audio2;

public final class SilentAudio implements Audio2 {
   @Override
   public float getVolume() {
      return 0.0F;
   }

   @Override
   public void play() {
   }

   @Override
   public void release() {
   }

   @Override
   public void setVolume(float volume) {
   }

   @Override
   public void stop() {
   }
}
