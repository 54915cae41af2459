/*
 * Serializes CoinPricing as fourteen longs in a fixed order and rebuilds it by reading them back
 * in that same order.
 */
package store.inventory;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final public class CoinPricingAdapter extends AbstractSerializer<CoinPricing> {

	@Override
	public void writeObject(TaggedDataWriter ptr, CoinPricing val) {
		// This order must match readObject exactly. The stream holds no field names, so reordering
		// or inserting a field on one side shifts every later value. The PriceLine caches are not
		// written.
		ptr.writeLong(CoinPricing.getStartingCoins(val));
		ptr.writeLong(CoinPricing.getLoginPerDay(val));
		ptr.writeLong(CoinPricing.getLoginOnMonday(val));
		ptr.writeLong(CoinPricing.getTranslationPerWord(val));
		ptr.writeLong(CoinPricing.getUsernameChange(val));
		ptr.writeLong(CoinPricing.getBettingReward(val));
		ptr.writeLong(CoinPricing.getCreatingGame(val));
		ptr.writeLong(CoinPricing.getSponsorBonus(val));
		ptr.writeLong(CoinPricing.getSponsoredPlayReward(val));
		ptr.writeLong(CoinPricing.getRewardBonus(val));
		ptr.writeLong(CoinPricing.getCreatingTourney(val));
		ptr.writeLong(CoinPricing.getGameBonus(val));
		ptr.writeLong(CoinPricing.getCreatingLeague(val));
		ptr.writeLong(CoinPricing.getPromotionBonus(val));
	}

	@Override
	public CoinPricing readObject(ControlAwareReader ptr, int version) {
		// Starts from an empty object whose cached PriceLine arrays are null, so they are rebuilt
		// from the read values on first use.
		var val = new CoinPricing(null);
		CoinPricing.setStartingCoins(val, ptr.readLong());
		CoinPricing.setLoginPerDay(val, ptr.readLong());
		CoinPricing.setLoginOnMonday(val, ptr.readLong());
		CoinPricing.setTranslationPerWord(val, ptr.readLong());
		CoinPricing.setUsernameChange(val, ptr.readLong());
		CoinPricing.setBettingReward(val, ptr.readLong());
		CoinPricing.setCreatingGame(val, ptr.readLong());
		CoinPricing.setSponsorBonus(val, ptr.readLong());
		CoinPricing.setSponsoredPlayReward(val, ptr.readLong());
		CoinPricing.setRewardBonus(val, ptr.readLong());
		CoinPricing.setCreatingTourney(val, ptr.readLong());
		CoinPricing.setGameBonus(val, ptr.readLong());
		CoinPricing.setCreatingLeague(val, ptr.readLong());
		CoinPricing.setPromotionBonus(val, ptr.readLong());
		return val;
	}

	/**
	 * readObject does not consult its version argument; every stream is read with the one layout
	 * above.
	 */
	public int getVersion() {
		return 1;
	}
}
