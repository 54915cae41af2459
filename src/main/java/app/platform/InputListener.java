/*
 * Receives libGDX input callbacks and routes them to the engine's handlers. Key events go through
 * PlatformApplication.dispatchKey, with iOS Enter and Delete taken from typed characters rather
 * than key codes. Pointer events first sync the engine's input-mode flag, then are scaled by the
 * game loop and sent to the touch dispatcher or to the mouse state. Every callback catches any
 * Throwable, logs it, hands it to the engine's crash handler and still returns true, so the event
 * counts as handled.
 */
package app.platform;

import app.crash.CrashReporter;
import app.math.MathUtils;
import app.logging.Logs;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

/**
 * Central input listener that routes events to appropriate input handlers.
 */
public class InputListener implements InputProcessor {
    public final PlatformApplication engine;
    public final app.input.TouchSource.TouchDispatcher mouseHandler;
    public final app.input.Mouse.AbstractMouse touchHandler;
    public final app.input.Keyboard.AbstractKeyboard keyHandler;
    
    public InputListener(PlatformApplication engine, app.input.TouchSource.TouchDispatcher mouseHandler, app.input.Mouse.AbstractMouse touchHandler, app.input.Keyboard.AbstractKeyboard keyHandler) {
        this.engine = engine;
        this.mouseHandler = mouseHandler;
        this.touchHandler = touchHandler;
        this.keyHandler = keyHandler;
    }
    
