package app.chat.conversation;

import app.account.status.User;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

// Один пост беседы: рамка закрепления и кнопки закрепления и удаления.
public class ItemPresenter extends ForwardingView {
    // Получатель событий элемента; без него события отбрасываются.
    public ItemScreen.ItemCallbacks listener;

    public ItemPresenter() {
        this((ItemScreen) Forms.DEFAULT_CONTEXT.create(ItemScreen.TYPE));
    }

    public ItemPresenter(final ItemScreen screen) {
        super(screen);
        screen.setCallbacks(new ForwardingListener(this));
    }

    public ItemScreen getScreen() {
        return (ItemScreen) getHost();
    }

    public ItemPresenter setListener(final ItemScreen.ItemCallbacks listener) {
        this.listener = listener;
        return this;
    }

    public void setPinned(final boolean pinned) {
        getScreen().setPinned(pinned);
    }

    public void setIncognito(final boolean incognito) {
        getScreen().setIncognito(incognito);
    }

    // Фабрики элемента сообщают общий тип элемента.
    public static abstract class ItemFactory implements Factory {
        public final OptionType getType() {
            return ItemScreen.TYPE;
        }
    }

    // Ключ типа элемента; фабрика по умолчанию строит ItemMenu.
    public static final class ItemKey extends OptionType {
        @Override
        public ItemFactory createFactory() {
            return new ItemFactory() {
                @Override
                public ItemScreen create(final FormContext context) {
                    return new ItemMenu(context);
                }
            };
        }
    }

    public static abstract class ItemScreen extends ForwardingView.Base {
        public static final OptionType TYPE = new ItemKey();

        public ItemScreen(final FormContext context) {
            super(context);
        }

        public abstract void setCallbacks(ItemCallbacks callbacks);

        public abstract void setPinned(boolean pinned);

        public abstract void setIncognito(boolean incognito);

        // События поста, которые передаются презентеру.
        public interface ItemCallbacks {
            void onItemChanged(User config);

            void onRemoved();

            void onPinChanged(boolean pinned);
        }
    }

    // Реализация элемента: фон с рамкой закрепления и две кнопки.
    public static class ItemMenu extends ItemScreen {
        public boolean pinned;
        public boolean incognito;
        public ItemScreen.ItemCallbacks callbacks;
        public ProgressBarDrawable row;
        public Button pinButton;

        public ItemMenu() {
            this(Forms.DEFAULT_CONTEXT);
        }

        public ItemMenu(final FormContext context) {
            super(context);
            row = new ProgressBarDrawable(this, 2);
            pinButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Pin[i18n]: Pin"));
            pinButton.setListener(new UnpinAction(this));
            final Button deleteButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Delete[i18n]: Delete"));
            deleteButton.setListener(new DeleteAction(this));
            row.appendChild(pinButton);
            row.appendChild(deleteButton);
        }

        @Override
        public void setCallbacks(final ItemScreen.ItemCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void setPinned(final boolean pinned) {
            this.pinned = pinned;
            pinButton.setText(PhoneNumberFacade.normalize(pinned ? "Unpin[i18n]: Unpin" : "Pin[i18n]: Pin"));
        }

        @Override
        public void setIncognito(final boolean incognito) {
            this.incognito = incognito;
        }

        public Widget getDelegate() {
            return row;
        }
    }
}
