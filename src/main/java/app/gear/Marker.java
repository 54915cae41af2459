package app.gear;

/**
 * How a product was granted; IdValidator marks the bargains an admin builds by hand as MANUAL.
 */
public enum Marker {
	MANUAL
}
