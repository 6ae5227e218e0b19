/*
 * Combines several vehicle models into one multiple-unit description. The constructor collects the
 * required vehicle names from the Lua "vehicles" table. findModels then scans every model of every
 * mod from TF_directory and keeps those whose path ends with one of those names. buildTable merges
 * the kept models' metadata into a new LuaTable. buildTable reads only what findModels last
 * stored, so findModels must run first or every merged value keeps its starting default. Only name
 * and description come from the model passed to buildTable.
 */
package tf.models;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import daltaFen.LuaTable;

import tf.TF_directory;
import tf.Vector3;
import tf.mods.Mod;

public class ModelDataMultipleUnit
{
	/**
	 * Path suffixes matched in findModels; vehicle entries without a name are skipped.
	 */
	private ArrayList<String> requiredVehicles = new ArrayList<String>();
	private ArrayList<Model> VehicleModels = new ArrayList<Model>();
	
	public ModelDataMultipleUnit(LuaTable data)
	{
		Set<Map.Entry<?, LuaTable>> vehicles = data.getT("vehicles").getTableEntries();
		for (Map.Entry<?, LuaTable> veh : vehicles)
		{
			String name = veh.getValue().getT("name").getString();
			if (name != null)
			{
				// Names are converted to the local separator and lowercased before being stored
				// for the suffix test in findModels.
				name = name.replace('/', File.separatorChar);
				requiredVehicles.add(name.toLowerCase());
			}
		}
	}
	
	public void findModels()
	{
		// Clearing first makes repeated calls replace the list, not append to it. A model matching
		// two required names is added twice, so its values count twice in buildTable.
		VehicleModels.clear();
		ArrayList<Mod> mods = TF_directory.TFmods();
		for (Mod mod : mods)
			for (Model mdl : mod.getAllModels())
			{
				for (String reqV : requiredVehicles)
				{
					if (mdl.getMdlPath().endsWith(reqV))
						 VehicleModels.add(mdl);
				}
			}
	}
	
