/*
 * Holds one purchase record, identified by its market and the code that market assigned, plus
 * changeable order, receipt, price and refund details. Identity, equality and hashing use only the
 * two final fields, and the constructor requires both to be non-null. Whether the purchase
 * completed or was refunded is read from whether the product and refund handles are set. Each
 * field has instance setters as well as static setters and readers, and PurchaseCodec uses the
 * static ones to serialize every field.
 */
package app.shop.model;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.Pair;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/**
 * Represents a customer purchase from a store.
 */
public final class Purchase implements Identifiable<Purchase.PurchaseKey>{
  public static final AbstractSerializer<Purchase> CODEC = new PurchaseCodec();

  /**
   * An identity key built from the same market and code that equals compares, so two equal
   * purchases give keys that hold the same pair.
   */
  public static final class PurchaseKey extends PairHolder<Market,String>{
    public static final AbstractSerializer<PurchaseKey> CODEC = new PurchaseKeyCodec();

    public PurchaseKey(Market storeId,String code){
      // PurchaseKeyCodec relies on the pair being a ComparablePair.
      super(new Pair.ComparablePair<Market,String>(storeId, code));
    }
  }

  /**
   * Final and non-null. Together with exchangeCode, these are the only fields that equals,
   * hashCode, toString and id read.
   */
  public final Market exchange;
  public final String exchangeCode;

  /**
   * Every field below is left null by the constructor and filled in through setters or
   * PurchaseCodec.
   */
  public String orderId;
  public String signature;
  public String receiptData;

  /**
   * Set once the purchase has completed. isPurchased, isRefundable and hasProductHandle test it
   * only for null.
   */
  public DateFormatter productHandle;
  public String productName;
  public String currency;

  /**
   * The price paid; getPrice and getToken both return this field.
   */
  public Token token;

  public String description;

  /**
   * A non-null value means refunded, and it makes isPurchased and isRefundable false whatever else
   * is set.
   */
  public DateFormatter refundHandle;
  /**
   * The refund details are filled in separately from the purchase details, and PurchaseCodec
   * writes them after those.
   */
  public String refundId;
  public String refundSignature;
  public Token refundToken;
  public String refundReason;

  public Purchase(Market exchange, String exchangeCode){
    // Checked here because equals and hashCode dereference both fields without null checks.
    if(exchange == null || exchangeCode == null){
      throw new RuntimeWrapperException("Purchase: exchange and exchangeCode cannot be null.");
    }

    this.exchange = exchange;
    this.exchangeCode = exchangeCode;
  }

  @Override
  public boolean equals(Object oObject){
    // Only the exchange/code pair is valued at all.
    if(oObject != null && oObject instanceof Purchase){
      // The class is final, so this instanceof matches only Purchase itself and equality stays
      // symmetric.
      final Purchase purchase = (Purchase)oObject;
      return (exchange.equals(purchase.exchange) &&
              exchangeCode.equals(purchase.exchangeCode));
    }

    return false;
  }

  @Override
  public int hashCode(){
    // Valued at the same exchange/code just like equals.
    return exchange.hashCode() ^ exchangeCode.hashCode();
  }

  public String getExchangeCode(){
    return exchangeCode;
  }

  public Token getToken(){
    return token;
  }

  public DateFormatter getProductHandle(){
    return productHandle;
  }

  public String getOrderId(){
    return orderId;
  }

  public String getReceiptData(){
    return receiptData;
  }

  @Override
  public String toString(){
    return exchange.getKey() + "/" + exchangeCode;
  }

  /**
   * Builds a new User from receiptData through parseReceiptJson on every call.
   */
  public User getParsedReceipt(){
    return parseReceiptJson(receiptData);
  }

  /**
   * A null receipt gives null. Otherwise the whole receipt string is wrapped as a Uid inside a new
   * User, with no parsing done here.
   */
  public static User parseReceiptJson(String tReceiptData){
    if(tReceiptData == null) return null;

    return new User(new Uid(tReceiptData));
  }

  /**
   * Tests only the product handle, so a refunded purchase still returns true here, unlike
   * isPurchased.
   */
  public boolean hasProductHandle(){
    return productHandle != null;
  }

  /** Completed and not refunded (PurchaseDetailPage: a dated purchase that is not purchased was refunded). */
  public boolean isPurchased(){
    return productHandle != null && refundHandle == null;
  }

  /** The price paid: the token formats its amount through its number handle. */
  public Token getPrice(){
    return token;
  }

  public boolean isRefundable(){
    // Refundable when not yet refunded and either completed or on the STEAM or APPLE market. For
    // example, a STEAM purchase with neither a product handle nor a refund handle is refundable.
    return (productHandle != null || exchange == Market.STEAM || exchange == Market.APPLE) && refundHandle == null;
  }

