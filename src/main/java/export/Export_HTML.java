/*
 * Writes one HTML page for the tab's category, listing every model of each selected mod with its
 * mod name, model name and availability years. Each row also gets a horizontal bar placed on a
 * year axis shared by all rows. The file is recreated under the game path and written as UTF-8,
 * and export reports success as a boolean.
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

public class Export_HTML {
	public static boolean export(TabInfo tabInfo) {
		// The page is named after the category, so exporting the same category again overwrites
		// the earlier page.
		File html = new File(TF_directory.TFpath() + File.separator + "ModelLister" + File.separator + "html" + File.separator + tabInfo.getCategory().getCatName() + ".html");
		// creates the parent folders; the folder made for the file itself is removed again
		html.mkdirs();
		html.delete();
		try {
			html.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// the time axis shared by all pages
		int axisFrom = TF_directory.getMinAvailableFrom();
		int axisTo = TF_directory.getMaxAvailableTo();
		// An empty or inverted range leaves the axis header blank and suppresses every bar, which
		// also keeps the percentage divisions below from dividing by zero.
		boolean hasAxis = axisFrom < axisTo;

		PrintStream out = null;
		FileOutputStream outF = null;
		try {
			outF = new FileOutputStream(html);
			// The UTF-8 encoding here matches the charset declared in the page's meta tag, so the
			// German headers and model names display correctly.
			out = new PrintStream(outF, true, "UTF-8");
			String title = maskHTML(tabInfo.getCategory().getCatName());
			out.print("<!DOCTYPE html>\n<html>\n<head><meta charset=\"UTF-8\"><title>" + title + "</title></head>\n<body>\n");
			out.print("<h1>" + title + "</h1>\n<table style=\"border-collapse: collapse\">\n");
			out.print("<tr><th>Mod</th><th>Name</th><th>Verfügbar ab</th><th>Verfügbar bis</th><th>"
					+ (hasAxis ? axisFrom + " - " + axisTo : "") + "</th></tr>\n");

			for (Mod mod : tabInfo.getSelectedMods()) {
				for (Model mdl : mod.getModels(tabInfo.getCategory())) {
					int from = mdl.getMetaBasic().getAvailableFrom();
					int to = mdl.getMetaBasic().getAvailableTo();
					out.print("<tr><td>" + maskHTML(mod.getInfo().name()) + "</td><td>" + maskHTML(mdl.getMetaBasic().getName())
							+ "</td><td>" + from + "</td><td>" + to + "</td><td style=\"width: 400px\">");
					// Models with an availableFrom of 0 get an empty cell. For example, on an axis
					// of 1850-2050 with from 1900 and to 0, start is 1900 and end is 2050, giving
					// a margin of 100*50/200 = 25% and a width of 100*150/200 = 75%, with integer
					// division truncating.
					if (hasAxis && from > 0) {
						// a yearTo of 0 means still available
						int start = Math.max(from, axisFrom);
						int end = (to == 0) ? axisTo : Math.min(to, axisTo);
						// Max(0, ...) keeps the width at zero when the model's clipped end lies
						// before its clipped start.
						out.printf("<div style=\"margin-left: %d%%; width: %d%%; height: 1em; background: #4070c0\"></div>",
								100 * (start - axisFrom) / (axisTo - axisFrom), 100 * Math.max(0, end - start) / (axisTo - axisFrom));
					}
					out.print("</td></tr>\n");
				}
			}
			out.print("</table>\n</body>\n</html>\n");

			out.close();
			outF.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private static String maskHTML(String s) {
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped twice; null becomes an empty string.
		if (s != null) return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
			else return "";
	}
}
