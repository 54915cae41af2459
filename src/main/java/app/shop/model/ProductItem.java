/*
 * Describes a sellable offer: an identifier, a consumable or possessable type, and optional
 * per-market payment codes. Lookups fall back from a market's code to the general identifier, and
 * equality and hashing use the identifier alone. Most accessors synchronize on the instance. The
 * code map is created on the first putCode and dropped again by clearCodes.
 */
package app.shop.model;

import app.cache.StringMap;
import app.distribution.Market;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringValidator;

public class ProductItem {
	public static final AbstractSerializer<ProductItem> serializer=new InventoryCodec();
	/**
	 * The validator is given the allowed character set and the length bounds 1 and 99;
	 * isIdentifier and setIdentifier both check against it.
	 */
	private static final StringValidator identifierRules=new StringValidator.LengthBoundedValidator("abcdefghijklmnopqrstuvwxyz0123456789.-_",1,99);

	private String identifier;
	private OfferType type;
	private StringMap<Market,String> payMethodCodes;

	public enum OfferType{
		/**
		 * Each type carries a one-character code used by fromCode and a label that toString
		 * localizes.
		 */
		CONSUMABLE('C',"Consumable[i18n]: Consumable"),CONSUMABLE_NOT('P',"Possessable[i18n]: Possessable");
		/**
		 * Codec for serialization.
		 */
		public static final AbstractSerializer<OfferType> serializer=new StatusCodec();

		private final char code;
		private final String label;

		private static final OfferType[] valueList=values();

		private OfferType(char code,String label){
			this.code=code;
			this.label=label;
		}

		public char getCode(){return code;}

		@Override
		public String toString(){
			return localize(AppLocale.getDefault());
		}

		/**
		 * @see #valueList
		 **/
		public static OfferType[] getValueList(){return valueList;}

		/**
		 * @return this offer-type with the given code, or {@code null} if not found.
		 **/
		public static OfferType fromCode(char code){
			// Linear search over the cached values array; an unmatched code such as 'X' yields
			// null.
			for(int i=0;i<getValueList().length;++i)
				if(getValueList()[i].getCode()==code)
					return getValueList()[i];
			return null;
		}

		public String localize(AppLocale locale){
			return PhoneNumberFacade.formatFor(locale,label);
		}
	}

	public String getIdentifier(){return identifier;}

	public synchronized boolean supports(Market market){return payMethodCodes!=null?payMethodCodes.hasKey(market):false;}

	/**
	 * Return the market-specific code if one is set for the Market, otherwise the general identifier.
	 **/
	public synchronized String getIdentifierFor(Market market){
		// Example: with code sku.a stored for one market and none for another, the first market
		// yields sku.a and the second the general identifier.
		return supports(market)?getCodeFor(market):identifier;
	}

	public synchronized String getCodeFor(Market market){return payMethodCodes==null?null:payMethodCodes.get(market);}

	public synchronized OfferType getType(){return type;}

	public synchronized StringMap<Market,String> getPayMethodCodes(){return payMethodCodes;}

	public synchronized void setPayMethodCodes(StringMap<Market,String> payMethodCodes){this.payMethodCodes=payMethodCodes;}

	/** Whether the text holds to the identifier rules (a new bargain's id, IdFormat). */
	public static boolean isIdentifier(String identifier){
		return identifierRules.matches(identifier);
	}

	public synchronized void setIdentifier(String identifier){
		if(!identifierRules.matches(identifier))
			throw new RuntimeWrapperException("Invalid offer identifier.");
		this.identifier=identifier;
	}

	public synchronized void putCode(Market market,String code){
		// The map is created lazily with capacity 8, so items without market codes keep it null.
		if(payMethodCodes==null)
			payMethodCodes=new StringMap<>(8);
		payMethodCodes.put(market,code);
	}

	public synchronized void clearCodes(){
		// Afterwards supports is false for every market and getIdentifierFor returns the general
		// identifier.
		payMethodCodes=null;
	}

	@Override
	public boolean equals(Object o){
		if(o==null||!(o instanceof ProductItem))
			return false;
		ProductItem other=(ProductItem)o;
		return identifier.equals(other.identifier);
	}
	@Override
	public int hashCode(){
		return identifier.hashCode();
	}
	@Override
	public String toString(){
		return identifier;
	}

	public ProductItem(String identifier,OfferType type){
		this.identifier=identifier;
		this.type=type;
	}
}
