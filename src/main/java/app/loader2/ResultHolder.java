/*
 * Holds the single outcome of a callback, either a value or an exception, for a caller to read
 * later with get. A second onSuccess or onError before reset throws. get throws IoError until an
 * outcome arrives and rethrows a stored exception as is.
 */
package app.loader2;

import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Callback;

public final class ResultHolder<T> extends Callback<T> {

    public T value;
    public boolean done;
    public Exception error;

    public ResultHolder() {
        reset();
    }

    public static <T> ResultHolder<T> create() {
        return new ResultHolder<T>();
    }

    public void reset() {
        value = null;
        done = false;
        error = null;
    }

    public synchronized T get() {
        if (!done) {
            throw new IoError("Value not ready.");
        }

        if (error != null) {
            // Rethrows the stored exception unchanged, checked or not.
            throw ResultHolder.<RuntimeException>sneakyThrow(error);
        }

        return value;
    }

    @Override
    public synchronized void onSuccess(T t) {
        if (done) {
            throw new RuntimeWrapperException("Coding error: value already obtained.");
        }

        done = true;
        value = t;
    }

    @Override
    public synchronized void onError(Exception exception) {
        if (done) {
            throw new RuntimeWrapperException("Coding error: value already obtained.");
        }

        done = true;
        error = exception;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
