/*
 * Shop manager base. createShopModel builds the cashier over the market's stores and publishes the
 * manager once the cashier's queued restore finishes. The offer getters read the cashier's
 * purchases and return a ProductSpec to offer, or null when the market is disabled, the feature is
 * off or the product is already owned. The play cost is computed asynchronously: startPurchase,
 * then PaymentStepCallback, then PurchaseCallback, ending in computePlayCost. The offer getters
 * need createShopModel to have set cashier, and dispose clears it.
 */
package app.map.download;

import app.account.status.User;
import app.accessrules.AccessRules;
import app.betting.offer.BettingConfig;
import app.betting.offer.Competition;
import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.OngoingMatch;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.billing.purchase.PurchaseService;
import app.bundle.download.DownloadItem2;
import app.cache.StringMap;
import app.cash.store.CashStore;
import app.checkout.payment.PurchaseController;
import app.crypto.identity.Permissions;
import app.distribution.Market;
import app.game.session.RoomClient;
import app.game.context.GameContext;
import app.glyph.error.RuntimeWrapperException;
import app.id.Box;
import app.id.Level;
import app.idol.sprite.IdolId;
import app.loader2.Loader2;
import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.shop.model.CompositeStore;
import app.shop.model.DisabledStore;
import app.shop.model.Store;
import store.inventory.CoinPricing;
import store.inventory.ExchangeRate.ExchangeRateTable;
import store.inventory.InventoryManager;
import store.inventory.Inventory;
import store.inventory.Purchase2;
import store.inventory.Purchase2.PurchaseId;
import store.inventory.PurchaseRecord;

