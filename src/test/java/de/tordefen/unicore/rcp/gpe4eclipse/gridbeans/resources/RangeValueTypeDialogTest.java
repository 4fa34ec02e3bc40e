/*
 * Drives the range-value dialog through its own widgets and checks what it writes back. Each test
 * calls open, which queues its steps on the display before building the dialog, so the steps run
 * from the dialog's event loop while it is open. The steps find widgets in the controls list that
 * collect fills, and act with type, combo and press. Every OK press adds the shell title to
 * titles, or null once OK has closed the dialog. The test then compares titles and the
 * requirement's chosen value.
 */
package de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.gpe.clients.api.jsdl.RangeValueType;

import de.tordefen.unicore.rcp.gpe4eclipse.gridbeans.resources.values.RangeValueTypeRequirementValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * Opens the dialog on a requirement as a caller does, drives its widgets from the event loop and
 * checks the chosen value that OK writes back.
 */
class RangeValueTypeDialogTest {
	// The text fields in the order the dialog creates them.
	private static final int EXACT = 0, EPSILON = 1, LOWER = 2, UPPER = 3;
	/**
	 * These are the titles the dialog shows when OK refuses the values, and when it has changed
	 * fields to whole numbers, as 2.7 to 2.
	 */
	private static final String NOT_VALID = "Values are not valid, please correct!";
	private static final String CORRECTED = "Only Integer Values are allowed, values have been corrected!";

	/**
	 * The dialog shell, set when the steps start and read by press to record its title.
	 */
	private Shell shell;
	/**
	 * Every control under the dialog shell, in depth-first creation order; widget indexes into it
	 * by type.
	 */
	private final List<Control> controls = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	/**
	 * Opens the dialog on the valid value and runs the steps once it is open, recording titles
	 * afresh. A dialog that is still open after the steps is disposed. Returns the chosen value of the requirement.
	 */
	private RangeValueType open(final Double lower, final boolean includeLower, final Double upper,
			final boolean includeUpper, final boolean wholeNumbersOnly, final Runnable steps) {
		final RangeValueType valid = new RangeValueType();
		valid.setLowerBound(lower);
		valid.setIncludeLowerBound(includeLower);
		valid.setUpperBound(upper);
		valid.setIncludeUpperBound(includeUpper);
		final RangeValueTypeRequirementValue requirement = new RangeValueTypeRequirementValue(valid,
				wholeNumbersOnly);
		final Display display = PlatformUI.getWorkbench().getDisplay();
		titles.clear();
		// Queued before the dialog is built, so it runs once the dialog shell exists. The last
		// shell is taken as the dialog, because the workbench's parent shell was created earlier.
		display.asyncExec(() -> {
			final Shell[] shells = display.getShells();
			shell = shells[shells.length - 1];
			controls.clear();
			collect(shell);
			titles.add(shell.getText());
			try {
				steps.run();
			} finally {
				// Disposing ends the dialog's loop, so the constructor returns even when refused
				// OK presses left the dialog open.
				if (!shell.isDisposed()) {
					shell.dispose();
				}
			}
		});
		new RangeValueTypeDialog(null, requirement);
		// Read after the constructor returns, so it holds what an accepted OK wrote, or the
		// requirement's initial chosen value if no OK was accepted.
		return requirement.getChosenValue();
	}

	private void collect(final Composite parent) {
		for (final Control control : parent.getChildren()) {
			controls.add(control);
			if (control instanceof Composite) {
				collect((Composite) control);
			}
		}
	}

	private <T extends Control> T widget(final Class<T> type, final int index) {
		// Throws ArrayIndexOutOfBoundsException when there are no more than index controls of the
		// type.
		return type.cast(controls.stream().filter(type::isInstance).toArray()[index]);
	}

	private void type(final int field, final String text) {
		widget(Text.class, field).setText(text);
	}

	/** Selects "<" or "<=" in the lower (0) or upper (1) combo. */
	private void combo(final int index, final String item) {
		final Combo combo = widget(Combo.class, index);
		combo.select(combo.indexOf(item));
	}

	/**
	 * Presses a button by its text, or selects a radio button and clears the others; after OK,
	 * records the title, null once the dialog is closed.
	 */
	private void press(final String label) {
		// Throws NoSuchElementException if no button has this exact text.
		final Button button = (Button) controls.stream()
				.filter(c -> c instanceof Button && label.equals(((Button) c).getText())).findFirst().get();
		// setSelection fires no event, and SWT only clears sibling radios on a real click, so the
		// siblings are cleared here. Every sibling must be a Button or the cast fails.
		if ((button.getStyle() & SWT.RADIO) != 0) {
			for (final Control radio : button.getParent().getChildren()) {
				((Button) radio).setSelection(radio == button);
			}
		}
		// Listeners run synchronously, so an accepted OK has already closed the shell by the next
		// line.
		button.notifyListeners(SWT.Selection, new Event());
		if ("OK".equals(label)) {
			titles.add(shell.isDisposed() ? null : shell.getText());
		}
	}

	@Test
	void exactValueIsWrittenAndAnIntervalLeavingTheValidRangeIsRefused() {
		final RangeValueType chosen = open(0.0, true, 10.0, true, false, () -> {
			press("exact");
			type(EXACT, "9");
			type(EPSILON, "2");
			// 9 ± 2 spans 7 to 11, which passes the valid upper bound 10, so this OK is refused; 5
			// ± 1 spans 4 to 6 and is accepted.
			press("OK");
			type(EXACT, "5");
			type(EPSILON, "1");
			press("OK");
		});
		assertEquals(Arrays.asList("Specify Range Value Parameter", NOT_VALID, null), titles);
		assertEquals(5.0, chosen.getExact());
		assertEquals(1.0, chosen.getEpsilon());
	}

