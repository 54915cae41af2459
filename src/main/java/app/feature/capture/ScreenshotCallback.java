/*
 * Logs the outcome of an asynchronous screenshot write, using the thread-safe action type: the
 * exception on failure, or the target file's path when done.
 */
package app.feature.capture;

import app.logging.Logs;
import app.render.task.Action;
import app.storage.StorageFile;

/**
 Called when a screenshot has been written.


 **/
public final class ScreenshotCallback extends Action.ThreadSafeAction{
	
	public final StorageFile target;
	
	public ScreenshotCallback(StorageFile target){
		this.target = target;
	}
	
	@Override
	public void handleError(Exception e){
		Logs.error("Error saving screenshot.", e);
	}
	
	@Override
	public void handleDone(){
		Logs.info("Screenshot saved to " + this.target.getPath());
	}
}
