/*
 * Shows a button labelled with a key code, with both key settings held in a config that is by
 * default obtained from the wrapper cache. Primary and secondary keys are pushed to the config,
 * and TextSelectionPanel rebuilds the button text whenever either changes. Button presses go
 * through PushKeyListener to the config callback, which the constructor sets to a ModeListener for
 * this panel. Setters return the panel so calls chain, for example new
 * SelectionPanel().setListener(l).setKeyValue(k, settings).
 */
package app.ui.dialog2;

import app.hotkey.actions.KeyCode;
import app.layout.wrap.MinSizeLayout2;
import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.layout.HeaderLayoutFactory;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public class SelectionPanel extends ForwardingView {
    /**
     * Read through getListener when a key is selected; null when none is set.
     */
    public SelectionListener listener;

    public SelectionPanel(SelectionPanelConfig panel) {
        super(panel);

        // The callback is installed once here, and the listener it reaches can be changed later
        // with setListener.
        panel.setCallback(new ModeListener(this));
    }

    public SelectionPanel() {
        this((SelectionPanelConfig)WrapperHost.defaultCache.obtain(SelectionPanelConfig.KEY));
    }

    public static SelectionListener getListener(SelectionPanel panel) {
        return panel.listener;
    }

    public SelectionPanel setPrimaryKey(KeyCode key) {
        getConfig().setPrimaryKey(key);

        return this;
    }

    public SelectionPanel setListener(SelectionListener quickListener) {
        listener = quickListener;

        return this;
    }

    public SelectionPanel setSecondaryKey(KeyCode key) {
        getConfig().setSecondaryKey(key);

        return this;
    }

    public SelectionPanelConfig getConfig() {
        return (SelectionPanelConfig)getHost();
    }

    /**
     * The given key is the secondary key; the binding the settings store for it becomes the
     * primary key, which is shown when set. A null holder leaves the primary key as it was.
     */
    public SelectionPanel setKeyValue(KeyCode secondary, ViewSettings holder) {
        // The secondary key is set first, so the button shows it until a primary key is set.
        setSecondaryKey(secondary);

        if (holder != null) {
            // A null result from applyScale clears the primary key, and the button text falls back
            // to the secondary key.
            setPrimaryKey(holder.applyScale(secondary));
        }

        return this;
    }

    public interface SelectionListener {
        void onKeySelected(KeyCode key);
    }

    public abstract static class SelectionPanelConfig extends ForwardingWrapper {
        public static final WrapperKey KEY = new SelectionPanelTypeImpl();

        public SelectionPanelConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setPrimaryKey(KeyCode key);

        public abstract void setCallback(SelectionCallback callback);

        public abstract void setSecondaryKey(KeyCode keyCode2);

        public interface SelectionCallback
        {
            void onKeySelected(KeyCode key);
        }
    }

    public static abstract class SelectionPanelType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return SelectionPanelConfig.KEY;
        }
    }

    /**
     * Holds both keys and the button; the skin is used only in the constructor to build the
     * button's header.
     */
    public static class TextSelectionPanel extends SelectionPanelConfig {
        public SelectionCallback callback;
        public KeyCode primaryKey;
        public KeyCode secondaryKey;
        public Button button;
        public MinSizeLayout2 layout;

        public TextSelectionPanel(HeaderLayoutFactory skin) {
            this(WrapperHost.defaultCache, skin);
        }

        public TextSelectionPanel(WrapperCache cache, HeaderLayoutFactory skin) {
            super(cache);
            // The button's look comes from a header that the skin builds with fixed insets.
            button = new Button(skin.createHeader(Insets.of(-50, -50, 8, 11)));
            button.setListener(new PushKeyListener(this));

            // This layout around the button is the widget returned by getDelegate.
            layout = LayoutFactory.createMinSizeBox(button, 46, 46);
        }

        public static SelectionCallback getCallback(TextSelectionPanel panel) {
            return panel.callback;
        }

        public static Button getButton(TextSelectionPanel panel) {
            return panel.button;
        }

        // The primary key is shown if set, otherwise the secondary key.
        public final void updateButtonText() {
            if (primaryKey != null) {
                button.setText(PhoneNumberHelper.format(PhoneNumberHelper.format(primaryKey)));
            }
            else if (secondaryKey != null) {
                button.setText(PhoneNumberHelper.format(PhoneNumberHelper.format(secondaryKey)));
            }
            else {
                // With neither key set, the text is cleared to null.
                button.setText(null);
            }
        }

        @Override
        public void setCallback(SelectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public Widget getDelegate() {
            return this.layout;
        }

        @Override
        public void setPrimaryKey(KeyCode key) {
            // Reference comparison: passing the same key object again skips the text update, while
            // an equal but distinct object still rebuilds it.
            if (key != primaryKey) {
                primaryKey = key;
                updateButtonText();
            }
        }

        @Override
        public void setSecondaryKey(KeyCode key) {
            if (key != secondaryKey) {
                secondaryKey = key;
                updateButtonText();
            }
        }
    }
}
