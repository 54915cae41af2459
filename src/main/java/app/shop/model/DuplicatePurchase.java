/*
 * Placeholder purchase and reference, built with a null market, that the tagged codecs produce
 * when a stored type byte is unrecognised. Every DuplicatePurchaseRef equals every other one and
 * any DuplicatePurchase, so all placeholders collapse to one key in hash-based collections.
 */
package app.shop.model;

/**
 * Dummy purchase object for compatibility.
 **/
public final class DuplicatePurchase extends Purchase2 {

    private DuplicatePurchase(){
        super(null);
    }

    public static DuplicatePurchase create(){
        return new DuplicatePurchase();
    }

    public static final class DuplicatePurchaseRef extends PurchaseRef {

        private DuplicatePurchaseRef(){
            super(null);
        }

        public static DuplicatePurchaseRef create(){
            return new DuplicatePurchaseRef();
        }
        @Override
        public boolean equals(Object o){
            if(o==null)
                return false;
            if(o instanceof DuplicatePurchaseRef)
                return true;
            if(o instanceof DuplicatePurchase)
                return true;
            return false;
        }
        @Override
        public int hashCode(){
            // The constant hash keeps equal placeholders in one bucket, consistent with equals.
            return 0;
        }
        @Override
        public String toString(){
            return "Dupe";
        }
    }
}
