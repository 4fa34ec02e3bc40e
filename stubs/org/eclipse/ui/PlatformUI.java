/*
 * Stand-in for the Eclipse workbench's entry point, a host program that is not rebuilt here. It
 * hands out a workbench on SWT's default display whose active workbench window has a shell that
 * is never opened, as the parent of the dialogs.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class PlatformUI {
	private static final IWorkbench WORKBENCH = new IWorkbench() {
		private Shell shell;

		@Override
		public Display getDisplay() {
			return Display.getDefault();
		}

		@Override
		public IWorkbenchWindow getActiveWorkbenchWindow() {
			return new IWorkbenchWindow() {
				@Override
				public Shell getShell() {
					if (shell == null) {
						shell = new Shell(getDisplay());
					}
					return shell;
				}
			};
		}
	};

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}
}
