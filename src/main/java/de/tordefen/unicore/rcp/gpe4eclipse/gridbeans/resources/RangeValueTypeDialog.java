/*
 * A modal SWT dialog lets the user choose a value for a range requirement: an exact value with an
 * epsilon, a lower bound, an upper bound, or a full range. The constructor reads the requirement's
 * valid RangeValueType, fills in defaults for missing parts, builds the shell and then runs the
 * event loop until the shell is disposed, so it returns only after the dialog has closed. The four
 * radio-button listeners reset the shared choosenValue and enable the matching inputs. The OK
 * button runs checkOnlyWholeNumbers, then validate, then doExit, which copies the text fields into
 * choosenValue and hands it back to the requirement. The valid* fields set in the constructor
 * drive every check.
 */
package de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources;

import com.intel.gpe.clients.api.jsdl.RangeValueType;

import de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources.values.RangeValueTypeRequirementValue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * All work happens in the constructor and widget listeners; there is no other public method, and
 * the chosen value reaches the caller only through the requirement passed in.
 */
public class RangeValueTypeDialog {
	private Shell sShell = null;
	private Label chooseRangeLabel = null;
	private Label validRangeLabel = null;
	private Text lowerBoundText = null;
	private Combo lowerCombo = null;
	private Label valueLabel = null;
	private Combo upperCombo = null;
	private Text upperBoundText = null;
	private Label validLowerBoundLabel = null;
	private Label validLowerLabel = null;
	private Label validUpperLabel = null;
	private Label validValueLabel = null;
	private Label validUpperValueLabel = null;
	private Button setValidRangeButton = null;
	private Button OKButton = null;
	private Composite optionComposite = null;
	private Button exactRadioButton = null;
	private Button lowerBoundradioButton = null;
	private Button upperBoundRadioButton = null;
	private Button rangeRadioButton = null;
	private Label exactValueLabel = null;
	private Text exactValueText = null;
	private Label epsilonLabel = null;
	private Text epsilonText = null;
	private Label messageLabel = null;
	/**
	 * These strings are both the combo items and the keys the checks compare against with equals,
	 * so the combo items and these constants must stay identical.
	 */
	public static String SMALLER_THAN = "<";
	public static String SMALLER_EQUALS_THAN = "<=";

	/**
	 * The constructor overwrites these starting values before any widget is built.
	 */
	Double validUpper = 0.0;
	Double validLower = 0.0;
	Double validExact;
	Double validEpsilon;
	boolean validUpperEquals = true;
	boolean validLowerEquals = true;

	private RangeValueTypeRequirementValue requirement;
	/**
	 * This is the RangeValueType obtained from the requirement. The radio listeners and doExit
	 * write into it, and only doExit passes it back through setChosenValue.
	 */
	private RangeValueType choosenValue;
	private RangeValueType validValue;

	/**
	 * Set from the requirement. It changes the shell title, and it turns on the integer truncation
	 * in checkOnlyWholeNumbers and checkLowerBound.
	 */
	boolean onlyWholeNumberValues;

