/*
 * Range bar for percentages: the one-argument form spans zero to maxTenths, while the two-argument
 * form scales the percent format by maxTenths, signed when negatives are allowed.
 */
package app.ui;

import app.format.number.ScaledFormat;
import app.format.number.SuffixFormat;
import app.ui.dialog2.RangeBar;

public class NumberField extends RangeBar {

	public NumberField(long maxTenths) {
		super( ScaledFormat.ofUnit( SuffixFormat.PERCENT ), 0, maxTenths );
	}

	public NumberField() {
		this( true, 1 );
	}

	public NumberField(boolean allowNegatives, long maxTenths) {
		super( ScaledFormat.ofScale( (allowNegatives ? SuffixFormat.SIGNED_PERCENT : SuffixFormat.PERCENT), maxTenths ), 0, 0, 0 );
	}
}
