/*
 * Writes one BB-tag file per category to TFpath/ModelLister/<subFolder>/<category>.bb, replacing
 * any existing file. Each selected mod produces a [vehiclelist] line carrying its mod-level tags,
 * then one [vehicle] line per model of the tab's category with the chosen model-level columns,
 * then a closing [/vehiclelist]. The two public entry points differ only in column set and
 * subfolder. Both return false after printing the stack trace if creating or writing the file
 * fails.
 */
package export;

import static export.AvailableColumn.*;

import gui.TabInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import tf.TF_directory;
import tf.models.Model;
import tf.mods.Mod;

public class Export_BB {
	public static boolean exportBB_ALL(TabInfo tabInfo)
	{ return export(tabInfo, AvailableColumn.valuesOrdered(), "bb"); }

	public static boolean exportBB_Lexikon(TabInfo tabInfo) {
		// Fixed subset for the lexikon export; valuesOrdered reorders this local array by order
		// index, so the listed sequence does not matter.
		AvailableColumn[] columns = {MDL_NAME, MDL_AVAILABLE_FROM, MDL_AVAILABLE_TO, MDL_COST, MDL_RUNNING_COST, MDL_LIFESPAN,
				MDL_ENGINE_WEIGHT, MDL_ENGINE_LENGTH, MDL_ENGINE_SPEED, MDL_ENGINE_MAX_INSTALLED_POWER,
				MDL_ENGINE_MAX_INSTALLED_TRACTIVE_EFFORT, MDL_ENGINE_TYPE, MDL_VEHICLE_TYPE, MDL_VEHICLE_LOADSPEED, MDL_VEHICLE_CARGO, MDL_PATH
		};

		return export(tabInfo, AvailableColumn.valuesOrdered(columns), "lexikon");
	}

	private static boolean export(TabInfo tabInfo, AvailableColumn[] columns, String subFolder) {
		File bb = new File(TF_directory.TFpath() + File.separator + "ModelLister" + File.separator +subFolder + File.separator + tabInfo.getCategory().getCatName() + ".bb");
		// creates the parent folders; the folder made for the file itself is removed again
		bb.mkdirs();
		bb.delete();
		try {
			bb.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		PrintStream out = null;
		FileOutputStream outF = null;
		try {
			outF = new FileOutputStream(bb);
			// UTF-8 byte order mark
			outF.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
			// Autoflush is on, and the stream encodes in UTF-8 to match the mark written just
			// before it.
			out = new PrintStream(outF, true, "UTF-8");

			List<AvailableColumn> columnsList = Arrays.asList(columns);
			// Mod-level tags are always written in the order isMod, isDLC, name, version, whatever
			// order the columns array has. A null model is passed because these printers read only
			// the mod.
			boolean writeIsMod = columnsList.contains(MOD_ISMOD);
			boolean writeIsDLC = columnsList.contains(MOD_ISDLC);
			boolean writeName = columnsList.contains(MOD_NAME);
			boolean writeVERSION = columnsList.contains(MOD_VERSION);
			for (Mod mod : tabInfo.getSelectedMods()) {
				out.print("[vehiclelist]");
				if (writeIsMod) MOD_ISMOD.printBB_Data(out, mod, null);
				if (writeIsDLC) MOD_ISDLC.printBB_Data(out, mod, null);
				if (writeName) MOD_NAME.printBB_Data(out, mod, null);
				if (writeVERSION) MOD_VERSION.printBB_Data(out, mod, null);
				out.print('\n');
				for (Model mdl : mod.getModels(tabInfo.getCategory())) {
					out.print("[vehicle]");
					// columns below 100 describe the mod, not the model
					for (int i = 0; i < columns.length; i++)
						if (columns[i].getOrderIndex() >= 100)
							columns[i].printBB_Data(out, mod, mdl);
					out.print('\n');
				}
				out.print("[/vehiclelist]\n");
			}

			out.close();
			outF.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