	public RangeValueTypeDialog(final Shell parent,
			final RangeValueTypeRequirementValue requirement) {

		onlyWholeNumberValues = requirement.isWholeNumbersOnly();

		this.requirement = requirement;
		this.choosenValue = this.requirement.getChosenValue();

		// Valid Values
		validValue = this.requirement.getValidValue();

		validLowerEquals = validValue.isIncludeLowerBound();
		validUpperEquals = validValue.isIncludeUpperBound();

		// validLower
		validLower = validValue.getLowerBound();
		// A missing bound means unbounded. -Double.MAX_VALUE is the most negative finite double
		// (Double.MIN_VALUE would be the smallest positive one), so the comparisons in the checks
		// still behave for this side.
		if (validLower == null) {
			validLower = -Double.MAX_VALUE;
		}

		validUpper = validValue.getUpperBound();
		if (validUpper == null) {
			validUpper = Double.MAX_VALUE;
		}

		// Exact

		validExact = validValue.getExact();
		if (validExact == null) {
			// With no exact value given and an inclusive lower bound, the default exact value is
			// the lower bound; with an exclusive one, it is the middle of the range.
			if (validLowerEquals) {
				validExact = validLower;
			} else {
				// Example: valid range 0 < v <= 10 gives a default exact value of 5.0; with 0 <= v
				// it would be 0.0.
				validExact = (validUpper + validLower) / 2;
			}
		}

		// Epsilon

		validEpsilon = validValue.getEpsilon();
		if (validEpsilon == null) {
			// A missing epsilon is treated as zero width, so checkExact then tests only the exact
			// value itself.
			validEpsilon = 0.0;
		}

		// createSShell reads validExact, validEpsilon and the bounds, so all of them must be set
		// before this call.
		createSShell();

		sShell.setActive();
		sShell.layout();
		sShell.pack();

		// setChosenValue is called only from doExit, so closing the shell through its title bar
		// leaves the requirement without a setChosenValue call.
		sShell.open();

		// block until the dialog has been closed
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// This loop blocks the constructor until doExit or the window manager disposes the shell.
		// Callers read the result from the requirement after construction returns.
		while (!sShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

	}

	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		// The centered layouts hold the comparison-sign labels of the valid-range row. The FILL
		// layouts stretch text fields and buttons across their cells.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		// Each row below is padded to exactly six cells: the exact/epsilon row, the chosen range
		// row, the valid range row and two button rows. The empty Labels fill the gaps, so adding
		// or removing a control shifts every later cell.
		gridLayout.numColumns = 6;
		// Create the SWT shell.

		try {
			// The shell is parented to the active workbench window if there is one. If the lookup
			// throws, for example because there is no active window, sShell stays null and a
			// parentless shell is created below.
			sShell = new Shell(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), SWT.DIALOG_TRIM);
		} catch (final Exception e) {

		}
		if (sShell == null) {
			sShell = new Shell();
		}

		// Shell setup

		if (onlyWholeNumberValues) {
			sShell.setText("Specify Range Value Parameter - only whole numbers are allowed");
		} else {
			sShell.setText("Specify Range Value Parameter");
		}
		sShell.setLayout(gridLayout);

		// Option Composite
		createOptionComposite();

		// Exact Value

		exactValueLabel = new Label(sShell, SWT.NONE);
		exactValueLabel.setText("Specify exact Value");
		exactValueText = new Text(sShell, SWT.BORDER);
		// validExact is never null here because the constructor defaults it; a NaN value leaves
		// the field empty.
		if (!validExact.isNaN()) {
			exactValueText.setText(validExact.toString());
		}
		exactValueText.setLayoutData(gridData4);

		new Label(sShell, SWT.NONE);

		new Label(sShell, SWT.NONE);

		epsilonLabel = new Label(sShell, SWT.NONE);
		epsilonLabel.setText("Epsilon");
		epsilonText = new Text(sShell, SWT.BORDER);
		epsilonText.setLayoutData(gridData2);
		if (!validEpsilon.isNaN()) {
			epsilonText.setText(validEpsilon.toString());
		}

		// Lower Bound
		chooseRangeLabel = new Label(sShell, SWT.NONE);
		chooseRangeLabel.setText("Choose Range");

		lowerBoundText = new Text(sShell, SWT.BORDER);
		lowerBoundText.setLayoutData(gridData4);
		lowerBoundText.setEditable(true);

		createLowerCombo();

