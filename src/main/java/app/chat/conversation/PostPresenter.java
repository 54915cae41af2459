package app.chat.conversation;

import app.accessrules.AccessRules;
import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.TeamMember;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.cache.TileSet;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Permissions;
import app.crypto.identity.Role;
import app.feature.capture.Clock;
import app.id.IdList;
import app.id.Stamp;
import app.id.Box;
import app.mesh.Alignment;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.RenderThreadGuard;
import app.text.passthrough.StringTransform;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.layout.wrap.MarginLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.layout.split.KineticScroller;
import app.ui.container.Container;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Factory;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;
import wall.cache.WallSession;

// Класс PostPresenter, представляющий собой форму для публикации постов.
public class PostPresenter<W extends Box.ComparableBox> extends ForwardingView {
    // Модель стены, с которой работает презентер.
    public WallSession<W> model;
    // Интерфейс обратного вызова для операций над постами.
    public ItemListener listener;
    // Фильтр для сортировки результатов.
    public ResultFilter sortOrder;
    // Задержка между обновлениями постов.
    public long refreshInterval = 60000L;
    // Время следующего обновления.
    public long nextUpdateTime;
    // Максимальное количество постов, загружаемых и отображаемых за раз.
    public int pageSize = 25;
    // Кэш пользователей, очищаемый при смене модели.
    public TileSet<User> pageCache = new TileSet<>(64);
    // Отметка самого нового загруженного поста.
    public Stamp filter;
    // Последняя опубликованная отметка прочтения.
    public Stamp lastFilter;
    // Количество отображаемых постов.
    public int itemCount;
    // Текстовый декоратор для постов.
    public StringTransform itemDecorator = StringTransform.IDENTITY;

    // Конструктор класса PostPresenter.
    public PostPresenter(final WallSession<W> wall) {
        // Создаем экран через контекст форм по умолчанию.
        this((PostScreen) Forms.DEFAULT_CONTEXT.create(PostScreen.TYPE), wall);
    }

    // Конструктор класса PostPresenter.
    public PostPresenter(final PostScreen screen, final WallSession<W> wall) {
        // Создаем форму для публикации постов.
        this(screen, wall, ResultFilter.DEFAULT);
    }

    // Конструктор класса PostPresenter.
    public PostPresenter(final PostScreen screen, final WallSession<W> wall, final ResultFilter sort){
        // Вызываем конструктор суперкласса ForwardingView.
        super(screen);
        // Устанавливаем фильтр и модель.
        this.setSortOrder( sort );
        // setModel runs before the status calls below, so the screen shows the loading label and
        // the refresh fields start reset before any callbacks are attached.
        this.setModel(wall);
        // Устанавливаем обработчики событий для формы.
        screen.setStatus(((CachingSource)wall.getSource()).getSession());
        // The screen keeps one PostScreenCallback; this WallCallbacks replaces any earlier one.
        screen.setStatus(new WallCallbacks(this));
    }

    // Метод для получения экрана.
    public PostScreen getScreen() {
        return (PostScreen) getHost();
    }

    // Устанавливает модель.
    public synchronized void setModel(final WallSession<W> wall){
        // Model swaps must happen on the render thread, the same thread that ticks and binds
        // posts.
        RenderThreadGuard.check();
        // Если модель уже существует, то очищаем список.
        if(this.model != null){
            // The old model's posts are dropped by releasing and retaining the list again; the
            // user cache is cleared so entries from the previous wall are not reused.
            getScreen().release();
            getScreen().retain();
            pageCache.clear();
        }
        // Пока новая модель загружается, показываем сообщение о загрузке.
        getScreen().setLoading(true);
        // Устанавливаем новую модель.
        this.model = wall;
        // Сбрасываем значения фильтра и количества элементов.
        filter = null;
        lastFilter = null;
        itemCount = 0;
        // Long.MIN_VALUE is below any clock value, so the next tick always starts a fetch.
        nextUpdateTime = Long.MIN_VALUE;
    }

