package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Mirrors the Nip list as a two-level tree: headers at top level, items as their children. Every
 * Nip-based method uses the first selected node, so a selection must exist.
 */
public class NipTreeController{
	
	
	private Tree tree;
	private Font regularFont;
	private Font italicizedFont;
	
	public NipTreeController(Tree tree){
		this.tree = tree;
		
		/* Fonts */
		regularFont = tree.getParent().getFont();
		FontData[] fontData = regularFont.getFontData();
		// Italic copies of the parent font mark disabled Nips; the FontData array is altered in
		// place before the new Font is built.
		for (int i=0; i < fontData.length; i++){ fontData[i].setStyle(SWT.ITALIC); }
		italicizedFont = new Font(regularFont.getDevice(), fontData);
		tree.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event){ italicizedFont.dispose(); }
		});
		
	}
	
	/**
	 * addNip(Nip) - adds a new nip after the currently selected item,
	 * or as the first child if the selected item is a header.
	 * @param nip
	 */
	public void addNip(Nip nip){
		TreeItem selectedNode = tree.getSelection()[0];
		TreeItem parentNode = selectedNode.getParentItem();
		// A node with a parent is an item, so the Nip goes right after it; a top-level node is a
		// header, so it becomes its first child.
		if (parentNode != null){ // code acts based on whether or not we're looking at a header
			addNode(nip, parentNode, parentNode.indexOf(selectedNode)+1);
		}
		else{
			addNode(nip, selectedNode, 0);
		}
		selectedNode.setExpanded(true);
	}
	
	/**
	 * addHeader(Nip) - adds a new header after the currently selected header.
	 * If an item is selected, it and the items following it get rolled up into the new header.
	 * @param nip
	 */
	public void addHeader(Nip nip){
		nip.header = true;
		TreeItem selectedNode = tree.getSelection()[0];
		TreeItem parentNode = selectedNode.getParentItem();
		if (parentNode != null){
			// Selecting an item splits its section: the new header goes after the old one and
			// takes the selected item and everything below it.
			TreeItem newHeader = addNode(nip, null, tree.indexOf(parentNode)+1 );
			int selectedIndex = parentNode.indexOf(selectedNode);
			int totalChildren = parentNode.getItemCount();
			for (int i=selectedIndex; i<totalChildren; i++){
				// Always reads selectedIndex because each dispose shifts the remaining children
				// up.
				TreeItem moveFromNode = parentNode.getItem(selectedIndex);
				addNode( (Nip)moveFromNode.getData(), newHeader );
				moveFromNode.dispose();
			}
			newHeader.setExpanded(true);
		}
		else{
			addNode(nip, null, tree.indexOf(selectedNode)+1);
		}
	}
	
	public TreeItem addNode(Nip nip){
		return addNode(nip, null);
	}
	
	public TreeItem addNode(Nip nip, TreeItem parentNode){
		if (parentNode == null){
			return addNode(nip, parentNode, tree.getItemCount());
		}
		else{
			return addNode(nip, parentNode, parentNode.getItemCount());
		}
	}
	
	public TreeItem addNode(Nip nip, TreeItem parentNode, int index){
		// Empty names become "New Item" so no node shows blank text.
		if (nip.name.equals("")){ nip.name = "New Item";}
		TreeItem newNode;
		if (parentNode == null){
			newNode = new TreeItem(tree, 0, index);
		}
		else{
			newNode = new TreeItem(parentNode, 0, index);
		}
		newNode.setText(nip.name);
		newNode.setFont( (nip.enabled)?regularFont:italicizedFont);
		newNode.setForeground((nip.enabled)?tree.getDisplay().getSystemColor(SWT.COLOR_BLACK):tree.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		newNode.setData(nip);
		return newNode;
	}
	
	/**
	 * This code is biased to doing an One Nip File file where sections have headers. Improper
	 * code might break if they keep PickItem structures outside of sections.
	 * @param nipArray
	 */
	public void addNodes(ArrayList<Nip> nipArray){
		tree.removeAll();
		TreeItem headerNode = null;
		for (Nip nip: nipArray){
			if (nip.header){
				// Items before any header are added at top level, since headerNode is still null.
				headerNode = addNode(nip);
			}
			else{
				addNode(nip, headerNode);
			}
		}
		// Needs at least one Nip, or getItem(0) fails.
		tree.setSelection( tree.getItem(0) );
	}
	
	public Nip getSelectedNip(){
		TreeItem node = tree.getSelection()[0];
		if (node.getData()!=null){
			return (Nip)node.getData();
		}
		return null;
	}
	
	/**
	 * Behaves differently if top level.
	 */
	public void deleteSelectedNode(){
		TreeItem node = tree.getSelection()[0];
		if (node.getParentItem() == null){ // we'd be deleting a Header, not so good.
			int i = tree.indexOf(node)-1;
			// Deleting a header merges its children into the header above; the first header cannot
			// be removed and is renamed instead.
			if (i >= 0){ // we have a header above, deleting current set to associate with above.
				TreeItem previousHeader = tree.getItem(i);
				// for each child we need to create a new item and add it and remove from here.
				for (TreeItem moveFromNode: node.getItems()){
					// TreeItems cannot be reparented, so each child is rebuilt under the new
					// header and the old one disposed.
					addNode( (Nip)moveFromNode.getData(), previousHeader);
					moveFromNode.dispose();
				}
				node.dispose();
				previousHeader.setExpanded(true);
			}
			else{ // Our focus node is the highest node in the tree, RENAME.
				node.setText("New Section Header");
				Nip nip = (Nip)node.getData();
				nip.name = "New Section Header";
				nip.header = true;
			}
		}
		// Normal Delete (will have no children)
		else{
			node.dispose();
		}
	}
	
	public void renameSelectedNode(String text){
		tree.getSelection()[0].setText(text);
	}
	
	public void setEnabled(boolean enabled){
		tree.getSelection()[0].setFont( (enabled)?regularFont:italicizedFont);
		tree.getSelection()[0].setForeground((enabled)?tree.getDisplay().getSystemColor(SWT.COLOR_BLACK):tree.getDisplay().getSystemColor(SWT.COLOR_GRAY));
	}
	
	public TreeItem[] getSelection(){
		return tree.getSelection();
	}
	
	public void setMenu(Menu menu){
		tree.setMenu( menu );
	}
	
}
