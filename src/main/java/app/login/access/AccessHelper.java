package app.login.access;

/**
 * Runs the tasks handed to it (the clan report flow's OpenReportTask, which builds and draws the
 * flow when run). Written from that caller.
 */
public class AccessHelper {

    public abstract static class Task implements Runnable {
    }

    public void attach(Task task) {
        task.run();
    }
}
