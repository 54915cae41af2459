/*
 * Logs the outcome of the asynchronous write that GifRecorder starts: the exception on failure, or
 * the recorder's output file path once done.
 */
package app.feature.capture;

import app.logging.Logs;
import app.render.task.Action;

/**
 Called when an animation has been written.


 **/
public class AnimationCallback extends Action{
	
	public final GifRecorder recorder;
	
	public AnimationCallback(GifRecorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public void onError(Exception e){
		Logs.error("Error saving animation.", e);
	}
	
	@Override
	public void onDone(){
		Logs.info("Animation saved to " + this.recorder.outputFile.getPath());
	}
}
