/*
 * Describes one game content folder (base data, a DLC or a mod) and the models found in it. The
 * constructor derives a mod ident and major version from the folder name and loads the info for
 * them. loadMdls fills the model list, which getAllModels and getModels read. latestVersion
 * compares this mod against others with the same ident, and the folder helpers build paths under
 * the game path from TF_directory.
 */
package tf.mods;

import gui.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tf.TF_directory;
import tf.models.Model;

public class Mod
{
	private String folder;
	private String mod_ident;
	private infoLua info = new infoLua();
	public ArrayList<Model> models = new ArrayList<Model>();
	private boolean mod, dlc;
	
	public Mod(String folder, boolean isDLC, boolean isMod)
	{
		this.folder = folder;
		mod = isMod;
		dlc = isDLC;
		
		if (!"".equals(folder))
		{
			// determine major version and mod ident from the folder name
			int majVersion = info.majorVersion();
			// Trailing digits override the default major version: for "abc_2" majVersion becomes
			// 2. Without trailing digits, the value from info stays.
			Pattern searchPatternMajorVersion = Pattern.compile("\\d+\\z"); // all digits at the end of string
			Matcher searchPatternMajorVersionMatcher = searchPatternMajorVersion.matcher(this.folder);
			if (searchPatternMajorVersionMatcher.find())
				majVersion = Integer.parseInt(searchPatternMajorVersionMatcher.group());
			
			// The greedy .+ runs to the last underscore, which is then cut off, so "my_mod_3"
			// gives "my_mod". Without an underscore, mod_ident stays null.
			Pattern searchPatternModIdent = Pattern.compile("\\A.+_"); // everything before last underscore at the beginning of string
			Matcher searchPatternModIdentMatcher = searchPatternModIdent.matcher(this.folder);
			if (searchPatternModIdentMatcher.find())
			{
				mod_ident = searchPatternModIdentMatcher.group();
				mod_ident = mod_ident.substring(0, mod_ident.length() - 1);
			}
			
			info.load(this, majVersion, mod_ident);
		} else
		{
			// original data is treated as a mod with version 1
			mod_ident = "Train Fever Original Data";
			// An empty folder stands for the base game data, loaded with no mod object.
			info.load(null, 1, mod_ident);
		}
	}
	
	public void loadMdls()
	{
		// Results are appended to models, so calling this twice lists each file twice.
		ArrayList<File> results = new ArrayList<File>(); // will contain full path to each *.mdl file
		Category.findAllMdls(this, results);
		for (File file : results)
			models.add(new Model(this, file));
	}
	
	public String extendedFolder()
	{
		String folder;
		// The mod flag is checked before the DLC flag, so a folder flagged as both gets the "mods"
		// prefix.
		if (isMod())
			folder = "mods" + File.separator;
		else if (isDLC())
			folder = "dlcs" + File.separator;
		else
			folder = "";
		return folder + getFolder();
	}
	public String extendedFolderLeadingSeperator()
	{
		return File.separator + extendedFolder();
	}
	public String absoluteFolder()
	{
		return TF_directory.TFpath() + extendedFolderLeadingSeperator();
	}
	
	public String getFolder() { return folder; }
	public boolean isDLC() { return dlc; }
	public boolean isMod() { return mod; }
	public infoLua getInfo() { return info; }
	public String getModIdent() { return mod_ident; }
	
	public ArrayList<Mod> latestVersion(ArrayList<Mod> allMods)
	{
		// Returns null as soon as any entry with the same ident (ignoring case) has an equal or
		// higher major version, which includes this mod itself if it is in the list. Otherwise it
		// returns the older versions, for example the versions 1 and 2 when this mod is version 3.
		ArrayList<Mod> oldMods = new ArrayList<Mod>();
		for (Mod mod : allMods)
			if (mod_ident.equalsIgnoreCase(mod.mod_ident))
				if (mod.getInfo().majorVersion() >= info.majorVersion())
					return null;
				else
					oldMods.add(mod);
		return oldMods;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<Model> getAllModels()
	{
		// A shallow copy: callers may change the list without touching models, but the Model
		// objects are shared.
		return (ArrayList<Model>)models.clone();
	}
	
	public ArrayList<Model> getModels(Category cat)
	{
		ArrayList<Model> modelsCat = new ArrayList<Model>();
		for (Model model : models)
		{
			if (model.isPartOfCategory(cat))
				modelsCat.add(model);
		}
		return modelsCat;
	}
}
