package app.net.task;

/**
 * Query tasks' names for the render task types: a Query.Callback is a plain Callback.
 */
public final class Query {

    public static abstract class Callback<T> extends app.render.task.Callback<T> {
    }

    private Query() {
    }
}
