/*
 * Filters nothing: every user passes, and each account and name is returned unchanged.
 */
package app.account.status;

public final class PassthroughFilter implements ResultFilter {

    @Override
    public boolean shouldFilter(User id) {
        return false;
    }

    @Override
    public Account filter(Account value) {
        return value;
    }

    @Override
    public String filterName(User id, String name) {
        return name;
    }
}