  @Override
  public PurchaseKey id(){
    // Builds a new key on every call from the two identity fields.
    return new PurchaseKey(exchange, exchangeCode);
  }

  public Market getExchange(){
    return exchange;
  }

  /**
   * The instance setters return nothing and change only the changeable details, never the
   * identity.
   */
  public void setCurrency(String tCurrency){
    this.currency = tCurrency;
  }

  public void setDescription(String tDescription){
    this.description = tDescription;
  }

  public void setOrderId(String tOrderId){
    this.orderId = tOrderId;
  }

  public void setSignature(String tSignature){
    this.signature = tSignature;
  }

  public void setRefundId(String refundId){
    this.refundId = refundId;
  }

  public void setRefundSignature(String refundSignature){
    this.refundSignature = refundSignature;
  }

  public void setRefundReason(String refundReason){
    this.refundReason = refundReason;
  }

  public void setRefundToken(Token tRefundToken){
    this.refundToken = tRefundToken;
  }

  public void setToken(Token tToken){
    this.token = tToken;
  }

  public void setRefundHandle(DateFormatter refundHandle){
    this.refundHandle = refundHandle;
  }

  public void setProductHandle(DateFormatter productHandle){
    this.productHandle = productHandle;
  }

  public void setProductName(String productName){
    this.productName = productName;
  }

  /**
   * Static readers that PurchaseCodec uses to reach each field; the static setters below return
   * the value they stored.
   */
  public static Market exchangeOf(Purchase pPurchase){
    return pPurchase.exchange;
  }

  public static String exchangeCodeOf(Purchase pPurchase){
    return pPurchase.exchangeCode;
  }

  public static String setOrderId(Purchase tPurchase, String tOrderId){
    tPurchase.orderId = tOrderId;
    return tOrderId;
  }

  public static String setSignature(Purchase tPurchase, String tSignature){
    tPurchase.signature = tSignature;
    return tSignature;
  }

  public static String setReceiptData(Purchase tPurchase, String tReceiptData){
    tPurchase.receiptData = tReceiptData;
    return tReceiptData;
  }

  public static String setProductName(Purchase pPurchase, String tProductName){
    pPurchase.productName = tProductName;
    return tProductName;
  }

  public static Token setToken(Purchase pPurchase, Token tToken){
    pPurchase.token = tToken;
    return tToken;
  }

  public static Token setRefundToken(Purchase pPurchase, Token tToken){
    pPurchase.refundToken = tToken;
    return tToken;
  }

  public static String setDescription(Purchase threw, String tDescription){
    threw.description = tDescription;
    return tDescription;
  }

  public static DateFormatter productHandleOf(Purchase pPurchase){
    return pPurchase.productHandle;
  }

  public static DateFormatter refundHandleOf(Purchase pPurchase){
    return pPurchase.refundHandle;
  }

  public static String orderIdOf(Purchase pPurchase){
    return pPurchase.orderId;
  }

  public static String signatureOf(Purchase pPurchase){
    return pPurchase.signature;
  }

  public static String receiptDataOf(Purchase pPurchase){
    return pPurchase.receiptData;
  }

  public static String productNameOf(Purchase pPurchase){
    return pPurchase.productName;
  }

  public static String currencyOf(Purchase pPurchase){
    return pPurchase.currency;
  }

  public static Token tokenOf(Purchase pPurchase){
    return pPurchase.token;
  }

  public static String descriptionOf(Purchase threw){
    return threw.description;
  }

  public static String setCurrency(Purchase tPurchase, String tCurrency){
    tPurchase.currency = tCurrency;
    return tCurrency;
  }

  public static DateFormatter setRefundHandle(Purchase tPurchase, DateFormatter tHandle){
    tPurchase.refundHandle = tHandle;
    return tHandle;
  }

  public static DateFormatter setProductHandle(Purchase threw, DateFormatter tProductHandle){
    threw.productHandle = tProductHandle;
    return tProductHandle;
  }

  public static String setRefundId(Purchase threw, String tRefundId){
    threw.refundId = tRefundId;
    return tRefundId;
  }

  public static String setRefundReason(Purchase threw, String tRefundReason){
    threw.refundReason = tRefundReason;
    return tRefundReason;
  }

  public static String refundIdOf(Purchase threw){
    return threw.refundId;
  }

  public static String refundSignatureOf(Purchase threw){
    return threw.refundSignature;
  }

  public static Token refundTokenOf(Purchase threw){
    return threw.refundToken;
  }

  public static String refundReasonOf(Purchase threw){
    return threw.refundReason;
  }

  public static String setRefundSignature(Purchase pPurchase, String tRefundSignature){
    pPurchase.refundSignature = tRefundSignature;
    return tRefundSignature;
  }
}