		valueLabel = new Label(sShell, SWT.NONE);
		valueLabel.setText("VALUE");
		valueLabel.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));

		createUpperCombo();

		upperBoundText = new Text(sShell, SWT.BORDER);

		// Valid Values

		validRangeLabel = new Label(sShell, SWT.NONE);
		validRangeLabel.setText("Valid Range");

		validLowerBoundLabel = new Label(sShell, SWT.NONE);
		// An unbounded side shows the string form of plus or minus Double.MAX_VALUE.
		validLowerBoundLabel.setText(validLower.toString());

		validLowerLabel = new Label(sShell, SWT.NONE);
		if (validLowerEquals) {
			validLowerLabel.setText(SMALLER_EQUALS_THAN);
		} else {
			validLowerLabel.setText(SMALLER_THAN);
		}

		validLowerLabel.setLayoutData(gridData5);

		validValueLabel = new Label(sShell, SWT.NONE);
		validValueLabel.setText("VALUE");
		validValueLabel.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		// Both bold fonts are released with the shell.
		sShell.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				valueLabel.getFont().dispose();
				validValueLabel.getFont().dispose();
			}
		});

		validUpperLabel = new Label(sShell, SWT.NONE);
		if (validUpperEquals) {
			validUpperLabel.setText(SMALLER_EQUALS_THAN);
		} else {
			validUpperLabel.setText(SMALLER_THAN);
		}
		validUpperLabel.setLayoutData(gridData6);

		validUpperValueLabel = new Label(sShell, SWT.NONE);
		validUpperValueLabel.setText(validUpper.toString());

		messageLabel = new Label(sShell, SWT.NONE);

		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);

		setValidRangeButton = new Button(sShell, SWT.NONE);
		setValidRangeButton.setText("Set valid values");
		setValidRangeButton.setLayoutData(gridData1);
		// This copies the valid bounds into both choosenValue and the matching text fields and
		// combos for the selected mode. Exact mode has no branch, and setEnableControls disables
		// this button in that mode.
		setValidRangeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (lowerBoundradioButton.getSelection()) {
					setLowerToDefault();
				} else if (upperBoundRadioButton.getSelection()) {
					setUpperToDefault();
				} else if (rangeRadioButton.getSelection()) {
					setLowerToDefault();
					setUpperToDefault();
				}
			}
		});

		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);

		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);

		OKButton = new Button(sShell, SWT.NONE);
		OKButton.setText("OK");
		OKButton.setLayoutData(gridData3);
		OKButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Whole-number truncation runs first. If it rewrote any field, the dialog stays
				// open and the title says so, letting the user see the corrected values and press
				// OK again before validate runs. A parse failure takes the same branch. The title
				// bar serves as the message area.
				if (checkOnlyWholeNumbers()) {
					if (validate()) {
						doExit();
					} else {
						sShell.setText("Values are not valid, please correct!");
					}
				} else {
					sShell.setText("Only Integer Values are allowed, values have been corrected!");
				}
			}
		});

		// The dialog opens with its top-left corner at the current mouse position.
		final Point pt = sShell.getDisplay().getCursorLocation();
		sShell.setLocation(pt);
	}

	private void setExactToDefault() {
		choosenValue.setExact(validExact);
		choosenValue.setEpsilon(validEpsilon);
	}

	/**
	 * Writes the valid lower bound into the model and the widgets together. The combo is selected
	 * by looking up the constant's index, so it mirrors whether the valid lower bound is
	 * inclusive.
	 */
	private void setLowerToDefault() {

		choosenValue.setLowerBound(validLower);
		lowerBoundText.setText(validLower.toString());
		if (validLowerEquals) {
			lowerCombo.select(lowerCombo.indexOf(SMALLER_EQUALS_THAN));
		} else {
			lowerCombo.select(lowerCombo.indexOf(SMALLER_THAN));
		}
	}

	private void setUpperToDefault() {
		choosenValue.setUpperBound(validUpper);
		upperBoundText.setText(validUpper.toString());
		if (validUpperEquals) {
			upperCombo.select(upperCombo.indexOf(SMALLER_EQUALS_THAN));
		} else {
			upperCombo.select(upperCombo.indexOf(SMALLER_THAN));
		}
	}

	/**
	 * NaN marks a part of choosenValue as unused for the current mode; the radio listeners call
	 * these before loading defaults into the active parts.
	 */
	private void setExactToNaN() {
		choosenValue.setExact(Double.NaN);
	}

	private void setLowerToNaN() {
		choosenValue.setLowerBound(Double.NaN);
	}

	private void setUpperToNaN() {
		choosenValue.setUpperBound(Double.NaN);
	}

	/**
	 * Dispatches on the selected radio button. The shown code never preselects one, so pressing OK
	 * before choosing a mode yields false and the not-valid title.
	 */
	private boolean validate() {
		if (exactRadioButton.getSelection()) {
			return checkExact();
		} else if (lowerBoundradioButton.getSelection()) {
			return checkLowerBound();
		} else if (upperBoundRadioButton.getSelection()) {
			return checkUpperBound();
		} else if (rangeRadioButton.getSelection()) {
			return checkBoundValue();
		} else {
			return false;
		}
	}

	/**
	 * Every field is rewritten with its value truncated toward zero by longValue, and values
	 * outside the long range become "0". The method returns false if any rewritten text differs
	 * from the string it was parsed from. Example: "5" stays "5" and passes, while "5.0" becomes
	 * "5" and "2.7" becomes "2", both failing. An empty field is compared as "0", so it passes but
	 * is left showing "0". All four fields are processed whichever mode is selected.
	 */
	private boolean checkOnlyWholeNumbers() {

		boolean retval = true;

		if (onlyWholeNumberValues) {
			// get values from text boxes
			String exactValue = exactValueText.getText();
			String epsilonValue = epsilonText.getText();
			String lowerBoundValue = lowerBoundText.getText();
			String upperBoundValue = upperBoundText.getText();

			if ("".equals(exactValue)) {
				exactValue = "0";
			}

			if ("".equals(epsilonValue)) {
				epsilonValue = "0";
			}

			if ("".equals(lowerBoundValue)) {
				lowerBoundValue = "0";
			}

			if ("".equals(upperBoundValue)) {
				upperBoundValue = "0";
			}

			Double exact;
			Double epsilon;
			Double lowerBound;
			Double upperBound;

			try {

				exact = new Double(exactValue);
				epsilon = new Double(epsilonValue);
				lowerBound = new Double(lowerBoundValue);
				upperBound = new Double(upperBoundValue);

			} catch (final NumberFormatException e) {
				return false;
			}

			if (exact > new Double(Long.MAX_VALUE) || exact < new Double(Long.MIN_VALUE)) {
				exactValueText.setText("0");
			} else {
				final Long exactLong = new Long(exact.longValue());
				exactValueText.setText(exactLong.toString());
			}

			if (!exactValue.equals(exactValueText.getText())) {
				retval = false;
			}

			if (epsilon > new Double(Long.MAX_VALUE) || epsilon < new Double(Long.MIN_VALUE)) {
				epsilonText.setText("0");
			} else {
				final Long epsilonLong = new Long(epsilon.longValue());
				epsilonText.setText(epsilonLong.toString());
			}

			if (!epsilonValue.equals(epsilonText.getText())) {
				retval = false;
			}

			if (lowerBound > new Double(Long.MAX_VALUE) || lowerBound < new Double(Long.MIN_VALUE)) {
				lowerBoundText.setText("0");
			} else {
				final Long lowerBoundLong = new Long(lowerBound.longValue());
				lowerBoundText.setText(lowerBoundLong.toString());
			}

			if (upperBound > new Double(Long.MAX_VALUE) || upperBound < new Double(Long.MIN_VALUE)) {
				upperBoundText.setText("0");
			} else {
				final Long upperBoundLong = new Long(upperBound.longValue());
				upperBoundText.setText(upperBoundLong.toString());
			}

			if (!exactValueText.getText().equals(exactValue)) {
				retval = false;
			}
			if (!epsilonText.getText().equals(epsilonValue)) {
				retval = false;
			}
			if (!lowerBoundText.getText().equals(lowerBoundValue)) {
				retval = false;
			}
			if (!upperBoundText.getText().equals(upperBoundValue)) {
				retval = false;
			}
		}

		return retval;
	}

	/**
	 * Empty fields are replaced by "0" both locally and in the widget, so doExit can later parse
	 * them.
	 */
	private boolean checkExact() {
		String exactValue = exactValueText.getText();
		String epsilonValue = epsilonText.getText();

		if ("".equals(exactValue)) {
			exactValue = "0";
			exactValueText.setText("0");
		}
		if ("".equals(epsilonValue)) {
			epsilonValue = "0";
			epsilonText.setText("0");
		}

		Double exact;
		Double epsilon;
		try {
			exact = new Double(exactValue);
			epsilon = new Double(epsilonValue);
		} catch (final NumberFormatException e) {
			return false;
		}

		// The whole interval from exact minus epsilon to exact plus epsilon must lie inside the
		// valid range, with each valid side's inclusiveness respected. Example: valid 0 <= v <=
		// 10, exact 9, epsilon 2 gives 11 > 10, so it is rejected. With 0 < v, exact 1 and epsilon
		// 1 give 0, which is not above 0, so it is also rejected.
		if (validLowerEquals) {
			if (exact - epsilon < validLower) {
				return false;
			}
		} else {
			if (exact - epsilon > validLower) {

			} else {
				return false;
			}
		}
		if (validUpperEquals) {
			if (exact + epsilon <= validUpper) {

			} else {
				return false;
			}
		} else {
			if (exact + epsilon < validUpper) {

			} else {
				return false;
			}
		}
		return true;
	}

	private boolean checkLowerBound() {
		String lowerBoundValue = lowerBoundText.getText();
		if ("".equals(lowerBoundValue)) {
			lowerBoundValue = "0";
			lowerBoundText.setText("0");
		}

		Double lowerBound;
		try {
			lowerBound = new Double(lowerBoundValue);
		} catch (final NumberFormatException e) {
			return false;
		}

		// This rewrites only the text field; the local lowerBound keeps the parsed value that the
		// comparisons below use.
		if (onlyWholeNumberValues) {
			if (lowerBound > new Double(Long.MAX_VALUE) || lowerBound < new Double(Long.MIN_VALUE)) {
				lowerBoundText.setText("0");
			} else {
				final Long lowerBoundLong = new Long(lowerBound.longValue());
				lowerBoundText.setText(lowerBoundLong.toString());
			}
		}

		// The combos are read-only and start at index 0, so getSelectionIndex always refers to an
		// existing item here.
		final boolean choosenLowerEquals = SMALLER_EQUALS_THAN.equals(lowerCombo.getItem(lowerCombo
				.getSelectionIndex()));
		// A chosen lower bound below the valid lower bound is always rejected. Equality is also
		// rejected when the valid side is exclusive and the user chose "<=". Example: valid 0 < v,
		// chosen 0 with "<=" fails, while 0 with "<" passes.
		if (validLowerEquals) {
			if (choosenLowerEquals) {
				if (lowerBound < validLower) {
					return false;
				}
			} else {
				if (lowerBound < validLower) {
					return false;
				}
			}
		} else {
			if (choosenLowerEquals) {
				if (lowerBound <= validLower) {
					return false;
				}
			} else {
				if (lowerBound < validLower) {
					return false;
				}
			}
		}

		// The chosen lower bound must lie below the valid upper bound. Equality is allowed only
		// when both the valid upper side and the chosen lower side are inclusive. Example: valid v
		// <= 10, lower 10 with "<=" passes, while 10 with "<" fails.
		if (validUpperEquals) {
			if (choosenLowerEquals) {
				if (lowerBound > validUpper) {
					return false;
				}
			} else {
				if (lowerBound >= validUpper) {
					return false;
				}
			}
		} else {
			if (choosenLowerEquals) {
				if (lowerBound >= validUpper) {
					return false;
				}
			} else {
				if (lowerBound >= validUpper) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Unlike checkLowerBound, this does no integer rewriting; the OK path has already done so in
	 * checkOnlyWholeNumbers.
	 */
	private boolean checkUpperBound() {
		String upperBoundValue = upperBoundText.getText();

		if ("".equals(upperBoundValue)) {
			upperBoundValue = "0";
			upperBoundText.setText("0");
		}

		Double upperBound;
		try {

			upperBound = new Double(upperBoundValue);

		} catch (final NumberFormatException e) {
			return false;
		}

		final boolean choosenUpperEquals = SMALLER_EQUALS_THAN.equals(upperCombo.getItem(upperCombo
				.getSelectionIndex()));
		// The chosen upper bound must lie above the valid lower bound. Equality passes only when
		// the valid lower side and the chosen upper side are both inclusive.
		if (validLowerEquals) {
			if (choosenUpperEquals) {
				if (upperBound < validLower) {
					return false;
				}
			} else {
				if (upperBound <= validLower) {
					return false;
				}
			}

		} else {
			if (choosenUpperEquals) {
				if (upperBound <= validLower) {
					return false;
				}
			} else {
				if (upperBound <= validLower) {
					return false;
				}
			}
		}
		// A chosen upper bound above the valid upper bound fails. Equality fails only when the
		// valid side is exclusive and the user chose "<=". Example: valid v < 10, upper 10 with
		// "<" passes, while 10 with "<=" fails.
		if (validUpperEquals) {
			if (choosenUpperEquals) {
				if (upperBound > validUpper) {
					return false;
				}
			} else {
				if (upperBound > validUpper) {
					return false;
				}
			}
		} else {
			if (choosenUpperEquals) {
				if (upperBound >= validUpper) {
					return false;
				}
			} else {
				if (upperBound > validUpper) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Each bound is first checked alone against the valid range, and then the two are checked
	 * against each other.
	 */
	private boolean checkBoundValue() {
		if (checkLowerBound() && checkUpperBound()) {
			String upperBoundValue = upperBoundText.getText();
			String lowerBoundValue = lowerBoundText.getText();

			// if empty values are set to the value "0"
			if ("".equals(upperBoundValue)) {
				upperBoundValue = "0";
			}
			if ("".equals(lowerBoundValue)) {
				lowerBoundValue = "0";
			}

			Double upperBound;
			Double lowerBound;
			try {
				upperBound = new Double(upperBoundValue);
				lowerBound = new Double(lowerBoundValue);
			} catch (final NumberFormatException e) {
				return false;
			}
			// Reversed bounds fail. Equal bounds describe a single point, so they pass only when
			// both combos are "<=". Example: 3 <= v <= 3 passes, while 3 < v <= 3 fails.
			if (lowerBound > upperBound) {
				return false;
			} else if (lowerBound.equals(upperBound)) {
				final boolean choosenUpperEquals = SMALLER_EQUALS_THAN.equals(upperCombo.getItem(upperCombo
						.getSelectionIndex()));
				final boolean choosenLowerEquals = SMALLER_EQUALS_THAN.equals(lowerCombo.getItem(lowerCombo
						.getSelectionIndex()));

				if (choosenUpperEquals && choosenLowerEquals) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes only the parts belonging to the selected mode and NaNs the exact value for the bound
	 * modes. It relies on the earlier checks having turned empty fields into "0" so that the
	 * parsing succeeds. Disposing the shell ends the constructor's event loop.
	 */
	private boolean doExit() {
		if (exactRadioButton.getSelection()) {
			choosenValue.setExact(new Double(exactValueText.getText()));
			if ("".equals(epsilonText.getText())) {
				choosenValue.setEpsilon(new Double(0));
			} else {
				choosenValue.setEpsilon(new Double(epsilonText.getText()));
			}
		}
		if (lowerBoundradioButton.getSelection()) {
			choosenValue.setExact(Double.NaN);
			choosenValue.setIncludeLowerBound(lowerCombo
					.getItem(lowerCombo.getSelectionIndex())
					.equals(SMALLER_EQUALS_THAN));
			choosenValue.setLowerBound(new Double(lowerBoundText.getText()));

		}
		if (upperBoundRadioButton.getSelection()) {
			choosenValue.setExact(Double.NaN);
			choosenValue.setIncludeUpperBound(upperCombo
					.getItem(upperCombo.getSelectionIndex())
					.equals(SMALLER_EQUALS_THAN));
			choosenValue.setUpperBound(new Double(upperBoundText.getText()));
		}
		if (rangeRadioButton.getSelection()) {
			choosenValue.setExact(Double.NaN);
			choosenValue.setIncludeLowerBound(lowerCombo
					.getItem(lowerCombo.getSelectionIndex())
					.equals(SMALLER_EQUALS_THAN));
			choosenValue.setIncludeUpperBound(upperCombo
					.getItem(upperCombo.getSelectionIndex())
					.equals(SMALLER_EQUALS_THAN));
			choosenValue.setLowerBound(new Double(lowerBoundText.getText()));
			choosenValue.setUpperBound(new Double(upperBoundText.getText()));
		}
		requirement.setChosenValue(choosenValue);
		sShell.close();
		sShell.dispose();
		return true;
	}

	/**
	 * Enables just the inputs of the selected mode. It is called only from the radio listeners, so
	 * all inputs stay enabled until a mode is first chosen.
	 */
	private void setEnableControls() {
		if (exactRadioButton.getSelection()) {
			exactValueText.setEnabled(true);
			epsilonText.setEnabled(true);
			lowerBoundText.setEnabled(false);
			lowerCombo.setEnabled(false);
			upperCombo.setEnabled(false);
			upperBoundText.setEnabled(false);
			setValidRangeButton.setEnabled(false);
		} else if (lowerBoundradioButton.getSelection()) {
			exactValueText.setEnabled(false);
			epsilonText.setEnabled(false);
			lowerBoundText.setEnabled(true);
			lowerCombo.setEnabled(true);
			upperCombo.setEnabled(false);
			upperBoundText.setEnabled(false);
			setValidRangeButton.setEnabled(true);
		} else if (upperBoundRadioButton.getSelection()) {
			exactValueText.setEnabled(false);
			epsilonText.setEnabled(false);
			lowerBoundText.setEnabled(false);
			lowerCombo.setEnabled(false);
			upperCombo.setEnabled(true);
			upperBoundText.setEnabled(true);
			setValidRangeButton.setEnabled(true);
		} else if (rangeRadioButton.getSelection()) {
			exactValueText.setEnabled(false);
			epsilonText.setEnabled(false);
			lowerBoundText.setEnabled(true);
			lowerCombo.setEnabled(true);
			upperCombo.setEnabled(true);
			upperBoundText.setEnabled(true);
			setValidRangeButton.setEnabled(true);
		}
	}

	/**
	 * The read-only style keeps the text one of the two items, and select(0) makes "<" the
	 * starting choice. Both guarantee that getItem(getSelectionIndex()) in the checks finds an
	 * item.
	 */
	private void createLowerCombo() {
		lowerCombo = new Combo(sShell, SWT.READ_ONLY);
		lowerCombo.setItems(new String[] { SMALLER_THAN,
				SMALLER_EQUALS_THAN });
		lowerCombo.select(0);

	}

	private void createUpperCombo() {
		upperCombo = new Combo(sShell, SWT.READ_ONLY);
		upperCombo.setItems(new String[] { SMALLER_THAN,
				SMALLER_EQUALS_THAN });
		upperCombo.select(0);

	}

	/**
	 * This method initializes optionComposite
	 */
	private void createOptionComposite() {
		// The composite spans all six shell columns and lays out the four radio buttons in one
		// row. SWT makes radio buttons that share a parent mutually exclusive.
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 4;
		final GridData gridData = new GridData();
		gridData.horizontalSpan = 6;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		optionComposite = new Composite(sShell, SWT.NONE);
		optionComposite.setLayoutData(gridData);
		optionComposite.setLayout(gridLayout1);

		exactRadioButton = new Button(optionComposite, SWT.RADIO);
		exactRadioButton.setText("exact");
		exactRadioButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Each listener first NaNs the parts of choosenValue that the mode does not use,
				// then loads the valid defaults into the parts it does use, then updates which
				// controls are enabled. Exact mode writes its defaults only to choosenValue and
				// leaves the text fields as they are.
				setLowerToNaN();
				setUpperToNaN();
				setExactToDefault();
				setEnableControls();
			}
		});

		lowerBoundradioButton = new Button(optionComposite, SWT.RADIO);
		lowerBoundradioButton.setText("lower Bound");
		lowerBoundradioButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				setExactToNaN();
				setUpperToNaN();
				setLowerToDefault();
				setEnableControls();
			}
		});

		upperBoundRadioButton = new Button(optionComposite, SWT.RADIO);
		upperBoundRadioButton.setText("upper Bound");
		upperBoundRadioButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				setExactToNaN();
				setLowerToNaN();
				setUpperToDefault();
				setEnableControls();
			}
		});

		rangeRadioButton = new Button(optionComposite, SWT.RADIO);
		rangeRadioButton.setText("Range");
		rangeRadioButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				setExactToNaN();
				setLowerToDefault();
				setUpperToDefault();
				setEnableControls();

			}
		});

	}

}
