/*
 * Remote-service contract for balances, keyed by their key type, with untyped queries.
 */
package trade.offers;

import app.cache.loader.callback.RemoteService;
import store.inventory.CachedBalance;

public interface BalanceService extends RemoteService<CachedBalance, CachedBalance.Key, Object> { }
