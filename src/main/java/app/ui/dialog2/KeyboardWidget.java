/*
 * Builds an on-screen keyboard: a fixed 480-by-240 view of key buttons whose page comes from a
 * KeyboardLayouts.Keyboard and the current shift, caps lock and alt state. KeyboardWidget gets a
 * KeyboardWidgetBase, installs a ForwardingKeyListener as its event sink, then sets the layout.
 * KeyboardPanel is the concrete base. Each KeyButton turns touch and motion input into a NORMAL,
 * ROLLOVER or PRESSED state and reports presses and releases through the panel's shared sink and
 * modifiers. It draws a background cell for that state plus an icon or its character. Modifier
 * keys change the shared modifiers and call refreshKeys, which rebinds every button to the
 * matching page.
 */
package app.ui.dialog2;

import app.glyph.error.RuntimeWrapperException;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.KeyboardLayouts;
import app.input.TouchGesture;
import app.layout.SessionHolder;
import app.layout.wrap.AbsoluteGroup;
import app.ui.layout.ContentLayout;
import app.layout.wrap.MinSizeLayout2;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/**
 * On-screen keyboard view that forwards its key presses to a {@link KeyEventListener}.
 */
public class KeyboardWidget extends ForwardingView {

   /**
    * Callback for keyboard events.
    */
   public interface KeyEventListener {
      void onEnter();

      void onKeyAction(final Modifiers modifiers, final KeyCode key, final boolean down);

      void onElect();

      void onClose();

      void onCharacter(final Modifiers modifiers, final char ch);
   }

   /**
    * Wrapper base for the keyboard. Implementations receive a sink and a layout, and
    * KeyboardWidget's constructor calls setEventSink before setLayout.
    */
   public static abstract class KeyboardWidgetBase extends ForwardingView.ForwardingWrapper {
      /**
       * Shared cache key: KeyboardTypeProvider reports it, and the no-argument KeyboardWidget
       * constructor uses it to get a base from the default cache.
       */
      public static final WrapperKey TYPE = new ListRendererType();

      /**
       * Events the panel raises from its keys. Characters, onEnter, onElect and onClose come on
       * release; onKeyAction comes on both press and release.
       */
      public interface KeyboardEventSink {

         void onEnter();

         /**
          * down is true when the key has just become PRESSED and false on release; modifier
          * toggles also arrive here as SHIFT_LEFT, CAPS_LOCK and ALT_LEFT.
          */
         void onKeyAction(final Modifiers modifiers, final KeyCode key, final boolean down);

         void onElect();

         void onClose();

         /**
          * Besides ordinary keys, receives the characters of SHIFT_LEFT, CAPS_LOCK and ALT_LEFT
          * when the panel turns shift or alt on or changes caps lock.
          */
         void onCharacter(final Modifiers modifiers, final char ch);
      }

      public abstract void setLayout(KeyboardLayouts.Keyboard layout);

      public abstract void setEventSink(KeyboardEventSink eventSink);

      public KeyboardWidgetBase(final WrapperCache cache) {
         super(cache);
      }

   }

   /**
    * getType is final and fixed to KeyboardWidgetBase.TYPE, so any subclass makes wrappers under
    * the key the no-argument KeyboardWidget constructor asks the default cache for.
    */
   public static abstract class KeyboardTypeProvider implements WrapperFactory {
      @Override
      public final WrapperKey getType() {
         return KeyboardWidgetBase.TYPE;
      }
   }

   /**
    * Owns the face meshes, the shared modifiers and the keyModel of KeyButton children, and
    * answers getDelegate with a fixed-size view of that model.
    */
   public static class KeyboardPanel extends KeyboardWidgetBase {

      /**
       * Listener for individual key events.
       */
      private KeyboardEventSink eventSink;

      /**
       * The logical configuration for this keyboard.
       */
      private KeyboardLayouts.Keyboard layout;

      /**
       * Local representation of modifier state.
       */
      private Modifiers.ModifiersImpl modifiers;

      /**
       * Key face shapes (lower case).
       */
      private Mesh[] keyFaces;

      /**
       * Background per KeyState ordinal that attach draws for active keys whose knob is not
       * shifted; keyFaces is drawn for disabled ones instead.
       */
      private Mesh[] keyFacesAlt;

