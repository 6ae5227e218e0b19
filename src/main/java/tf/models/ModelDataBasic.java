/*
 * Extracts a model's name, description, availability years, price, running costs and lifespan from
 * its metadata, and its bounding box from boundingInfo. Fields the metadata leaves null or zero
 * are filled from top-level keys. The final availability years are then passed to TF_directory's
 * static setters, so constructing each model feeds that range.
 */
package tf.models;

import daltaFen.LuaTable;

import tf.TF_directory;
import tf.Vector3;

public class ModelDataBasic {

	private String name;
	private String desc;
	private int availableFrom;
	private int availableTo;
	private double cost;
	private double runningCost;
	private int lifespan;

	private BoundingBox boundingBox = new BoundingBox();

	public ModelDataBasic(LuaTable data) {

		// metada
		LuaTable metadata = data.getT("metadata");

		// basic information
		name = metadata.getT("description").getT("name").getString();
		desc = metadata.getT("description").getT("description").getString();

		// cost and availability
		availableFrom = metadata.getT("availability").getT("yearFrom").getNumberI();
		availableTo = metadata.getT("availability").getT("yearTo").getNumberI();

		cost = metadata.getT("cost").getT("price").getNumber();
		runningCost = metadata.getT("maintenance").getT("runningCosts").getNumber();
		lifespan = metadata.getT("maintenance").getT("lifespan").getNumberI();

		// bounding box
		LuaTable boundingBoxData = data.getT("boundingInfo");

		// Feeding both the bbMax and bbMin points to a fresh box makes it span exactly those two
		// corners. Each corner is read as a Lua array with indices 1, 2 and 3 for x, y and z.
		if (!boundingBoxData.isNil()) {
			// bbMin and bbMax available
			boundingBox.testAndResize(new Vector3(boundingBoxData.getT("bbMax").getT(1).getNumber(),
					boundingBoxData.getT("bbMax").getT(2).getNumber(), boundingBoxData.getT("bbMax").getT(3).getNumber()));
			boundingBox.testAndResize(new Vector3(boundingBoxData.getT("bbMin").getT(1).getNumber(),
					boundingBoxData.getT("bbMin").getT(2).getNumber(), boundingBoxData.getT("bbMin").getT(3).getNumber()));

		}

		// Fill missing basic data from main lua table

		if (name == null) {
			name = data.getT("name").getString();

		}
		if (desc == null) {
			desc = data.getT("desc").getString();

		}

		if (availableFrom == 0) {
			availableFrom = data.getT("yearFrom").getNumberI();
		}
		if (availableTo == 0) {
			availableTo = data.getT("yearTo").getNumberI();
		}

		if (cost == 0.0) {
			cost = data.getT("cost").getNumber();
		}
		
		// Called with the final values including fallbacks; a year still at 0 is passed on as
		// well.
		TF_directory.setMaxAvailableTo(availableTo);
		TF_directory.setMinAvailableFrom(availableFrom);

	}

	public final String getName() {
		return name;
	}

	public final String getDesc() {
		return desc;
	}

	public final int getAvailableFrom() {
		return availableFrom;
	}

	public final int getAvailableTo() {
		return availableTo;
	}

	public final double getCost() {
		return cost;
	}

	public final double getRunningCost() {
		return runningCost;
	}

	public final int getLifespan() {
		return lifespan;
	}

	public final BoundingBox getBoundingBox() {
		return boundingBox;
	}

}
