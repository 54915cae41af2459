/*
 * Keyboard whose setModifiers call shows the platform on-screen keyboard and whose resetState
 * hides it, while isOnscreen returns the constructor flag, the layout is the owner's display size
 * and isHardwareActive always returns true.
 */
package app.platform;

import com.badlogic.gdx.Gdx;

/**
 * A keyboard implementation that shows and hides the on-screen keyboard.
 */
public class OnscreenKeyboard extends app.input.Keyboard.AbstractKeyboard {
    public final PlatformApplication owner;
    public final boolean visible;
    
    public OnscreenKeyboard(PlatformApplication owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }
    
    /** {@inheritDoc} */
    @Override
    public void setModifiers(app.input.Keyboard.KeyModifiers mods) {
    	// The keyboard is shown whatever modifiers are passed; mods is not read.
    	Gdx.input.setOnscreenKeyboardVisible(true);
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isOnscreen() {
        return visible;
    }

    /** {@inheritDoc} */
    @Override
    public app.geometry.grid.IntSize getLayout() {
        return owner.getDisplaySize();
    }

    /** {@inheritDoc} */
    @Override
    public void resetState() {
    	Gdx.input.setOnscreenKeyboardVisible(false);
    }

	/** {@inheritDoc} */
	@Override
	public boolean isHardwareActive() {
		return true;
	}
}
