/*
 * Feature that can vibrate. VibrateBase makes every subclass report the single shared KEY as its
 * type.
 */
package app.feature.vibrate;

import app.feature.base.Feature;

public interface Vibrator extends Feature{
	
	final TypeInfo KEY = new TypeInfo("Vibrate[i18n]: Vibrate");
	
	void vibrate();
	
	abstract class VibrateBase implements Vibrator{
		@Override
		public final TypeInfo getType(){
			return KEY;
		}
	}
}
