package app.shop.model;

import app.distribution.Market;
import app.film.Picture;
import app.loader2.AbstractSerializer;

public abstract class Purchase2 {
    /**
     * Codec to serialize purchases.
     **/
    public static final AbstractSerializer<Purchase2> serializer=new PurchaseSerializer();

    /**
     * Package-private so the codec can set it after building the subclass object.
     */
    Market method;

    protected Purchase2(Market method){this.method=method;}

    public static abstract class PurchaseRef {
        public static final AbstractSerializer<PurchaseRef> serializer=new PurchaseRefSerializer();

        /**
         * Assigned directly by PurchaseRefSerializer after the subclass codec returns.
         */
        Market method;

        protected PurchaseRef(Market method){this.method=method;}

        public final Market getMethod(){return method;}

        /** @return Icon shown for this way to pay; null where the kind of ref has none. **/
        public Picture getIcon(){return null;}
    }
}
