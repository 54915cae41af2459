/*
 * Child ordering for a GUI group that compares two panels by the start times they report through
 * getPoolDetails.
 */
package app.ui.schedule;

import app.clock.sync.DateFormatter;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/**
 * Orders enrollment panels by start time; panels without a start time go last.
 */
public final class StartTimeComparator implements GuiGroup.ChildOrder
{

	public GuiGroup.ChildOrder.OrderResult compareOrder(
		Widget l, Widget r ) {
		// A child that is not an EnrollmentPanel makes this cast throw a ClassCastException.
		EnrollmentPanel left = ( EnrollmentPanel ) l;
		EnrollmentPanel right = ( EnrollmentPanel ) r;
		DateFormatter start = left.getPoolDetails();
		DateFormatter last = right.getPoolDetails();
		
		if ( start == null ) {
			if ( last != null ) return GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
			return GuiGroup.ChildOrder.OrderResult.EQUAL;
		}
		else if ( last == null ) {
			return GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
		}
		else if ( start.isSame( last ) ) return GuiGroup.ChildOrder.OrderResult.EQUAL;
		
		// Otherwise the earlier time comes first: a left start of 09:00 against a right start of
		// 10:00 gives A_BEFORE_B.
		return start.isBefore( last ) ? GuiGroup.ChildOrder.OrderResult.A_BEFORE_B : GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
	}

}
