/*
 * Adapts a music-loading callback to an audio group: progress and errors pass straight through,
 * while a loaded Music2 is first wrapped by the group so its volume and mute follow the group.
 */
package app.audio2;

import audio.music.background.Music2;
import app.render.task.Callback;

public class AudioCallback extends Callback<Music2> {
    
    public final AudioGroup group;
    
    public final Callback callback;
    
    public AudioCallback(AudioGroup group, Callback callback) {
        this.group = group;
        this.callback = callback;
    }
    
    @Override
    public void onProgress(float percent) {
        this.callback.onProgress(percent);
    }
    
    @Override
    public void onSuccess(Music2 result) {
        this.callback.onSuccess(this.group.wrapMusic(result));
    }
    
    @Override
    public void onError(Exception fault) {
        this.callback.onError(fault);
    }
}