    /** Synchronizes input mode between mouse and touch. */
    public final void syncInputMode() {
    	// Touch counts as supported when the engine reports it, except on desktop, where it is
    	// always off.
    	boolean isTouchSupported = engine.usesTouchInput();
    	if (Gdx.app.getType() == ApplicationType.Desktop) {
    		isTouchSupported = false;
    	}
    	// The flag changes only when it differs from the support value, so after this block
    	// isMouseInput equals isTouchSupported. Leaving the true state cancels the dispatcher's
    	// touches and leaving the false state resets the mouse state, so the path being left is
    	// cleared before events go the other way.
    	if (PlatformApplication.isMouseInput(engine) != isTouchSupported) {
    		if ( PlatformApplication.isMouseInput(engine) ) {
    			Logs.debug("Input Pointer: Switching to Mouse Input...");
    			mouseHandler.onTouchCancel();
    		} else {
    			Logs.debug("Input Pointer: Switching to Touch Input...");
    			touchHandler.reset();
    		}
    		PlatformApplication.setMouseInput(engine, isTouchSupported);
    	}
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean keyDown(int keycode) {
    	try {
	        if (engine.getAppConfig().isDebug()) {
	            Logs.debug("libGDX.keyDown = " + keycode);
	        }
	        // On iOS, Enter and Delete key codes are skipped here because keyTyped emits them from
	        // the '\r' and '\b' characters, so each is dispatched once.
	        if (Gdx.app.getType() != ApplicationType.iOS || ((keycode != Keys.ENTER) && (keycode != Keys.DEL))) {
	        	PlatformApplication.dispatchKey(engine, keyHandler, keycode, true);
	        }
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (keyDown).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
        return true;
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean keyTyped(char character) {
    	try {
	        if (engine.getAppConfig().isDebug()) {
	            Logs.debug("libGDX.keyTyped = '" + character + "' = 0x" + Integer.toHexString(character));
	        }
			// On iOS the matching key goes down before onChar and up after it, so handlers see a
			// full press around the character; for example, '\b' gives DEL down, then
			// onChar('\b'), then DEL up.
			if (Gdx.app.getType() == ApplicationType.iOS) {
				if (character == '\b') {
					PlatformApplication.dispatchKey(engine, keyHandler, Keys.DEL, true);
				}
				if (character == '\r') {
					PlatformApplication.dispatchKey(engine, keyHandler, Keys.ENTER, true);
				}
			}
	        keyHandler.onChar(character);
			if (Gdx.app.getType() == ApplicationType.iOS) {
				if (character == '\b') {
					PlatformApplication.dispatchKey(engine, keyHandler, Keys.DEL, false);
				}
				if (character == '\r') {
					PlatformApplication.dispatchKey(engine, keyHandler, Keys.ENTER, false);
				}
			}
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (keyTyped).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
        return true; 
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean keyUp(int keycode) {
    	try {
	        if (engine.getAppConfig().isDebug()) {
	            Logs.debug("libGDX.keyUp = " + keycode);
	        }
	        // This is the same iOS filter as keyDown, so up events pair with the ones keyTyped
	        // makes.
	        if ((Gdx.app.getType() != ApplicationType.iOS) || ((keycode != Keys.ENTER) && (keycode != Keys.DEL))) {
	        	PlatformApplication.dispatchKey(engine, keyHandler, keycode, false);
	        }
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (keyUp).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
        return true;
    }
    
	/** {@inheritDoc} */
    @Override
	public boolean mouseMoved(int screenX, int screenY) {
    	try {
	    	// The mode is synced first so the branch below reads the current mode.
	    	syncInputMode();
			// A move is reported only to the mouse state, keeping its pressed and dragging flags;
			// in the dispatcher mode a move without a press is dropped.
			if (!PlatformApplication.isMouseInput(engine)) {
		    	// Screen coordinates are multiplied by the game loop's scale and rounded; for
		    	// example, x 200 with scale 0.5 becomes 100.
		    	touchHandler.onMouseState(
		    		touchHandler.isPressed(),
		    		touchHandler.isDragging(),
		    		MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
		    		MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
		    	);
			}
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (mouseMoved).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
    	return true;
    }    
	
	/** {@inheritDoc} */
    @Override
	public boolean scrolled(int amount) {	
    	try {
    		// Scroll goes to the mouse state in either mode and does not sync the input mode
    		// first.
    		touchHandler.onScroll(amount);    		
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (scrolled).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
    	return true; 
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	try {
    		// Raw screen coordinates, before scaling, are recorded on press and release only, not
    		// on drags.
    		CrashReporter.trackUnresponsive(screenX, screenY, true);
	    	syncInputMode();
			// In dispatcher mode a press is sent for this pointer index with pressure 1.0.
			if (PlatformApplication.isMouseInput(engine)) {
				mouseHandler.onTouch(
					pointer,
					true,
					1.0f,
			    		MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
			    		MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
			    );
			} else {
				// The left button sets pressed and the right button sets dragging; any other
				// button keeps both flags, so pressing right while left is held leaves pressed
				// true.
				boolean isPressed = (button == Buttons.LEFT)? true: touchHandler.isPressed();
				boolean isDragging = (button == Buttons.RIGHT)? true: touchHandler.isDragging();
				touchHandler.onMouseState(
		    		isPressed,
		    		isDragging,
		    			MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
		    			MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
		    	);
			}
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (touchDown).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
    	return true;
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
    	try {
	    	syncInputMode();
			// A drag reuses the press form with pressure 1.0, while the mouse branch keeps the
			// current flags and changes only the position.
			if (PlatformApplication.isMouseInput(engine)) {
				mouseHandler.onTouch(
					pointer,
					true,
					1.0f,
		    		MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
		    		MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
			    );
			} else {
				touchHandler.onMouseState(
		    		touchHandler.isPressed(),
		    		touchHandler.isDragging(),
		    			MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
		    			MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
		    	);
			}
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (touchDragged).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
    	return true;
    }
    
	/** {@inheritDoc} */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    	try {
    		CrashReporter.trackUnresponsive(screenX, screenY, false);
	    	syncInputMode();
			if (PlatformApplication.isMouseInput(engine)) {
				// A release is sent with pressure 0.0.
				mouseHandler.onTouch(
					pointer,
					false,
					0.0f,
		    		MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
		    		MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
			    );
			} else {
				// This mirrors touchDown: releasing left clears pressed, releasing right clears
				// dragging, and other buttons leave both unchanged.
				boolean isPressed = (button == Buttons.LEFT)? false: touchHandler.isPressed();
				boolean isDragging = (button == Buttons.RIGHT)? false: touchHandler.isDragging();
				touchHandler.onMouseState(
		    		isPressed,
		    		isDragging,
					MathUtils.roundToInt(screenX * engine.gameLoop.getScaleX()),
					MathUtils.roundToInt(screenY * engine.gameLoop.getScaleY())
		    	);
			}
    	} catch (Throwable error) {
    		Logs.error("Application has crashed (touchUp).", error);
    		PlatformApplication.handleCrash(engine, error);
    	}
        return true;
    }
    
}
