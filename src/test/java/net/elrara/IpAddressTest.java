package net.elrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.oblafen.MailtoUtil;
import org.junit.Test;

public class IpAddressTest {

    @Test
    public void parsesAndFormatsIpv6Addresses() {
        Ipv6Address loopback = Ipv6Address.parse("::1");
        assertEquals("0000:0000:0000:0000:0000:0000:0000:0001", loopback.format());
        assertEquals("::1", loopback.formatCompressed(true));

        // Brackets and the scope are dropped before parsing.
        Ipv6Address linkLocal = Ipv6Address.parse("[fe80::1%7]");
        assertEquals(Ipv6Address.parse("fe80::1"), linkLocal);
        assertEquals("fe80::1", linkLocal.formatCompressed(true));
        assertEquals("fe80:0000:0000:0000:0000:0000:0000:0001", linkLocal.toString());
    }

    @Test
    public void rejectsWhatIsNoIpv6Literal() {
        assertFalse(IpAddress.isIpv6Literal("127.0.0.1"));
        assertTrue(IpAddress.isIpv6Literal("2001:db8::8a2e:370:7334"));
        assertNull(Ipv6Address.parse("1:2:3:4:5:6:7:8:9"));
        assertNull(Ipv6Address.parse("123:"));
        assertNull(Ipv6Address.parse("1::2::3"));
        assertNull(Ipv6Address.parse("fe80::1%"));
        assertNull(Ipv6Address.parse("12345::1"));
    }

    @Test
    public void recognisesMailtoLinks() {
        assertTrue(MailtoUtil.isMailto("mailto:someone@localhost"));
        assertFalse(MailtoUtil.isMailto("MAILTO:someone@localhost"));
        assertFalse(MailtoUtil.isMailto(null));
    }
}
