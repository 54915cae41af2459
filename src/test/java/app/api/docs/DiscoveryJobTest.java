package app.api.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.network.managers.NetworkContext;
import app.tutor.codes.CodeKeys;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started app reads the stand-in's discovery file (the discovery setting) and opens each service it lists. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

    @Test
    public void discoveryFromTheServerOpensEveryListedService() throws Exception {
        NetworkContext<?> network = Frames.online().getNetwork();

        RotaList rota = network.getEnvironment().peekDiscovery();
        assertEquals(ServiceType.values().length, rota.size());
        for (ServiceType type : ServiceType.values()) {
            assertEquals(System.getProperty("app.net.discoveryBase"), rota.get(type).getTags().get(0).getUrl());
            if (!type.equals(CodeKeys.codeKey)) { // the code service has no manager
                assertNotNull(type.getName(), network.resolveHandler(type));
            }
        }
    }
}
