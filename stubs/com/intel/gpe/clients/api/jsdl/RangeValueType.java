/*
 * Stub: a small working replacement for the JSDL range value type of the GPE client API, which no
 * registry serves. A plain value holder with only the members that the dialog and its example
 * call. Unset numbers are null.
 */
package com.intel.gpe.clients.api.jsdl;

public class RangeValueType {
	private Double lowerBound;
	private Double upperBound;
	private Double exact;
	private Double epsilon;
	private boolean includeLowerBound;
	private boolean includeUpperBound;

	public Double getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(final Double lowerBound) {
		this.lowerBound = lowerBound;
	}

	public Double getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(final Double upperBound) {
		this.upperBound = upperBound;
	}

	public Double getExact() {
		return exact;
	}

	public void setExact(final Double exact) {
		this.exact = exact;
	}

	public Double getEpsilon() {
		return epsilon;
	}

	public void setEpsilon(final Double epsilon) {
		this.epsilon = epsilon;
	}

	public boolean isIncludeLowerBound() {
		return includeLowerBound;
	}

	public void setIncludeLowerBound(final boolean includeLowerBound) {
		this.includeLowerBound = includeLowerBound;
	}

	public boolean isIncludeUpperBound() {
		return includeUpperBound;
	}

	public void setIncludeUpperBound(final boolean includeUpperBound) {
		this.includeUpperBound = includeUpperBound;
	}
}
