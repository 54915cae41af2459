/*
 * Holds an offer's betting rules: a cost for each consumable item, groups of rank-specific
 * winnings factors per item, and per-rank sponsor amounts for play and for game. The add methods
 * reject bad single entries on the spot with RuntimeWrapperException. validate() then checks the
 * whole set with RecoverableError, for example that every product group has a positive cost for
 * its item and factors that sum to at most 1. The four lists exist only after create() or after
 * BettingConfigSerializer has set them, because the no-arg constructor leaves them null.
 */
package app.betting.offer;

import app.format.number.Ratio;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;
import store.inventory.Purchase2.ProductType;

import java.util.ArrayList;
import java.util.List;

public final class BettingConfig {
    public static final AbstractSerializer<BettingConfig> SERIALIZER = new BettingConfigSerializer();

    private List<ConsumableCost> consumableCosts;   // Betting cost per consumable item
    /**
     * When built through addProduct, each array is non-empty and holds entries for one item only,
     * and findProduct and validate identify the group by its element 0.
     */
    private List<RankProduct[]> products;           // Winnings factor per rank, grouped by item
    /**
     * addPlaySponsor keeps at most one entry per rank and appends further items for that rank to
     * that entry's amounts list.
     */
    private List<SponsorEntry> playSponsors;        // Play sponsoring amounts per rank
    private List<SponsorEntry> gameSponsors;        // Game sponsoring amounts per rank

    public static final int[] betAmounts = new int[] {
        3,
        5,
        10,
        20,
        25,
        50,
        100,
        250,
        500,
        1000,
        2500,
        5_000,
        10_000,
        25_000,
        50_000,
        100_000
    };

    public static final int[] multipliers = new int[] {
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        12,
        15,
        20,
        25,
        30,
        40,
        50,
        75,
        100,
        125,
        150,
        200,
        250,
        300,
        400,
        500,
        750,
        1000 // 28 options
    };

    /**
     * Seventeen rows ordered by their first value; from the second row on, the second and third
     * values are 60% and 40% of the first, e.g. 50 splits into 30 and 20.
     */
    public static final int[][] rankSplits = new int[][] {
        new int[] {  3, 1, 1 },
        new int[] {  5, 3, 2 },
        new int[] { 10, 6, 4 },
        new int[] { 15, 9, 6 },
        new int[] { 20, 12, 8 },
        new int[] { 25, 15, 10 },
        new int[] { 30, 18, 12 },
        new int[] { 35, 21, 14 },
        new int[] { 40, 24, 16 },
        new int[] { 50, 30, 20 },
        new int[] { 100, 60, 40 },
        new int[] { 150, 90, 60 },
        new int[] { 200, 120, 80 },
        new int[] { 250, 150, 100 },
        new int[] { 300, 180, 120 },
        new int[] { 400, 240, 160 },
        new int[] { 500, 300, 200 }
    };

    public int consumableCostCount() {
        return consumableCosts.size();
    }

    public boolean hasConsumableCosts() {
        return consumableCosts.size() > 0;
    }

    /**
     * Relies on betAmountOf returning 0 for an unknown item, so a stored cost of 0 also counts as
     * absent; addConsumableCost refuses 0.
     */
    public boolean hasBetAmount(Purchase2.PurchaseId purchase) {
        return betAmountOf(purchase) != 0;
    }

    public ConsumableCost getConsumableCost(int index) {
        return consumableCosts.get(index);
    }

    public void clearConsumableCosts() {
        consumableCosts.clear();
    }

    /**
     * All checks run before the list changes, so a rejected call leaves the costs as they were. A
     * linear scan with equals on the item id keeps one cost per item, which betAmountOf depends
     * on. Negative amounts pass here and are caught later by validate() for items that have
     * products.
     */
    public void addConsumableCost(Purchase2.PurchaseId item, long amount) {
        if (item.getType() != ProductType.CONSUMABLE) {
            throw new RuntimeWrapperException("Item needs to be of type CONSUMABLE.");
        }
        if (amount == 0) {
            throw new RuntimeWrapperException("Item amount cannot be 0.");
        }
        for (int i = 0; i < consumableCosts.size(); i++) {
            if (ConsumableCost.itemOf(consumableCosts.get(i)).equals(item)) {
                throw new RuntimeWrapperException("Product already added: " + item);
            }
        }

        consumableCosts.add(ConsumableCost.create(item, amount));
    }

