package tf;

import gui.Category;
import gui.TriState;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JFileChooser;

import tf.models.Model;
import tf.mods.Mod;

public class TF_directory {

	private static String TFpath = "";
	private static ArrayList<Mod> mods = new ArrayList<>();
	private static int minAvailableFrom = Integer.MAX_VALUE;
	private static int maxAvailableTo = 0;

	/**
	 * get the Path to the Train-Fever directory
	 * 
	 * @return
	 */
	public static String TFpath() {
		return TFpath;
	}

	/**
	 * get all mods in Train-Fever/mods and Train-Fever/dlcs
	 * 
	 * @return 
	 */
	public static ArrayList<Mod> TFmods() {
		mods.sort(new Comparator<Mod>() {
			@Override
			public int compare(Mod m1, Mod m2) {
				return m2.getInfo().name().compareToIgnoreCase(m1.getInfo().name());
			}
		});

		return (ArrayList<Mod>) mods.clone();
	}

	/**
	 * returns the root to TF-files
	 * 
	 * @param file
	 * @return
	 */
	public static String resPath(String file) {
		File f = new File(file);
		String absPath = f.getAbsolutePath().replace(File.separator, "/");

		int pathEnd = absPath.lastIndexOf("res/models/");

		if (pathEnd < 0) {
			return "";
		}

		return absPath.substring(0, pathEnd);
	}

	/**
	 * returns the relative path to a TF-file
	 * 
	 * @param file
	 * @return
	 */
	public static String relativePath(String file) {
		File f = new File(file);
		String absPath = f.getAbsolutePath().replace(File.separator, "/");

		int pathEnd = absPath.lastIndexOf("res/models/");

		if (pathEnd < 0) {
			return absPath;
		}

		return absPath.substring(pathEnd);
	}

	/**
	 * tests if the Path <i>testPath</i> is a Train-Fever base directory
	 * 
	 * @param testPath
	 * @return
	 */
	public static boolean isTFdirectory(String testPath) {

		File f = new File(testPath);
		System.out.println("Testing for TF folder: " + testPath);

		if (!f.isDirectory()) {
			return false;
		}

		System.out.println("\tPassed: directory");

		// Check for Train Fever directory
		String os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("win") >= 0) {

			// Windows?

			// Test file
			File fexe = new File(testPath, "TrainFever.exe");

			// Exe file?
			if (!fexe.isFile()) {

				return false;
			}

			System.out.println("\tPassed: 'TrainFever.exe'");

		} else {
			// To Do: other os
			System.out.println("Add check for other OS");
		}

		return true;

	}

	private static String lastSelected = null;

	/**
	 * Select and check selection if TF_directory. Change internally
	 * <i>TFPath</i> only on <code>true</code>.
	 * 
	 * @return triState.ONE means directory set, sate.TWO means is no TF
	 *         directory and state.Three means canceled.
	 */
	public static TriState selectTFdirectory() {
		// open filechouser
		String s = TFpath;
		if (s.isEmpty()) {
			s = lastSelected;
		}
		JFileChooser fc = new JFileChooser(s);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setDialogTitle("Train Fever Basisverzeichnis wählen");
		fc.setApproveButtonText("Basisverzeichnis");
		fc.setApproveButtonToolTipText("...");

		if (fc.showDialog(null,null) != JFileChooser.APPROVE_OPTION) {

			return TriState.THREE;
		}

		// test resulting TF folder
		File f = fc.getSelectedFile();

		lastSelected = f.getAbsolutePath().replace(File.separator, "/");
		if (isTFdirectory(lastSelected)) {
			TFpath = lastSelected;
			return TriState.ONE;
		} else {
			return TriState.TWO;
		}

	}

	/**
	 * Read the TF directory and set found mods to <i>mods</i>
	 * @param removeOldVersions 
	 */
	public static void analyseTFdirForMods(boolean removeOldVersions) {
		mods.clear();
		minAvailableFrom = Integer.MAX_VALUE;
		maxAvailableTo = 0;

		// Search for mods and dlcs

		// What are the paths to search?
		File[] modSearchPath = { new File(TFpath(), "mods"), new File(TFpath(), "dlcs") };

		// Start search through the paths
		for (File path : modSearchPath) {

			// Is it a valid path?
			if (!path.isDirectory()) {

				continue;

			}

			// Read the path and look for modding-folders

			File[] modDirs = path.listFiles();

			for (File mod : modDirs) {

				// Is a modding folder?
				if (!mod.isDirectory()) {

					continue;
				}

				// create Mod
				boolean isDLC = path.getName().equalsIgnoreCase("dlcs");
				Mod newMod = new Mod(mod.getName(), isDLC, !isDLC);

				// has class any ident.?
				if (newMod.getModIdent() == null) {

					continue;

				}

				// is newer version for this class?
				ArrayList<Mod> oldModsToRemove = newMod.latestVersion(mods);

				if (oldModsToRemove == null) {

					// this is a older version than an other found mod

					continue;

				} else {

					// remove all outdated old mod s
					if(removeOldVersions)mods.removeAll(oldModsToRemove);

					// add new mod class
					mods.add(newMod);

				}

			}

		}

		// Add Train Fever mod
		mods.add(new Mod("", false, false));

		// each Lua file read sorts mods: iterate over a copy
		for (Mod mod : TFmods()) {
			System.out.println(mod.getInfo().name());
			mod.loadMdls();

		}

		// multiple units take their data from their vehicles, once all models are loaded
		for (Mod mod : TFmods())
			for (Model model : mod.getModels(Category.MULTIPLE_UNIT))
				model.linkMultipleUnitData();
	}
	
	public static final int getMinAvailableFrom() {
		return minAvailableFrom;
	}
	
	public static final void setMinAvailableFrom(int availableFrom) {
		if(availableFrom < 1850) {
			//ignore all before 1850
			return;
		}
		minAvailableFrom = Math.min(minAvailableFrom,availableFrom);
	}
	
	public static final int getMaxAvailableTo() {
		return maxAvailableTo;
	}
	
	public static final void setMaxAvailableTo(int availableTo) {
		maxAvailableTo = Math.max(maxAvailableTo,availableTo);
	}

}
