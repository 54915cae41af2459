package app.shop.model;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.number.ref.ComparableHolder;

/**
 * An article offered for sale. See also {@link Offer.Ref}.
 **/
public final class Offer {
    private Offer(){}

    /**
     * Key of an article on sale.
     **/
    public static final class Ref extends ComparableHolder.ComparableHolderImpl {
        /**
         * Codec for serialization.
         **/
        public static final AbstractSerializer<Ref> CODEC=new RefCodec();

        public Ref(Uid id){
            super(id);
        }
    }

    static final class RefCodec extends AbstractSerializer<Ref> {
        @Override
        public int getVersion(){return 1;}

        @Override
        public void writeObject(TaggedDataWriter out,Ref ref){
            Uid.codec.writeValue(out,ref.getValue());
        }

        @Override
        public Ref readObject(ControlAwareReader in,int version){
            return new Ref(Uid.codec.readValue(in));
        }
    }
}
