package app.climate.biome;

import static org.junit.Assert.assertEquals;

import app.game.map.CalendarDate;
import java.util.Arrays;
import org.junit.Test;

public class BiomeTest {

  /** A twelve-month calendar reads the month's temperature; a shorter one blends the two months its month falls between. */
  @Test
  public void temperatureFollowsTheCalendarsMonths() {
    String[] seasons = {"Spring", "Summer", "Autumn", "Winter", "Wet"};
    Biome biome = Biome.NORTH_MODERATE_MEAN;

    assertEquals(18, biome.getTemperature(CalendarDate.ofYearMonth(1900, 7)));
    assertEquals(-7, Biome.SOUTH_POLAR.getTemperature(CalendarDate.ofYearMonth(1900, 12)));
    // Month 1 of 5 lies 2/5 of the way from February (1) to March (4).
    assertEquals(2, biome.getTemperature(CalendarDate.create(1900, "BC", "AD", 1, seasons, CalendarDate.Quarter.Q1, false)));
    // Month 1 of 24 lies halfway from December (-33) to January (-35).
    String[] halfMonths = new String[24];
    Arrays.fill(halfMonths, "Half");
    assertEquals(-34, Biome.NORTH_POLAR.getTemperature(CalendarDate.create(1900, "BC", "AD", 1, halfMonths, CalendarDate.Quarter.Q1, false)));
  }

  /** Rain stays full while it is cool and falls off in 5-degree steps once the climate's dry season is reached. */
  @Test
  public void rainfallFallsOffWithHeat() {
    Biome tropical = Biome.NORTH_TROPICAL;
    assertEquals(100, tropical.getRainfall(10));
    assertEquals(80, tropical.getRainfall(20));
    assertEquals(56, tropical.getRainfall(22));
    assertEquals(0, tropical.getRainfall(60));
    assertEquals(100, Biome.EQUATORIAL.getRainfall(30));
    assertEquals(0, Biome.NORTH_CONTINENTAL.getRainfall(10)); // its climate has no percent table
  }
}
