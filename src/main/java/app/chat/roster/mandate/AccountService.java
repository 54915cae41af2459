/*
 * Paged access to Account rows keyed by User, taking this package's QueryOptions as query options.
 */
package app.chat.roster.mandate;

import app.cache.loader.callback.PageRequests;
import app.account.status.Account;
import app.account.status.User;

public interface AccountService extends PageRequests<Account, User, QueryOptions> {
}
