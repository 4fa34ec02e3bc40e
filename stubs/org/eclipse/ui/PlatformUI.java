/*
 * Stand-in for the Eclipse workbench's entry point, a host program that is not rebuilt here. It
 * hands out a workbench on SWT's default display with no active workbench window.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

public final class PlatformUI {
	private static final IWorkbench WORKBENCH = new IWorkbench() {
		@Override
		public Display getDisplay() {
			return Display.getDefault();
		}

		@Override
		public IWorkbenchWindow getActiveWorkbenchWindow() {
			// Outside Eclipse no workbench window exists.
			return null;
		}
	};

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}
}
