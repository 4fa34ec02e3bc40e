/*
 * Stand-in for the Eclipse workbench, a host program that is not rebuilt here: only the members
 * that the dialog calls.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

public interface IWorkbench {
	Display getDisplay();

	IWorkbenchWindow getActiveWorkbenchWindow();
}
