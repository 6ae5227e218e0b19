package export;

import gui.Category;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import tf.TF_directory;
import tf.models.Model;
import tf.models.ModelDataEngine;
import tf.models.ModelDataVehicle;
import tf.mods.Mod;

public enum AvailableColumn {
	/**
	 * The mod-level columns (orders 1 to 4) never dereference mdl, so callers may pass null for
	 * it, as Export_BB does.
	 */
	MOD_NAME(1, "MOD", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mod.getInfo().name()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[modName]%s", maskBB(mod.getInfo().name()));
	}}),
	MOD_VERSION(2, "VERSION", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mod.getInfo().version()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[modVersion]%s", maskBB(mod.getInfo().version()));
	}}),
	/**
	 * Booleans are written as bare true/false without maskCSV quoting, since they cannot contain
	 * quotes or separators.
	 */
	MOD_ISMOD(3, "isMod", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", Boolean.toString(mod.isMod()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[isMod]%s", Boolean.toString(mod.isMod()));
	}}),
	MOD_ISDLC(4, "isDLC", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", Boolean.toString(mod.isDLC()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[isDLC]%s", Boolean.toString(mod.isDLC()));
	}}),

	/**
	 * Expects the model path to start with TFpath() plus one separator character, and cuts that
	 * prefix off. For example, TFpath "C:\TF" and model "C:\TF\res\models\a.mdl" give
	 * "res/models/a.mdl" once separators become slashes.
	 */
	MDL_PATH(101, "Pfad", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mdl.getMdlPath().substring(TF_directory.TFpath().length() + 1).replace(File.separatorChar, '/')));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[path]%s", maskBB(mdl.getMdlPath().substring(TF_directory.TFpath().length() + 1).replace(File.separatorChar, '/')));
	}}),
	MDL_NAME(102, "Name", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mdl.getMetaBasic().getName()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[name]%s", maskBB(mdl.getMetaBasic().getName()));
	}}),
	MDL_DESC(103, "Beschreibung", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mdl.getMetaBasic().getDesc()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[desc]%s", maskBB(mdl.getMetaBasic().getDesc()));
	}}),
	MDL_AVAILABLE_FROM(104, "Verfügbar ab", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		// Integer cells need no locale; the %d output has no decimal part that could change.
		out.printf("%d", mdl.getMetaBasic().getAvailableFrom());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[from]%d", mdl.getMetaBasic().getAvailableFrom());
	}}),
	MDL_AVAILABLE_TO(105, "Verfügbar bis", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%d", mdl.getMetaBasic().getAvailableTo());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[to]%d", mdl.getMetaBasic().getAvailableTo());
	}}),
	MDL_COST(106, "Kosten", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		// The CSV variant formats with the default locale, so the decimal mark follows the system
		// setting. The BB variant forces Locale.ENGLISH, so a cost of 1234.5 becomes "1234.500000"
		// with a dot; %f always gives six decimals.
		out.printf("%f", mdl.getMetaBasic().getCost());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[costs]%f", mdl.getMetaBasic().getCost());
	}}),
	MDL_RUNNING_COST(107, "Betriebskosten", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaBasic().getRunningCost());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[running_costs]%f", mdl.getMetaBasic().getRunningCost());
	}}),
	MDL_LIFESPAN(108, "Lebensdauer", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%d", mdl.getMetaBasic().getLifespan());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[lifespan]%d", mdl.getMetaBasic().getLifespan());
	}}),

	MDL_ENGINE_WEIGHT(201, "Gewicht (t)", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaEngines().getWeight());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[weight]%f", mdl.getMetaEngines().getWeight());
	}}),
	MDL_ENGINE_LENGTH(202, "Länge (m)", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		// Length is the x extent of the bounding box: an upper x of 12.5 and a lower x of -12.5
		// give 25.000000.
		out.printf("%f", mdl.getMetaBasic().getBoundingBox().getUpperLimit().x - mdl.getMetaBasic().getBoundingBox().getLowerLimit().x);
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[length]%f", mdl.getMetaBasic().getBoundingBox().getUpperLimit().x - mdl.getMetaBasic().getBoundingBox().getLowerLimit().x);
	}}),
	MDL_ENGINE_SPEED(203, "Geschwindigkeit", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaEngines().getTopSpeed());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[topSpeed]%f", mdl.getMetaEngines().getTopSpeed());
	}}),
	MDL_ENGINE_MAX_INSTALLED_POWER(204, "installierte Leistung", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaEngines().getTotalPower());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[power]%f", mdl.getMetaEngines().getTotalPower());
	}}),
	MDL_ENGINE_MAX_INSTALLED_TRACTIVE_EFFORT(205, "max. Zugkraft", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaEngines().getTotalZugkraft());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[tractiveEffort]%f", mdl.getMetaEngines().getTotalZugkraft());
	}}),
	MDL_ENGINE_TYPE(206, "Antriebstyp", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		// With no engines nothing is written; printCSV_Data still appends the separator, so the
		// cell is just empty.
		if (!(mdl.getMetaEngines().getEngines().size() > 0))
			return;

		// the engine type with the highest ordinal wins
		ModelDataEngine.EngineType eOut = mdl.getMetaEngines().getEngines().get(0).getType();
		// Starting from element 0 and comparing with a strict < keeps the first type on ties. The
		// result depends on the declaration order of EngineType, so reordering that enum changes
		// what mixed-engine models report.
		for (ModelDataEngine.Engine e : mdl.getMetaEngines().getEngines())
			if (eOut.ordinal() < e.getType().ordinal())
				eOut = e.getType();

		out.printf("%s", eOut.getRefString());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		if (!(mdl.getMetaEngines().getEngines().size() > 0))
			return;

		ModelDataEngine.EngineType eOut = mdl.getMetaEngines().getEngines().get(0).getType();
		for (ModelDataEngine.Engine e : mdl.getMetaEngines().getEngines())
			if (eOut.ordinal() < e.getType().ordinal())
				eOut = e.getType();

		// UNKNOWN is left out of BB output only; the CSV cell still shows its ref string.
		if (eOut == ModelDataEngine.EngineType.UNKNOWN)
			return;
		out.printf(Locale.ENGLISH, "[engine]%s", eOut.getRefString());
	}}),
	MDL_ENGINE_DATA(207, "Antrieb", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		// Every entry is followed by ", ", including the last. Two engines give "A [p1kW, z1kN], B
		// [p2kW, z2kN], ", and no engines give an empty quoted field.
		String s = "";
		for (ModelDataEngine.Engine e : mdl.getMetaEngines().getEngines())
			s += e.getType().name() + " [" + e.getPower() + "kW, " + e.getZugkraft() + "kN], ";
		out.printf("%s", maskCSV(s));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		// Each engine gets its own engineData tag, with power and tractive effort as
		// English-formatted attributes and the type's ref string as content.
		for (ModelDataEngine.Engine e : mdl.getMetaEngines().getEngines())
			out.printf(Locale.ENGLISH, "[engineData power=%f tractiveEffort=%f]%s", e.getPower(), e.getZugkraft(), e.getType().getRefString());
	}}),

	MDL_VEHICLE_TYPE(301, "Fahrzeugtyp", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mdl.getMetaVehicle().getVehicleType().name()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		// MULTIPLE_UNIT is tested first, so a model in both categories is labelled MULTIPLE_UNIT
		// rather than WAGGON. The vehicle type enum is the fallback.
		if (mdl.isPartOfCategory(Category.MULTIPLE_UNIT))
			out.print("[type]MULTIPLE_UNIT");
		else if (mdl.isPartOfCategory(Category.WAGGON))
			out.print("[type]WAGGON");
		else
			out.printf("[type]%s", maskBB(mdl.getMetaVehicle().getVehicleType().name()));
	}}),
	MDL_VEHICLE_LOADSPEED(302, "Ladezeit", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%f", mdl.getMetaVehicle().getLoadSpeed());
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf(Locale.ENGLISH, "[loadingSpeed]%f", mdl.getMetaVehicle().getLoadSpeed());
	}}),
	MDL_VEHICLE_CARGO(303, "Ladegüter", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		String s = "";
		// The capacity is appended through string concatenation, and each entry ends with ", " as
		// in the engine column.
		for (ModelDataVehicle.Cargo c : mdl.getMetaVehicle().getCargos())
			s += c.getType() + " [" + c.getCapacity() + "], ";
		out.printf("%s", maskCSV(s));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		for (ModelDataVehicle.Cargo c : mdl.getMetaVehicle().getCargos())
			out.printf(Locale.ENGLISH, "[cargo=%s]%d", maskBB(c.getType()), c.getCapacity());
	}}),

	MDL_INDUSTRY_PRODUCT(401, "Produziert", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", maskCSV(mdl.getMetaIndustry().getProductionType()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[industry_product]%s", maskBB(mdl.getMetaIndustry().getProductionType()));
	}}),
	MDL_INDUSTRY_REQUIRE(402, "Benötigt", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		String s = "";
		// The required types are joined with a trailing ", "; an empty list yields an empty quoted
		// field.
		for (String r : mdl.getMetaIndustry().getRequiredTypes())
			s += r + ", ";
		out.printf("%s", maskCSV(s));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		for (String r : mdl.getMetaIndustry().getRequiredTypes())
			out.printf("[industry_required]%s", maskBB(r));
	}}),

	MDL_CARRIER(501, "Wege", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		String s = "";
		for (String r : mdl.getMetaCarrier().getCarrier())
			s += r + ", ";
		out.printf("%s", maskCSV(s));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		for (String r : mdl.getMetaCarrier().getCarrier())
			out.printf("[carrier]%s", maskBB(r));
	}}),
	MDL_CARRIER_CARGO(502, "Cargo", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", Boolean.toString(mdl.getMetaCarrier().isCargo()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		out.printf("[station_is_cargo]%s", Boolean.toString(mdl.getMetaCarrier().isCargo()));
	}}),

	MDL_RAILROAD_SIGNAL(601, "Signal", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", Boolean.toString(mdl.getMetaRailroadObject().isSignal()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {}}),
	MDL_RAILROAD_WAYPOINT(602, "Waypoint", new Print() {@Override public void printCSV(PrintStream out, Mod mod, Model mdl) {
		out.printf("%s", Boolean.toString(mdl.getMetaRailroadObject().isWaypoint()));
	}@Override public void printBB(PrintStream out, Mod mod, Model mdl) {
		// A model that is both a waypoint and a signal is reported as WAYPOINT, because the
		// waypoint test comes first.
		out.printf("[railroad_type]%s", maskBB(
				mdl.getMetaRailroadObject().isWaypoint() ? "WAYPOINT" :
					(mdl.getMetaRailroadObject().isSignal() ? "PATH_SIGNAL" : "NONE")
				));
	}}),

	;

	/**
	 * Sort key for valuesOrdered. It also decides the group: Export_BB treats values below 100 as
	 * mod-level.
	 */
	private int order;
	private String caption;
	private Print printFkt;

	AvailableColumn(int order, String caption, Print fkt) {
		// The caption is upper-cased once here, so the CSV header shows "PFAD" for the path
		// column.
		this.caption = caption.toUpperCase();
		this.order = order;
		this.printFkt = fkt;
	}

	public static AvailableColumn[] valuesOrdered() {
		return valuesOrdered(values());
	}

	/**
	 * Sorts the passed array in place and returns that same array, so a caller's array is
	 * reordered. The no-argument overload is unaffected because values() hands out a fresh array.
	 */
	public static AvailableColumn[] valuesOrdered(AvailableColumn[] c) {
		Arrays.sort(c, new Comparator<AvailableColumn>() {@Override public int compare(AvailableColumn arg0, AvailableColumn arg1) {
			return Integer.compare(arg0.order, arg1.order);
		}});
		return c;
	}

	public final int getOrderIndex() { return order; }

	private static String maskCSV(String s) {
		// Wraps the text in quotes and doubles inner quotes: He said "hi" becomes "He said
		// ""hi""". null becomes "".
		if (s != null) return '"' + s.replace("\"", "\"\"") + '"';
			else return "\"\"";
	}

	public void printCSV_Caption(PrintStream out) {
		out.printf("%s;", maskCSV(caption));
	}

	public void printCSV_Data(PrintStream out, Mod mod, Model mdl) {
		// The separator is written even when printFkt writes nothing. Data rows therefore keep the
		// same cell count as the caption row, and every line ends with a semicolon.
		if (printFkt != null) printFkt.printCSV(out, mod, mdl);
		out.print(';');
	}

	private static String maskBB(String s) {
		// Backslashes are doubled first so that the backslashes added for brackets are not doubled
		// again. For example, a[b]\ becomes a\[b\]\\, a newline becomes [br], and null becomes "".
		if (s != null) return s.replace("\\", "\\\\").replace("[", "\\[").replace("]", "\\]").replace("\n", "[br]");
		 else return "";
	}

	public void printBB_Data(PrintStream out, Mod mod, Model mdl) {
		// No separator is added; consecutive BB tags are simply concatenated on one line.
		if (printFkt != null) printFkt.printBB(out, mod, mdl);
	}

	/**
	 * Each column supplies both formats. Mod-level implementations read only mod, and model-level
	 * ones read mdl's metadata.
	 */
	private interface Print {
		public void printCSV(PrintStream out, Mod mod, Model mdl);
		public void printBB(PrintStream out, Mod mod, Model mdl);
	}
}
