/*
 * Holds a percentage price change with an optional validity window and applies it to a Token by
 * scaling its timestamp value. Instances come from the static factories, which reject percents
 * below -100, or from DealSerializer.
 */
package app.shop.model;

import app.clock.sync.DateFormatter;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

public final class Discount {
    public static final AbstractSerializer<Discount> serializer=new DealSerializer();

    private int percent;
    DateFormatter validFrom,validUntil;

    Discount(){}

    /**
     * Zero means no change; -100 is the full reduction that isFree reports.
     */
    public boolean isActive(){return percent!=0;}
    public boolean isFree(){return percent==-100;}

    public int getPercent(){return percent;}
    public void setPercent(int percent){this.percent=percent;}

    public static Discount empty(){
        return ofPercent(0);
    }

    public static Discount ofPercent(int percent){
        return create(percent,null,null);
    }

    public static Discount create(int percent,DateFormatter from,DateFormatter until){
        if(percent<-100)
            throw new RuntimeWrapperException("Deal cannot be less than -100%: "+percent);
        Discount rv=new Discount();
        rv.percent=percent;
        rv.validFrom=from;
        rv.validUntil=until;
        return rv;
    }

    /** Applies the deal to the price if it is non-zero and currently within its validity window. **/
    public Token applyTo(Token price){
        long ts=DateFormatter.now();
        if(percent==0)
            return price;
        // A null bound leaves the window open on that side.
        if(validFrom!=null&&validFrom.millis()>ts)
            return price;
        if(validUntil!=null&&validUntil.millis()<ts)
            return price;
        // Example: percent -25 and value 200 gives 200*75/100 = 150. Multiplying before the
        // integer division means 199 gives 149.
        return new Token(price.getHandle(),price.getTimestamp()*(percent+100)/100);
    }
}
