package app.account.status;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ban editor's IP field (BanEditPanel): empty, one address, or one address range with a single trailing '*'. */
public class BanPatternTest {

    @Test
    public void aBanCoversOneAddressOrOneTrailingWildcardRange() {
        assertTrue(QueryOptions.isValidPattern(null));
        assertTrue(QueryOptions.isValidPattern("10.1.2.3"));
        assertTrue(QueryOptions.isValidPattern("10.1.2.*"));
        assertFalse(QueryOptions.isValidPattern("10.1.*.*")); // a valid IPv4 pattern, but too wide for a ban
        assertFalse(QueryOptions.isValidPattern("10.*.2.3"));
        assertFalse(QueryOptions.isValidPattern("10.1.2.256"));
        assertFalse(QueryOptions.isValidPattern("host.example"));
    }
}
