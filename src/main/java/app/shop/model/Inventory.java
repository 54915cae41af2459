/*
 * Bundles a per-market value store, an enabled flag and an offer index created with the given
 * initial size. The index keys offers by their general identifier and locks on itself for each
 * access. findOffer scans every entry to match a market-specific code.
 */
package app.shop.model;

import app.cache.StringMap;
import app.distribution.Market;

/**
 * Item catalog, matching products with payment method identifiers.
 **/
public final class Inventory {

    private StringMap<Market,Object> store;
    private boolean enabled;
    private OfferIndex index;

    public static final class OfferIndex {
        private final StringMap<String,ProductItem> offersById;

        private OfferIndex(int size){
            offersById=new StringMap<>(size);
        }

        public synchronized ProductItem getOffer(String identifier){
            return offersById.get(identifier);
        }

        /**
         * Find an offer with the given payment-method-dependent identifier and market.
         **/
        public synchronized ProductItem findOffer(String payMethodS,Market market){
            // Returns the first offer in map order whose identifier for the market equals
            // payMethodS. Offers without a code for that market compare their general identifier
            // instead; payMethodS must not be null.
            for(int i=0;i<offersById.size();++i){
                ProductItem offer=offersById.valueAt(i);
                if(payMethodS.equals(offer.getIdentifierFor(market)))
                    return offer;
            }
            return null;
        }

        public synchronized void addOffer(ProductItem offer){
            offersById.put(offer.getIdentifier(),offer);
        }
    }

    public static Inventory create(StringMap<Market,Object> store,boolean enabled,int size){
        Inventory rv=new Inventory();
        rv.store=store;
        rv.enabled=enabled;
        rv.index=new OfferIndex(size);
        return rv;
    }

    public Object getValue(Market market){return store.get(market);}

    public OfferIndex getIndex(){return index;}
}
