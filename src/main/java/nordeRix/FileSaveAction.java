package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FileSaveAction {

	/**
	 * An empty currentFile means "not yet saved" and asks for a path; a cancelled dialog returns
	 * null and nothing is recorded. Returns false when the file could not be written, and then
	 * nothing is recorded either.
	 */
	public static boolean save(Shell shell, String currentFile, String lastDir, ArrayList<Nip> nipArray) {
		boolean written = true;
		if ("".equals(currentFile)) {
			FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
			fileDialog.setText("Save File As...");
			fileDialog.setFilterPath(lastDir);
			String[] filterExten = {"*.nip"};
			fileDialog.setFilterExtensions(filterExten);
			currentFile = fileDialog.open();
			if (currentFile != null) {
				written = FileHandler.nipFileWrite(shell, currentFile, nipArray);
				lastDir = fileDialog.getFilterPath();
				if (written) {
					shell.setText("Nipper - " + currentFile);
				}
			}
		} else {
			written = FileHandler.nipFileWrite(shell, currentFile, nipArray);
		}
		// The parameters are local copies, so the chosen path and directory only reach NipperMain
		// through these setters.
		if (currentFile != null && written) {
			NipperMain.setCurrentFile(currentFile);
			NipperMain.setLastDir(lastDir);
			NipperMain.setClean();
		}
		return written;
	}
	
}
