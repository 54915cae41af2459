/*
 * Paging contract for KeyedValue items keyed by SheetSpecOption, generic over the wrapped value
 * type W.
 */
package app.sync.stream;

import app.cache.loader.callback.PageRequests;
import app.event.plan.KeyedValue;
import app.event.plan.SheetSpecOption;

public interface WorldService<W> extends
    PageRequests<KeyedValue<W>, SheetSpecOption, Object> {

}