      /**
       * Key face shapes (upper case).
       */
      private Mesh[] shiftKeyFaces;

      /**
       * Background per KeyState ordinal for active keys whose knob is shifted; shiftKeyFaces
       * covers disabled shifted keys.
       */
      private Mesh[] shiftKeyFacesAlt;

      /**
       * Font used for scaled labels.
       */
      private TextLayout labelFont;

      /**
       * ELECT KEY label.
       */
      private Mesh electKeyFace;

      /**
       * ENTER KEY label.
       */
      private Mesh enterKeyFace;

      /**
       * CLOSE KEY label.
       */
      private Mesh closeKeyFace;

      /**
       * Like the icon fields below, drawn centred on its key in place of a character; attach picks
       * it by knob kind and key code.
       */
      private Mesh backspaceKeyFace;

      private Mesh spaceKeyFace;

      private Mesh arrowLeftKeyFace;

      private Mesh arrowRightKeyFace;

      private Mesh shiftKeyFace;

      /**
       * Shift-key icon while one-shot shift is on; shiftLockKeyFace takes precedence whenever caps
       * lock is on.
       */
      private Mesh shiftActiveKeyFace;

      private Mesh shiftLockKeyFace;

      private Mesh altKeyFace;

      /**
       * Alter-key icon while alt is on.
       */
      private Mesh altActiveKeyFace;

      /**
       * The content model for the keyboard, holding one button per key.
       */
      private AbsoluteGroup keyModel;
      /**
       * Fixed 480-by-240 wrapper around keyModel, returned by getDelegate.
       */
      private Widget view;

      public KeyboardPanel(final SessionHolder holder) {
         this(WrapperHost.defaultCache, holder);
      }

      public KeyboardPanel(final WrapperCache cache, final SessionHolder holder) {
         super(cache);
         // The face arrays are sized by the number of key states, so attach can index them with
         // state.ordinal().
         final int stateCount = KeyButton.KeyState.getAllStates().length;
         keyFaces = new Mesh[stateCount];
         keyFacesAlt = new Mesh[stateCount];
         shiftKeyFaces = new Mesh[stateCount];
         shiftKeyFacesAlt = new Mesh[stateCount];
         for (int i = 0; i < stateCount; i++) {
            // Plain and alt cells for state i sit at i*88 and i*88+44, and the shifted pair sits
            // 264 further on. With three states, state 2 gives 176, 220, 440 and 484, so the last
            // 44-wide cell ends at 528.
            final int x = i * 88;
            keyFaces[i] = new ImageElement(holder.getState(), x + 0, 0, 44, 44);
            keyFacesAlt[i] = new ImageElement(holder.getState(), x + 44, 0, 44, 44);
            shiftKeyFaces[i] = new ImageElement(holder.getState(), x + 264, 0, 44, 44);
            shiftKeyFacesAlt[i] = new ImageElement(holder.getState(), x + 308, 0, 44, 44);
         }

         // all the following are on the same actual row
         labelFont = ScaledTextLayout.withTargetHeight(ViewFactory.getInstance().getLargeTextSize(), 20.0F);

         // The icons continue along that row from 528, where the key cells end, 64 apart: elect at
         // 528 through alt active at 1232.
         final int labelY = 0;
         final int labelHeight = 44;
         electKeyFace = new ImageElement(holder.getState(), 528, labelY, 64, labelHeight);
         enterKeyFace = new ImageElement(holder.getState(), 592, labelY, 64, labelHeight);
         closeKeyFace = new ImageElement(holder.getState(), 656, labelY, 64, labelHeight);
         backspaceKeyFace = new ImageElement(holder.getState(), 720, labelY, 64, labelHeight);
         spaceKeyFace = new ImageElement(holder.getState(), 784, labelY, 64, labelHeight);
         arrowLeftKeyFace = new ImageElement(holder.getState(), 848, labelY, 64, labelHeight);
         arrowRightKeyFace = new ImageElement(holder.getState(), 912, labelY, 64, labelHeight);
         shiftKeyFace = new ImageElement(holder.getState(), 976, labelY, 64, labelHeight);
         shiftActiveKeyFace = new ImageElement(holder.getState(), 1040, labelY, 64, labelHeight);
         shiftLockKeyFace = new ImageElement(holder.getState(), 1104, labelY, 64, labelHeight);
         altKeyFace = new ImageElement(holder.getState(), 1168, labelY, 64, labelHeight);
         altActiveKeyFace = new ImageElement(holder.getState(), 1232, labelY, 64, labelHeight);

         // keyModel holds the KeyButton children that refreshKeys keeps in step with the current
         // page.
         keyModel = new PickerWheelAdapter(this, 64);
         view = LayoutFactory.withFixedSize(keyModel, 480, 240);
      }

