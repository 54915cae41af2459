package app.platform;

/**
 * Initiates a delayed exit thread which
 * terminates the app after 2 seconds.
 */
public class DelayedExitThread extends Thread {

    public final PlatformApplication loader;

    public DelayedExitThread(PlatformApplication loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // wait before exiting
        try {
            // An interrupt only shortens the wait; exit still follows.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }

        // exit via system exit
        System.exit(0);
    }
}
