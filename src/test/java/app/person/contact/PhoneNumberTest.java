package app.person.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.glyph.error.RecoverableError;
import org.junit.Test;

public class PhoneNumberTest {

  @Test
  public void numbersAreNormalizedAndSaveBack() throws RecoverableError {
    PhoneNumber number = PhoneNumber.parseWithFlags(" +41 (44) 123-45-67", true, false);
    assertEquals("+41441234567", number.getNumber());

    PhoneNumber back = PhoneNumber.SERIALIZER.readValue(PhoneNumber.SERIALIZER.toBytes(number));
    assertEquals(number, back);
    assertTrue(back.checked);
  }

  @Test
  public void numbersWithoutACountryPrefixAreRefused() {
    for (String text : new String[] {"044 123 45 67", "+999 1234"}) {
      try {
        PhoneNumber.parse(text);
        fail(text);
      } catch (RecoverableError expected) {
      }
    }
  }
}