    /**
     * Stores the given list itself, and later reads and adds go straight to it;
     * BettingConfigSerializer uses this with the getter to fill the costs.
     */
    void setConsumableCosts(List consumableCosts) {
        this.consumableCosts = consumableCosts;
    }

    List<ConsumableCost> getConsumableCosts() {
        return consumableCosts;
    }

    public int productCount() {
        return products.size();
    }

    public boolean hasProducts() {
        return products.size() > 0;
    }

    public boolean hasGameSponsors() {
        return gameSponsors.size() > 0;
    }

    public boolean hasPlaySponsors() {
        return playSponsors.size() > 0;
    }

    public boolean hasSponsors() {
        return hasPlaySponsors() || hasGameSponsors();
    }

    public RankProduct[] getProduct(int index) {
        return products.get(index);
    }

    /**
     * Groups entries by item. The first call for an item adds a one-element array, and each later
     * call with a new rank builds an array one longer, copies the old entries in order and swaps
     * it in. Example: item A with rank 1 and then rank 2 gives [A/1] and then [A/1, A/2]. remove()
     * matches the array by identity, and the new array is appended at the end, so indices used
     * with getProduct can shift after any add. A factor of exactly 0 is accepted, and the sum
     * check is left to validate().
     */
    public void addProduct(long rank, Purchase2.PurchaseId item, Ratio factor) {
        if (item.getType() != ProductType.CONSUMABLE) {
            throw new RuntimeWrapperException("Item needs to be of type CONSUMABLE.");
        }
        if (factor.isLessThan(0)) {
            throw new RuntimeWrapperException("Item factor cannot be less than 0.");
        }

        RankProduct[] products = findProduct(item);
        if (products != null) {
            for (int i = 0; i < products.length; i++) {
                if (RankProduct.rankOf(products[i]) == rank) {
                    throw new RuntimeWrapperException("Product already added for rank: " + item + " (rank " + rank + ")");
                }
            }

            RankProduct[] newProducts = new RankProduct[products.length + 1];
            for (int i = 0; i < products.length; i++) {
                newProducts[i] = products[i];
            }

            newProducts[newProducts.length - 1] = new RankProduct(rank, item, factor);

            this.products.remove(products);
            this.products.add(newProducts);
        } else {
            this.products.add(new RankProduct[] {
                new RankProduct(rank, item, factor)
            });
        }
    }

    public void clearProducts() {
        products.clear();
    }

    /**
     * Linear search on each group's element 0; returns the array stored in the list, so changes to
     * it affect this config, or null when the item has no group.
     */
    public RankProduct[] findProduct(Purchase2.PurchaseId purchase) {
        for (int i = 0; i < products.size(); i++) {
            if (RankProduct.itemOf(products.get(i)[0]).equals(purchase)) {
                return products.get(i);
            }
        }
        return null;
    }

    public RankProduct[] findProductsByCost(ConsumableCost betAmount) {
        return findProduct(ConsumableCost.itemOf(betAmount));
    }

    public int playSponsorCount() {
        return playSponsors.size();
    }

    public SponsorEntry getPlaySponsor(int index) {
        return playSponsors.get(index);
    }

    public void clearPlaySponsors() {
        playSponsors.clear();
    }

    /**
     * Merges by rank: an existing entry for the rank gets the item appended unless it already
     * holds it, otherwise a new entry with just this item is added. Example: (1, A, 5) then (1, B,
     * 3) give one rank-1 entry with A=5 and B=3, and a later (1, A, 7) throws. The item type is
     * not checked here, and negative amounts pass until validate().
     */
    public void addPlaySponsor(long rank, Purchase2.PurchaseId item, long amount) {
        if (amount == 0) {
            throw new RuntimeWrapperException("Amount cannot be 0.");
        }
        for (int i = 0; i < this.playSponsors.size(); i++) {
            if (rank == SponsorEntry.rankOf(playSponsors.get(i))) {
                for (int j = 0; j < SponsorEntry.amountsOf(playSponsors.get(i)).size(); j++) {
                    if (ConsumableAmount.itemOf((ConsumableAmount) SponsorEntry.amountsOf(playSponsors.get(i)).get(j)).equals(item)) {
                        throw new RuntimeWrapperException("Product already added: " + item);
                    }
                }
                SponsorEntry.amountsOf(this.playSponsors.get(i)).add(new ConsumableAmount(item, amount));
                return;
            }
        }

        this.playSponsors.add(new SponsorEntry(rank, item, amount));
    }

