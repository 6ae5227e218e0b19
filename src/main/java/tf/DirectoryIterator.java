package tf;

import gui.Category;

import java.io.File;
import java.util.ArrayList;

import tf.mods.Mod;

public class DirectoryIterator {

	/**
	 * the folders and sub-folders which are already searched
	 */
	private ArrayList<String> searchedFolders = new ArrayList<>();

	/**
	 * Iterates all files of a Category <i>cat</i> in <i>mod</i>. The result is
	 * returned by the ArrayList <i>results</i>.
	 * 
	 * @param mod
	 * @param cat
	 * @param results
	 */
	public void iterateOverFolder(Mod mod, Category cat, ArrayList<File> results) {

		File rootF = new File(mod.absoluteFolder() + cat.getFullPath());

		iterateOverFolder(rootF, results, cat.getFileExtension());

		return;
	}

	/**
	 * Runs trough all files of a folder and its sub folders. It adds all files
	 * that end with <b>searchPattern</b> to the ArrayList <i>results</i>.
	 * 
	 * @param parent
	 * @param results
	 * @param searchPattern
	 */
	private void iterateOverFolder(File parent, ArrayList<File> results,
			String searchPattern) {

		// Is the folder already searched?
		String parentPath = parent.getAbsolutePath();
		if (searchedFolders.contains(parentPath)) {

			return;

		} else {

			searchedFolders.add(parent.getAbsolutePath());

		}

		File[] directoryListing = parent.listFiles();

		if (directoryListing != null) {

			// Search all files
			for (File child : directoryListing) {

				// Folder ?
				if (child.isDirectory()) {

					// Recursion
					iterateOverFolder(child, results, searchPattern);

				} else {

					// File ?
					// Does it end with the pattern?
					if (child.getAbsolutePath().endsWith(searchPattern)) {

						results.add(child);

					}

				}
			}
		}

	}

}
