/*
 * Works like AudioCallback but for sounds: progress and errors pass through, and a loaded Sound2
 * is wrapped by the group before the inner callback gets it.
 */
package app.audio2;

import app.audio.sound.Sound2;
import app.render.task.Callback;

public class ConvertingCallback extends Callback<Sound2> {
    
    public final AudioGroup group;
    
    public final Callback callback;
    
    public ConvertingCallback(AudioGroup out, Callback in) {
        this.group = out;
        this.callback = in;
    }
    
    @Override
    public void onProgress(float percent) {
        this.callback.onProgress(percent);
    }
    
    @Override
    public void onSuccess(Sound2 result) {
        this.callback.onSuccess(this.group.wrapSound(result));
    }
    
    @Override
    public void onError(Exception fault) {
        this.callback.onError(fault);
    }
}
