/*
 * Names a logical service; two instances are equal when their names match. values() lists the 15
 * known services, taken from constants in other classes. fromName maps a name back to one of those
 * instances, which ServiceTypeSerializer uses when reading.
 */
package app.api.docs;

import app.autosetup.Pool;
import app.bond.session.BondService;
import app.bootstrap.request.MetaRequest;
import app.cache.loader.MailAccount;
import app.cache.page.PageCache;
import app.cache.pack.PackManager;
import app.cache.pages.PageStore;
import app.cache.task.LangCacheManager;
import app.cash.store.CashStore;
import app.chat.roster.UserManager;
import app.checkout.sale.SaleController;
import app.idol.store.IdolStore;
import app.lair.room.RoomGateway;
import app.loader2.AbstractSerializer;
import app.rank.RankTask;
import app.tutor.codes.CodeKeys;

/**
 * Named logical service that appears in discovery data.
 */
public class ServiceType {
	/**
	 * Filled on the first values() call and then returned as is.
	 */
	public static ServiceType[] cachedValues;
    public static final AbstractSerializer<ServiceType> serializer = new ServiceTypeSerializer();
    public final String name;

    public ServiceType(String name) {
        this.name = name;
    }

	/**
	 * Synchronized so the array is built once. Callers receive the shared array itself, so writing
	 * into it changes what every later call and fromName see.
	 */
	public static synchronized ServiceType[] values() {
        if (cachedValues == null) {
            cachedValues = new ServiceType[] { UserManager.USER_KEY,
                                               PageStore.NOTE_KEY,
                                               BondService.BOND_TYPE,
                                               MailAccount.accountKey,
                                               MetaRequest.META_KEY,
                                               PageCache.MARK_KEY,
                                               RankTask.rankKey,
                                               SaleController.SALE_TAG,
                                               CashStore.CASH_KEY,
                                               CodeKeys.codeKey,
                                               PackManager.PACK_TAG,
                                               IdolStore.storeKey,
                                               LangCacheManager.LANG_KEY,
                                               RoomGateway.LAIR_KEY,
                                               Pool.POOL_TAG };
        }
        return cachedValues;
    }
	
    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ServiceType) {
            ServiceType other = (ServiceType) obj;
            return name.equals(other.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Scans values() in order and returns the listed instance itself. Returns null when n matches
     * no name, including when n is null.
     */
    public static ServiceType fromName(String n) {
        for (int i = 0; i < values().length; i++) {
            ServiceType entry = values()[i];
            if (entry.getName().equals(n)) {
                return entry;
            }
        }
        return null;
    }
}
