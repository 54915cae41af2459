/*
 * Holds one step's text, its deprecated horizontal and vertical alignment, and a start/end text
 * range, all filled once by create.
 */
package app.tutor.model;

import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;

/**
 * Text, alignment and text range of a single lesson step.
 */
public final class StepInfo {

	public String text;
	@Deprecated
	public Alignment type;
	@Deprecated
	public VerticalAlign direction;
	public int startIndex;
	public int endIndex;

	public static StepInfo create(String stepText, Alignment direction, VerticalAlign alignment, int startIndex, int endIndex) {
		StepInfo stepInfo = new StepInfo();
		stepInfo.text = stepText;
		// The Alignment argument is stored in type and the VerticalAlign argument in direction,
		// matching getType and getDirection.
		stepInfo.type = direction;
		stepInfo.direction = alignment;
		stepInfo.startIndex = startIndex;
		stepInfo.endIndex = endIndex;
		return stepInfo;
	}

	@Deprecated
	public VerticalAlign getDirection() {
		return direction;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public String getText() {
		return text;
	}

	@Deprecated
	public Alignment getType() {
		return type;
	}
}
