package app.shop.model;

import app.distribution.Market;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.review.state.CardDetails;

/**
 * Purchase with card. See also {@link CardPurchase.CardPurchaseRef}.
 **/
public final class CardPurchase extends Purchase2 {
    /**
     * Codec for serialization.
     **/
    public static final AbstractSerializer<CardPurchase> serializer7=new CardSerializer();

    private CardDetails details;
    private String label;
    private String token;

    /** @return Reference to the card we paid with. **/
    public CardDetails getDetails(){return details;}
    public void setDetails(CardDetails details){this.details=details;}

    public static final class CardPurchaseRef extends app.shop.model.Purchase2.PurchaseRef {
        public static final AbstractSerializer<CardPurchaseRef> serializer8=new CardRefSerializer();

        private CardDetails.Ref details;
        public CardDetails.Ref getDetails(){return details;}
        public void setDetails(CardDetails.Ref refValue){this.details=refValue;}

        /** @return Brand of the referenced card; throws NullPointerException while details are unset. **/
        public CardDetails.Brand getBrand(){return details.getBrand();}
        /** @return Token of the referenced card; throws NullPointerException while details are unset. **/
        public String getToken(){return details.getToken();}

        CardPurchaseRef(Market method){
            super(method);
        }

        /**
         * Equal to refs and card purchases that hold the same card details reference.
         **/
        @Override
        public boolean equals(Object o){
            if(o==null)
                return false;
            if(o instanceof CardPurchaseRef)
                return ((CardPurchaseRef)o).details==details;
            if(o instanceof CardPurchase)
                return ((CardPurchase)o).getDetails().getRef()==details;
            return false;
        }
        @Override
        public int hashCode(){
            // Throws NullPointerException while details are unset.
            return details.hashCode();
        }
        @Override
        public String toString(){
            // Throws NullPointerException while details are unset.
            return "Card/"+PhoneNumberFacade.normalize(details.getNumber());
        }

    }

    CardPurchase(Market method){
        super(method);
    }

    public String getLabel(){return label;}
    public void setLabel(String label){this.label=label;}

    public String getToken(){return token;}
    public void setToken(String token){this.token=token;}

    public static CardPurchase create(Market method,CardDetails details){
        CardPurchase rv=new CardPurchase(method);
        // Label and token stay null until set.
        rv.details=details;
        return rv;
    }
}
