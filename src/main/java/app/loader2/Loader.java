/*
 * Keeps one application-wide background load and its outcome in static fields guarded by LOCK.
 * load starts it once and schedules a LoadTask, whose LoadCallback later sets ready and error and
 * releases queued listeners. addListener and whenReady let callers wait: they answer at once when
 * nothing was started or the outcome is known, and otherwise queue until LoadCallback fires.
 */
package app.loader2;

import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.render.task.Signal;
import app.ui.layouts.Dialogs;

import java.util.ArrayList;
import java.util.List;

public final class Loader {

    public static final Object LOCK = new Object();

    public static Object getLock() {
        return LOCK;
    }

    public static boolean loading = false;
    /**
     * null while the load is unfinished, true after success, false after failure.
     */
    public static Boolean ready = null;
    public static Exception error = null;
    /**
     * Created lazily by addListener and set back to null by LoadCallback once it takes the list.
     */
    public static List<Action> listeners = null;

    public static List getListeners() {
        return listeners;
    }

    /**
     * True only between the load starting and an outcome being recorded.
     */
    public static boolean isLoading() {
        synchronized (LOCK) {
            return loading && ready == null;
        }
    }

    /**
     * The setters take no lock; LoadCallback calls them while holding LOCK.
     */
    public static List setListeners(List listeners)
    {
        Loader.listeners = listeners;
        
        return Loader.listeners;
    }

    public static Boolean setReady(Boolean ready)
    {
        Loader.ready = ready;
        
        return Loader.ready;
    }

    public static Exception setError(Exception error)
    {
        Loader.error = error;
        
        return Loader.error;
    }




    public static void load(final Callback callback) {
        boolean interrupt;

        synchronized (LOCK) {
            // Reading and setting loading in one locked step lets only the first caller proceed;
            // later calls log and return.
            interrupt = loading;
            loading = true;
        }

        if (interrupt) {
            Logs.error("BG Loader already utilized (ignored)!");
            return;
        }

        final long delay;

        // A fast device waits 100 ms before loading instead of 2500 ms.
        if (!AppContext.runtime().getAppConfig().isSlowDevice()) {
            delay = 100L;
        } else {
            delay = 2500L;
        }

        AppContext.runtime().schedule(new LoadTask(delay, callback));
    }

    public static void addListener(Action loadTask) {
        boolean local;

        synchronized (LOCK) {
            local = loading;
        }

        // With no load ever started there is nothing to wait for, so the task is completed at
        // once.
        if (!local) {
            loadTask.onDone();
            return;
        }

        Boolean localReady;
        Exception localError;

        synchronized (LOCK) {
            localReady = ready;
            localError = error;

            // Tasks are queued only while the outcome is unknown. Otherwise the task is answered
            // below, outside the lock, and onError receives the stored exception.
            if (localReady == null) {
                if (listeners == null) {
                    listeners = new ArrayList<Action>(2);
                }

                listeners.add(loadTask);
            }
        }

        if (localReady != null) {
            if (localReady) {
                loadTask.onDone();
            } else {
                loadTask.onError(localError);
            }
        }
    }



    public static void whenReady(Signal signal) {
        boolean local;

        synchronized (LOCK) {
            local = loading;
        }

        if (!local) {
            signal.onDone();
            return;
        }

        final Boolean localReady;

        synchronized (LOCK) {
            localReady = ready;
        }

        if (localReady != null) {
            if (localReady) {
                signal.onDone();
            } else {
                // On failure the stored error is shown and the signal is not called.
                Dialogs.showError(error);
            }

            return;
        }

        final String text = PhoneNumberFacade.normalize("preparing[i18n]: preparing") + "...";

        // DialogCallback closes this dialog when the load completes or fails.
        final Dialogs.Progress progress = Dialogs.show((CharSequence) text);
        
        Loader.addListener(new DialogCallback(progress, signal));
    }


    public interface Callback {

        void onLoaded(final Loader2.ChildLoader child);

    }

}
