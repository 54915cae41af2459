package app.chat.conversation;

import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.id.Box;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Список постов стены: строка на пост, новые сверху; у изменяемых постов кнопки закрепления и
// удаления (ItemPresenter). Пуст, пока посты не загружены.
public class Holder<W extends Box.ComparableBox> extends ForwardingView {
    // Получатель событий списка; без него события отбрасываются.
    public Callback.ListCallbacks callbacks;
    // Элементы постов в порядке строк списка.
    public final List<SnapshotItem> items = new ArrayList<>();
    // Кнопки постов, которые можно изменять.
    public final Map<SnapshotItem, ItemPresenter> presenters = new HashMap<>();
    // Права пользователей в этом списке.
    public final Map<User, Permissions> styles = new HashMap<>();
    // Фильтр сортировки и менеджер пользователей, переданные экраном.
    public ResultFilter sortOrder;
    public UserManager users;

    public Holder(final Callback screen) {
        super(screen);
    }

    public Callback getScreen() {
        return (Callback) getHost();
    }

    public void setCallbacks(final Callback.ListCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    // Добавляет пост в начало списка.
    public void bind(final SnapshotEntry entry, final boolean viewed, final boolean own, final boolean modifiable) {
        final SnapshotItem item = entry.getItem();
        final WeightedLinearLayout row = LayoutFactory.createVerticalGroup(2);
        row.appendChild(new TextLabel(entry.getTitle()));
        // Посты новее последней отметки о прочтении помечаются NEW, как в журнале сообщений.
        if (!viewed) {
            row.appendChild(new TextLabel(PhoneNumberHelper.format("{TINT:fff26522}NEW{/TINT}")));
        }
        if (modifiable) {
            final ItemPresenter presenter = new ItemPresenter().setListener(new ItemPresenter.ItemScreen.ItemCallbacks() {
                @Override
                public void onItemChanged(final User config) {
                    if (callbacks != null) {
                        callbacks.onUserLoaded(config);
                    }
                }

                @Override
                public void onRemoved() {
                    if (callbacks != null) {
                        callbacks.onRemoved(item);
                    }
                }

                @Override
                public void onPinChanged(final boolean pinned) {
                    if (callbacks != null) {
                        callbacks.onPinChanged(item, pinned);
                    }
                }
            });
            presenter.setPinned(entry.isPinned());
            presenters.put(item, presenter);
            row.appendChild(presenter);
        }
        items.add(0, item);
        getScreen().getList().insertChild(0, row);
    }

    public void setPinned(final SnapshotItem item, final boolean pinned) {
        final ItemPresenter presenter = presenters.get(item);
        if (presenter != null) {
            presenter.setPinned(pinned);
        }
    }

    // Убирает строку удалённого поста.
    public void setStatus(final SnapshotItem item) {
        final int index = items.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public Permissions styleOf(final User key) {
        return styles.get(key);
    }

    public void setListener(final ResultFilter sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void putItem(final Account config, final Permissions style, final Account y) {
        styles.put(config.id(), style);
    }

    public void setStatus(final UserManager users) {
        this.users = users;
    }

    public void removeLast() {
        if (!items.isEmpty()) {
            removeAt(items.size() - 1);
        }
    }

    public void retain() {
        // The emptied list is used again for the new wall's posts.
    }

    // Очищает список.
    public void release() {
        items.clear();
        presenters.clear();
        styles.clear();
        getScreen().getList().removeAllChildren();
    }

    public void removeAt(final int index) {
        presenters.remove(items.remove(index));
        getScreen().getList().removeChildAt(index);
    }

    // Фабрики списка сообщают общий тип списка.
    public static abstract class HolderFactory implements Factory {
        public final OptionType getType() {
            return Callback.TYPE;
        }
    }

    // Ключ типа списка; фабрика по умолчанию строит ListView.
    public static final class HolderKey extends OptionType {
        @Override
        public HolderFactory createFactory() {
            return new HolderFactory() {
                @Override
                public Callback create(final FormContext context) {
                    return new ListView(context);
                }
            };
        }
    }

    // Экран списка: вертикальный список строк.
    public static abstract class Callback extends ForwardingView.Base {
        public static final OptionType TYPE = new HolderKey();

        public Callback(final FormContext context) {
            super(context);
        }

        public abstract WeightedLinearLayout getList();

        // События списка, которые передаются экрану постов.
        public interface ListCallbacks {
            void onUserLoaded(User config);

            void onRemoved(SnapshotItem item);

            void onPinChanged(SnapshotItem item, boolean pinned);
        }
    }

    public static class ListView extends Callback {
        public final WeightedLinearLayout list = LayoutFactory.createVerticalGroup(4);

        public ListView(final FormContext context) {
            super(context);
        }

        @Override
        public WeightedLinearLayout getList() {
            return list;
        }

        public Widget getDelegate() {
            return list;
        }
    }
}