      @Override
      public void setEventSink(final KeyboardEventSink eventSink) {
         // Only stored here; fireKeyAction checks it for null, so keys report nothing until a sink
         // is set.
         this.eventSink = eventSink;
      }

      @Override
      public Widget getDelegate() {
         return view;
      }

      /**
       * Requires setLayout to have run, since layout and modifiers are null until then. Gets the
       * page for the current modifiers and reconciles the children to it. With 30 buttons and a
       * 26-key page it drops the last 4; with 26 buttons and 30 keys it appends 4. It then rebinds
       * each button by index.
       */
      private void refreshKeys() {
         final KeyboardLayouts.KeyboardPage list = layout.getKeys(modifiers);

         // reconcile
         while (keyModel.getChildCount() > list.size()) {
            keyModel.removeChildAt(keyModel.getChildCount() - 1);
         }
         while (keyModel.getChildCount() < list.size()) {
            keyModel.appendChild(new KeyButton(this));
         }
         for (int i = 0; i < list.size(); i++) {
            // The cast relies on each child being a KeyButton, as the ones appended above are;
            // buttons are reused and only their knob changes.
            KeyButton.setKnob((KeyButton) keyModel.getChildAt(i), list.getEntry(i));
         }

         // Child count or bindings may have changed, so layout is requested again.
         keyModel.requestLayoutOf();
      }

      @Override
      public void setLayout(final KeyboardLayouts.Keyboard layout) {
         // A fresh modifiers object with alt, shift and caps lock cleared means switching layouts
         // drops any held modifier, and the first page is looked up with none set.
         this.layout = layout;
         modifiers = new Modifiers.ModifiersImpl();
         modifiers.setAlt(false);
         modifiers.setShift(false);
         modifiers.setCapsLock(false);

         refreshKeys();
      }

      /**
       * One key of the panel: tracks its own touch state, reports key events through the owner's
       * sink and modifiers, and draws itself from the owner's meshes.
       */
      static final class KeyButton extends ContentLayout {

         /**
          * Character read from knob during the last text-label draw; zero means no label was
          * drawn.
          */
         private char character;
         private KeyboardPanel owner;


         /**
          * Ordinals index the face arrays, so the order here fixes which offset each state's cells
          * are taken from.
          */
         public enum KeyState {
            NORMAL,
            ROLLOVER,
            PRESSED;

            /**
             * values() allocates a new array on every call; this one is built once, and its length
             * sizes the panel's face arrays.
             */
            public static final KeyState ALL_STATES[] = KeyState.values();

            public static KeyState[] getAllStates() {
               return ALL_STATES;
            }
         }

         /**
          * Current visual state.
          */
         private KeyState state = KeyState.NORMAL;

      /**
       * The key model upon which this label is bound.
       */
         private KeyboardLayouts.KeyButton knob;
         /**
          * Built around this button and handed to the label font when a key has no icon.
          */
         private CharSequence label;


         public KeyButton(final KeyboardPanel owner) {
            this.owner = owner;
            label = new SingleCharSequence(this);
         }

         @Override
         public boolean hitTest(final int screenX, final int screenY) {
            // Coordinates are local to the button: with a width of 40, x from 0 to 39 hits and 40
            // misses.
            return screenX >= 0 && screenY >= 0 && screenX < getW() && screenY < getHeight();
         }

         @Override
         public void invalidate() {
            // Drops any rollover or press without firing a release.
            state = KeyButton.KeyState.NORMAL;
         }

