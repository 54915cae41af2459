/*
 * A store tied to one Market. BaseExchangeStore fixes that market at construction and returns it
 * from getExchange, which subclasses cannot override.
 */
package app.shop.model;

import app.distribution.Market;

/**
 * A store bound to a single exchange.
 */
public interface ExchangeStore extends Store{

  public static abstract class BaseExchangeStore extends Store.AbstractStore implements ExchangeStore{

    public final Market exchange;

    public BaseExchangeStore(Market tExchange){
      exchange = tExchange;
    }

    public final Market getExchange(){
      return exchange;
    }
  }
}
