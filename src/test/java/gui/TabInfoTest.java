/*
 * Checks how ticking whole categories or single mods on the bus and locomotive tabs decides which
 * mods count as selected. It also checks how one tab's ticked or unticked mods, handed to every
 * tab, change the other tab. Both tabs are refilled from the sample game before each test. Results
 * are compared as sorted lists of mod names.
 */
package gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tf.SampleGame;
import tf.TF_directory;
import tf.mods.Mod;

/**
 * The menus "Auswahl (aktuelle Kategorie)" and "Auswahl (Alle Kategorien)" on the tabs Busse (base game and Citybus)
 * and Lokomotiven (base game and USA DLC).
 */
public class TabInfoTest {

	private TabInfo buses = new TabInfo(Category.BUS);
	private TabInfo trains = new TabInfo(Category.TRAIN);
	/**
	 * Lets one step run on both tabs in a loop, as the all-categories menu does.
	 */
	private TabInfo[] tabInfos = { buses, trains };

	@BeforeClass
	public static void readSampleGame() throws Exception {
		SampleGame.read();
	}

	@Before
	public void fillTabs() {
		for (TabInfo tabInfo : tabInfos)
			tabInfo.updateList();
	}

	private static String names(ArrayList<Mod> mods) {
		// The TreeSet sorts the names and drops repeats, so the expected strings do not depend on
		// mod order.
		TreeSet<String> names = new TreeSet<>();
		for (Mod mod : mods)
			names.add(mod.getInfo().name());
		return names.toString();
	}

	private static ArrayList<Mod> mods(String name) {
		return new ArrayList<>(Arrays.asList(SampleGame.mod(name)));
	}

	@Test
	public void selectsInCurrentCategory() {
		buses.selectAll(TriState.ONE);
		assertEquals("[]", names(buses.getSelectedMods()));
		buses.select(TriState.TWO, mods("Citybus"));
		// THREE flips each tick here: Citybus, the only ticked mod, becomes the only unticked one.
		buses.selectAll(TriState.THREE);
		assertEquals("[Train Fever Original Data]", names(buses.getSelectedMods()));
		buses.selectAll(TriState.TWO);
		assertEquals("[Citybus, Train Fever Original Data]", names(buses.getSelectedMods()));
	}

	@Test
	public void passesTickedAndUntickedModsToAllCategories() {
		for (TabInfo tabInfo : tabInfos)
			tabInfo.selectAll(TriState.ONE);
		buses.select(TriState.TWO, mods("Train Fever Original Data"));
		ArrayList<Mod> modsSelected = buses.getSelectedMods();
		for (TabInfo tabInfo : tabInfos)
			tabInfo.select(TriState.TWO, modsSelected);
		assertEquals("[Train Fever Original Data]", names(trains.getSelectedMods()));

		buses.selectAll(TriState.THREE);
		trains.selectAll(TriState.TWO);
		// After the flip, only the base game is unticked on the bus tab. Unticking it on the fully
		// ticked trains tab leaves just the DLC.
		ArrayList<Mod> modsDeselected = buses.getDeselectedMods();
		for (TabInfo tabInfo : tabInfos)
			tabInfo.select(TriState.ONE, modsDeselected);
		assertEquals("[USA DLC]", names(trains.getSelectedMods()));
	}

	@Test
	public void selectsOnlyTFandDLC() {
		ArrayList<Mod> TFandDLC = new ArrayList<Mod>();
		// isMod is false for the base game and the DLC, so Citybus stays unticked. The bus tab has
		// no DLC model, hence one name there and two for locomotives.
		for (Mod mod : TF_directory.TFmods())
			if (!mod.isMod())
				TFandDLC.add(mod);
		for (TabInfo tabInfo : tabInfos) {
			tabInfo.selectAll(TriState.ONE);
			tabInfo.select(TriState.TWO, TFandDLC);
		}
		assertEquals("[Train Fever Original Data]", names(buses.getSelectedMods()));
		assertEquals("[Train Fever Original Data, USA DLC]", names(trains.getSelectedMods()));
	}
}
