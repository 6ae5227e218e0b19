/*
 * Defines the model categories used by the GUI, each with a display name, a file extension, a
 * folder path below a mod's folder and a per-model condition. test combines folder, extension and
 * condition to decide membership, and findAllMdls walks each category's folder of a mod to collect
 * files. Five categories share the vehicle folder and are told apart only by their conditions.
 */
package gui;

import java.io.File;
import java.util.ArrayList;

import tf.DirectoryIterator;
import tf.models.Model;
import tf.models.ModelDataVehicle.VehicleType;
import tf.mods.Mod;

public enum Category {
	BUS("Busse", ".mdl", "res", "models", "model", "vehicle") {@Override boolean holds(Model mdl) {
		return mdl.getMetaVehicle().getVehicleType() == VehicleType.BUS;
	}},
	TRUCK("LKW", ".mdl", "res", "models", "model", "vehicle") {@Override boolean holds(Model mdl) {
		return mdl.getMetaVehicle().getVehicleType() == VehicleType.TRUCK;
	}},
	TRAM("Strassenbahnen", ".mdl", "res", "models", "model", "vehicle") {@Override boolean holds(Model mdl) {
		return mdl.getMetaVehicle().getVehicleType() == VehicleType.TRAM;
	}},
	TRAIN("Lokomotiven", ".mdl", "res", "models", "model", "vehicle") {@Override boolean holds(Model mdl) {
		// Trains with an engine count as locomotives and those without one go to WAGGON, while
		// models usable only in multiple units belong to neither.
		return mdl.getMetaVehicle().getVehicleType() == VehicleType.TRAIN && mdl.getMetaEngines().hasEngine()
				&& !mdl.getMetaVehicle().isMultipleUnitOnly();
	}},
	WAGGON("Waggons", ".mdl", "res", "models", "model", "vehicle") {@Override boolean holds(Model mdl) {
		return mdl.getMetaVehicle().getVehicleType() == VehicleType.TRAIN && !mdl.getMetaEngines().hasEngine()
				&& !mdl.getMetaVehicle().isMultipleUnitOnly();
	}},
	MULTIPLE_UNIT("Triebzuege", ".lua", "res", "config", "multiple_unit") {@Override boolean holds(Model mdl) {
		// Every .lua file under the multiple_unit config folder belongs here, so folder and
		// extension alone decide.
		return true;
	}},
	INDUSTRY("Industrie", ".mdl", "res", "models", "model", "industry") {@Override boolean holds(Model mdl) {
		return mdl.getMetaIndustry().isIndusty();
	}},
	STATION("Stationen", ".mdl", "res", "models", "model", "station") {@Override boolean holds(Model mdl) {
		return mdl.getMetaCarrier().hasCarrierInfo();
	}},
	RAILROAD("Signale", ".mdl", "res", "models", "model", "railroad") {@Override boolean holds(Model mdl) {
		return !mdl.getMetaRailroadObject().isNorSignalNorWaypoint();
	}},

	;

	private String catName;
	private String fileExtension;
	private String fullPath = "";

	/**
	 * Each folder is appended with a leading separator, so BUS gets
	 * separator+res+separator+models+separator+model+separator+vehicle, which test later appends
	 * to the mod's folder.
	 */
	Category(String catName, String fileExtension, String... folders) {
		this.catName = catName;
		this.fileExtension = fileExtension;
		for (String folder : folders)
			fullPath += File.separator + folder;
	}

	/**
	 * the condition a model in this category's folder has to fulfil
	 */
	abstract boolean holds(Model mdl);

	public final String getCatName() { return catName; }

	public final String getFileExtension() { return fileExtension; }

	public final String getFullPath() { return fullPath; }

	/**
	 * tests if <i>mdl</i> lies in this category's folder, has its file extension and fulfils its condition
	 * 
	 * @param mdl
	 * @return
	 */
	public final boolean test(Model mdl) {
		// The trailing separator keeps a sibling folder whose name merely starts with the same
		// text from matching; the lowercased folder is compared against getMdlPath as it stands.
		String folder = new File(mdl.getMod().absoluteFolder() + fullPath).getAbsolutePath().toLowerCase() + File.separator;
		// The string checks run before holds, so the metadata getters are only consulted for files
		// in the right folder with the right extension.
		return mdl.getMdlPath().startsWith(folder) && mdl.getMdlPath().endsWith(fileExtension) && holds(mdl);
	}

	/**
	 * Adds the files of all categories in <i>mod</i> to <i>results</i>, each file once.
	 * 
	 * @param mod
	 * @param results
	 */
	public static void findAllMdls(Mod mod, ArrayList<File> results) {
		DirectoryIterator iterator = new DirectoryIterator();
		// Categories that share a folder cause that folder to be walked once per category.
		for (Category cat : values())
			iterator.iterateOverFolder(mod, cat, results);
	}
}
