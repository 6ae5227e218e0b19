/*
 * Exports the sample game's bus and locomotive tabs as CSV, BBCode, lexicon BBCode and HTML, then
 * reads the written files back to check headers, rows and escaping. The sample game is copied and
 * read once for the class. The returned folder is where every exporter writes, under ModelLister.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.Category;
import gui.TabInfo;
import gui.TriState;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tf.SampleGame;

public class ExportTest {

	private static Path game;
	private TabInfo buses = new TabInfo(Category.BUS);

	@BeforeClass
	public static void readSampleGame() throws Exception {
		game = SampleGame.read();
	}

	@Before
	public void tickAll() {
		buses.updateList();
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(game.resolve("ModelLister").resolve(file)), StandardCharsets.UTF_8);
	}

	@Test
	public void exportsCSV() throws Exception {
		assertTrue(Export_CSV.export(buses));
		String[] lines = read("csv/Busse.csv").split("\n");
		// The header plus one row for each of the two sample buses. split drops the empty piece
		// after a final newline, so a trailing newline adds no fourth entry.
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("\uFEFF\"MOD\";\"VERSION\";\"ISMOD\";"));
		assertTrue(lines[2].startsWith("\"Train Fever Original Data\";\"1.0\";false;false;"
				+ "\"res/models/model/vehicle/bus/sample_bus.mdl\";\"Stadtbus\";"));
		assertTrue(lines[2].contains(";\"passengers [20], \";"));
	}

	@Test
	public void exportsBBCode() throws Exception {
		// Only Citybus stays ticked, so the file must open with its mod header, with isMod true.
		buses.selectAll(TriState.ONE);
		buses.select(TriState.TWO, new ArrayList<>(Arrays.asList(SampleGame.mod("Citybus"))));
		assertTrue(Export_BB.exportBB_ALL(buses));
		String bb = read("bb/Busse.bb");
		// BBCode keeps <, > and & in the name as they are, while the HTML export escapes them.
		assertTrue(bb.startsWith("\uFEFF[vehiclelist][isMod]true[isDLC]false[modName]Citybus[modVersion]2.3\n[vehicle]"
				+ "[path]mods/tester_citybus_2/res/models/model/vehicle/bus/citybus.mdl[name]Citybus <Neu> & Co"));
		assertTrue(bb.endsWith("[type]BUS[loadingSpeed]2.000000[cargo=passengers]30[industry_product]"
				+ "[station_is_cargo]false[railroad_type]NONE\n[/vehiclelist]\n"));
	}

	@Test
	public void exportsLexicon() throws Exception {
		TabInfo trains = new TabInfo(Category.TRAIN);
		trains.updateList();
		assertTrue(Export_BB.exportBB_Lexikon(trains));
		String bb = read("lexikon/Lokomotiven.bb");
		assertTrue(bb.contains("[vehiclelist]\n[vehicle][path]res/models/model/vehicle/train/sample_loco.mdl[name]Diesellok"
				+ "[from]1940[to]1990[costs]150000.000000"));
		assertTrue(bb.contains("[power]800.000000[tractiveEffort]150.000000[engine]DIESEL[type]TRAIN[loadingSpeed]0.000000\n"));
		assertTrue(bb.contains("[name]Dampflok USA"));
		// The lexicon carries no per-mod header, although its locomotives come from both the base
		// game and the DLC.
		assertFalse(bb.contains("[modName]"));
	}

	@Test
	public void exportsHTML() throws Exception {
		buses.select(TriState.ONE, new ArrayList<>(Arrays.asList(SampleGame.mod("Train Fever Original Data"))));
		assertTrue(Export_HTML.export(buses));
		String html = read("html/Busse.html");
		// For the bar checked next: 1920 lies 70 of the 150 axis years in, which is 46.7 percent.
		// The 80 years to 2000 are 53.3 percent. These are expected as 46 and 53.
		assertTrue(html.contains("<title>Busse</title>"));
		// axis 1850 - 2000, still available since 1920
		assertTrue(html.contains("<td>Citybus</td><td>Citybus &lt;Neu&gt; &amp; Co</td><td>1920</td><td>0</td>"
				+ "<td style=\"width: 400px\"><div style=\"margin-left: 46%; width: 53%;"));
		// Unticking the base game leaves only Citybus, so the base game's bus must be absent.
		assertFalse(html.contains("Stadtbus"));
	}
}
