/*
 * Writes every column, in order-index order, to TFpath/ModelLister/csv/<category>.csv as
 * semicolon-separated text. The file starts with a caption row, followed by one row per model of
 * each selected mod. Returns false after printing the stack trace if the file cannot be created or
 * written.
 */
package export;

import gui.TabInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import tf.TF_directory;
import tf.models.Model;
import tf.mods.Mod;

public class Export_CSV {
	public static boolean export(TabInfo tabInfo) {
		File csv = new File(TF_directory.TFpath() + File.separator + "ModelLister" + File.separator + "csv" + File.separator + tabInfo.getCategory().getCatName() + ".csv");
		// creates the parent folders; the folder made for the file itself is removed again
		csv.mkdirs();
		csv.delete();
		try {
			csv.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		PrintStream out = null;
		FileOutputStream outF = null;
		try {
			outF = new FileOutputStream(csv);
			// UTF-8 byte order mark
			outF.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
			out = new PrintStream(outF, true, "UTF-8");
			AvailableColumn[] columns = AvailableColumn.valuesOrdered();

			for (int i = 0; i < columns.length; i++)
				columns[i].printCSV_Caption(out);
			out.print("\n");

			for (Mod mod : tabInfo.getSelectedMods()) {
				// The mod-level cells are repeated on every model row, because all columns are
				// printed for each model.
				for (Model mdl : mod.getModels(tabInfo.getCategory())) {
					for (int i = 0; i < columns.length; i++)
						columns[i].printCSV_Data(out, mod, mdl);
					out.print('\n');
				}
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