	@Test
	void lowerBoundIsWritten() {
		final RangeValueType chosen = open(0.0, true, 10.0, true, false, () -> {
			press("lower Bound");
			type(LOWER, "2");
			combo(0, "<=");
			// Typed text leaves the chosen comparison as it was.
			widget(Combo.class, 0).setText("=<");
			press("OK");
		});
		assertEquals(2.0, chosen.getLowerBound());
		assertTrue(chosen.isIncludeLowerBound());
		// Outside exact mode, the chosen exact value is NaN, not null.
		assertTrue(chosen.getExact().isNaN());
	}

	@Test
	void upperBoundIsWritten() {
		final RangeValueType chosen = open(0.0, true, 10.0, true, false, () -> {
			press("upper Bound");
			type(UPPER, "8");
			combo(1, "<");
			widget(Combo.class, 1).setText("<=<");
			press("OK");
		});
		assertEquals(8.0, chosen.getUpperBound());
		assertFalse(chosen.isIncludeUpperBound());
		assertTrue(chosen.getExact().isNaN());
	}

	@Test
	void rangeIsWrittenWithBothFlagsAndEqualOrCrossedBoundsFollowTheRules() {
		RangeValueType chosen = open(0.0, true, 10.0, true, false, () -> {
			press("Range");
			type(LOWER, "3");
			combo(0, "<");
			type(UPPER, "7");
			combo(1, "<=");
			press("OK");
		});
		assertEquals(3.0, chosen.getLowerBound());
		assertFalse(chosen.isIncludeLowerBound());
		assertEquals(7.0, chosen.getUpperBound());
		assertTrue(chosen.isIncludeUpperBound());

		chosen = open(0.0, true, 10.0, true, false, () -> {
			press("Range");
			type(LOWER, "6");
			type(UPPER, "4");
			// 6 above 4 is refused; 5 < x <= 5 holds no value and is refused too; with both
			// comparisons <=, the single value 5 passes.
			press("OK");
			type(LOWER, "5");
			type(UPPER, "5");
			combo(0, "<");
			combo(1, "<=");
			press("OK");
			combo(0, "<=");
			press("OK");
		});
		assertEquals(Arrays.asList("Specify Range Value Parameter", NOT_VALID, NOT_VALID, null), titles);
		assertEquals(5.0, chosen.getLowerBound());
		assertEquals(5.0, chosen.getUpperBound());
	}

	@Test
	void setValidValuesPutsBackTheValidBoundsAndComparisons() {
		final RangeValueType chosen = open(0.0, true, 10.0, false, false, () -> {
			press("Range");
			type(LOWER, "4");
			combo(0, "<");
			type(UPPER, "6");
			combo(1, "<=");
			// The valid upper bound is exclusive, so the upper combo goes back to "<".
			press("Set valid values");
			press("OK");
		});
		assertEquals(0.0, chosen.getLowerBound());
		assertTrue(chosen.isIncludeLowerBound());
		assertEquals(10.0, chosen.getUpperBound());
		assertFalse(chosen.isIncludeUpperBound());
	}

	@Test
	void wholeNumbersOnlyCorrectsTheFieldsBeforeAcceptingThem() {
		final RangeValueType chosen = open(0.0, true, 10.0, true, true, () -> {
			press("exact");
			type(EXACT, "2.7");
			type(EPSILON, "0");
			// The first OK only corrects the fields and leaves the dialog open; the second OK
			// accepts the corrected 2.
			press("OK");
			titles.add(widget(Text.class, EXACT).getText());
			press("OK");
		});
		assertEquals(Arrays.asList("Specify Range Value Parameter - only whole numbers are allowed",
				CORRECTED, "2", null), titles);
		assertEquals(2.0, chosen.getExact());
	}

	@Test
	void okIsRefusedWithoutAModeOrWithTextThatIsNotANumber() {
		open(0.0, true, 10.0, true, false, () -> {
			// The title carries the messages, so the shell must have a title bar.
			assertTrue((shell.getStyle() & SWT.TITLE) != 0);
			// Each OK here is refused and the dialog stays open; the finally block in open
			// disposes it.
			press("OK");
			press("exact");
			type(EXACT, "five");
			press("OK");
			press("lower Bound");
			type(LOWER, "five");
			press("OK");
		});
		assertEquals(Arrays.asList("Specify Range Value Parameter", NOT_VALID, NOT_VALID, NOT_VALID),
				titles);
	}

	@Test
	void anEmptyFieldCountsAsZero() {
		final RangeValueType chosen = open(0.0, true, 10.0, true, false, () -> {
			press("exact");
			type(EXACT, "");
			type(EPSILON, "");
			press("OK");
		});
		// A null second title shows that the first OK closed the dialog.
		assertNull(titles.get(1));
		assertEquals(0.0, chosen.getExact());
		assertEquals(0.0, chosen.getEpsilon());
	}

	@Test
	void missingOrExclusiveLowerBoundGetsDefaultsInsideTheValidRange() {
		RangeValueType chosen = open(null, true, 10.0, true, false, () -> {
			press("exact");
			// With no valid lower bound, 0 is accepted.
			type(EXACT, "0");
			type(EPSILON, "0");
			press("OK");
		});
		assertEquals(0.0, chosen.getExact());

		chosen = open(10.0, false, 20.0, true, false, () -> {
			press("exact");
			// Nothing is typed: the default exact value is 15, the midpoint of the valid 10 and
			// 20, and OK accepts it.
			press("OK");
		});
		assertNull(titles.get(1));
		assertEquals(15.0, chosen.getExact());
	}
}
