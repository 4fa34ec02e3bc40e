package de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources.values;

import com.intel.gpe.clients.api.jsdl.RangeValueType;

/**
 * A requirement whose value is a RangeValueType: the valid value that a choice must lie in, the
 * chosen value, and whether only whole numbers are allowed.
 */
public class RangeValueTypeRequirementValue {
	private final RangeValueType validValue;
	// The chosen value is a value of its own from the start, so it can be written to before a
	// choice is confirmed.
	private RangeValueType chosenValue = new RangeValueType();
	private final boolean wholeNumbersOnly;

	public RangeValueTypeRequirementValue(final RangeValueType validValue,
			final boolean wholeNumbersOnly) {
		this.validValue = validValue;
		this.wholeNumbersOnly = wholeNumbersOnly;
	}

	public boolean isWholeNumbersOnly() {
		return wholeNumbersOnly;
	}

	public RangeValueType getValidValue() {
		return validValue;
	}

	public RangeValueType getChosenValue() {
		return chosenValue;
	}

	public void setChosenValue(final RangeValueType chosenValue) {
		this.chosenValue = chosenValue;
	}
}
