/*
 * Stand-in for an Eclipse workbench window, part of a host program that is not rebuilt here: only
 * the member that the dialog calls.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
	Shell getShell();
}
