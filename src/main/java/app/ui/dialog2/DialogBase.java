package app.ui.dialog2;

import app.film.Picture;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * The factory and the default peer of the attachment button (Dialog).
 */
public final class DialogBase {

    private DialogBase() {
    }

    public abstract static class DialogTypeBase implements WrapperHost.Factory {
        @Override
        public final WrapperHost.OptionType getType() {
            return Dialog.Type.TYPE;
        }
    }

    public static final class DialogKey extends WrapperKey {
        @Override
        public DialogTypeBase createFactory() {
            return new DialogFactory();
        }
    }

    public static final class DialogFactory extends DialogTypeBase {
        @Override
        public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
            return new DialogImpl();
        }
    }

    /**
     * A plain button whose icon is the picture; it has no picker until one is set.
     */
    public static class DialogImpl extends Dialog.Type {
        public final Button button;
        public Dialog.Picker picker;

        public DialogImpl() {
            super(WrapperHost.defaultCache);
            button = new Button();
            button.setListener(new PickClick(this));
        }

        @Override
        public Widget getDelegate() {
            return button;
        }

        @Override
        public void setPicker(Dialog.Picker picker) {
            this.picker = picker;
        }

        @Override
        public void setPicture(Picture picture) {
            button.setIcon(picture);
        }
    }

    /**
     * Reports each release to the picker with the button's activated flag.
     */
    public static final class PickClick implements Button.ClickListener {
        public final DialogImpl owner;

        public PickClick(DialogImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onPressChanged(boolean pressed, boolean activated) {
            if (!pressed && owner.picker != null) {
                owner.picker.onProgress(activated);
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
