/*
 * Reads and writes rule files and the keywords.ini file in the launch directory, and reports
 * failures in an ErrorDialog instead of throwing. nipFileRead splits a rule file into parsed Nip
 * objects and rejected lines, then shows the rejects in a NipTrashDialog. nipFileWrite serializes
 * Nips through nipFileWriteLine. keywordFileWrite writes each entry as a "{name}" line followed by
 * its value line, which is the layout keywordFileRead pairs back into ListEntry objects.
 */
package nordeRix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class FileHandler {

	public static ArrayList<Nip> nipFileRead(String filename, Shell shell) {
		ArrayList<Nip> nipArray = new ArrayList<>();
		// Reads with the platform default charset; on any exception the dialog shows its message
		// and the Nips parsed before it are still returned.
		try (FileInputStream fStream = new FileInputStream(filename)) {
			DataInputStream dStream = new DataInputStream(fStream);
			BufferedReader bRead = new BufferedReader(new InputStreamReader(dStream));
			String nipLine;
			NipTrash nipTrash = new NipTrash();
			while(( nipLine = bRead.readLine()) != null) {
				if (nipLine.length() > 0) {
					// An empty message from preparseLine marks the line as parseable; otherwise
					// the line and its message go to the trash, which is shown once after the
					// whole file is read.
					String errorMsg = Parse.preparseLine(nipLine);
					if (errorMsg.isEmpty()) {
						if (nipLine.length() > 0) {
							Nip nip = Parse.parseLine(nipLine);
							if (nip != null) {
								nipArray.add(nip);
							}
						}
					} else {
						nipTrash.hasEntries = true;
						nipTrash.nipLineList.add(nipLine);
						nipTrash.errorMsgList.add(errorMsg);
					}
				}
			}
			// Closing the outer stream also closes the wrapped readers; on an exception the try
			// closes the file.
			dStream.close();
			if (nipTrash.hasEntries) {
				NipTrashDialog nipTrashDialog = new NipTrashDialog(shell, SWT.NONE);
				nipTrashDialog.open(nipTrash);
			}
		} catch( Exception e ) { 
			ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
			errorDialog.open(e.getMessage());
		}
		return nipArray;
	}
	
	/**
	 * Each Nip.toString ends with CRLF, so concatenation gives one line per nip. Returns false when
	 * the file could not be written.
	 */
	public static boolean nipFileWrite(Shell shell, String filename, ArrayList<Nip> nipArray) {
		StringBuilder s = new StringBuilder("");
		for (Nip nip: nipArray) {
			s.append(nip.toString());
		}
		return nipFileWriteLine(shell, filename, s.toString());
	}
	
	public static boolean nipFileWriteLine(Shell shell, String filename, String text) {
		// Opens without append, so an existing file is replaced; on failure the message is shown
		// and false is returned.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename), false))) {
			bw.write(text);
			bw.close();
		} catch (Exception e) {
			ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
			errorDialog.open(e.getMessage());
			return false;
		}
		return true;
	}
	
	public static void keywordFileWrite(Shell shell, ArrayList<ListEntry> listEntry) {
		String filename = NipperMain.launchDir + "/keywords.ini";
		try {
			// Opening without append truncates the file, so the per-entry appends below start from
			// an empty file.
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename), false));
			bw.close();
		} catch (Exception e) {
			ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
			errorDialog.open(e.getMessage());
		}
		
		for (ListEntry le: listEntry) {
			// Each entry reopens the file in append mode; if one fails, a dialog is shown and the
			// loop goes on to the next entry.
			try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename), true))) {
				bw.write("{" + le.name + "}\r\n");
				bw.write(le.value + "\r\n");
				bw.close();
			} catch (Exception e) {
				ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
				errorDialog.open(e.getMessage());
			}
		}
	}
	
	public static ArrayList<ListEntry> keywordFileRead(Shell shell) {
		ArrayList<ListEntry> keywordList = new ArrayList<ListEntry>();
		
		String filename = NipperMain.launchDir + "/keywords.ini";
		File file = new File(filename);
		
		if (file.exists()) {
			try (FileInputStream fStream = new FileInputStream(filename)) {
				DataInputStream dStream = new DataInputStream(fStream);
				BufferedReader bRead = new BufferedReader(new InputStreamReader(dStream));
				String line;
				String name = null;
				while(( line = bRead.readLine()) != null) {
					if (line.length() > 0) {
						if (line.startsWith("{")) {
							// Drops the first and last characters, so "{life}" gives "life"; the
							// next non-empty line becomes its value.
							name = line.substring(1, line.length() - 1);
						} else if (name != null) {
							ListEntry listEntry = new ListEntry();
							listEntry.name = name;
							listEntry.value = line;
							// Clearing the name makes a second value line without a new header be
							// skipped, and entries that fail isValid are dropped.
							name = null;
							if (listEntry.isValid()) {
								keywordList.add(listEntry);
							}
						}
					}
				}
				dStream.close();
			} catch( Exception e ) { 
				ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
				errorDialog.open(e.getMessage());
			}
		} else {
			// A missing file is created empty and an empty list is returned; a failure to create
			// it is only printed.
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}  
		}
		return keywordList;
	}
	
}
