/*
 * Holds rejected lines, paired by list index with their error messages.
 */
package nordeRix;

import java.util.ArrayList;

public class NipTrash {
	Boolean hasEntries = false;
	ArrayList<String> nipLineList = new ArrayList<>();
	ArrayList<String> errorMsgList = new ArrayList<>();
}
