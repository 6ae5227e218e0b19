/*
 * Reads a vehicle's top speed, weight and engines from rail or road metadata. It then merges the
 * engines into one entry per EngineType, with summed power and tractive effort, and keeps totals
 * across types. Rail engines carry a type string mapped through EngineType.getType, while a road
 * vehicle contributes a single UNKNOWN engine. The merge runs at the end of the constructor, so
 * getEngines, hasEngine and hasEngineFor only ever see merged entries.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import daltaFen.LuaTable;

public class ModelDataEngine {

	/**
	 * Type strings from metadata are matched case-insensitively against ref; name is a display
	 * label. A null or unmatched string yields UNKNOWN.
	 */
	public enum EngineType {
		UNKNOWN("?", "unkown"), HORSE("HORSE", "Pferdstärken"), STEAM("STEAM", "Dampf"), DIESEL("DIESEL",
				"Diesel"), ELECTRIC("ELECTRIC", "elektrisch");

		private String ref;
		private String name;

		EngineType(String ref, String name) {
			this.ref = ref;
			this.name = name;
		}
		
		public static EngineType getType(String r) {
			for(EngineType e : EngineType.values()) {
				if(e.ref.equalsIgnoreCase(r)) return e;
			}
			
			return UNKNOWN;
		}
		
		public final String getRefString() {
			return ref;
		}
		
		public final String getName() {
			return name;
		}
	}

	public class Engine {

		private EngineType type;
		private double power;
		/**
		 * Holds the tractiveEffort value read from the metadata.
		 */
		private double zugkraft;

		public Engine(EngineType type, double power, double zugkraft) {
			this.type = type;
			this.power = power;
			this.zugkraft = zugkraft;
		}

		public final EngineType getType() {
			return type;
		}

		public final double getPower() {
			return power;
		}

		public final double getZugkraft() {
			return zugkraft;
		}

	}

	private double topSpeed;
	private double weight;
	private double totalPower;
	private double totalZugkraft;

	private ArrayList<Engine> engines = new ArrayList<>();

	public ModelDataEngine(LuaTable metadata) {
		
		// NOTE: road Vehicles doesn't have more than one engine
		LuaTable railVehicle = metadata.getT("railVehicle");
		LuaTable roadVehicle = metadata.getT("roadVehicle");

		// If both railVehicle and roadVehicle are present, the road topSpeed and weight overwrite
		// the rail values, while the engines from both are kept.
		if (!railVehicle.isNil()) {
			topSpeed = railVehicle.getT("topSpeed").getNumber();
			weight = railVehicle.getT("weight").getNumber();

			Set<Map.Entry<?, LuaTable>> engineSet = railVehicle.getT("engines").getTableEntries();

			for (Map.Entry<?, LuaTable> engine : engineSet) {

				EngineType t = EngineType.getType(engine.getValue().getT("type").getString());

				engines.add(new Engine(t, engine.getValue().getT("power").getNumber(),
						engine.getValue().getT("tractiveEffort").getNumber()));
				
				
			}

		}
		
		if (!roadVehicle.isNil()) {
			topSpeed = roadVehicle.getT("topSpeed").getNumber();
			weight = roadVehicle.getT("weight").getNumber();	

			// Road data carries no engine type, so its single engine is stored as UNKNOWN.
			engines.add(new Engine(EngineType.UNKNOWN, roadVehicle.getT("power").getNumber(),
					roadVehicle.getT("tractiveEffort").getNumber()));
		}
		
		enginesUnion();
		
	}

	/**
	 * matches the engines to a union for each type and stores the result in
	 * <i>engines</i>
	 */
	private void enginesUnion() {

		ArrayList<Engine> newEngines = new ArrayList<>();

		totalZugkraft = 0;
		totalPower = 0;
		
		// Types are visited in enum declaration order, so the merged list follows UNKNOWN, HORSE,
		// STEAM, DIESEL, ELECTRIC regardless of input order.
		for (EngineType eT : EngineType.values()) {

			double power = 0.0;
			double zugkraft = 0;

			for (Engine engine : engines) {
				// search for this type
				if (engine.getType() == eT) {

					// add values
					power += engine.getPower();
					zugkraft += engine.getZugkraft();

				}

			}

			// engine type present?
			if (power > 0 && zugkraft > 0) {

				// create unified engine
				newEngines.add(new Engine(eT, power, zugkraft));
				
				totalZugkraft += zugkraft;
				totalPower += power;
				
			}

		}
		
		// Replaces the raw list. Merging an already merged list again would give the same entries.
		engines = newEngines;

	}

	public final double getTopSpeed() {
		return topSpeed;
	}

	public final double getWeight() {
		return weight;
	}

	public final ArrayList<Engine> getEngines() {
		return engines;
	}

	/**
	 * True only when at least one type passed the positive-sum test in the merge.
	 */
	public final boolean hasEngine() {

		// simple test: list has entries?
		if (engines.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * checks if any engine with type <i>t</i> exists
	 * 
	 * @param t
	 * @return
	 */
	public final boolean hasEngineFor(EngineType t) {

		for (Engine engine : engines) {

			if (engine.getType() == t) {
				return true;
			}

		}

		return false;
	}
	
	public final double getTotalPower() {
		return totalPower;
	}
	
	public final double getTotalZugkraft() {
		return totalZugkraft;
	}

}
