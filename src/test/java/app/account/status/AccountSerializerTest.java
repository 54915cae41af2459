package app.account.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSerializerTest {

	// Ids read the running program's clock when first used; the host here answers the clock calls only.
	@Before
	public void start() throws Exception {
		Started.start();
	}

	@Test
	public void accountKeepsUserNamesStatusAndTier() {
		User user = User.create(User.UserType.PEER, 1_600_000_000L);
		Account account = Account.create(user, "ada", "Ada L.");
		account.setStatus(AccountStatus.LIMITED);
		account.setTier(AccountTier.VERIFIED);

		Account back = Account.serializer.readValue(Account.serializer.toBytes(account));

		assertEquals(user, back.id());
		assertSame(User.UserType.PEER, back.id().getType());
		assertEquals("ada", back.getName());
		assertEquals("Ada L.", back.getDescription());
		assertSame(AccountStatus.LIMITED, back.getStatus());
		assertSame(AccountTier.VERIFIED, back.getTier());
		assertEquals(account.getRootHandle(), back.getRootHandle());
	}

	@Test
	public void queryOptionsKeepEveryFieldInOrder() {
		QueryOptions query = new QueryOptions(new QueryOptions.Meta(new Uid(7L, 9L)));
		query.setEnabled(true);
		query.setTitle("spam");
		query.setAuthor("mod");
		query.setTag("10.0.0.*");
		query.setFilter(new DateFormatter(1_000L));
		query.setSort(new DateFormatter(2_000L));
		query.setRange(null);

		QueryOptions back = QueryOptions.serializer.readValue(QueryOptions.serializer.toBytes(query));

		assertEquals(query.id(), back.id());
		assertTrue(back.isEnabled());
		assertEquals("spam", back.getTitle());
		assertEquals("mod", back.getAuthor());
		assertEquals("10.0.0.*", back.getTag());
		assertEquals(new DateFormatter(1_000L), back.getFilter());
		assertEquals(new DateFormatter(2_000L), back.getSort());
		assertNull(back.getRange());
	}
}
