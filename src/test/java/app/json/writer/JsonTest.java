package app.json.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTest {

    private static final String TEXT = "{\"name\":\"a\\\"b\",\"list\":[1,2.5,true,null],\"inner\":{\"k\":\"v\"}}";

    @Test
    public void parsedValueWritesBackAsTheSameCompactText() throws Exception {
        ProductItem value = Json.parse(TEXT);
        assertEquals("a\"b", value.asObject().getString("name"));
        assertEquals("v", value.asObject().getValue("inner").asObject().getString("k"));
        assertEquals(TEXT, value.format(Json.Format.JSON));
    }

    @Test
    public void formattedTextParsesBackToAnEqualValue() throws Exception {
        ProductItem value = Json.parse(TEXT);
        String formatted = value.format(Json.Format.JSON_FORMATTED);
        assertEquals("{\n  \"name\": \"a\\\"b\",\n  \"list\": [\n    1,\n    2.5,\n    true,\n    null\n  ],\n"
                + "  \"inner\": {\n    \"k\": \"v\"\n  }\n}", formatted);
        assertEquals(value, Json.parse(formatted));
    }

    @Test
    public void humanFormatDropsQuotesBracesAndCommas() throws Exception {
        assertEquals("name: a\"b\nlist:\n[\n  1\n  2.5\n  true\n  null\n]\ninner:\n{\n  k: v\n}",
                Json.parse(TEXT).format(Json.Format.HUMAN_JSON));
    }

    @Test
    public void truncatedTextIsRejected() throws Exception {
        try {
            Json.parse("{\"a\":");
            fail();
        } catch (Exception expected) {
        }
    }
}
