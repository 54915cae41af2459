/*
 * Holds the coin amounts for earning and spending actions, turns them into display rows, and is
 * written and read field by field through CoinPricingAdapter. Instances come from createDefaults,
 * create or the adapter's empty constructor, and the adapter then fills the fourteen long fields
 * through the static get/set pairs. The two PriceLine arrays are not part of that stream.
 * getSpendingLines and getEarningLines build them from the fields on first call and keep them in
 * the object.
 */
package store.inventory;

import app.loader2.AbstractSerializer;
import java.util.ArrayList;
import java.util.List;

final public class CoinPricing {
   /**
    * Shared serializer instance; CoinPricingAdapter writes and reads the fourteen long fields in
    * one fixed order.
    */
   public final static AbstractSerializer<CoinPricing> adapter = new CoinPricingAdapter();

   static public CoinPricing createDefaults() {
      // Arguments follow create's parameter order, so this gives startingCoins 100, loginPerDay 5,
      // loginOnMonday 5, translationPerWord 1, usernameChange 500 and creatingGame 5, among
      // others.
      return create(100, 5, 5, 1, 500, 10, 5, 10, 100, 500, 100, 500, 250, 2000);
   }

   /**
    * Parameters map to fields by position, not by name: winningSaleShare goes into sponsorBonus,
    * sponsoredAdReward into sponsoredPlayReward, winningTourneyShare into gameBonus and
    * winningLeagueShare into promotionBonus. The PriceLine caches stay null until first requested.
    */
   static public CoinPricing create(long startingCoins, long loginPerDay, long loginOnMonday, long translationPerWord, long usernameChange, long bettingReward, long creatingGame, long winningSaleShare, long sponsoredAdReward, long rewardBonus, long creatingTourney, long winningTourneyShare, long creatingLeague, long winningLeagueShare) {
      var out = new CoinPricing();
      out.startingCoins = startingCoins;
      out.loginPerDay = loginPerDay;
      out.loginOnMonday = loginOnMonday;
      out.translationPerWord = translationPerWord;
      out.usernameChange = usernameChange;
      out.bettingReward = bettingReward;
      out.creatingGame = creatingGame;
      out.sponsorBonus = winningSaleShare;
      out.sponsoredPlayReward = sponsoredAdReward;
      out.rewardBonus = rewardBonus;
      out.creatingTourney = creatingTourney;
      out.gameBonus = winningTourneyShare;
      out.creatingLeague = creatingLeague;
      out.promotionBonus = winningLeagueShare;
      return out;
   }

   public long startingCoins;
   public long loginPerDay;
   public long loginOnMonday;
   public long translationPerWord;
   public long usernameChange;
   public long bettingReward;
   public long creatingGame;
   public long sponsorBonus;
   public long sponsoredPlayReward;
   public long rewardBonus;
   public long creatingTourney;
   public long gameBonus;
   public long creatingLeague;
   public long promotionBonus;
   /**
    * Cached display rows stay null until getEarningLines or getSpendingLines builds them. They are
    * not serialized, and changing a field later does not rebuild an array that already exists.
    */
   public PriceLine[] earningLines;
   public PriceLine[] spendingLines;

   // Used by the serializer to create an empty instance.
   public CoinPricing(CoinPricingAdapter adapter) {
      // The adapter argument is ignored; CoinPricingAdapter passes null here.
      this();
   }

   public CoinPricing() {
   }

   /**
    * CoinPricingAdapter uses these static accessor pairs; each setter returns the value it
    * assigned.
    */
   static public long getStartingCoins(CoinPricing t) { return t.startingCoins; }
   static public long setStartingCoins(CoinPricing t, long v) { return t.startingCoins = v; }

   static public long getLoginPerDay(CoinPricing t) { return t.loginPerDay; }
   static public long setLoginPerDay(CoinPricing t, long v) { return t.loginPerDay = v; }

   static public long getLoginOnMonday(CoinPricing t) { return t.loginOnMonday; }
   static public long setLoginOnMonday(CoinPricing t, long v) { return t.loginOnMonday = v; }

   static public long getTranslationPerWord(CoinPricing t) { return t.translationPerWord; }
   static public long setTranslationPerWord(CoinPricing t, long v) { return t.translationPerWord = v; }

   public long getTranslationPerWord() {
      return this.translationPerWord;
   }

   static public long getUsernameChange(CoinPricing t) { return t.usernameChange; }
   static public long setUsernameChange(CoinPricing t, long v) { return t.usernameChange = v; }

   public long getUsernameChange() {
      return this.usernameChange;
   }

   static public long getBettingReward(CoinPricing t) { return t.bettingReward; }
   static public long setBettingReward(CoinPricing t, long v) { return t.bettingReward = v; }

   static public long getCreatingGame(CoinPricing t) { return t.creatingGame; }
   static public long setCreatingGame(CoinPricing t, long v) { return t.creatingGame = v; }

   public long getCreatingGame() {
      return this.creatingGame;
   }

   static public long getSponsorBonus(CoinPricing t) { return t.sponsorBonus; }
   static public long setSponsorBonus(CoinPricing t, long v) { return t.sponsorBonus = v; }

   public long getSponsorBonus() {
      return this.sponsorBonus;
   }

