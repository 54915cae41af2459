/*
 * Keyboard sources that push key and character events to listeners and keep a pressed-key state.
 * AbstractKeyboard is both a Keyboard and a KeyListener: its onKey records the key in inputState
 * before fanning out, and its onChar fans out directly. CompositeKeyboard joins an optional
 * hardware keyboard and an optional onscreen keyboard. It subscribes to them only while it has
 * listeners of its own, taking hardware events itself and onscreen events through a KeyForwarder.
 * KeyboardFlags holds two static, process-wide switches.
 */
package app.input;

import app.geometry.grid.IntSize;
import app.glyph.error.RuntimeWrapperException;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.refcount.ScopedCaches;

import java.util.ArrayList;
import java.util.List;

public interface Keyboard extends Typed {
	/**
	 * TypeName compares by identity, so this single instance is what identifies keyboards.
	 */
	TypeName TYPE = new TypeName("Keyboard[i18n]: Keyboard");

	boolean isOnscreen();

	Modifiers getState();

	void setModifiers(final KeyModifiers mod);

	void addListener(final KeyListener listener);

	void removeListener(final KeyListener listener);

	boolean isHardwareActive();

	IntSize getLayout();

	void resetState();

	public static final class KeyModifiers {
		/**
		 * Shift on, ctrl off. The fields are public and writable, so any change to them is seen by
		 * every user of DEFAULT.
		 */
		public static final KeyModifiers DEFAULT = of(true, false);

		public boolean shiftDown;

		public boolean ctrlDown;

		public static KeyModifiers of(final boolean shiftDown, final boolean ctrlDown) {
			final KeyModifiers mod = new KeyModifiers();
			mod.shiftDown = shiftDown;
			mod.ctrlDown = ctrlDown;
			return mod;
		}
	}

	public static abstract class AbstractKeyboard implements Keyboard, KeyListener {
		public final Modifiers.ModifiersImpl inputState = new Modifiers.ModifiersImpl();

		/**
		 * Listeners are called in registration order. Duplicates are allowed, and removeListener
		 * drops only the first match.
		 */
		public final List<KeyListener> listeners = new ArrayList<KeyListener>();

		public AbstractKeyboard() {
		}

		@Override
		public final TypeName getType() {
			return TYPE;
		}

		@Override
		public final Modifiers getState() {
			return inputState;
		}

		public final boolean isHardware() {
			return (!isOnscreen());
		}

		@Override
		public void addListener(final KeyListener listener) {
			listeners.add(listener);
		}

		@Override
		public void removeListener(final KeyListener listener) {
			listeners.remove(listener);
		}

		@Override
		public final void onKey(final KeyCode key, final boolean pressed) {
			// The pressed state is updated before listeners run, so they already see the key's new
			// state.
			inputState.setPressed(key, pressed);
			for (int i = 0; i < listeners.size(); ++i)
				listeners.get(i).onKey(key, pressed);
		}

		@Override
		public final void onChar(final char chr) {
			for (int i = 0; i < listeners.size(); ++i)
				listeners.get(i).onChar(chr);
		}
	}

	public static final class KeyboardFlags implements ScopedCaches {
		/**
		 * Static fields, so every KeyboardFlags instance shares the same two values.
		 */
		public static boolean enabledFirst;

		public static boolean enabledSecond;


		public KeyboardFlags() {
		}

		public static void setEnabledFirst(final boolean enable) {
			enabledFirst = enable;
		}

		public static boolean isEnabledFirst() {
			return (enabledFirst);
		}

		public static boolean isEnabledSecond() {
			return (enabledSecond);
		}

		public static void setEnabledSecond(final boolean enable) {
			enabledSecond = enable;
		}

	}

	public interface KeyListener {
		void onKey(KeyCode key, boolean pressed);

		void onChar(char chr);
	}

	public static final class CompositeKeyboard extends AbstractKeyboard {
		public final Keyboard hardware;

		public final Keyboard onscreen;

		// forwarder registered at the onscreen keyboard, kept so it can be removed again
		private KeyForwarder onscreenForwarder;

		/**
		 * Either keyboard may be null. A non-null keyboard whose isOnscreen does not match its
		 * role makes the constructor throw RuntimeWrapperException.
		 */
		public CompositeKeyboard(final Keyboard hardware, final Keyboard onscreen) {
			super();
			if ((hardware != null) && (hardware.isOnscreen()))
				throw new RuntimeWrapperException("Hardware keyboard is an oncreen keyboard.");
			if ((onscreen != null) && (!onscreen.isOnscreen()))
				throw new RuntimeWrapperException("Onscreen keyboard is a hardware keyboard.");
			this.hardware = hardware;
			this.onscreen = onscreen;
		}

		@Override
		public boolean isOnscreen() {
			// True whenever an onscreen keyboard is present, even if a hardware one is present
			// too.
			return onscreen != null;
		}

		@Override
		public boolean isHardwareActive() {
			return (hardware != null) && (hardware.isHardwareActive());
		}

		@Override
		public IntSize getLayout() {
			return onscreen != null ? onscreen.getLayout() : null;
		}

		/** The keyboard state source sets no restriction (RatingDialog's vote check). */
		public boolean isRestricted() {
			return false;
		}

		@Override
		public void addListener(final KeyListener listener) {
			// The first listener triggers subscription to the underlying keyboards. The composite
			// listens to hardware itself, so hardware keys also update inputState, while the
			// onscreen keyboard gets a new KeyForwarder.
			if (listeners.size() == 0) {
				if (hardware != null) hardware.addListener(this);
				if (onscreen != null) {
					onscreenForwarder = new KeyForwarder(this);
					onscreen.addListener(onscreenForwarder);
				}
			}
			super.addListener(listener);
		}

		@Override
		public void removeListener(final KeyListener listener) {
			super.removeListener(listener);
			// When the list is empty after removal, both subscriptions are dropped. This also
			// happens when removing from a list that was already empty.
			if (listeners.size() == 0) {
				if (hardware != null) hardware.removeListener(this);
				if (onscreen != null) onscreen.removeListener(onscreenForwarder);
			}
		}

		@Override
		public void setModifiers(final KeyModifiers mod) {
			// Only the onscreen keyboard receives modifiers; hardware is left as is.
			if (onscreen != null) {
				onscreen.setModifiers(mod);
			}
		}

		@Override
		public void resetState() {
			// Only the onscreen keyboard is reset; this composite's own inputState is kept.
			if (onscreen != null) {
				onscreen.resetState();
			}
		}
	}

}
