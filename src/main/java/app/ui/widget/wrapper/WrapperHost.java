package app.ui.widget.wrapper;

import app.cache.BoundedCache;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import app.view.core.control.Step;

/**
 * Shared cache with no context, so wrappers created through it resolve their context through the
 * shared ViewModel instance.
 */
public interface WrapperHost {
    // Created by FormContext: a WrapperCache created here would initialise FormContext while
    // this field is still null.
    WrapperCache defaultCache = FormContext.DEFAULT;
    // The same shared cache under the names the screens read it by.
    WrapperCache DEFAULT_CONTEXT = defaultCache;
    WrapperCache DEFAULT = defaultCache;
    WrapperCache CONTEXT = defaultCache;
    WrapperCache defaultContext = defaultCache;
    WrapperCache DEFAULT_FORM = defaultCache;
    WrapperCache FORM = defaultCache;
    WrapperCache defaultForm = defaultCache;
    WrapperCache defaults = defaultCache;
    WrapperCache form = defaultCache;
    WrapperCache formContext = defaultCache;
    WrapperCache INSTANCE = defaultCache;

    static WrapperCache getDefaultCache() {
        return defaultCache;
    }

    /**
     * The cache as forms and screens see it; WrapperCache is the one implementation.
     */
    interface FormContext {
        WrapperCache DEFAULT = new WrapperCache();

        // Screens also call create and build on FormContext itself, for the shared cache.
        static Wrapper create(OptionType type) {
            return defaultCache.obtain(type);
        }

        static Wrapper build(OptionType type) {
            return defaultCache.obtain(type);
        }

        // Active once the shared cache has a view model to build on (GameReadyCallback waits for it).
        static boolean isActive() {
            return defaultCache.getContext() != null;
        }

        ViewModel getContext();

        Wrapper obtain(OptionType type);

        Wrapper createModel(OptionType type);

        // Other names the screens obtain a wrapper by.
        default Wrapper get(OptionType type) {
            return obtain(type);
        }

        default Wrapper getService(OptionType type) {
            return obtain(type);
        }

        default Wrapper acquire(OptionType type) {
            return obtain(type);
        }

        default Wrapper instantiate(OptionType type) {
            return obtain(type);
        }

        default Wrapper createPresenter(OptionType type) {
            return obtain(type);
        }

        default Wrapper wrap(OptionType type) {
            return obtain(type);
        }

        default Wrapper resolve(OptionType type) {
            return obtain(type);
        }

        void register(Factory factory);

        interface Context extends FormContext {
        }

        interface Setup extends FormContext {
        }
    }

    /**
     * A wrapper as the views it serves see it.
     */
    interface ServiceContext extends WrapperHost {
        ViewModel getContext();

        // The wrapper for a key, from the cache this one was made in; get and getService are the
        // names FormContext also gives it.
        Wrapper obtain(OptionType type);

        default Wrapper get(OptionType type) {
            return obtain(type);
        }

        default Wrapper getService(OptionType type) {
            return obtain(type);
        }

        default Wrapper getOption(OptionType type) {
            return obtain(type);
        }

        // The view model under the other names the views ask for it by.
        default ViewModel getServices() {
            return getContext();
        }

        default ViewModel services() {
            return getContext();
        }

        default ViewModel getTheme() {
            return getContext();
        }

        default ViewModel getSkin() {
            return getContext();
        }

        default ViewModel context() {
            return getContext();
        }

        default Batch labelStyle() {
            return getContext().createAnimationPlayer();
        }

        default Step toggleStyle() {
            return getContext().createSliderView();
        }
    }

    /**
     * Key of a cache slot. A key hands out its factory through createFactory.
     */
    abstract class OptionType {
        public abstract Factory createFactory();
    }

    interface Factory extends WrapperHost {
        OptionType getType();

        ServiceContext create(FormContext context);
    }

    // Other names the screens give a factory.
    interface Typed extends Factory {
    }

    interface Provider extends Factory {
    }

    interface ViewProvider extends Factory {
    }

    interface TypeProvider extends Factory {
    }

    interface ContentProvider extends Factory {
    }

    interface FormTypeProvider extends Factory {
    }

    interface TypedFactory extends Factory {
    }

    interface ContextFactory extends Factory {
    }

    interface FormType extends Factory {
    }

    interface OptionTypeHolder extends Factory {
    }

    interface OptionProvider extends Factory {
    }

    // Group under which the screens name the key class.
    interface Options extends WrapperHost {
    }


    abstract class Wrapper implements ServiceContext {
        public final WrapperCache cache;

        public Wrapper(FormContext cache) {
            this.cache = (WrapperCache) cache;
        }

        public final ViewModel getContext() {
            return cache.getContext();
        }

        public final Wrapper wrap(OptionType type) {
            return cache.obtain(type);
        }

        public final Wrapper obtain(OptionType type) {
            return cache.obtain(type);
        }

        public final Wrapper resolve(OptionType type) {
            return cache.obtain(type);
        }

        public final Wrapper createPresenter(OptionType type) {
            return cache.obtain(type);
        }

        public final Wrapper obtainModel(OptionType type) {
            return cache.obtain(type);
        }

        /**
         * Keys compare by identity only, so each key object gets its own cache slot; two
         * equal-looking keys never share a factory.
         */
        public abstract static class WrapperKey extends OptionType {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public boolean equals(Object o) {
                return this == o;
            }
        }
    }

    final class WrapperCache implements FormContext.Context, FormContext.Setup, Forms.Context, Form.Context {
        public ViewModel context;

        public WrapperCache(ViewModel context) {
            this.context = context;
        }

        public WrapperCache() {
            this(null);
        }

        public BoundedCache<OptionType, Factory> entries = new BoundedCache<>(128);

        // The factory for a key is created on first request and kept for later calls.
        public final synchronized Wrapper obtain(OptionType type) {
            Factory e = entries.get(type);
            if (e == null) {
                e = type.createFactory();
                entries.put(type, e);
            }
            // A new wrapper is created on every call; only the factory is cached, not the wrapper.
            return (Wrapper) e.create(this);

        }

        public final Wrapper create(OptionType type) {
            return obtain(type);
        }

        public final Wrapper createModel(OptionType type) {
            return obtain(type);
        }

        /**
         * Replaces any factory already stored for the same key, including one created lazily by
         * obtain.
         */
        public final synchronized void register(Factory factory) {
            entries.put(factory.getType(), factory);
        }

        public final synchronized boolean hasEntries() {
            return entries.size() > 0;
        }


        // Falls back to the shared instance when no context was given.
        public final ViewModel getContext() {
            return context != null ? context : ViewModel.Holder.getInstance();
        }
    }

    interface WrapperFactory extends Factory {
        Wrapper.WrapperKey getType();

        Wrapper create(WrapperCache entry);

        default Wrapper create(FormContext context) {
            return create((WrapperCache) context);
        }
    }

}
