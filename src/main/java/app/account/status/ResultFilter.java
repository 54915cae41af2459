/*
 * Decides whether a user's account and name get replaced; DEFAULT changes nothing.
 */
package app.account.status;

public interface ResultFilter {

    ResultFilter DEFAULT = new PassthroughFilter();

    boolean shouldFilter(User id);

    Account filter(Account value);

    String filterName(User id, String name);
}