    // Устанавливает фильтр.
    public void setSortOrder(final ResultFilter sortOrder) {
        this.sortOrder = sortOrder;
        getScreen().setStatus(sortOrder);
    }

    // Метод, который вызывается при обновлении времени.
    @Override
    public void tick(final Clock clock){
        super.tick(clock);
        // Если время следующего обновления наступило, то обновляем список постов.
        final long now = DateFormatter.now();
        // The fetch starts only once the interval has passed and no request is in flight.
        if(nextUpdateTime < now) {
            boolean loading = false;
            WallSession<W> w = null;
            Stamp start = null;
            if(filter == null) {
                loading = true;
            }
            // Long.MAX_VALUE blocks further fetches until updatePosts sets the next time, so only
            // one request is in flight.
            nextUpdateTime = Long.MAX_VALUE;
            w = model;
            start = filter;
            if(w != null) {
                // With no newest stamp yet, the last-seen mark is requested first; the callback
                // gets the loading flag so it can clear the loading label.
                if(loading) {
                    w.requestLastSeen(new LastSeenCallback(this, w, start, loading));
                }
                else{
                    refreshPage(w, start, loading);
                }
            }
        }
    }
    // Метод для обновления списка постов.
    public final void refreshPage(final WallSession<W> w, final Stamp start, final boolean loading) {
        // Fetches at most pageSize posts starting after the given stamp; a null stamp fetches from
        // the start.
        w.fetchPosts(new PollCallback(this, w, loading), 0L, pageSize, start);
    }

    // Метод для обновления списка постов.
    public final void updatePosts(final WallSession<W> w, final IdList<SnapshotEntry<W>, SnapshotItem<W>> posts, final boolean loading) {
        // Results for a model that was replaced meanwhile are ignored, but the next refresh time
        // and the loading label are still updated below.
        if(model == w) {
            if(posts.size() > 0) {
                for (int i = 0; i < posts.size(); ++i) {
                    // Walks the batch from its last element to its first, so posts are bound in
                    // the reverse of the received order.
                    final SnapshotEntry<W> post = posts.get(posts.size()  - i - 1);
                    // Only posts newer than the newest stamp already shown are bound, so
                    // overlapping batches add no duplicates.
                    if (filter == null || post.getStamp().isAfter(filter)) {
                        boolean own = false;
                        boolean modifiable = false;
                        // Without a signed-in user id, a post is neither own nor modifiable.
                        if (((CachingSource) w.getSource()).getUserId() != null) {
                            own = ((CachingSource) w.getSource()).getUserId().equals(post.getUser());
                            // Order of checks: session access first, then the user's permissions
                            // on this list, then, for user walls only, a membership role that
                            // includes ACTOR.
                            if(AccessRules.canAccess(((CachingSource) w.getSource()).getSession())) {
                                modifiable = true;
                            }
                            else {
                                final Permissions style = getScreen().getPermissions(((CachingSource) w.getSource()).getUserId());
                                if (style != null && style.has(Permissions.Access.X)) {
                                    modifiable = true;
                                } else if (w.getKey() instanceof User) {
                                    final TeamMember member = ((CachingSource) w.getSource()).getSession().findMembership((User) w.getKey());
                                    if (member != null && Role.ACTOR.includes(member.getRole())) {
                                        modifiable = true;
                                    }
                                }
                            }
                        }
                        post.setTitle(itemDecorator.transform(post.getTitle()));
                        // A post counts as viewed when its stamp is not after the last published
                        // read mark.
                        getScreen().bind(post, !post.getStamp().isAfter(lastFilter), own, modifiable);
                        itemCount++;
                    }
                }
                // Trims from the end until at most pageSize posts remain; with pageSize 25 and 30
                // shown, five are removed.
                if (itemCount > pageSize) {
                    do {
                        itemCount--;
                        getScreen().removeLast();
                    } while (itemCount > pageSize);
                }
                // Moves the filter to the newest stamp in the batch; the walk order does not
                // matter here.
                for(int i = 0; i < posts.size(); ++i) {
                    if(posts.get(i).getStamp().isAfter(filter)){
                        filter = posts.get(i).getStamp();
                    }
                }
                // The read mark is published only when it moves forward, so repeated batches
                // publish it once.
                if(filter.isAfter(lastFilter)){
                    lastFilter = filter;
                    w.publish(Action.EMPTY, lastFilter);
                }
            }
        }
        // With the default interval of 60000 ms, the next fetch is due one minute after this batch
        // is handled.
        nextUpdateTime = DateFormatter.now() + refreshInterval;
        if(loading) {
            getScreen().setLoading(false);
        }
    }

