package app.software.catalog;

// Marker parameter type for the access constructor of SoftwareDetails.SoftwareId.
public class Placeholder {
}
