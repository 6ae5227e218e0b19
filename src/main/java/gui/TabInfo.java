/*
 * Shows one category's mods in a scrolling selection table. Until updateList runs, the view holds
 * an empty table built with Category.BUS, whatever category the constructor was given. updateList
 * rebuilds the model from TF_directory.TFmods() and the tab's category. Selection calls go to the
 * current model, then repaint the table.
 */
package gui;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import tf.TF_directory;
import tf.mods.Mod;

public class TabInfo extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private selectionTable tableData = new selectionTable(new ArrayList<Mod>(), Category.BUS);
	private JTable scrollTable = new JTable(tableData);
	private Category category;
	
	public TabInfo(Category cat){
		this.category = cat;
		setViewportView(scrollTable);
	}
	
	public void updateList(){
		// A fresh model and JTable are built each time, so selections made before this call are
		// not carried over.
		tableData = new selectionTable(TF_directory.TFmods(), category);
		scrollTable = new JTable(tableData);
		selectionTable.resizeColumnWidth(scrollTable);
		setViewportView(scrollTable);
	}

	public void selectAll(TriState state) {
		tableData.selectAll(state);
		// Repaints the table so the changed selection shows.
		scrollTable.updateUI();
	}
	
	public void select(TriState state, ArrayList<Mod> modsSelected){
		tableData.select(state, modsSelected);
		scrollTable.updateUI();
	}

	public final ArrayList<Mod> getSelectedMods() {
		return tableData.getSelectedMods();
	}

	public final Category getCategory() {
		return category;
	}

	public ArrayList<Mod> getDeselectedMods() {
		return tableData.getDeselectedMods();
	}
}