	@SuppressWarnings("UnusedAssignment")
	public final LuaTable buildTable(Model mdl)
	{
		LuaTable data = new LuaTable(true);
		LuaTable metadata = new LuaTable(false);
		data.addT("metadata", metadata);
		
		// from outer model
		data.addT("name", new LuaTable().setString(mdl.getMetaBasic().getName()));
		data.addT("desc", new LuaTable().setString(mdl.getMetaBasic().getDesc()));
		
		// values + merge
		int availableFrom = 0;
		int availableTo = Integer.MAX_VALUE;
		int lifespan = Integer.MAX_VALUE;
		double cost = 0;
		double runningCost = 0;
		BoundingBox box = new BoundingBox();
		double length = 0;
		for (Model model : VehicleModels)
		{
			availableFrom = Math.max(availableFrom, model.getMetaBasic().getAvailableFrom());
			
			final int to = model.getMetaBasic().getAvailableTo();
			// An end year of 0 or less means no limit, so it must not pull the minimum down.
			if (to > 0)
				availableTo = Math.min(availableTo, to);
			
			lifespan = Math.min(lifespan, model.getMetaBasic().getLifespan());
			
			runningCost += model.getMetaBasic().getRunningCost();
			cost += model.getMetaBasic().getCost();
			
			length += model.getMetaBasic().getBoundingBox().getUpperLimit().x - model.getMetaBasic().getBoundingBox().getLowerLimit().x;
			box.testAndResize(model.getMetaBasic().getBoundingBox());
		}
		// If no unit had an end year, the sentinel is turned back into 0, the same no-limit value
		// the units use.
		if (availableTo == Integer.MAX_VALUE)
			availableTo = 0;
		Vector3 upper = box.getUpperLimit();
		// The merged box keeps the widest y and z of the units, but its x extent is stretched to
		// the summed lengths from the lowest x. For example, units 10 and 12 long with lower x -5
		// give upper x 17.
		upper.x = length + box.getLowerLimit().x;
		box.testAndResize(upper);
		
		data.addT("yearFrom", new LuaTable().setNumber(availableFrom));
		data.addT("yearTo", new LuaTable().setNumber(availableTo));
		
		metadata.addT("cost", new LuaTable().addT("price", new LuaTable().setNumber(cost)));
		metadata.addT("maintenance", new LuaTable().addT("runningCosts", new LuaTable().setNumber(runningCost)).addT("lifespan", new LuaTable().setNumber(lifespan)));
		
		data.addT("boundingInfo", new LuaTable()
				.addT("bbMax", new LuaTable()
						.addT(1, new LuaTable().setNumber(box.getUpperLimit().x))
						.addT(2, new LuaTable().setNumber(box.getUpperLimit().y))
						.addT(3, new LuaTable().setNumber(box.getUpperLimit().z))
				)
				.addT("bbMin", new LuaTable()
						.addT(1, new LuaTable().setNumber(box.getLowerLimit().x))
						.addT(2, new LuaTable().setNumber(box.getLowerLimit().y))
						.addT(3, new LuaTable().setNumber(box.getLowerLimit().z))
				)
		);
		
		// Top speed is the slowest unit's; weights and engine lists add up. With no models,
		// topSpeed stays at Integer.MAX_VALUE.
		double topSpeed = Integer.MAX_VALUE;
		double weight = 0;
		ArrayList<ModelDataEngine.Engine> engines = new ArrayList<ModelDataEngine.Engine>();
		for (Model model : VehicleModels)
		{
			topSpeed = Math.min(topSpeed, model.getMetaEngines().getTopSpeed());
			weight += model.getMetaEngines().getWeight();
			engines.addAll(model.getMetaEngines().getEngines());
		}
		LuaTable enginesTable = new LuaTable(true);
		// Lua array indices start at 1, hence 1 + i.
		for (int i = 0; i < engines.size(); i++)
			enginesTable.addT(1 + i, new LuaTable()
					.addT("type", new LuaTable().setString(engines.get(i).getType().getRefString()))
					.addT("power", new LuaTable().setNumber(engines.get(i).getPower()))
					.addT("tractiveEffort", new LuaTable().setNumber(engines.get(i).getZugkraft()))
				);
		metadata.addT("railVehicle",
				new LuaTable()
				.addT("topSpeed", new LuaTable().setNumber(topSpeed))
				.addT("weight", new LuaTable().setNumber(weight))
				.addT("engines", enginesTable)
		);
		
		double loadSpeed = 0;
		// The carrier is always TRAIN, whatever the units report.
		ModelDataVehicle.VehicleType type = ModelDataVehicle.VehicleType.TRAIN;
		// cargos
		// load speeds
		ArrayList<ModelDataVehicle.Cargo> cargos = new ArrayList<ModelDataVehicle.Cargo>();
		// Cargo entries are concatenated, not merged by type, so two units carrying the same cargo
		// give two entries; load speeds are summed.
		for (Model model : VehicleModels)
		{
			cargos.addAll(model.getMetaVehicle().getCargos());
			loadSpeed += model.getMetaVehicle().getLoadSpeed();
		}
		LuaTable cargosTable = new LuaTable(true);
		for (int i = 0; i < cargos.size(); i++)
		{
			cargosTable.addT(1 + i, new LuaTable()
					.addT("type", new LuaTable().setString(cargos.get(i).getType()))
					.addT("capacity", new LuaTable().setNumber(cargos.get(i).getCapacity()))
			);
		}
		metadata.addT("transportVehicle",
				new LuaTable()
				.addT("capacities", cargosTable)
				.addT("loadSpeed", new LuaTable().setNumber(loadSpeed))
				.addT("carrier", new LuaTable().setString(type.getRefString()))
				.addT("multipleUnitOnly", new LuaTable().setBool(true))
		);
		
		return data;
	}
}
