package app.shop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.review.state.CardDetails;
import app.text.digits.NumberFormat;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSerializerTest {

	// A discount compares its window with the running program's clock.
	@Before
	public void start() throws Exception {
		Started.start();
	}

	@Test
	public void cardPurchaseKeepsItsCardAndMarket() {
		CardDetails card = new CardDetails();
		card.setHolder("Ada Lovelace");
		card.setNumber("4111111111111111");
		card.setExpiry(2031, 7);
		card.setCvv("123");
		card.setToken("tok-1");
		CardPurchase purchase = CardPurchase.create(Market.GOOGLE, card);
		purchase.setLabel("Gold pack");
		purchase.setToken("secret");

		Purchase2 read = Purchase2.serializer.readValue(Purchase2.serializer.toBytes(purchase));

		assertTrue(read instanceof CardPurchase);
		CardPurchase back = (CardPurchase) read;
		assertSame(Market.GOOGLE, back.method);
		assertEquals("Gold pack", back.getLabel());
		assertEquals("secret", back.getToken());
		assertEquals("Ada Lovelace", CardDetails.getName(back.getDetails()));
		assertEquals("4111111111111111", CardDetails.getTitle(back.getDetails()));
		assertEquals("123", CardDetails.getText(back.getDetails()));
		assertEquals("tok-1", CardDetails.getKey(back.getDetails()).getValue());
		assertEquals(DateFormatter.toDate(2031, 7, 1), CardDetails.getDate(back.getDetails()));
	}

	@Test
	public void walletPurchaseKeepsWalletAddressAndLabel() {
		WalletLink link = WalletLink.of(Market.GOOGLE, Market.PAY_PAL);
		link.setAddress("buyer@example.org");
		link.setLabel("Gold pack");

		WalletLink back = (WalletLink) Purchase2.serializer.readValue(Purchase2.serializer.toBytes(link));

		assertSame(Market.GOOGLE, back.method);
		assertSame(Market.PAY_PAL, back.getWallet());
		assertEquals("buyer@example.org", back.getAddress());
		assertEquals("Gold pack", back.getLabel());
	}

	@Test
	public void cardRefKeepsBrandNumberAndToken() {
		CardPurchase.CardPurchaseRef ref = new CardPurchase.CardPurchaseRef(Market.GOOGLE);
		CardDetails.Ref details = new CardDetails.Ref();
		details.brand = CardDetails.Brand.MASTER_CARD;
		details.number = "**** 4444";
		details.token = "tok-2";
		ref.setDetails(details);

		CardPurchase.CardPurchaseRef back = (CardPurchase.CardPurchaseRef) Purchase2.PurchaseRef.serializer
				.readValue(Purchase2.PurchaseRef.serializer.toBytes(ref));

		assertSame(Market.GOOGLE, back.getMethod());
		assertSame(CardDetails.Brand.MASTER_CARD, back.getBrand());
		assertEquals("tok-2", back.getToken());
		assertEquals("**** 4444", back.getDetails().getNumber());
	}

	@Test
	public void discountLowersThePriceOnlyWithinItsWindow() {
		Token price = new Token(NumberFormat.DEFAULT, 200);

		assertEquals(150, Discount.ofPercent(-25).applyTo(price).getTimestamp());
		assertEquals(0, Discount.ofPercent(-100).applyTo(price).getTimestamp());
		assertSame(price, Discount.create(-25, null, new DateFormatter(1000L)).applyTo(price));
	}
}
