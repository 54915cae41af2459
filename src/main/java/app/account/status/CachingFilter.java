/*
 * Implements ResultFilter by letting subclasses decide which users are filtered and what text and
 * sound replace them. For a filtered user, filter returns a cached Account rewritten from that
 * text instead of the given one. The same cached object comes back on every call for that user and
 * is rewritten each time.
 */
package app.account.status;

import app.cache.StringMap;
import app.film.Sound2;
import app.person.attributes.Gender;
import app.phone.util.PhoneNumberFacade;

/**
 * Replaces filtered accounts with cached stand-ins carrying the replacement text.
 */
public abstract class CachingFilter implements ResultFilter {

    public final StringMap<User, Account> cache;

    public CachingFilter(int countLimit) {
        cache = new StringMap<>(countLimit);
    }

    @Override
    public final Account filter(Account value) {
        if (value == null) {
            return null;
        }
        Account filtered;
        if (shouldFilter(value.id())) {
            filtered = cache.get(value.id());
            // The first time a user is filtered, a new Account built from the id is stored; later
            // calls reuse it.
            if (filtered == null) {
                filtered = Account.fromUser(value.id());
                cache.put(value.id(), filtered);
            }
            filtered.setDescription(replacement(value.id()));
            // Must follow setDescription, because the name is derived from the description just
            // set.
            filtered.setName(PhoneNumberFacade.canonicalize(filtered.getDescription()));
            filtered.setSound(buildResult(value.id(), value.getQuota()));
            filtered.setQuota(value.getQuota());
        } else {
            filtered = value;
        }
        return filtered;
    }

    public abstract String replacement(User id);

    public abstract Sound2 buildResult(User id, Gender gender);

    @Override
    public abstract boolean shouldFilter(User id);

    @Override
    public final String filterName(User id, String name) {
        String result;
        if (shouldFilter(id)) {
            result = replacement(id);
        } else {
            result = name;
        }
        return result;
    }
}
