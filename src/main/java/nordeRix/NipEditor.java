package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Left side is a single-selection tree of Nips, right side a tab folder of editors with a shared
 * apply button; nipArray and the tree are kept in step by hand.
 */
public class NipEditor extends Composite implements SelectionListener{

	// Fonts
	Font italicizedFont, regularFont;
	Shell shell;
	
	// Our Tree Controller
	NipTreeController treeController;
	
	// Arraylist of Nips
	ArrayList<Nip> nipArray;
	
	// Layout Stuff - Right Menu, TextFields
	Menu rightMenu;
	MenuItem rightMenuEnabler, rightMenuNewHeader, rightMenuNewNip, rightMenuCopy, rightMenuPaste, rightMenuRename, rightMenuDelete;
	Text manualProperties, manualStats, manualMaxQuantity;
	TabFolder nipEditFolders;
	org.eclipse.swt.widgets.Group manualGroup;
	Button applyButton;
	GridData gridData, gridButtonData;
	Composite buttonPane;
	
	// Current item(s) used in manipulation ops
	Nip currentNip, copyBuffer;
	
	// Our Editors
	StatsEditor statsEditor;
	PropertiesEditor propertiesEditor;
	QuantityEditor quantityEditor;

	
	public NipEditor(Shell parentShell){
		super(parentShell, SWT.NULL);
		setLayout(new FillLayout());
		shell = parentShell;
		Tree tree = new Tree(this, SWT.SINGLE|SWT.H_SCROLL|SWT.V_SCROLL);
		tree.addSelectionListener(this);
		tree.addMouseListener(new TreeMouseListener());
		tree.addKeyListener(new TreeKeyListener());
		
		treeController = new NipTreeController(tree);
		
		/* Right Menu */
		rightMenu = new Menu(tree);
		rightMenuEnabler = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuEnabler.setText("Enable");
		rightMenuNewHeader = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuNewHeader.setText("New Section");
		rightMenuNewNip = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuNewNip.setText("New Item");
		new MenuItem(rightMenu, SWT.SEPARATOR);
		rightMenuCopy = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuCopy.setText("Copy");
		rightMenuPaste = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuPaste.setText("Paste");
		rightMenuPaste.setEnabled(false);
		new MenuItem(rightMenu, SWT.SEPARATOR);
		rightMenuRename = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuRename.setText("Rename");
		new MenuItem(rightMenu, SWT.SEPARATOR);
		rightMenuDelete = new MenuItem(rightMenu, SWT.CASCADE);
		rightMenuDelete.setText("Delete");
		rightMenuEnabler.addSelectionListener(new RightMenuEnablerListener());
		rightMenuNewHeader.addSelectionListener(new rightMenuNewHeaderListener());
		rightMenuNewNip.addSelectionListener(new rightMenuNewNipListener());
		rightMenuCopy.addSelectionListener(new rightMenuCopyListener());
		rightMenuPaste.addSelectionListener(new rightMenuPasteListener());
		rightMenuRename.addSelectionListener(new rightMenuRenameListener());
		rightMenuDelete.addSelectionListener(new RightMenuDeleteListener());
		
		rightMenu.setVisible(false);
		
		// Once mouseUp has attached the menu, the tree opens it on every right-click, so it is kept
		// shut while no node is selected.
		tree.addListener(SWT.MenuDetect, new Listener(){
			public void handleEvent(Event event){ event.doit = treeController.getSelection().length > 0; }
		});
		
		// Update the Enable/Disable item for the selected node whenever the menu is shown.
		rightMenu.addListener(SWT.Show, new Listener(){
			public void handleEvent(Event event){
				MenuItem[] menuItems = rightMenu.getItems();
				MenuItem enabledItem = menuItems[0];
				// A node is selected: the MenuDetect listener above keeps the menu shut
				// otherwise.
				TreeItem selectedNode = treeController.getSelection()[0];
				Nip nip = (Nip)selectedNode.getData();
				// Headers cannot be toggled, so the first menu item is greyed out for them.
				if (nip.header){
					enabledItem.setEnabled(false);
				}
				else{ 
					if (nip.enabled){ enabledItem.setText("Disable"); enabledItem.setEnabled(true); }
					else {enabledItem.setText("Enable"); enabledItem.setEnabled(true); }
				}
			}
		});
		
		/* End Right Menu */
		
		// The Pane Holding our Right hand side TextFields
		Composite rightPane = new Composite(this, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		rightPane.setLayout(gridLayout);
		
		// Tab folder holding one editor per text group.
		nipEditFolders = new TabFolder(rightPane, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		nipEditFolders.setLayoutData(gridData);

		// Button pane holding the apply button, shared by all tabs.
		buttonPane = new Composite(rightPane, SWT.NULL);
		gridButtonData = new GridData();
		gridButtonData.horizontalAlignment = GridData.CENTER;
		buttonPane.setLayoutData(gridButtonData);
		RowLayout rowLayout = new RowLayout();
		rowLayout.center = true;
		rowLayout.pack = false;
		rowLayout.wrap = false;
		rowLayout.type = SWT.HORIZONTAL;
		buttonPane.setLayout(rowLayout);

		applyButton = new Button(buttonPane, SWT.PUSH);
		applyButton.setSize(50, 30);
		applyButton.setText("Apply Changes to Item");
		applyButton.addSelectionListener(new ApplyListener());
		applyButton.setVisible(true);
		
		// Tabs need applyButton to exist because each editor is handed it to enable on edits.
		makeTabs();
		
		setSize(parentShell.getClientArea().width, parentShell.getClientArea().height);
		this.redraw();
		
	}
	
	/**
	 * create and layout tabs, call the constructor for each Tab Editor
	 */
	public void makeTabs(){
		TabItem propertiesTab = new TabItem(nipEditFolders, SWT.NULL);
		TabItem statsTab = new TabItem(nipEditFolders, SWT.NULL);
		TabItem maxQuantityTab = new TabItem(nipEditFolders, SWT.NULL);
		propertiesEditor = new PropertiesEditor(nipEditFolders, applyButton);
		statsEditor = new StatsEditor(nipEditFolders, applyButton);
		quantityEditor = new QuantityEditor(nipEditFolders, applyButton);
		propertiesTab.setControl(propertiesEditor);
		statsTab.setControl(statsEditor);
		maxQuantityTab.setControl(quantityEditor);
		propertiesTab.setText("Properties");
		statsTab.setText("Stats");
		maxQuantityTab.setText("Quantity");
	}
	
	/**
	 * Updates the right pane text input boxes based on a Nip's TextGroups.
	 * @param nip
	 */
	public void updateRightPane(Nip nip){
		// Headers carry no editable groups, so the editors and apply button are hidden for them.
		if (!nip.header){
			nipEditFolders.setVisible(true);
			buttonPane.setVisible(true);
			propertiesEditor.setGroup(nip.properties);
			statsEditor.setGroup(nip.stats);
			quantityEditor.setGroup(nip.maxQuantity);
		}
		else{
			nipEditFolders.setVisible(false);
			buttonPane.setVisible(false);
		}
		NipperMain.setDirty();
		// Freshly loaded groups have no pending edits, so apply starts disabled until an editor
		// enables it.
		applyButton.setEnabled(false);
	}
	
	/**
	 * Sets the NipArray and redraws the tree.
	 * @param nipArray
	 */
	public void setNipArray(ArrayList<Nip> nipArray){
		this.nipArray = nipArray;
		// addNodes selects the first tree item, so getSelectedNip below returns the first Nip; an
		// empty list would fail there.
		treeController.addNodes(nipArray);
		updateRightPane(treeController.getSelectedNip());
	}
	
	/**
	 * Handles selection of tree nodes by showing the selected Nip in the right pane.
	 * @param event
	 */
	public void widgetSelected(SelectionEvent event){
		Object o = event.item.getData();
		// Nodes without attached data are ignored.
		if (o != null){ updateRightPane( (Nip)o ); }
	}
	
	public void widgetDefaultSelected (SelectionEvent event) {
		
	}
	
	/** 
	 * Deletes the selected node.
	 */
	
	public void deleteSelected(){
		// Index 0 is the first header, which is never removed from nipArray; the tree keeps its
		// node too and renames it.
		int i = nipArray.indexOf(treeController.getSelectedNip());
		if (i > 0){
			nipArray.remove(i);
		}
		treeController.deleteSelectedNode();
		NipperMain.setDirty();
		// The tree has selected another node, so the right pane shows that one.
		updateRightPane(treeController.getSelectedNip());
	}
	
	public void createNewNip(){
		// indexOf gives -1 when the selection is not in the list, so the new Nip goes to the
		// front.
		int insertIndex = nipArray.indexOf(treeController.getSelectedNip())+1;
		Nip newNip = Parse.parseLine("// New Item");
		newNip.header = false;
		nipArray.add(insertIndex, newNip);
		treeController.addNip(newNip);
		NipperMain.setDirty();
	}
	
	public void copyNip(){
		// Copy holds a clone, so later edits to the source do not change the buffer.
		copyBuffer = treeController.getSelectedNip().clone();
	}
	
	public void paste(){
		// Callers must have copied first; copyBuffer is null until then, which is why Paste starts
		// disabled.
		if (copyBuffer.header){ pasteHeader(); }
		else{ pasteNip(); }
		NipperMain.setDirty();
		updateRightPane(treeController.getSelectedNip());
	}
	
	public void pasteNip(){
		int insertIndex = nipArray.indexOf(treeController.getSelectedNip())+1;
		// Each paste inserts a fresh clone, so two pasted items can be edited apart.
		Nip newNip = copyBuffer.clone();
		newNip.header = false;
		nipArray.add(insertIndex, newNip);
		treeController.addNip(newNip);
	}
	
	public void pasteHeader(){
		int insertIndex = headerInsertIndex();
		Nip newNip = copyBuffer.clone();
		nipArray.add(insertIndex, newNip);
		treeController.addHeader(newNip);

	}
	
	/**
	 * Where addHeader puts the new header: before a selected rule, which moves into the new
	 * section with the rules after it, or after the last rule of a selected section.
	 */
	private int headerInsertIndex(){
		TreeItem selectedNode = treeController.getSelection()[0];
		int index = nipArray.indexOf(selectedNode.getData());
		return (selectedNode.getParentItem() != null) ? index : index + 1 + selectedNode.getItemCount();
	}
	
	public void createNewHeader(){
		int insertIndex = headerInsertIndex();
		Nip newNip = Parse.parseLine("// New Section Header");
		nipArray.add(insertIndex, newNip);
		treeController.addHeader(newNip);
		NipperMain.setDirty();
		// A selected rule moves into the new section and the tree selects another node.
		updateRightPane(treeController.getSelectedNip());
	}
	
	public void toggleEnableOnSelected(){
		Nip nip = treeController.getSelectedNip();
		if(nip.enabled){
			// The current text form, without its line end, is kept so re-enabling can parse it
			// back and Save writes it on one line.
			nip.disabledLine = nip.toString().trim();
			nip.enabled = false;
		}
		else{
			// Re-enabling only succeeds if the saved line passes preparse; on rejection the Nip
			// stays disabled and an error is shown.
			String errorMsg = Parse.preparseLine(nip.disabledLine);
			if (errorMsg.equals("")){
				Nip parsedNip = Parse.parseLine(nip.disabledLine);
				nip.update(parsedNip);
			}
			else{
				ErrorDialog ed = new ErrorDialog(shell); 
				ed.open("Nip Rejected, reason: " + errorMsg );
			}
		}
		// Font and colour follow the resulting state, whether or not re-enabling succeeded.
		treeController.setEnabled(nip.enabled);
		updateRightPane(nip);
	}
	
	class TreeKeyListener implements KeyListener{
		public void keyReleased(KeyEvent event){
			
		}
		public void keyPressed(KeyEvent event){
			switch (event.keyCode){
				case SWT.DEL: deleteSelected(); break;
			}
		}
	}
	
	class RightMenuEnablerListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.toggleEnableOnSelected();
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class RightMenuDeleteListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.deleteSelected();
		}
		public void widgetDefaultSelected(SelectionEvent event){ }
	}
	
