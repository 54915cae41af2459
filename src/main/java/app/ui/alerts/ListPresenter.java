/*
 * Shows a controller widget inside a counting label and passes layout options to that label.
 * ListPresenterImpl wraps a ScheduleRefresher, which reads the stored entry and settings on each
 * tick and shows the page cache's new-page count; the widget given to setController becomes its
 * child. The ListPresenter wrapper only forwards calls to its host presenter, which must be a
 * ListPresenterBase. NotificationsPresenter uses it to hold its notifications button.
 */
package app.ui.alerts;

import app.account.status.User;
import app.game.context.GameContext;
import app.mesh.Alignment;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel2;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class ListPresenter extends ForwardingView {

    public static abstract class ListPresenterType implements Typed {

        public final OptionType getType() {
            return ListPresenterBase.TYPE;
        }

    }

    public static abstract class ListPresenterBase extends Base {

        public static final OptionType TYPE = new ListPresenterTypeImpl();

        public ListPresenterBase(final FormContext context) {
            super(context);
        }

        public abstract void setController(Widget controller);

        public abstract void setMargin(final Alignment alignment, final int margin);

        public abstract void setGravity(final VerticalAlign alignment, final int gravity);

        public abstract void setEntry(final GameContext entry);

        public abstract void setSettings(final User settings);

    }

    public static class ListPresenterImpl extends ListPresenterBase {

        /**
         * A ScheduleRefresher, which reads entry and settings back through the static getters
         * below.
         */
        public TextLabel2 inner;

        public GameContext entry;

        public User settings;

        public ListPresenterImpl() {
            this(WrapperContext.DEFAULT_FORM);
        }

        public static GameContext getEntry(final ListPresenterImpl presenter) {
            return presenter.entry;
        }

        public static User getSettings(final ListPresenterImpl presenter) {
            return presenter.settings;
        }

        public ListPresenterImpl(final FormContext context) {
            super(context);
            // Passing this lets the refresher see later setEntry and setSettings calls without
            // being told.
            inner = new ScheduleRefresher(this);
        }

        @Override
        public void setController(final Widget controller) {
            inner.setChild(controller);
        }

        @Override
        public void setEntry(final GameContext entry) {
            // Only stored; the refresher picks it up on its next tick.
            this.entry = entry;
        }

        @Override
        public void setGravity(final VerticalAlign alignment, final int gravity) {
            inner.setColorStateList(alignment, gravity);
        }

        @Override
        public void setMargin(final Alignment alignment, final int margin) {
            // Maps END to RIGHT, CENTER to CENTER and anything else, including START, to LEFT;
            // e.g. setMargin(START, 6) from NotificationsPresenter gives LEFT with 6.
            inner.setTextAppearance(alignment == Alignment.END ? HorizontalAlign.RIGHT : alignment == Alignment.CENTER ? HorizontalAlign.CENTER : HorizontalAlign.LEFT, margin);
        }

        @Override
        public void setSettings(final User settings) {
            this.settings = settings;
        }

        public Widget getDelegate() {
            return inner;
        }

    }

    public ListPresenter(final ListPresenterBase presenter) {
        // Starts with a null controller, passed on to inner.setChild, until setController is
        // called again.
        this(presenter, null);
    }

    public ListPresenter(final ListPresenterBase presenter, final Widget controller) {
        super(presenter);
        setController(controller);
    }

    public void setController(final Widget controller) {
        getPresenter().setController(controller);
    }

    public void setEntry(final GameContext entry) {
        getPresenter().setEntry(entry);
    }

    public void setMargin(final Alignment alignment, final int margin) {
        getPresenter().setMargin(alignment, margin);
    }

    public void setGravity(final VerticalAlign alignment, final int gravity) {
        getPresenter().setGravity(alignment, gravity);
    }

    public void setSettings(final User settings) {
        getPresenter().setSettings(settings);
    }

    public ListPresenterBase getPresenter() {
        // Throws ClassCastException when the host is not a ListPresenterBase.
        return (ListPresenterBase) super.getHost();
    }

}
