/*
 * Runs GlyphDetectorHolder.detect on trigger without catching exceptions, so any failure reaches
 * whatever dispatches the shortcut.
 */
package app.hotkey.actions;

import app.distribution.GlyphDetectorHolder;

public final class ResetSessionAction extends Shortcut {

	public ResetSessionAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		GlyphDetectorHolder.detect();
    }
}