    // Устанавливает размер страницы.
    public void setPageSize(final int pageSize){
        // A new size applies from the next fetch and trim; posts already shown are not cut at
        // once.
        this.pageSize = pageSize;
    }

    // Устанавливает видимость навигации и возвращает этот презентер.
    public PostPresenter<W> setNavVisible(final boolean navVisible){
        getScreen().setNavVisible(navVisible);
        return this;
    }

    // Абстрактный класс для фабрик экранов публикации постов.
    public static abstract class PostScreenType implements Factory {
        // Метод для получения типа экрана.
        public final OptionType getType() {
            // Every factory of this kind reports the shared post-screen type, which is the one the
            // default form context is asked for.
            return PostScreen.TYPE;
        }
    }

    public interface ItemListener {
        // Вызывается при изменении элемента.
        void onItemChanged(User element);
    }

    // Абстрактный класс для экранов публикации постов.
    public static abstract class PostScreen extends ForwardingView.Base {

        // Тип экрана.
        public static final OptionType TYPE = new PostScreenKey();

        // Конструктор для экрана публикации постов.
        public PostScreen(final FormContext context){
            super(context);
        }

        // Устанавливает статус загрузки.
        public abstract void setLoading(boolean isLoading);
        // Устанавливает видимость навигации.
        public abstract void setNavVisible(boolean navVisible);
        // Привязывает элемент к экрану.
        public abstract void bind(SnapshotEntry item, boolean viewed, boolean own, boolean modifiable);
        // Устанавливает статус элемента.
        public abstract void setStatus(SnapshotItem item, boolean status);
        // Устанавливает фильтр.
        public abstract void setStatus(ResultFilter i);
        // Устанавливает статус элемента.
        public abstract void setStatus(Account config, Permissions style, Account y);
        // Устанавливает менеджер пользователей.
        public abstract void setStatus(UserManager userManager);
        /**
         * May return null; updatePosts checks for that.
         */
        public abstract Permissions getPermissions(User key);
        // Удаляет последнюю запись в списке.
        public abstract void removeLast();
        /**
         * Used together with release when the model changes to empty the post list.
         */
        public abstract void retain();
        public abstract void release();
        public abstract void setStatus(SnapshotItem entry);
        public abstract void setStatus(PostScreenCallback i);
        // Интерфейс обратного вызова для операций над экраном публикации постов.
        public interface PostScreenCallback {

            void onUserLoaded(User config);
            void onRemoved(SnapshotItem item);
            void onPinChanged(SnapshotItem item, boolean pinned);
            void postMessage(String message);
        }
    }

    // Реализация формы для публикации постов.
    public static class PostScreenImpl extends PostScreen {

        // Слушатель, вызываемый при загрузке данных пользователя.
        public interface PostLoadListener {
            // Слушатель, который ничего не делает.
            final PostLoadListener NO_OP = new NoOpListener();

            // Вызывается, когда данные пользователя были загружены.
            void onUserLoaded(User config);
        }