    public int gameSponsorCount() {
        return gameSponsors.size();
    }

    public SponsorEntry getGameSponsor(int index) {
        return gameSponsors.get(index);
    }

    /**
     * Linear scan of the costs; returns 0 both for a missing item and for a stored amount of 0, so
     * a caller cannot tell the two apart.
     */
    public long betAmountOf(Purchase2.PurchaseId purchase) {
        for (int i = 0; i < consumableCosts.size(); i++) {
            if (ConsumableCost.itemOf(consumableCosts.get(i)).equals(purchase)) {
                return ConsumableCost.amountOf(consumableCosts.get(i));
            }
        }
        return 0;
    }

    /**
     * Runs the checks in order and throws on the first violation: play sponsor amounts, then game
     * sponsor amounts, must be 0 or more. Each product group's item needs a cost above 0, since
     * hasBetAmount rules out 0 and the next check rules out negatives. Each group's factors must
     * sum to at most 1. Nothing is changed, whether the checks pass or throw.
     */
    public void validate() {
        for (int i = 0; i < playSponsorCount(); i++) {
            SponsorEntry sponsor = getPlaySponsor(i);

            for (int j = 0; j < sponsor.amountCount(); j++) {
                if (sponsor.amountAt(j).getAmount() < 0) {
                    throw new RecoverableError("Play sponsoring amount needs to be positive or 0.");
                }
            }
        }

        for (int i = 0; i < gameSponsorCount(); i++) {
            SponsorEntry sponsor = getGameSponsor(i);

            for (int j = 0; j < sponsor.amountCount(); j++) {
                if (sponsor.amountAt(j).getAmount() < 0) {
                    throw new RecoverableError("Game sponsoring amount needs to be positive or 0.");
                }
            }
        }

        for (int i = 0; i < productCount(); i++) {
            RankProduct[] product = getProduct(i);
            if (!hasBetAmount(RankProduct.itemOf(product[0]))) {
                throw new RecoverableError("Product needs a betting-cost for gambling: " + RankProduct.itemOf(product[0]));
            }

            if (betAmountOf(RankProduct.itemOf(product[0])) < 0) {
                throw new RecoverableError("Product betting amount needs to be larger than 0: " + RankProduct.itemOf(product[0]));
            }
        }

        for (int i = 0; i < productCount(); i++) {
            RankProduct[] product = getProduct(i);
            Ratio total   = Ratio.copyOf(RankProduct.factorOf(product[0]));

            if (total.isLessThan(0)) {
                throw new RecoverableError("Total winnings factor needs to be larger or equal to 0.");
            }

            // Adds the remaining factors and reduces after each step. Example: 1/2 + 1/4 + 1/4
            // gives 1, which passes because only a total greater than 1 throws, while one more 1/8
            // would throw.
            for (int j = 1; j < product.length; j++) {
                total.add(RankProduct.factorOf(product[j]));
                total.reduce();
            }

            if (total.isGreaterThan(1)) {
                throw new RecoverableError("Total winnings add up to more than 100%.");
            }
        }
    }

    public static BettingConfig create() {
        final BettingConfig data = new BettingConfig();

        data.consumableCosts = new ArrayList<>(2);
        data.products        = new ArrayList<>(4);
        data.playSponsors    = new ArrayList<>(16);
        data.gameSponsors    = new ArrayList<>(16);

        return data;
    }

    /**
     * Leaves all four lists null; create() or the four package setters, as used by
     * BettingConfigSerializer.readObject, must run before any other method.
     */
    public BettingConfig() {}

    void setProducts(List products) {
        this.products = products;
    }

    List<RankProduct[]> getProducts() {
        return products;
    }

    void setPlaySponsors(List playSponsors) {
        this.playSponsors = playSponsors;
    }

    List<SponsorEntry> getPlaySponsors() {
        return playSponsors;
    }

    void setGameSponsors(List gameSponsors) {
        this.gameSponsors = gameSponsors;
    }

    List<SponsorEntry> getGameSponsors() {
        return gameSponsors;
    }

