package app.ui.dialog2;

import app.film.Picture;
import app.ui.control.AbstractPanel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * Button showing an attached picture. A release reports to the picker whether the press was a
 * plain one (load the attachment) or one with shift or ctrl held (open the menu instead).
 */
public class Dialog extends ForwardingView {

    public Dialog(Type type) {
        super(type);
    }

    public Type getType() {
        return (Type) super.getHost();
    }

    public Dialog setListener(Picker picker) {
        getType().setPicker(picker);
        return this;
    }

    public void setPicture(Picture picture) {
        getType().setPicture(picture);
    }

    /**
     * Opens the menu at the given point of this view.
     */
    public void showMenu(AbstractPanel menu, int x, int y) {
        layoutAt(menu, x, y);
    }

    public interface Picker {
        void onProgress(boolean active);
    }

    public abstract static class Type extends ForwardingWrapper {
        public static final WrapperKey TYPE = new DialogBase.DialogKey();

        public Type(FormContext cache) {
            super(cache);
        }

        public abstract void setPicker(Picker picker);

        public abstract void setPicture(Picture picture);
    }
}