         /**
          * A key is active while it is not disabled, the same test its touch handling uses.
          */
         public boolean isActive() {
            return getState() != ActivationState.DISABLED;
         }

         /**
          * Callers set state before calling, so PRESSED means the key just went down and any other
          * state means it came up. Keys with a key code report input, and keys without one are
          * handled by kind. Does nothing while the owner has no sink.
          */
         private void fireKeyAction() {

            if (owner.eventSink != null) {

               final KeyCode keyCode = knob.getKeyCode();

               // note: auto-release if a regular char was input...
               if (keyCode!=null) {

                  // Characters, and onEnter for ENTER, go out on release only, so a press that is
                  // dragged off the key produces no character.
                  if (state != KeyState.PRESSED) {
                     owner.eventSink.onCharacter(owner.modifiers, knob.getChar());
                     if (knob.getKeyCode() == KeyCode.ENTER) {
                        if (owner.eventSink != null) {
                           owner.eventSink.onEnter();
                        }
                     }
                  }
                  // Both press and release reach onKeyAction, with down true only on press;
                  // setPressed gets the same flag first.
                  owner.modifiers.setPressed(knob.getKeyCode(), state == KeyState.PRESSED);
                  owner.eventSink.onKeyAction(owner.modifiers, knob.getKeyCode(), state == KeyState.PRESSED);

                  // release shift modifier when a regular char or EOL was input...
                  if (state != KeyState.PRESSED && owner.modifiers.isShiftDown() &&
                          knob.getKeyCode()!=KeyCode.ARROW_LEFT && knob.getKeyCode()!=KeyCode.ARROW_RIGHT
                          && knob.getKeyCode()!=KeyCode.ARROW_UP && knob.getKeyCode()!=KeyCode.ARROW_DOWN
                          ) {
                     // Arrow keys are excluded, so shift stays on while moving the cursor;
                     // releasing any other coded key clears it, making shift last one key.
                     owner.modifiers.setShift(false);
                     owner.eventSink.onKeyAction(owner.modifiers, KeyCode.SHIFT_LEFT, false);
                     // refreshKeys rebinds every button's knob, this one included, so it runs
                     // after the last knob read; the page is then looked up with shift cleared.
                     owner.refreshKeys();
                  }
               }

               else {
                  // Keys without a key code are modifier or control keys and are dispatched by
                  // kind; CLOSE fires only on release.
                  switch (knob.getKind()) {
                     case ELECT: {
                        if (state != KeyState.PRESSED) {
                           owner.eventSink.onElect();
                        }
                        break;
                     }
                     case CLOSE: {
                        if (state != KeyState.PRESSED) {
                           owner.eventSink.onClose();
                        }
                        break;
                     }
                     // Cycles on release: from off it turns shift on; with shift on it turns shift
                     // off and caps lock on; with caps lock on it turns caps lock off. Each step
                     // refreshes the page before reporting.
                     case SHIFT: {
                        if (state != KeyState.PRESSED) {
                           if (owner.modifiers.isShiftDown()) {
                              // second click on shift
                              owner.modifiers.setShift(false);
                              owner.refreshKeys();
                              // SHIFT UP
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.SHIFT_LEFT, false);
                              // CAPS LOCK DOWN
                              owner.modifiers.setCapsLock(true);
                              owner.refreshKeys();
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, true);
                              owner.eventSink.onCharacter(owner.modifiers, KeyCode.CAPS_LOCK.getChar());
                              // CAPS LOCK UP
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, false);
                           }
                           else if (owner.modifiers.isCapsLockOn()) {
                              // CAPS LOCK UP
                              owner.modifiers.setCapsLock(false);
                              owner.refreshKeys();
                              // Turning caps lock off reports the same down, character, up
                              // sequence as turning it on, a full tap of the caps lock key; only
                              // the modifiers state differs.
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, true);
                              owner.eventSink.onCharacter(owner.modifiers, KeyCode.CAPS_LOCK.getChar());
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, false);
                           }
                           else {
                              // SHIFT DOWN
                              owner.modifiers.setShift(true);
                              owner.refreshKeys();
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.SHIFT_LEFT, true);
                              owner.eventSink.onCharacter(owner.modifiers, KeyCode.SHIFT_LEFT.getChar());
                           }
                        }
                        break;
                     }
                     case ALTER: {
                        if (state != KeyState.PRESSED) {
                           // first auto-up shift and caps lock
                           if (owner.modifiers.isShiftDown()) {
                              owner.modifiers.setShift(false);
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.SHIFT_LEFT, false);
                           }
                           if (owner.modifiers.isCapsLockOn()) {
                              owner.modifiers.setCapsLock(false);
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, true);
                              owner.eventSink.onCharacter(owner.modifiers, KeyCode.CAPS_LOCK.getChar());
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.CAPS_LOCK, false);
                           }
                           // Alt toggles after shift and caps lock are cleared, and refreshKeys
                           // runs only here, so the page is looked up once for the combined
                           // result. Example: with shift on and alt off, one tap reports
                           // SHIFT_LEFT up, then ALT_LEFT down and its character.
                           if (owner.modifiers.isAltDown()) {
                              owner.modifiers.setAlt(false);
                              owner.refreshKeys();
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.ALT_LEFT, false);
                           }
                           else {
                              owner.modifiers.setAlt(true);
                              owner.refreshKeys();
                              owner.eventSink.onKeyAction(owner.modifiers, KeyCode.ALT_LEFT, true);
                              owner.eventSink.onCharacter(owner.modifiers, KeyCode.ALT_LEFT.getChar());
                           }
                        }
                        break;
                     }
                  }
               }
            }
         }

         private void playFeedback() {
            ViewFactory.getInstance().getEndMargin();
         }

         /**
          * For an enabled key, a touch inside with activate or modify presses the key and fires
          * the press; a later touch inside with neither fires the release. Before a press, a touch
          * inside with neither only sets ROLLOVER. Returns false when disabled or when a pressed
          * key is left, and true otherwise.
          */
         @Override
         public boolean dispatchTouch(final boolean activate, final boolean modify, final int screenX, final int screenY, final TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
               final boolean contains = hitTest(screenX, screenY);
               if (contains) {
                  if (state != KeyState.PRESSED) {
                     if (activate || modify) {
                        state = KeyState.PRESSED;
                        fireKeyAction();
                     }
                     else
                        state = KeyState.ROLLOVER;
                  }
                  else if (!activate && !modify) {
                     state = KeyState.NORMAL;
                     fireKeyAction();
                     playFeedback();
                  }
               }
               else if (state == KeyState.PRESSED) {
                  state = KeyState.NORMAL;
                  return false;
               }
               return true;
            }
            else
               state = KeyState.NORMAL;
            return false;
         }

         /**
          * Same state rules as dispatchTouch, with the pointer count in place of the activate
          * flag: more than zero presses and zero releases. Unlike dispatchTouch, a pointer-free
          * move over an unpressed key sets NORMAL rather than ROLLOVER.
          */
         @Override
         public boolean dispatchMotion(final int id, final boolean isLast, final float pressure, final int screenX, final int screenY, final TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
               final boolean contains = hitTest(screenX, screenY);
               if (contains) {
                  if (state != KeyState.PRESSED) {
                     if (gesture.getPointerCount() > 0) {
                        state = KeyState.PRESSED;
                        fireKeyAction();
                     }
                     else
                        state = KeyState.NORMAL;
                  }
                  else if (gesture.getPointerCount() == 0) {
                     state = KeyState.NORMAL;
                     fireKeyAction();
                     playFeedback();
                  }
               }
               else if (state == KeyState.PRESSED) {
                  state = KeyState.NORMAL;
                  return false;
               }
               return true;
            }
            else
               state = KeyState.NORMAL;
            return false;
         }

         /**
          * Draws the background cell for the current state, then either a centred icon or the
          * knob's character. Both use a colour chosen by whether the knob is shifted.
          */
         @Override
         public void attach(final Recordable renderer) {
            final int w = getW();
            final int h = getHeight();

            // Valid because the face arrays were sized and filled by KeyState ordinal.
            final int ckind = state.ordinal();
            final Mesh[] keyFaces;
            final Mesh[] keyFacesAlt;
            final int color;
            final TextLayout layout = owner.labelFont;

            // The Alt arrays are drawn for active keys and the plain arrays for disabled ones, in
            // both the shifted and unshifted case.
            if (knob.isShifted()) {
               keyFaces = owner.shiftKeyFacesAlt;
               keyFacesAlt = owner.shiftKeyFaces;
               color = 0xff00c2ff;
            }
            else {
               keyFaces = owner.keyFacesAlt;
               keyFacesAlt = owner.keyFaces;
               color = 0xffffffff;
            }

            if (isActive())
               keyFaces[ckind].drawRegionWithFlags(renderer, 0, 0, w, h, renderer.getFlags());
            else
               keyFacesAlt[ckind].drawRegionWithFlags(renderer, 0, 0, w, h, renderer.getFlags());

            final Mesh face;

            switch (knob.getKind()) {
               case CLOSE:
                  face = owner.closeKeyFace;
                  break;

               case ELECT:
                  face = owner.electKeyFace;
                  break;

               case SHIFT:
                  // Caps lock is checked first, so the lock icon shows even if shift is also down.
                  if (owner.modifiers.isCapsLockOn())
                     face = owner.shiftLockKeyFace;
                  else if (owner.modifiers.isShiftDown())
                     face = owner.shiftActiveKeyFace;
                  else
                     face = owner.shiftKeyFace;
                  break;

               case ALTER:
                  if (owner.modifiers.isAltDown())
                     face = owner.altActiveKeyFace;
                  else
                     face = owner.altKeyFace;
                  break;

               // Only these five key codes have icons; any other input key leaves face null and
               // draws its character.
               case INPUT:
                  switch (knob.getKeyCode()) {
                     case ENTER:
                        face = owner.enterKeyFace;
                        break;
                     case BACKSPACE:
                        face = owner.backspaceKeyFace;
                        break;
                     case SPACE:
                        face = owner.spaceKeyFace;
                        break;
                     case ARROW_LEFT:
                        face = owner.arrowLeftKeyFace;
                        break;
                     case ARROW_RIGHT:
                        face = owner.arrowRightKeyFace;
                        break;

                     default:
                        face = null;
                        break;
                  }
                  break;
               // Knob kinds other than the five handled above are rejected while drawing.
               default:
                  throw new RuntimeWrapperException("Knob type not implemented: " + knob.getKind());
            }

            if (face != null) {
               final int fh = face.getHeight();
               final int fw = face.getWidth();

               renderer.setColor(color);
               // ImageElement's getHeight answers its width and getWidth its height, so fh is the
               // face's width (64) and fw its height (44): the face is centred at its own size.
               face.drawRegionWithFlags(renderer, (w - fh) / 2, (h - fw) / 2, fh, fw, renderer.getFlags());
               renderer.flush();
            }

            else {
               // The character is stored on the button before drawing the label built around it; a
               // zero character draws no text.
               character = knob.getChar();
               if (character != 0)
                  layout.draw(renderer, label, color, 0, 0, w, h, Justification.CENTRED, Justification.CENTRED);

            }
         }

         @Override
         public void onRecordableAttached(final Recordable renderer) {
         }

         /**
          * The button measures as zero in both directions: measureWidth returns getMeasuredHeight
          * and measureHeight returns getContext, both 0.
          */
         @Override
         public int getContext() {
            return 0;
         }

         @Override
         public int getMeasuredHeight() {
            return 0;
         }

         @Override
         public int measureWidth(final int maxHeight) {
            return getMeasuredHeight();
         }

         @Override
         public int measureHeight(final int maxWidth) {
            return getContext();
         }

         /**
          * Static accessors for a button's private fields; refreshKeys uses setKnob to bind each
          * reused button to its page entry.
          */
         public static KeyboardLayouts.KeyButton getKnob(final KeyButton owner) {
            return owner.knob;
         }

         public static char getCharacter(final KeyButton owner) {
            return owner.character;
         }

         /**
          * Returns the knob just assigned.
          */
         public static KeyboardLayouts.KeyButton setKnob(final KeyButton owner, final KeyboardLayouts.KeyButton knob) {
            return owner.knob = knob;
         }
      }

      /**
       * Static accessors handing the panel's private fields to code holding a panel; the arrays
       * and objects returned are the panel's own, not copies.
       */
      public static Mesh[] getKeyFacesAlt(final KeyboardPanel owner) {
         return owner.keyFacesAlt;
      }

      public static Mesh[] getKeyFaces(final KeyboardPanel owner) {
         return owner.keyFaces;
      }

      public static Mesh getCloseKeyFace(final KeyboardPanel owner) {
         return owner.closeKeyFace;
      }

      public static Mesh getBackspaceKeyFace(final KeyboardPanel owner) {
         return owner.backspaceKeyFace;
      }

      public static Mesh getSpaceKeyFace(final KeyboardPanel owner) {
         return owner.spaceKeyFace;
      }

      public static Mesh getArrowLeftKeyFace(final KeyboardPanel owner) {
         return owner.arrowLeftKeyFace;
      }

      public static Mesh getArrowRightKeyFace(final KeyboardPanel owner) {
         return owner.arrowRightKeyFace;
      }

      public static Mesh getShiftLockKeyFace(final KeyboardPanel owner) {
         return owner.shiftLockKeyFace;
      }

      public static Mesh getShiftActiveKeyFace(final KeyboardPanel owner) {
         return owner.shiftActiveKeyFace;
      }

      public static Mesh getShiftKeyFace(final KeyboardPanel owner) {
         return owner.shiftKeyFace;
      }

      public static Mesh getAltActiveKeyFace(final KeyboardPanel owner) {
         return owner.altActiveKeyFace;
      }

      public static Mesh getAltKeyFace(final KeyboardPanel owner) {
         return owner.altKeyFace;
      }

      public static Mesh getElectKeyFace(final KeyboardPanel owner) {
         return owner.electKeyFace;
      }

      public static Mesh getEnterKeyFace(final KeyboardPanel owner) {
         return owner.enterKeyFace;
      }

      public static KeyboardEventSink getEventSink(final KeyboardPanel owner) {
         return owner.eventSink;
      }

      /**
       * Returns the live modifiers; after changing them, refresh rebuilds the keys to match.
       */
      public static Modifiers.ModifiersImpl getModifiers(final KeyboardPanel owner) {
         return owner.modifiers;
      }

      /**
       * Runs refreshKeys from outside, with the same need for setLayout to have run first.
       */
      public static void refresh(final KeyboardPanel owner) {
         owner.refreshKeys();
      }

      public static TextLayout getLabelFont(final KeyboardPanel owner) {
         return owner.labelFont;
      }

      public static Mesh[] getShiftKeyFacesAlt(final KeyboardPanel owner) {
         return owner.shiftKeyFacesAlt;
      }

      public static Mesh[] getShiftKeyFaces(final KeyboardPanel owner) {
         return owner.shiftKeyFaces;
      }
   }

   /**
    * Callback for keyboard events.
    */
   private KeyEventListener listener;

   /**
    * Gets a base from the default cache under KeyboardWidgetBase.TYPE; the cast throws if the
    * cache returns another type.
    */
   public KeyboardWidget() {
      this((KeyboardWidgetBase) WrapperHost.defaultCache.obtain(KeyboardWidgetBase.TYPE));
   }

   /**
    * Uses KeyboardLayouts.createDefaultLayout() for the keys.
    */
   public KeyboardWidget(final KeyboardWidgetBase base) {
      this(base, KeyboardLayouts.createDefaultLayout());
   }

   public KeyboardWidget(final KeyboardWidgetBase base, final KeyboardLayouts.Keyboard layout) {
      super(base);
      // The sink is a ForwardingKeyListener built around this widget. It is installed before
      // setLayout, so the base has its sink when the first page is built.
      base.setEventSink(new ForwardingKeyListener(this));
      base.setLayout(layout);
   }

   /**
    * Sets the callback for keyboard events.
    */
   public KeyboardWidget setListener(final KeyEventListener listener) {
      // Returns this so calls can chain.
      this.listener = listener;
      return this;
   }

   public KeyEventListener getListener() {
      return listener;
   }

   /**
    * Static form of getListener for code that holds the widget.
    */
   public static KeyEventListener getListener(final KeyboardWidget owner) {
      return owner.listener;
   }

}