public abstract class ShopManager implements ShopPresenter {
	/**
	 * Fixed product ids: six are CONSUMABLE_NOT and membershipProduct is of type MEMBERSHIP.
	 */
	public static final PurchaseId helpProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680240000L);
	public static final PurchaseId coinsProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680241000L);
	public static final PurchaseId baseProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680242000L);
	public static final PurchaseId hintProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680360000L);
	public static final PurchaseId membershipProduct = PurchaseId.create(Purchase2.ProductType.MEMBERSHIP, 1444680420000L);
	public static final PurchaseId starterProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680601000L);
	public static final PurchaseId bonusProduct = PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1444680602000L);
	/**
	 * The avatar generator's product (ModdingMenu, AvatarGenerateAction): its id is not known
	 * here, so there is none and nothing can be bought or owned under it.
	 */
	public static final PurchaseId avatarProduct = null;

	/**
	 * Set by createShopModel and nulled by dispose. Any offer getter that gets past its market
	 * check dereferences it, so calling one before setup or after dispose throws
	 * NullPointerException.
	 */
	public InventoryManager cashier;
	/**
	 * helpEnabled gates getSubscriptionOffer and membershipEnabled gates getMembershipOffer; both
	 * come from createShopModel's withHelps and withCoins.
	 */
	public boolean helpEnabled;
	public boolean membershipEnabled;

	/**
	 * configUrl false gives just the disabled store. configUrl true takes the app's editors; if
	 * there are none, it falls back to a gateway PurchaseService, after a license check that warns
	 * for FREE and throws for an unlisted type.
	 */
	public static <E extends ShopManager> Loader2.Holder<E> createShopModel(Callback<E> callback, GameContext cache, ShopManager self, boolean configUrl, boolean withHelps, boolean withCoins, String cashierPrefix) {
		self.helpEnabled = withHelps;
		self.membershipEnabled = withCoins;
		final Loader2.Holder globalModel = new Loader2.Holder();

		Store[] stores;
		if (configUrl) {
			stores = AppContext.getInstance().getEditors();
			if (stores.length == 0) {
				final Market currentStmarket = AppContext.get().getMarketSettings().getMarket();
				// The license check runs only for an enabled market other than NONE; the fallback
				// store below is created whether or not it runs.
				if (currentStmarket != Market.NONE && AppContext.get().getMarketSettings().isMarketEnabled()) {
					switch (AppContext.get().getMarketSettings().getLicenseType()) {
						case FREE:
							Logs.warn("No cashier available for FREE-market.");
							break;
						case PAID:
						case PREMIUM:
						case DEMO:
							break;
						default:
							throw new RuntimeWrapperException("Market mode not implemented: " + AppContext.get().getMarketSettings().getLicenseType());
					}
				}
				final PurchaseController purchaseController = new PurchaseController(cache);
				stores = new Store[]{new PurchaseService(purchaseController)};
				Logs.info("No market specific cashier found for " + currentStmarket + ": using our gateway-cashier.");
			}
		} else {
			stores = new Store[]{(Store) DisabledStore.INSTANCE};
		}
		final StringMap metadata = new StringMap(8 * 2);
		metadata.put(Market.CASHIER_PREFIX, cashierPrefix);
		metadata.put(Market.PLAYER_NAME, cache.getPlayer().getName());
		final app.shop.model.Inventory cashierBuilder = app.shop.model.Inventory.create(metadata, AppContext.get().isDebug(), 32);
		final CompositeStore store = new CompositeStore(stores);
		// The stores must be initialized with the builder before its index is read for the
		// InventoryManager.
		store.initialize(cashierBuilder);
		self.cashier = new InventoryManager(store, cashierBuilder.getIndex(), cache.getNetwork().getCashStore());
		// the network's coin payments (PurchaseCallback) go through this cashier
		cache.getNetwork().getServices().store = self.cashier;
		// The holder is returned empty. CashierCallback fills it and calls callback when the
		// restore completes, or forwards the restore error instead.
		self.cashier.queueRestore(new CashierCallback(globalModel, self, callback));
		return globalModel;
	}

	/**
	 * Offers starterProduct alone until it is owned; returns null when the market is disabled.
	 */
	public final Inventory.ProductSpec getRestoreOffer() {
		if (AppContext.get().getMarketSettings().isDisabled()) {
			return null;
		}
		if (cashier.isPurchased(starterProduct)) {
			return null;
		}
		return new Inventory.ProductSpec(null, starterProduct);
	}

	/**
	 * Builds a new array on each call. Every entry grants coins under Purchase2.DEFAULT_ID,
	 * matching its title, e.g. "250 Coins" grants 250. The two Full entries also grant one
	 * helpProduct, one coinsProduct and an amount of membershipProduct.
	 */
	public final ProductEntry[] getProducts() {
		return new ProductEntry[]{new ProductEntry(Level.of(1100001), "100 Coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 100L)}),
				new ProductEntry(Level.of(1100002), "250 Coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 250L)}),
				new ProductEntry(Level.of(1100010), "1000 Coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 1000L)}),
				new ProductEntry(Level.of(1100020), "2000 Coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 2000L)}),
				new ProductEntry(Level.of(1100100), "10000 Coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 10000L)}),
				new ProductEntry(Level.of(1000010), "Full: 1y/1000 coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 1000L), PurchaseRecord.Entry.create(helpProduct, 1L), PurchaseRecord.Entry.create(coinsProduct, 1L), PurchaseRecord.Entry.create(membershipProduct, 32140800000L)}),
				new ProductEntry(Level.of(1000100), "Full: 10y/10000 coins", new PurchaseRecord.Entry[]{PurchaseRecord.Entry.create(Purchase2.DEFAULT_ID, 10000L), PurchaseRecord.Entry.create(helpProduct, 1L), PurchaseRecord.Entry.create(coinsProduct, 1L), PurchaseRecord.Entry.create(membershipProduct, 321408000000L)})};
	}

	/**
	 * Once coinsProduct is owned, no pack gets an offer. A PEER_ROLLOUT pack is offered with
	 * coinsProduct, either as its own entitlement or keyed by the pack id when the cashier has
	 * none. Other packs follow getBundleOffer: no offer when that is null, otherwise the bundle
	 * items, led by the pack's own product if it exists and is not owned.
	 */
	public final Inventory.ProductSpec getPlayOffer(DownloadItem2 item) {
		if (AppContext.get().getMarketSettings().isDisabled()) {
			return null;
		}
		if (cashier.isPurchased(coinsProduct)) {
			return null;
		}

		if (((Box.ComparableBox) item.getStatusValue()).equals(AccessRules.PEER_ROLLOUT)) {
			final String productKey = item.getPackId().getId();
			final Purchase2 product = cashier.findEntitlement(productKey);
			if (product == null) {
				return new Inventory.ProductSpec(productKey, coinsProduct);
			}
			if (cashier.isPurchased(product.id())) {
				return null;
			}
			return new Inventory.ProductSpec(null, product.id(), coinsProduct);
		}

		final Inventory.ProductSpec product = getBundleOffer();
		if (product == null) {
			return null;
		}
		final String productKey = item.getPackId().getId();
		final Purchase2 product2 = cashier.findEntitlement(productKey);
		if (product2 == null) {
			return new Inventory.ProductSpec(productKey, product.getItems());
		}
		if (cashier.isPurchased(product2.id())) {
			return null;
		}
		// The pack's own product comes first, followed by the bundle items.
		final PurchaseId[] items = new PurchaseId[product.getItems().length + 1];
		items[0] = product2.id();
		for (int i = 0; i < product.getItems().length; i++) {
			items[i + 1] = product.getItems()[i];
		}
		return new Inventory.ProductSpec(null, items);
	}

	/**
	 * Disposes the cashier once; later calls see null and do nothing.
	 */
	public void dispose() {
		if (cashier != null) {
			cashier.disposeCashier();
			cashier = null;
		}
	}

	public CoinPricing getCashierInfo() {
		return cashier.getBalance();
	}

	/**
	 * Null when the market is disabled, membership was switched off in createShopModel, or
	 * membershipProduct is already owned.
	 */
	public final Inventory.ProductSpec getMembershipOffer() {
		if (AppContext.get().getMarketSettings().isDisabled()) {
			return null;
		}
		if (!membershipEnabled) {
			return null;
		}
		if (cashier.isPurchased(membershipProduct)) {
			return null;
		}

		return new Inventory.ProductSpec(null, membershipProduct);
	}

	/**
	 * Null when the market is disabled, helps were switched off in createShopModel, or helpProduct
	 * is already owned.
	 */
	public final Inventory.ProductSpec getSubscriptionOffer() {
		if (AppContext.get().getMarketSettings().isDisabled()) {
			return null;
		}
		if (!helpEnabled) {
			return null;
		}
		if (cashier.isPurchased(helpProduct)) {
			return null;
		}

		return new Inventory.ProductSpec(null, helpProduct);
	}

	/**
	 * Offers baseProduct and coinsProduct together; owning either one removes the whole offer.
	 */
	public final Inventory.ProductSpec getBundleOffer() {
		if (AppContext.get().getMarketSettings().isDisabled()) {
			return null;
		}
		if (cashier.isPurchased(baseProduct)) {
			return null;
		} else if (cashier.isPurchased(coinsProduct)) {
			return null;
		} else {
			return new Inventory.ProductSpec(null, baseProduct, coinsProduct);
		}
	}

	public final Inventory.ProductSpec getDefaultOffer() {
		return getBundleOffer();
	}

	public final InventoryManager getCashier() {
		return cashier;
	}

	/**
	 * Looks up the entitlement keyed by the id's toKey(); returns null if none exists or it is
	 * owned, otherwise an offer for that product alone.
	 */
	public final Inventory.ProductSpec findProductOffer(IdolId playId) {
		final String metadata = playId.toKey();
		final Purchase2 product = cashier.findEntitlement(metadata);
		if (product == null) {
			return null;
		}
		if (cashier.isPurchased(product.id())) {
			return null;
		}
		return new Inventory.ProductSpec(null, product.id());
	}

	// Fetches the amounts first, then the permissions, then reports the play cost.
	public final void startPurchase(Callback<Long> callback, CashStore store, RoomClient cashier, boolean free, Competition playType, OfferBundle gameLimit) {
		// The cast throws ClassCastException for a room client that is not a CachingSource; the
		// user it yields is used by both asynchronous steps.
		final User cmd = ((CachingSource) cashier).getUser();
		requestPurchaseOn(callback, store, cashier, free, playType, gameLimit, cmd);
	}

	public final void requestPurchaseOn(Callback<Long> callback, CashStore store, RoomClient cashier, boolean free, Competition playType, OfferBundle offer, User cmd) {
		// Only starts the chain: the cost arrives later on callback, and an error at any step goes
		// to callback.onError.
		store.fetchAmounts(new PaymentStepCallback(this, cashier, callback, free, playType, offer, cmd), cmd);
	}

	/**
	 * Sums every amount of every play sponsor, converting non-default items into
	 * Purchase2.DEFAULT_ID through the registry; returns 0 without play sponsors. Example: amounts
	 * of 50 default coins and 2 of an item the registry converts to 30 give 80.
	 */
	public static long computeBundleCost(OfferBundle offer, ExchangeRateTable registry) {
		final BettingConfig limit = offer.getRules();
		if (limit.hasPlaySponsors()) {
			long bundleCost = 0;
			for (int k = 0; k < limit.playSponsorCount(); k++) {
				for (int j = 0; j < limit.getPlaySponsor(k).amountCount(); j++) {
					final BettingConfig.ConsumableAmount listEntry = limit.getPlaySponsor(k).amountAt(j);
					if (((Box.ComparableBox) listEntry.getItem()).equals(Purchase2.DEFAULT_ID)) {
						bundleCost += listEntry.getAmount();
					} else {
						bundleCost += registry.convert(Purchase2.DEFAULT_ID, listEntry.getItem(), listEntry.getAmount());
					}
				}
			}
			return bundleCost;
		} else {
			return 0;
		}
	}

	/**
	 * Adds a play charge chosen by play type, skipped with FREE_PLAY, to the bundle cost, which is
	 * charged even then. free selects the bonus-named price for the kind. Example: a Tournament
	 * without FREE_PLAY, free false, getCreatingTourney 20 and bundle cost 5 gives 25.
	 */
	public static long computePlayCost(Permissions signal, boolean free, Competition playType, OfferBundle offer, ExchangeRateTable registry, CoinPricing cost) {
		long localDebt = 0;

		if (!signal.has(Permissions.Access.FREE_PLAY)) {
			if (playType.getKind() == Match.kind) {
				localDebt += (free ? cost.getSponsorBonus() : cost.getCreatingGame());
			} else if (playType.getKind() == OngoingMatch.kind) {
				localDebt += (free
						? cost.getRewardBonus() : cost.getSponsoredPlayReward());
			} else if (playType.getKind() == Tournament.kind) {
				localDebt += (free ? cost.getGameBonus() : cost.getCreatingTourney());
			} else if (playType.getKind() == League.kind) {
				localDebt += (free
						? cost.getPromotionBonus() : cost.getCreatingLeague());
			} else if (playType.getKind() == TeamCompetition.UnknownCompetition.kind) {
				// no play charge
			} else {
				// An unlisted kind throws only without FREE_PLAY, since the check sits inside that
				// branch.
				throw new RuntimeWrapperException("Play type not implemented: " + playType.getKind() + ".");
			}
		}
		localDebt += ShopManager.computeBundleCost(offer, registry);
		return localDebt;
	}
}
