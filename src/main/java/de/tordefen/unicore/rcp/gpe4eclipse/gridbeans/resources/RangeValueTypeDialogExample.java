package de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources;

import com.intel.gpe.clients.api.jsdl.RangeValueType;

import de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources.values.RangeValueTypeRequirementValue;

/**
 * Example caller: opens the dialog on a requirement built from the arguments
 * &lt;lower&gt; &lt;upper&gt; &lt;wholeNumbersOnly&gt; (inclusive valid bounds, "-" leaves a bound
 * unset) and prints the chosen value once the dialog has closed.
 */
public class RangeValueTypeDialogExample {

	public static void main(final String[] args) {
		if (args.length != 3) {
			System.err.println("usage: <lower|-> <upper|-> <true|false>");
			System.exit(2);
		}
		final RangeValueType validValue = new RangeValueType();
		validValue.setLowerBound("-".equals(args[0]) ? null : Double.valueOf(args[0]));
		validValue.setUpperBound("-".equals(args[1]) ? null : Double.valueOf(args[1]));
		validValue.setIncludeLowerBound(true);
		validValue.setIncludeUpperBound(true);
		final RangeValueTypeRequirementValue requirement = new RangeValueTypeRequirementValue(
				validValue, Boolean.parseBoolean(args[2]));

		new RangeValueTypeDialog(null, requirement);

		final RangeValueType chosen = requirement.getChosenValue();
		System.out.println("exact=" + chosen.getExact() + " epsilon=" + chosen.getEpsilon()
				+ " lowerBound=" + chosen.getLowerBound() + " includeLowerBound="
				+ chosen.isIncludeLowerBound() + " upperBound=" + chosen.getUpperBound()
				+ " includeUpperBound=" + chosen.isIncludeUpperBound());
	}
}
