/*
 * Empty marker interface with no methods; PageSet implements it.
 */
package app.climate.biome;

public interface Payload {
}
