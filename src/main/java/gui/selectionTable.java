/*
 * Swing table model that lists every mod having at least one model in a given category, with a
 * checkbox column for choosing mods. Each row array holds six shown cells plus the Mod object at
 * index colMod, which getColumnCount never exposes. The selection methods and the getters for
 * chosen and unchosen mods all read or write the Boolean in cell 0 of these rows.
 */
package gui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import tf.mods.Mod;

public class selectionTable extends AbstractTableModel
{
	   private static final long serialVersionUID = 1L;

	   private Object[][] data;
	   private String[] columnNames = {"","Name","Version","ID","Models","Ordner"};
	   /**
	    * Index of the hidden Mod cell; it equals columnNames.length, so it sits just past the last
	    * shown column.
	    */
	   private final int colMod=6;
	   
	   /**
	    * A first pass counts models per mod to size data. The second pass fills rows from the end
	    * by counting modCount down, so mods appear in reverse list order: mods A, B, C that all
	    * have models give rows C, B, A.
	    */
	   public selectionTable(ArrayList<Mod> mods,Category category) {
	       
	    	int[] numModels = new int[mods.size()];
	    	int modCount=0;
	       for(int i=0;i<mods.size();i++)
	       {
	    	   numModels[i]=mods.get(i).getModels(category).size();
	    	   if(numModels[i]>0)modCount++;
	       }
	       data = new Object[modCount][];
	       for(int i=0;i<mods.size();i++)
	       {
	    	   if(numModels[i]>0)
	    	   {
	    		   modCount--;
	    		   data[modCount]=new Object[7];
		       	   // Every listed mod starts selected.
		       	   data[modCount][0]=new Boolean(true);
		       	   data[modCount][1]=mods.get(i).getInfo().name();
		       	   data[modCount][2]=mods.get(i).getInfo().version();
		       	   data[modCount][3]=mods.get(i).getInfo().tfnetId();
		       	   data[modCount][4]=numModels[i];
		       	   data[modCount][5]=mods.get(i).getModIdent();
		       	   data[modCount][6]=mods.get(i);
	    	   }

	       }
	   }

	   public int getColumnCount()
	   {
	       return columnNames.length;
	   }

	   public int getRowCount()
	   {
	       return data.length;
	   }

	   public String getColumnName(int col)
	   {
	       return columnNames[col];
	   }

	   public Object getValueAt(int row, int col)
	   {
	       return data[row][col];
	   }

	   /**
	    * Takes the class from row 0, so column 0 reports Boolean, which JTable draws as a
	    * checkbox.
	    */
	   public Class getColumnClass(int c) {
		       return getValueAt(0, c).getClass();
	   }


	   /**
	    * Only the checkbox column can be changed by the user.
	    */
	   public boolean isCellEditable(int row, int col)
	   {
	           if (col == 0) {
	               return true;
	           } else {
	               return false;
	           }
	   }

	   public void setValueAt(Object value, int row, int col)
	   {

	       data[row][col] = value;
	       fireTableCellUpdated(row, col);
	   }
	   /**
	    * Turns off auto-resize so the preferred widths are kept. Each column is sized to its
	    * widest rendered cell plus one pixel, with 25 as the minimum.
	    */
	   public static void resizeColumnWidth(JTable table) {
		    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    final TableColumnModel columnModel = table.getColumnModel();
		    for (int column = 0; column < table.getColumnCount(); column++) {
		        int width = 25; // Min width
		        for (int row = 0; row < table.getRowCount(); row++) {
		            TableCellRenderer renderer = table.getCellRenderer(row, column);
		            Component comp = table.prepareRenderer(renderer, row, column);
		            width = Math.max(comp.getPreferredSize().width +1 , width);
		        }
		        columnModel.getColumn(column).setPreferredWidth(width);
		    }
		}
	   /**
	    * ONE clears the box, TWO sets it and THREE flips it.
	    */
	   private void select(TriState b,int i)
	   {
		   switch(b){
		   case ONE:
			   data[i][0]=new Boolean(false);
			   break;
		   case TWO:
			   data[i][0]=new Boolean(true);
			   break;
		   case THREE:
			   data[i][0]=!(Boolean)data[i][0];
			   break;

		   }
	   }
	   public void selectAll(TriState b)
	   {
		   for(int i=0;i<data.length;i++)
		   {
			   select(b,i);
		   }
		   
	   }
	   /**
	    * Rows are matched through contains, that is, by equals against the stored Mod.
	    */
	   public void select(TriState b,ArrayList<Mod> modsSelected)
	   {
		   for(int i=0;i<data.length;i++)
		   {
			   if(modsSelected.contains(data[i][colMod]))
				   select(b,i);
		   }
		   
	   }
	   final public ArrayList<Mod> getSelectedMods()
	   {
		   ArrayList<Mod> sel = new ArrayList<Mod>();
		   for(int i=0;i<data.length;i++)
		   {
			   if((Boolean) data[i][0])
			   sel.add((Mod)data[i][colMod]);
		   }
		   return sel;
	   }
	   final public ArrayList<Mod> getDeselectedMods()
	   {
		   ArrayList<Mod> sel = new ArrayList<Mod>();
		   for(int i=0;i<data.length;i++)
		   {
			   if(!((Boolean) data[i][0]))
			   sel.add((Mod)data[i][colMod]);
		   }
		   return sel;
	   }
}
