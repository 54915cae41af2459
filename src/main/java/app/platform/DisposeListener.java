/*
 * Provides a Disposable whose dispose call has no effect, while keeping a reference to the
 * PlatformApplication it was made for.
 */
package app.platform;

import app.input.Disposable;

/**
 * Disposable that does nothing.
 */
public class DisposeListener implements Disposable {

    public final PlatformApplication loader;

    public DisposeListener(PlatformApplication loader) {
        this.loader = loader;
    }

    @Override
    public void dispose() {
        /* do nothing */
    }

}