   static public long getSponsoredPlayReward(CoinPricing t) { return t.sponsoredPlayReward; }
   static public long setSponsoredPlayReward(CoinPricing t, long v) { return t.sponsoredPlayReward = v; }

   public long getSponsoredPlayReward() {
      return this.sponsoredPlayReward;
   }

   static public long getRewardBonus(CoinPricing t) { return t.rewardBonus; }
   static public long setRewardBonus(CoinPricing t, long v) { return t.rewardBonus = v; }

   public long getRewardBonus() {
      return this.rewardBonus;
   }

   static public long getCreatingTourney(CoinPricing t) { return t.creatingTourney; }
   static public long setCreatingTourney(CoinPricing t, long v) { return t.creatingTourney = v; }

   public long getCreatingTourney() {
      return this.creatingTourney;
   }

   static public long getGameBonus(CoinPricing t) { return t.gameBonus; }
   static public long setGameBonus(CoinPricing t, long v) { return t.gameBonus = v; }

   public long getGameBonus() {
      return this.gameBonus;
   }

   static public long getCreatingLeague(CoinPricing t) { return t.creatingLeague; }
   static public long setCreatingLeague(CoinPricing t, long v) { return t.creatingLeague = v; }

   public long getCreatingLeague() {
      return this.creatingLeague;
   }

   static public long getPromotionBonus(CoinPricing t) { return t.promotionBonus; }
   static public long setPromotionBonus(CoinPricing t, long v) { return t.promotionBonus = v; }

   public long getPromotionBonus() {
      return this.promotionBonus;
   }

   /**
    * A rate of zero or below counts as no translation reward.
    */
   public boolean hasTranslation() {
      return this.translationPerWord > 0;
   }

   public final String getPurchaseInfoText() {
      return "GameCoinsToPurchaseETC[i18n]: Game coins can be spent on products such as membership and maps if you have enough available.";
   }

   public final String getCoinInfoText() {
      return "GameCoinInfoETC[i18n]: Game coins can be used for various ONLINE features of the game. You can receive more coins for FREE by winning games. You also obtain coins by logging in once a day.";
   }

   /**
    * Each cost field above zero adds one row, in the order game, tourney, league, username change,
    * with the amount shown negated. The defaults give "-5", "-100", "-250" and "-500". Only the
    * username row has the sponsored flag set. A field of zero or less is left out, so the array
    * can be empty.
    */
   final public PriceLine[] getSpendingLines() {
      if (spendingLines == null) {
         final var out = new ArrayList<PriceLine>(8);

         if (creatingGame > 0) {
            out.add(new PriceLine("CreatingAGame[i18n]: Creating a Game", String.valueOf(-creatingGame)));
         }
         if (creatingTourney > 0) {
            out.add(new PriceLine("CreatingATourney[i18n]: Creating a Tourney", String.valueOf(-creatingTourney)));
         }
         if (creatingLeague > 0) {
            out.add(new PriceLine("CreatingALeague[i18n]: Creating a League", String.valueOf(-creatingLeague)));
         }
         if (usernameChange > 0) {
            out.add(new PriceLine("UsernameChange[i18n]: Username Change", String.valueOf(-usernameChange), true));
         }
         // Stored so later calls return this same array without rebuilding it.
         spendingLines = out.toArray(new PriceLine[out.size()]);
      }
      return spendingLines;
   }

   /**
    * Optional rows for daily login, Monday login and per-word translation come first, each shown
    * with a leading plus. The defaults give five rows: "+5", "+10", "+1", then the two fixed rows.
    */
   final public PriceLine[] getEarningLines() {
      if (earningLines == null) {
         final var out = new ArrayList<PriceLine>(8);

         if (loginPerDay > 0) {
            out.add(new PriceLine("LoginPerDay[i18n]: Login (per day)", "+" + loginPerDay));
         }
         // The Monday row shows the daily amount plus the Monday amount. It appears when that sum
         // is positive, even if loginPerDay alone is zero; with the defaults, 5 + 5 gives "+10".
         if ((long) loginPerDay + (long) loginOnMonday > 0) {
            out.add(new PriceLine("LoginOnMonday[i18n]: Login on Monday", "+" + (loginPerDay + loginOnMonday)));
         }
         if (translationPerWord > 0) {
            out.add(new PriceLine("TranslationPerWord[i18n]: Translation (per word)", "+" + translationPerWord));
         }
         // These two rows are always added and carry a null value; only the sponsored-plays row
         // has the sponsored flag.
         out.add(new PriceLine("SponsoredPlays[i18n]: Sponsored Plays", null, true));
         out.add(new PriceLine("Betting[i18n]: Betting"));
         earningLines = out.toArray(new PriceLine[out.size()]);
      }
      return earningLines;
   }

   /**
    * One display row: a label, an optional value string and a sponsored flag. The one- and
    * two-argument constructors default value to null and sponsored to false.
    */
   final static public class PriceLine {
      public String label;
      public String value;
      public boolean sponsored;

      public PriceLine(String str) {
         this(str, null);
      }

      public PriceLine(String key, String value) {
         this(key, value, false);
      }

      public PriceLine(String label, String value, boolean sponsored) {
         this.label = label;
         this.value = value;
         this.sponsored = sponsored;
      }

      public String getValue() {
         return value;
      }

      public String getLabel() {
         return label;
      }

      public boolean isSponsored() {
         return sponsored;
      }
   }
}
