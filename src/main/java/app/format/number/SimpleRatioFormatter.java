/*
 * Abstract RatioFormatter that adds nothing, so subclasses still supply formatRatio.
 */
package app.format.number;

public abstract class SimpleRatioFormatter extends RatioFormatter {
}