	class rightMenuNewHeaderListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.createNewHeader();
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class rightMenuNewNipListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.createNewNip();
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class rightMenuCopyListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.copyNip();
			rightMenuPaste.setEnabled(true);
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class rightMenuPasteListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			NipEditor.this.paste();
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class rightMenuRenameListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			TreeItem thisNode = treeController.getSelection()[0];
			// Places the popup at the bottom-right corner of the node, offset by the shell's
			// screen position.
			int x = thisNode.getBounds().x + shell.getBounds().x + thisNode.getBounds().width;
			int y = thisNode.getBounds().y + shell.getBounds().y + thisNode.getBounds().height;
			Point location = new Point(x, y);
			Nip nip = (Nip)thisNode.getData();
			if (nip.enabled){
				RenamePopup rp = new RenamePopup(shell, location);
				String newName = rp.open(thisNode.getText());
				// An empty result is taken as cancel and leaves the name unchanged.
				if (!newName.equals("")){
					treeController.renameSelectedNode(newName);
					nip.name = newName;
					updateRightPane(nip);
				}
			}
			else{
				ErrorDialog errorDialog = new ErrorDialog(shell, SWT.NONE);
				errorDialog.open("Cannot rename a disabled item.");
			}
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class ApplyListener implements SelectionListener{
		public void widgetSelected(SelectionEvent event){
			Nip nip = treeController.getSelectedNip();
			// The editors' groups replace the Nip's groups directly; nothing is written until
			// Apply is pressed.
			nip.properties = propertiesEditor.getGroup();
			nip.stats = statsEditor.getGroup();
			nip.maxQuantity = quantityEditor.getGroup();
			applyButton.setEnabled(false);
			NipperMain.setDirty();
		}
		public void widgetDefaultSelected(SelectionEvent event){
		}
	}
	
	class TreeMouseListener implements MouseListener{
		public void mouseDoubleClick(MouseEvent event){ }
		public void mouseDown(MouseEvent event){ }
		public void mouseUp(MouseEvent event){
			if (treeController == null) { return; }
			
			if (treeController.getSelection().length == 0) { return; }
			
			TreeItem thisLeaf = treeController.getSelection()[0];
			
			// Button 3 is the right mouse button; the menu is attached only then, so it pops up
			// for the current leaf.
			if (event.button == 3 && thisLeaf!=null){
				// User hit the right button. Menu for this Leaf!
				treeController.setMenu(rightMenu);
				rightMenu.setVisible(true);
			}
		}
	}

}