        // Видимость навигации.
        public boolean navVisible = true;
        // Макет контента.
        public WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup(2);
        // Текстовое поле для отображения сообщения о загрузке.
        public TextLabel loadingView = new TextLabel(getServices().createIconView(), PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        // Основной макет формы.
        public WeightedLinearLayout bodyLayout = LayoutFactory.createVerticalGroup(4);
        // Список постов.
        public Holder menu;
        // Контейнер с отступами под полем ввода.
        public MarginLayout header;
        // Менеджер пользователей, переданный экрану.
        public UserManager user;
        // Прокрутка списка постов, если она включена.
        public KineticScroller scroller;
        // Обработчик операций над экраном.
        public PostScreenCallback callback;

        // Конструктор для формы публикации постов.
        public PostScreenImpl(final PostLoadListener listener){
            this(Forms.DEFAULT_CONTEXT, listener);
        }

        // Конструктор для формы публикации постов.
        public PostScreenImpl(final FormContext context, final PostLoadListener listener){
            this(context, listener, false);
        }

        // Конструктор для формы публикации постов.
        public PostScreenImpl(final FormContext context, final PostLoadListener listener, final boolean useScroller){
            super(context);
            contentLayout.appendChild(loadingView);
            final PostButton editor = new PostButton(this, getServices().getContent(), 256);
            editor.setPlaceholderText(PhoneNumberFacade.normalize("Post[i18n]: Post") + "...");
            editor.setListener(new PostSubmitAction(this, editor));
            bodyLayout.appendChild(editor);
            header = new WallPostRenderer(this, Alignment.START, 12, 12, 0, 10);
            header.setOrientation(Container.HORIZONTAL);
            bodyLayout.appendChild(header);
            menu = new Holder<>((Holder.Callback) context.obtain(Holder.Callback.TYPE));
            // The load listener is passed to the list callbacks; PostScreenTypeFactory passes the
            // no-op one.
            menu.setCallbacks(new WallMessageListener(this, listener));
            // When useScroller is false, scroller stays null and the list is attached directly.
            if(useScroller){
                scroller = new KineticScroller(getServices().createGestureRecognizer(), menu);
                bodyLayout.addExpanded(scroller);
            }
            else {
                bodyLayout.addExpanded(menu);
            }
        }

        // Устанавливает статус загрузки.
        @Override
        public void setLoading(final boolean isLoading){
            // Only one of the loading label or the body is shown at a time; the old child is
            // removed first.
            contentLayout.removeAllChildren();
            // Пока идет загрузка, показываем сообщение о загрузке.
            contentLayout.appendChild(isLoading ? loadingView : bodyLayout);
        }

        // Устанавливает видимость навигации.
        @Override
        public void setNavVisible(final boolean navVisible){
            this.navVisible = navVisible;
        }

        // Привязывает элемент к экрану.
        @Override
        public void bind(final SnapshotEntry item, final boolean viewed, final boolean own, final boolean modifiable){
            menu.bind(item, viewed, own, modifiable);
        }

        // Устанавливает статус элемента.
        @Override
        public void setStatus(final SnapshotItem item, final boolean pinned) {
            menu.setPinned(item, pinned);
        }

        // Устанавливает статус элемента.
        @Override
        public void setStatus(final SnapshotItem item) {
            menu.setStatus(item);
        }

        @Override
        public Permissions getPermissions(final User key) {
            return menu.styleOf(key);
        }

        // Устанавливает фильтр.
        @Override
        public void setStatus(final ResultFilter i) {
            menu.setListener(i);
        }

        // Устанавливает статус элемента.
        @Override
        public void setStatus(final Account config, final Permissions style, final Account y) {
            menu.putItem(config, style, y);
        }

        // Устанавливает менеджер пользователей.
        @Override
        public void setStatus(final UserManager userManager) {
            menu.setStatus(userManager);
            user = userManager;
        }

        // Удаляет последний элемент из списка.
        @Override
        public void removeLast() {
            menu.removeLast();
        }

        @Override
        public void retain() {
            menu.retain();
        }

        @Override
        public void release() {
            menu.release();
        }

        @Override
        // Устанавливает обработчик операций над экраном.
        public void setStatus(final PostScreenCallback callback) {
            this.callback = callback;
        }

        // Возвращает корневой виджет экрана.
        public Widget getDelegate() {
            return contentLayout;
        }
    }

}
