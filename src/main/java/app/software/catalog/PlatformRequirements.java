package app.software.catalog;

// Element type of the requirement entries that a SoftwareReport lists.
public class PlatformRequirements {
}
