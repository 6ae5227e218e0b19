/*
 * Reads the sample game and checks what the folder scan built. It covers which models land in each
 * category tab, and that the multiple unit's cars end up as one model with whole-unit figures. It
 * also covers which mods are loaded with how many models, that list values are read once, and that
 * each reading rebuilds the year axis. TF_directory keeps this state statically, so every test
 * sees the mods of the latest SampleGame.read call.
 */
package tf;

import static org.junit.Assert.assertEquals;

import gui.Category;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

import tf.models.Model;
import tf.mods.Mod;

public class TF_directoryTest {

	@BeforeClass
	public static void readSampleGame() throws Exception {
		SampleGame.read();
	}

	@Test
	public void readsCategoriesAndLinksMultipleUnits() {
		// The TreeMap orders the tabs by name in toString. Each tab's entries are sorted by
		// natural order through sort(null), so the expected string is fixed.
		TreeMap<String, ArrayList<String>> tabs = new TreeMap<>();
		for (Category cat : Category.values()) {
			ArrayList<String> entries = new ArrayList<>();
			for (Mod mod : TF_directory.TFmods())
				for (Model mdl : mod.getModels(cat))
					entries.add(mod.getInfo().name() + ": " + mdl.getMetaBasic().getName());
			entries.sort(null);
			tabs.put(cat.getCatName(), entries);
		}
		assertEquals("{Busse=[Citybus: Citybus <Neu> & Co, Train Fever Original Data: Stadtbus], "
				+ "Industrie=[Train Fever Original Data: Fabrik], LKW=[Train Fever Original Data: Lastwagen], "
				+ "Lokomotiven=[Train Fever Original Data: Diesellok, USA DLC: Dampflok USA], "
				+ "Signale=[Train Fever Original Data: Signal, Train Fever Original Data: Wegpunkt], "
				+ "Stationen=[Train Fever Original Data: Bushaltestelle], "
				+ "Strassenbahnen=[Train Fever Original Data: Strassenbahn], "
				+ "Triebzuege=[Train Fever Original Data: Triebzug], "
				+ "Waggons=[Train Fever Original Data: Gueterwagen]}", tabs.toString());

		// two head cars and a middle car
		Model unit = SampleGame.mod("Train Fever Original Data").getModels(Category.MULTIPLE_UNIT).get(0);
		// Figures of the linked unit as a whole. Its length is checked below as the x extent of
		// its bounding box, 34.
		assertEquals(1960, unit.getMetaBasic().getAvailableFrom());
		assertEquals(2000, unit.getMetaBasic().getAvailableTo());
		assertEquals(250000, unit.getMetaBasic().getCost(), 0);
		assertEquals(25000, unit.getMetaBasic().getRunningCost(), 0);
		assertEquals(1000, unit.getMetaEngines().getTotalPower(), 0);
		assertEquals(200, unit.getMetaEngines().getTotalZugkraft(), 0);
		assertEquals(130, unit.getMetaEngines().getWeight(), 0);
		assertEquals(34, unit.getMetaBasic().getBoundingBox().getUpperLimit().x
				- unit.getMetaBasic().getBoundingBox().getLowerLimit().x, 0);
		assertEquals(140, unit.getMetaVehicle().getCargos().get(0).getCapacity());
		// A single cargo entry of 140, rather than one entry for each of the three cars.
		assertEquals(1, unit.getMetaVehicle().getCargos().size());
	}

	@Test
	public void loadsEveryModOnceWithTheBaseGame() {
		TreeMap<String, Integer> models = new TreeMap<>();
		for (Mod mod : TF_directory.TFmods())
			models.put(mod.getInfo().name() + " " + mod.getInfo().version(), mod.getAllModels().size());
		assertEquals("{Citybus 2.3=1, Train Fever Original Data 1.0=12, USA DLC 1.2=1}", models.toString());
		assertEquals(1002, SampleGame.mod("Citybus").getInfo().tfnetId());

		// a listed mod folder without an underscore has no ident and is no older version
		ArrayList<Mod> listed = new ArrayList<>();
		listed.add(new Mod("nounderscore", false, true));
		assertEquals(0, new Mod("tester_citybus_2", false, true).latestVersion(listed).size());
	}

	@Test
	public void countsListElementsOnce() {
		Mod base = SampleGame.mod("Train Fever Original Data");
		// These match the export tests: 20 passengers in the CSV row and 800 power in the lexicon.
		// Two required types and a one-element carrier list complete the check.
		assertEquals(20, base.getModels(Category.BUS).get(0).getMetaVehicle().getCargos().get(0).getCapacity());
		assertEquals(800, base.getModels(Category.TRAIN).get(0).getMetaEngines().getTotalPower(), 0);
		assertEquals(2, base.getModels(Category.INDUSTRY).get(0).getMetaIndustry().getRequiredTypes().size());
		assertEquals("[bus]", base.getModels(Category.STATION).get(0).getMetaCarrier().getCarrier().toString());
	}

	@Test
	public void gathersEachReadingsOwnYearAxis() throws Exception {
		// a folder read before reached 2020
		TF_directory.setMaxAvailableTo(2020);
		// Copies the stubs into a new temp folder and points TF_directory at it before scanning.
		SampleGame.read();
		// 1850 to 2000 is the same axis the HTML export scales its bars against.
		assertEquals(1850, TF_directory.getMinAvailableFrom());
		assertEquals(2000, TF_directory.getMaxAvailableTo());
	}
}
