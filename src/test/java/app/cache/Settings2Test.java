package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.loader2.Loader2;
import app.render.task.Callback;
import app.storage.DataSource;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Settings2Test {

	@Test
	public void loadsACnfFileIntoTypedValues() {
		byte[] file = "# display\nwidth = 640\nfullscreen=true\nname = Main Menu\n".getBytes(StandardCharsets.UTF_8);
		final Settings2[] delivered = new Settings2[1];

		Loader2.Holder<Settings2> holder = Settings2.load(new Callback<Settings2>() {
			@Override
			public void onSuccess(Settings2 value) {
				delivered[0] = value;
			}

			@Override
			public void onError(Exception err) {
				throw new AssertionError(err);
			}
		}, new DataSource.ByteSource(file));

		Settings2 settings = holder.value;
		assertSame(settings, delivered[0]);
		assertEquals(640, settings.getInt("width"));
		assertTrue(settings.getBoolean("fullscreen", false));
		assertEquals("Main Menu", settings.getString("name"));
		assertEquals(7, settings.getInt("missing", 7));

		Settings2 copy = Settings2.serializer.readValue(Settings2.serializer.toBytes(settings));
		assertEquals("Main Menu", copy.getString("name"));
		assertEquals("width", copy.get(0));
	}
}
