package app.api.docs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.bootstrap.request.MetaRequest;
import app.idol.store.IdolStore;
import app.lair.room.RoomGateway;
import org.junit.Test;

/** Discovery: the service names of the discovery data resolve to the keys the managers open. */
public class ServiceTypeTest {

    @Test
    public void listedNamesResolveToTheManagersKeys() {
        assertSame(RoomGateway.LAIR_KEY, ServiceType.fromName("lair"));
        assertSame(IdolStore.storeKey, ServiceType.fromName("idol"));
        assertSame(MetaRequest.META_KEY, ServiceType.fromName("meta"));
    }

    @Test
    public void unknownNameResolvesToNothing() {
        assertNull(ServiceType.fromName("nothing"));
    }
}
