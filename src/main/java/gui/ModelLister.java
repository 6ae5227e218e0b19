/*
 * Builds the main Swing window: one tab per Category, each holding a TabInfo, plus menus to read
 * data from disk, export, and change which mods are marked. Startup, reading and every export run
 * on a background thread, and each of them disables the read and export items first. enableAllBtn
 * re-enables the items when the work ends, and it queues its changes on the event thread so it can
 * be called from any thread. Export items stay disabled until firstLoaded is set, which happens
 * after the first successful read. All-category actions loop over the shared tabInfos array;
 * current-category actions cast the selected tab to TabInfo.
 */
package gui;

import export.Export_BB;
import export.Export_CSV;
import export.Export_HTML;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import tf.TF_directory;
import tf.mods.Mod;

public class ModelLister {
	
	private JFrame frmModellisterVa;
	private JTabbedPane tabs;
	/**
	 * One TabInfo per Category constant, filled in enum order by the loop at the end of
	 * initialize. Each tab's component is the matching entry, so casting getSelectedComponent to
	 * TabInfo holds for every tab.
	 */
	private TabInfo[] tabInfos = new TabInfo[Category.values().length];
	/**
	 * Set to true after the first successful read and never reset here. enableAllBtn ANDs it into
	 * every export item, so after a cancelled first read only the read item comes back.
	 */
	private boolean firstLoaded = false;
	private JMenuItem doEinlesen, doExportCSVall, doExportCSVcurrent, doExportBBall, doExportBBcurrent, doExportAllHTML,
			doExportBBlexiconCurrent, doExportBBlexiconAll;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the event dispatch thread. If construction throws, the
		// trace is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ModelLister window = new ModelLister();
					window.frmModellisterVa.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ModelLister() {
		// Initialization ends by calling einlesen, so creating the object already opens the folder
		// prompt on a background thread.
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmModellisterVa = new JFrame();
		frmModellisterVa.setTitle("ModelLister v1.4a");
		frmModellisterVa.setBounds(100, 100, 750, 600);
		// Passing null centres the frame on screen. This replaces the 100,100 position from
		// setBounds but keeps the 750x600 size.
		frmModellisterVa.setLocationRelativeTo(null);
		frmModellisterVa.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmModellisterVa.getContentPane().setLayout(new BorderLayout(0, 0));
		
		tabs = new JTabbedPane(JTabbedPane.TOP);
		frmModellisterVa.getContentPane().add(tabs);
		
		JMenuBar menuBar = new JMenuBar();
		frmModellisterVa.setJMenuBar(menuBar);
		
		JMenu mnDaten = new JMenu("Daten");
		menuBar.add(mnDaten);
		
		doEinlesen = new JMenuItem("Aus Train Fever einlesen...");
		doEinlesen.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				einlesen();
			}});
		mnDaten.add(doEinlesen);
		
		doExportCSVall = new JMenuItem("Alle Kategorien exportieren als CSV");
		// Exports start disabled until firstLoaded is true. Items without this call are disabled
		// as soon as einlesen queues enableAllBtn(false) during construction.
		doExportCSVall.setEnabled(false);
		doExportCSVall.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Exporting runs off the event thread so the window keeps repainting. The thread's
				// last step re-enables the items, but the loop has no try/finally, so an exception
				// thrown during export skips that step.
				new Thread(new Runnable(){
					@Override
					public void run() {
						// Exports every category in tab order, one Export_CSV call per TabInfo.
						for(TabInfo tabInfo : tabInfos){
							Export_CSV.export(tabInfo);
						}
						enableAllBtn(true);
					}}).start();
				// Runs after start(), but enableAllBtn only queues its work on the event thread,
				// so the disable and wait cursor appear before any later queued re-enable.
				enableAllBtn(false);
			}
		});
		
		JSeparator separator = new JSeparator();
		mnDaten.add(separator);
		mnDaten.add(doExportCSVall);
		
		doExportCSVcurrent = new JMenuItem("Ausgewählte Kategorie exportieren als CSV");
		doExportCSVcurrent.setEnabled(false);
		doExportCSVcurrent.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						// getSelectedComponent is read when the thread runs, not when the item is
						// clicked.
						Export_CSV.export((TabInfo)tabs.getSelectedComponent());
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}
		});
		mnDaten.add(doExportCSVcurrent);
		
		JSeparator separator_1 = new JSeparator();
		mnDaten.add(separator_1);
		
		doExportBBall = new JMenuItem("Alle Kategorien exportieren als BB-Code");
		doExportBBall.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						for(TabInfo tabInfo : tabInfos){
							Export_BB.exportBB_ALL(tabInfo);
						}
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}
		});
		mnDaten.add(doExportBBall);
		
		doExportBBcurrent = new JMenuItem("Ausgewählte Kategorie exportieren als BB-Code");
		doExportBBcurrent.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						// The current-category BB item also calls exportBB_ALL, the same method
						// the all-categories item calls for each tab, but passes only the selected
						// TabInfo.
						Export_BB.exportBB_ALL((TabInfo)tabs.getSelectedComponent());
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}
		});
		
		mnDaten.add(doExportBBcurrent);
		
		JSeparator separator_5 = new JSeparator();
		mnDaten.add(separator_5);
		
		doExportBBlexiconCurrent = new JMenuItem("Ausgewählte Kategorie exportieren für Lexikon");
		doExportBBlexiconCurrent.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						Export_BB.exportBB_Lexikon((TabInfo)tabs.getSelectedComponent());
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}});
		
		doExportBBlexiconAll = new JMenuItem("Alle Kategorien exportieren für Lexikon");
		doExportBBlexiconAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						for(TabInfo tabInfo : tabInfos){
							Export_BB.exportBB_Lexikon(tabInfo);
						}
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}});
		
		// The all-categories lexicon item is added to the menu before the current-category one,
		// unlike the CSV and BB pairs.
		doExportBBlexiconAll.setEnabled(false);
		mnDaten.add(doExportBBlexiconAll);
		
		doExportBBlexiconCurrent.setEnabled(false);
		mnDaten.add(doExportBBlexiconCurrent);
		
		JSeparator separator_2 = new JSeparator();
		mnDaten.add(separator_2);
		
		JMenuItem doExit = new JMenuItem("Beenden");
		doExit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}});
		
		
		doExportAllHTML = new JMenuItem("Alle Kategorien exportieren als HTML-Seite");
		doExportAllHTML.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						for(TabInfo tabInfo : tabInfos){
							Export_HTML.export(tabInfo);
						}
						enableAllBtn(true);
					}}).start();
				enableAllBtn(false);
			}});
		
		mnDaten.add(doExportAllHTML);
		
		JSeparator separator_3 = new JSeparator();
		mnDaten.add(separator_3);
		// Exit is added last, below a separator, after the HTML export; its listener ends the JVM
		// with status 0.
		mnDaten.add(doExit);
		
		JMenuItem mntmLizenzinfo = new JMenuItem("Lizenzinfo");
		mntmLizenzinfo.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				showLicense();
			}
		});
		
		JMenu mnAuswahl = new JMenu("Auswahl (aktuelle Kategorie)");
		menuBar.add(mnAuswahl);
		
		JMenuItem selectionCurAll = new JMenuItem("alles");
		selectionCurAll.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				((TabInfo)tabs.getSelectedComponent()).selectAll(TriState.TWO);
			}});
		// Items in this menu act only on the selected tab: "alles" passes TWO, "nichts" ONE and
		// "invertieren" THREE to selectAll.
		mnAuswahl.add(selectionCurAll);
		
		JMenuItem selectionCurNothing = new JMenuItem("nichts");
		selectionCurNothing.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((TabInfo)tabs.getSelectedComponent()).selectAll(TriState.ONE);
			}
		});
		mnAuswahl.add(selectionCurNothing);
		
		JMenuItem selectionCurInvert = new JMenuItem("invertieren");
		selectionCurInvert.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((TabInfo) tabs.getSelectedComponent()).selectAll(TriState.THREE);
			}
		});
		mnAuswahl.add(selectionCurInvert);
		
		JMenu mnAlleKategorien = new JMenu("Auswahl (Alle Kategorien)");
		menuBar.add(mnAlleKategorien);
		
		JMenuItem selectionAllAll = new JMenuItem("alles");
		selectionAllAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same three TriState values as the current-category menu, applied to every
				// TabInfo in turn.
				for(TabInfo tabInfo: tabInfos){
					tabInfo.selectAll(TriState.TWO);
				}
			}
		});
		mnAlleKategorien.add(selectionAllAll);
		
		JMenuItem selectionAllNothing = new JMenuItem("nichts");
		selectionAllNothing.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for(TabInfo tabInfo: tabInfos){
					tabInfo.selectAll(TriState.ONE);
				}
			}
		});
		mnAlleKategorien.add(selectionAllNothing);
		
		JMenuItem selectionAllInvert = new JMenuItem("invertieren");
		selectionAllInvert.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for(TabInfo tabInfo: tabInfos){
					tabInfo.selectAll(TriState.THREE);
				}
			}
		});
		mnAlleKategorien.add(selectionAllInvert);
		
		JSeparator separator_4 = new JSeparator();
		mnAlleKategorien.add(separator_4);
		
		JMenuItem selectionAllselected = new JMenuItem("Markierte Mods in aktueller Kategorie in allen markieren.");
		selectionAllselected.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes the marked mods of the current tab once, then passes that list with TWO to
				// select on every tab, including the current one. Marks already set elsewhere are
				// left as they are.
				ArrayList<Mod> modsSelected = ((TabInfo)tabs.getSelectedComponent()).getSelectedMods();
				for(TabInfo tabInfo: tabInfos){
					tabInfo.select(TriState.TWO, modsSelected);
				}
			}
		});
		mnAlleKategorien.add(selectionAllselected);
		
		JMenuItem mntmDemarkierteModsIn = new JMenuItem("Demarkierte Mods in aktueller Kategorie in allen demarkieren.");
		mntmDemarkierteModsIn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Mirror of the item above: the unmarked mods of the current tab are passed with
				// ONE to every tab.
				ArrayList<Mod> modsDeselected = ((TabInfo)tabs.getSelectedComponent()).getDeselectedMods();
				for(TabInfo tabInfo: tabInfos){
					tabInfo.select(TriState.ONE, modsDeselected);
				}
			}
		});
		mnAlleKategorien.add(mntmDemarkierteModsIn);
		
		JSeparator separator_6 = new JSeparator();
		mnAlleKategorien.add(separator_6);
		
		JMenuItem selectionOnlyTFandDLC = new JMenuItem("Markiere ausschließlich TF & DLCs");
		selectionOnlyTFandDLC.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectOnlyTFandDLC();
			}
		});
		mnAlleKategorien.add(selectionOnlyTFandDLC);
		
		// The license entry is a JMenuItem added directly to the menu bar, so it acts as a
		// top-level button.
		menuBar.add(mntmLizenzinfo);
		
		// Tab order follows Category.values(). With N constants, tabIndex runs from 0 to N-1,
		// which fills the array sized N at declaration.
		int tabIndex=0;
		for(Category cat : Category.values()){
			tabInfos[tabIndex] = new TabInfo(cat);
			tabs.addTab(cat.getCatName(), tabInfos[tabIndex]);
			tabIndex++;
		}
		
		einlesen();
	}
	
	/**
	 * Selects, in every category, only the base game and DLC entries (everything that is not an additional mod).
	 */
	protected void selectOnlyTFandDLC() {
		// Fetches the full mod list from TF_directory and keeps only entries whose isMod() is
		// false.
		ArrayList<Mod> allMods = TF_directory.TFmods();
		ArrayList<Mod> TFandDLC = new ArrayList<Mod>();
		for(Mod mod: allMods){
			if(!mod.isMod()){
				TFandDLC.add(mod);
			}
		}
		// Each tab is first reset with selectAll(ONE), then only the kept list is marked with TWO.
		// Anything marked before but missing from the list ends up unmarked.
		for(TabInfo tabInfo: tabInfos){
			tabInfo.selectAll(TriState.ONE);
			tabInfo.select(TriState.TWO, TFandDLC);
		}
	}

	/**
	 * Safe to call from any thread: the cursor and item updates run later on the event thread.
	 * With enable false, every read and export item is disabled and the wait cursor is shown. With
	 * enable true, the read item is always re-enabled, but export items only if firstLoaded is
	 * true.
	 */
	public void enableAllBtn(final boolean enable){
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				if(enable){
					frmModellisterVa.setCursor(Cursor.getDefaultCursor());
				}else{
					frmModellisterVa.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}
				doEinlesen.setEnabled(enable);
				doExportCSVall.setEnabled(enable && firstLoaded);
				doExportCSVcurrent.setEnabled(enable && firstLoaded);
				doExportBBall.setEnabled(enable && firstLoaded);
				doExportBBcurrent.setEnabled(enable && firstLoaded);
				doExportBBlexiconAll.setEnabled(enable && firstLoaded);
				doExportBBlexiconCurrent.setEnabled(enable && firstLoaded);
				doExportAllHTML.setEnabled(enable && firstLoaded);
			}});
	}
	
	/**
	 * Runs the folder prompt and analysis on a new thread and disables the menu items while it
	 * runs. Only the loop's exits re-enable them.
	 */
	private void einlesen(){
		System.out.println("Ask for Folder");
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Starts as true so the first pass always shows the prompt, even if a stored path
				// already checks out.
				boolean askForFolder = true;
				while(true){
					// Reaching this branch needs a confirmed choice and a path that isTFdirectory
					// accepts. If the user confirms a path that fails the check, the condition is
					// false and the loop prompts again.
					if(!askForFolder && TF_directory.isTFdirectory(TF_directory.TFpath())){
						System.out.println(TF_directory.TFpath());
						// Analysis must finish before updateList, so each tab builds its list from
						// the new data.
						TF_directory.analyseTFdirForMods(true);
						for(int i=0; i < tabInfos.length; i++){
							tabInfos[i].updateList();
						}
						// Set before selectOnlyTFandDLC and enableAllBtn(true), so the re-enable
						// already sees it true and turns the export items on.
						firstLoaded = true;
						selectOnlyTFandDLC();
						enableAllBtn(true);
						return;
					}else{
						// The prompt's result decides the next pass. ONE clears askForFolder so
						// the path is checked. TWO keeps prompting. THREE re-enables the items and
						// ends the thread without loading.
						switch (TF_directory.selectTFdirectory()) {
						case ONE:
							askForFolder = false;
							continue;
						case TWO:
							askForFolder = true;
							continue;
						case THREE:
							enableAllBtn(true);
							return;
						}
					}
				}
			}}
		).start();;
		// Called after start() and queued to the event thread, so the re-enable from a finished or
		// cancelled prompt is queued after this disable.
		enableAllBtn(false);
	}
	
	/**
	 * Shows fixed license text in a modal information dialog. Because the message begins with
	 * "<html>", Swing renders it as HTML, and the <br> tags set the line breaks.
	 */
	private void showLicense(){
		JOptionPane.showMessageDialog(frmModellisterVa, "<html><p><b><u>ModelLister-Lizenz:</u></b><br>&nbsp;</p>"
				+ "<p>Copyright (c) 2016 \"SampleAuthor\" from train-fever.net<br>(User page: community.example/index.php/User/00000-SampleAuthor)<br>&nbsp;</p>"
				+ "<p>Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation<br>"
				+ "files (the \"Software\"), to deal in the Software without restriction, including the right to distribute and without limitation the<br>"
				+ "rights to use, copy and/or modify the Software, and to permit persons to whom the Software is furnished to do so, subject<br>"
				+ "to the following conditions:<br>&nbsp;</p></p>The above copyright notice and this permission notice shall be included in all copies or substantial portions<br>"
				+ "of the Software. Distribution permitted only at \"www.train-fever.net\".<br>&nbsp;</p>"
				+ "<p>THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE<br>"
				+ "WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS<br>"
				+ "OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR<br>"
				+ "OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.<br>&nbsp;<br>&nbsp;</p>"
				+ "<p><b><u>ModelLister nutzt den Lua-Interpreter \"Luaj\" (http://luaj.org/luaj.html). Dieser steht unter folgender Lizenz:</u></b><br>&nbsp;</p>"
				+ "<p>Copyright (c) 2009-2011 Luaj.org. All rights reserved.<br>&nbsp;</p>"
				+ "<p>Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation<br>"
				+ "files (the \"Software\"), to deal in the Software without restriction, including without limitation the rights to use, copy, modify,<br>"
				+ "merge, publish, distribute, sublicense, and/or sell copies of the Software, and to permit persons to whom the Software is<br>"
				+ "furnished to do so, subject to the following conditions:<br>&nbsp;</p>"
				+ "<p>The above copyright notice and this permission notice shall be included in all copies or substantial portions of the Software.<br>&nbsp;</p>"
				+ "<p>THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE<br>"
				+ "WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS<br>"
				+ "OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR<br>"
				+ "OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.</p></html>", "Lizenz", JOptionPane.INFORMATION_MESSAGE);
	}

}