    /**
     * create() and createChecked() reject non-consumable items but not any amount, so 0 and
     * negatives are accepted. The no-arg constructor and the setters used by
     * ConsumableCostSerializer skip the type check.
     */
    public static final class ConsumableCost {
        public static final AbstractSerializer<ConsumableCost> SERIALIZER = new ConsumableCostSerializer();

        private Purchase2.PurchaseId item;
        private long           amount;

        public static ConsumableCost create(Purchase2.PurchaseId item, long amount) {
            return createChecked(item, amount);
        }

        public static Purchase2.PurchaseId itemOf(ConsumableCost balance) {
            return balance.item;
        }

        public static long amountOf(ConsumableCost balance) {
            return balance.amount;
        }

        public Purchase2.PurchaseId getItem() {
            return item;
        }

        public long getAmount() {
            return amount;
        }

        public static ConsumableCost createChecked(Purchase2.PurchaseId item, long amount) {
            if (item.getType() != ProductType.CONSUMABLE) {
                throw new RuntimeWrapperException("Cost has to be of type consumable but is " + item.getType());
            }

            final ConsumableCost data = new ConsumableCost();

            data.item     = item;
            data.amount   = amount;

            return data;
        }

        public ConsumableCost() {}

        void setItem(Purchase2.PurchaseId item) {
            this.item = item;
        }

        void setAmount(long amount) {
            this.amount = amount;
        }
    }

    /**
     * Fields are set only by the constructor and have no setters, so RankProductSerializer
     * rebuilds instances through the constructor as well.
     */
    public static final class RankProduct {
        public static final AbstractSerializer<RankProduct> SERIALIZER = new RankProductSerializer();

        private long           rank;
        private Purchase2.PurchaseId item;
        private Ratio          factor;

        public RankProduct(long rank, Purchase2.PurchaseId item, Ratio factor) {
            this.rank   = rank;
            this.item   = item;
            this.factor = factor;
        }

        public static Purchase2.PurchaseId itemOf(RankProduct balance) {
            return balance.item;
        }

        public static long rankOf(RankProduct balance) {
            return balance.rank;
        }

        public static Ratio factorOf(RankProduct balance) {
            return balance.factor;
        }

        public Ratio getFactor() {
            return factor;
        }

        public long getRank() {
            return rank;
        }
    }

    /**
     * amountsOf returns the stored raw list, which addPlaySponsor and SponsorEntrySerializer
     * append to directly, and whose elements callers cast to ConsumableAmount.
     */
    public static final class SponsorEntry {
        public static final AbstractSerializer<SponsorEntry> SERIALIZER = new SponsorEntrySerializer();

        private long                 rank;
        private List<ConsumableAmount> amounts;

        public static long rankOf(SponsorEntry balance) {
            return balance.rank;
        }

        public static List amountsOf(SponsorEntry balance) {
            return balance.amounts;
        }

        public long getRank() {
            return rank;
        }

        public SponsorEntry(long rank, Purchase2.PurchaseId item, long amount) {
            this.rank    = rank;
            this.amounts = new ArrayList<>(2);

            this.amounts.add(new ConsumableAmount(item, amount));
        }

        public ConsumableAmount amountAt(int index) {
            return amounts.get(index);
        }

        public int amountCount() {
            return amounts.size();
        }

        /**
         * Leaves amounts null until setAmounts runs, as SponsorEntrySerializer does right after
         * construction.
         */
        public SponsorEntry() {

        }

        void setRank(long rank) {
            this.rank = rank;
        }

        void setAmounts(List amounts) {
            this.amounts = amounts;
        }
    }

    public static final class ConsumableAmount {
        public static final AbstractSerializer<ConsumableAmount> SERIALIZER = new ConsumableAmountSerializer();

        private Purchase2.PurchaseId item;
        private long           amount;

        public static Purchase2.PurchaseId itemOf(ConsumableAmount amount) {
            return amount.item;
        }

        public static long amountOf(ConsumableAmount amount) {
            return amount.amount;
        }

        public Purchase2.PurchaseId getItem() {
            return item;
        }

        public long getAmount() {
            return amount;
        }

        public ConsumableAmount(Purchase2.PurchaseId item, long amount) {
            this.item   = item;
            this.amount = amount;
        }
    }
}
