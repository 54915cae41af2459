/*
 * Builds the notifications entry point: a ListPresenter that shows a new-page count around a
 * button, where the button opens an ActionPanel. The constructor calls showNotifications with its
 * flag, which picks the button kind and wires it to a NotificationTask. setEntry and setSettings
 * store the values for that task and forward them to the ListPresenter, whose ScheduleRefresher
 * reads them on tick. PresenterTypeImpl and PresenterFactoryImpl supply the impl for
 * PresenterBase.TYPE.
 */
package app.ui.alerts;

import app.account.status.User;
import app.game.context.GameContext;
import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class NotificationsPresenter extends ForwardingView {

    public static abstract class PresenterType implements Typed {

        public final OptionType getType() {
            return PresenterBase.TYPE;
        }

    }

    public static abstract class PresenterBase extends Base {

        public static final OptionType TYPE = new PresenterTypeImpl();

        public PresenterBase(final FormContext context) {
            super(context);
        }

        public abstract void showNotifications(final boolean refresh);

        public abstract void setEntry(final GameContext entry);

        public abstract void setSettings(final User settings);

    }

    public static class PresenterImpl extends PresenterBase {

        /**
         * Delegate widget of this view; it also receives the button as its controller.
         */
        public ListPresenter list;

        public GameContext entry;

        public User settings;

        public PresenterImpl() {
            this(WrapperContext.DEFAULT_FORM);
        }

        public static GameContext getEntry(final PresenterImpl presenter) {
            return presenter.entry;
        }

        public static User getSettings(final PresenterImpl presenter) {
            return presenter.settings;
        }

        public PresenterImpl(final FormContext context) {
            super(context);
            list = new ListPresenter((ListPresenter.ListPresenterBase) get(ListPresenter.ListPresenterBase.TYPE));
            // START maps to LEFT in ListPresenterImpl; margin and gravity both use 6.
            list.setMargin(Alignment.START, 6);
            list.setGravity(VerticalAlign.TOP, 6);
        }

        public Widget getDelegate() {
            return list;
        }

        @Override
        public void showNotifications(final boolean refresh) {
            // One task shared by the button; each click runs it again and builds a fresh
            // ActionPanel.
            final NotificationTask task = new NotificationTask(this);
            // true gives a MenuButton with ActionCallback; false gives a plain Button labelled
            // Notifications with DismissHandler; calling again replaces the controller.
            if (refresh) {
                final MenuButton btn = new MenuButton((MenuButton.ButtonPresenter) get(MenuButton.ButtonPresenter.TYPE),
                        MenuButton.ButtonKind.DEFAULT);
                btn.setClickListener(new ActionCallback(this, task));
                list.setController(btn);
            } else {
                final Button btn = new Button(getServices().createClipper(), PhoneNumberFacade.normalize("Notifications[i18n]: Notifications"));
                btn.setListener(new DismissHandler(this, task));
                list.setController(btn);
            }
        }

        @Override
        public void setEntry(final GameContext entry) {
            // Stored for NotificationTask and also passed to the list so the counter can use it;
            // setSettings does the same with settings.
            this.entry = entry;
            list.setEntry(entry);
        }

        @Override
        public void setSettings(final User settings) {
            this.settings = settings;
            list.setSettings(settings);
        }

    }

    public NotificationsPresenter(final PresenterBase presenter, final boolean dismissable) {
        super(presenter);
        // dismissable is passed as refresh, so true selects the MenuButton variant.
        presenter.showNotifications(dismissable);
    }

    public void setEntry(final GameContext entry) {
        getPresenter().setEntry(entry);
    }

    public void setSettings(final User settings) {
        getPresenter().setSettings(settings);
    }

    public PresenterBase getPresenter() {
        return (PresenterBase) super.getHost();
    }

}
