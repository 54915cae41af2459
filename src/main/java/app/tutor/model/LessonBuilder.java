package app.tutor.model;

import app.cache.StringMap;
import app.glyph.error.RuntimeWrapperException;
import app.math.ByteUtil;
import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.mesh.layout.Compass;

/**
 * Holds the data of one lesson step: a {@link StepInfo} per {@link ItemKey} and the accepted extra values per
 * {@link TargetKey}.
 * <p/>
 * Items can be marked {@link #setExtra(TargetKey, Object...)} and steps can be added {@link #addStep(ItemKey, String)}.
 * Direction for old steps can be set using {@link #addDirectedStep(ItemKey, String, Compass)}.
 */
public final class LessonBuilder {

	/**
	 * At most one step per item key; a later put replaces the earlier one.
	 */
	public StringMap<ItemKey, StepInfo> stepInfos;
	/**
	 * An empty array for a target means any submitted value is accepted.
	 */
	public StringMap<TargetKey, Object[]> extraValues;

	public static LessonBuilder create() {
		LessonBuilder builder = new LessonBuilder();
		builder.stepInfos = new StringMap<>(4);
		builder.extraValues = new StringMap<>(2);
		return builder;
	}

	@Deprecated
	public LessonBuilder addStepLegacy(ItemKey itemKey, String stepText) {
		// add it to direction map with default direction top
		addDirectedStep(itemKey, stepText, Compass.NORTH);
		return this;
	}

	public boolean hasStep(ItemKey itemKey) {
		return stepInfos.containsKey(itemKey);
	}

	/**
	 * Adds a step for specific {@link ItemKey} without alignment and with an empty text range.
	 *
	 * @param itemKey  key of the step
	 * @param stepText text of the step
	 * @return this instance for chaining
	 */
	public LessonBuilder addStep(ItemKey itemKey, String stepText) {
		return putStep(itemKey, stepText, null, null, 0, 0);
	}

	public LessonBuilder addStepAt(ItemKey itemKey, String stepText, int startIndex, int endIndex) {
		return putStep(itemKey, stepText, null, null, startIndex, endIndex);
	}

	/**
	 * Adds a step for specific {@link ItemKey}, deriving its alignment from the given direction.
	 * <p/>
	 * Keeps {@link StepInfo} for each {@link ItemKey}, which can later be obtained by calling {@link #getStep(ItemKey)}.
	 *
	 * @param itemKey      key of the step associated with {@link StepInfo}
	 * @param stepText     text of the step
	 * @param direction    direction that decides the alignment of the step
	 * @param startIndex   start of the step's text range
	 * @param endIndex     end of the step's text range
	 * @return returns this {@link LessonBuilder} instance for chaining additional method-calls
	 * @throws RuntimeWrapperException if the direction is not supported
	 */
	@Deprecated
	public LessonBuilder addDirectedStepAt(ItemKey itemKey, String stepText, Compass direction, int startIndex, int endIndex) {
		// Each direction maps to a horizontal and vertical pair. For example, EAST gives END and
		// MIDDLE.
		switch (direction) {
			case EAST:
				return putStep(itemKey, stepText, Alignment.END, VerticalAlign.MIDDLE, startIndex, endIndex);
			case NORTH:
				return putStep(itemKey, stepText, Alignment.CENTER, VerticalAlign.TOP, startIndex, endIndex);
			case SOUTH:
				return putStep(itemKey, stepText, Alignment.CENTER, VerticalAlign.BOTTOM, startIndex, endIndex);
			case WEST:
				return putStep(itemKey, stepText, Alignment.START, VerticalAlign.MIDDLE, startIndex, endIndex);
			default:
				// Any direction other than the four handled here fails rather than falling back to
				// a default.
				throw new RuntimeWrapperException("Direction not implemented: " + direction);
		}
	}

	@Deprecated
	public LessonBuilder addDirectedStep(ItemKey itemKey, String stepText, Compass direction) {
		return addDirectedStepAt(itemKey, stepText, direction, 0, 0);
	}

	/**
	 * Replaces any step already stored for this key. The indexes are stored as given, without
	 * checks.
	 */
	public final LessonBuilder putStep(ItemKey itemKey, String stepText, Alignment direction, VerticalAlign alignment, int startIndex, int endIndex) {
		stepInfos.put(itemKey, StepInfo.create(stepText, direction, alignment, startIndex, endIndex));
		return this;
	}

	public LessonBuilder setDefaultExtra(TargetKey targetId) {
		// Marks the target as accepting any value.
		return setExtra(targetId, ByteUtil.EMPTY_OBJECTS);
	}

	/**
	 * Replaces earlier values for the target. A call with no values makes the target accept
	 * anything.
	 */
	public LessonBuilder setExtra(TargetKey targetId, Object... match) {
		extraValues.put(targetId, match);
		return this;
	}

	/**
	 * False for a target that was never set. Otherwise the value is compared by equals, so it must
	 * not be null unless the array is empty.
	 */
	public boolean hasExtraValue(TargetKey targetId, Object value) {
		var currentExtra = extraValues.get(targetId);
		if (currentExtra == null) {
			return false;
		}

		// an empty array matches any value
		if (currentExtra.length == 0) {
			return true;
		}

		// otherwise the value has to be one of the array's entries
		for (int i = 0; i < currentExtra.length; i++) {
			if (value.equals(currentExtra[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a {@link StepInfo} for {@link ItemKey} if available, {@code null} if no step was added for it.
	 *
	 * @param itemKey the key to search for
	 * @return step for itemKey if available or {@code null}
	 */
	public StepInfo getStep(ItemKey itemKey) {
		return stepInfos.get(itemKey);
	}
}
