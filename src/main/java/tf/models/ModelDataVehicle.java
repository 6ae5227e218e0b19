/*
 * Builds a vehicle description from Lua metadata. It collects cargo capacities, load speed and the
 * multiple-unit flag from transportVehicle. It then picks a vehicle type from the car entry or the
 * carrier string. Road vehicles become buses when any cargo is passengers, and trucks otherwise.
 * Finally, cargo entries of the same type are merged with their capacities summed.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import daltaFen.LuaTable;

public class ModelDataVehicle
{		
	/**
	 * BUS and TRUCK share the ROAD ref, and NONE has an empty one, so a ref does not identify a
	 * single type.
	 */
	public static enum VehicleType
	{
		NONE(""),
		CAR("CAR"),
		BUS("ROAD"),
		TRAM("TRAM"),
		TRUCK("ROAD"),
		TRAIN("RAIL");
		private String ref;
		VehicleType(String ref) { this.ref = ref; }
		public final String getRefString() { return ref; }
	}
	public class Cargo
	{
		private String type;
		private int capacity;
		public Cargo(String type, int capacity)
		{
			// Types are stored lower-cased, so the contains check in cargoUnion matches regardless
			// of the source's case.
			this.type = type.toLowerCase();
			this.capacity = capacity;
		}
		public final String getType() { return type; }
		public final int getCapacity() { return capacity; }
		public final boolean isPassengers() { return type.equalsIgnoreCase("PASSENGERS"); }
	}
	
	private VehicleType type;
	private ArrayList<Cargo> cargos = new ArrayList<Cargo>();
	private double loadSpeed;
	private boolean multipleUnitOnly;
	
	public ModelDataVehicle(LuaTable metadata)
	{
		LuaTable transportVehicle = metadata.getT("transportVehicle");
		// cargos
		Set<Map.Entry<?, LuaTable>> capacities = transportVehicle.getT("capacities").getTableEntries();
		for (Map.Entry<?, LuaTable> cargoEntry : capacities)
		{
			String t = cargoEntry.getValue().getT("type").getString();
			// Capacity entries without a type are skipped, so their capacity is never counted.
			if (t != null && !t.isEmpty())
			{
				int c = cargoEntry.getValue().getT("capacity").getNumberI();
				cargos.add(new Cargo(t, c));
			}
		}
		
		loadSpeed = transportVehicle.getT("loadSpeed").getNumber();
		
		multipleUnitOnly = transportVehicle.getT("multipleUnitOnly").getBool();
		
		// A non-nil car entry makes it a CAR regardless of the carrier.
		if (!metadata.getT("car").isNil())
		{
			type = VehicleType.CAR;
		} else
		{
			String carrier =  metadata.getT("transportVehicle").getT("carrier").getString();
			// A null carrier becomes empty so toLowerCase cannot fail, and it then falls to NONE.
			if (carrier == null)
				carrier = "";
			switch (carrier.toLowerCase())
			{
				case "rail":
					type = VehicleType.TRAIN;
					break;
				case "road":
					boolean isPassengers = false;
					for (Cargo c : cargos)
						isPassengers |= c.isPassengers();
					if (isPassengers)
						type = VehicleType.BUS;
					else
						type = VehicleType.TRUCK;
					break;
				case "tram":
					type = VehicleType.TRAM;
					break;
				default:
					type = VehicleType.NONE;
			}
		}
		
		cargoUnion();
	}
	
	/**
	 * Example: passengers 40, mail 10, passengers 20 become passengers 60 and mail 10, keeping
	 * first-seen order.
	 */
	private void cargoUnion()
	{
		ArrayList<Cargo> newCargo = new ArrayList<Cargo>();
		ArrayList<String> unionedCargoTypes = new ArrayList<String>();
		for (int i = 0; i < cargos.size(); i++)
			if (!unionedCargoTypes.contains(cargos.get(i).getType())) {
				unionedCargoTypes.add(cargos.get(i).getType());
				int capacity = 0;
				for (int j = 0; j < cargos.size(); j++)
					if (cargos.get(i).getType().equalsIgnoreCase(cargos.get(j).getType()))
						capacity += cargos.get(j).getCapacity();
				newCargo.add(new Cargo(cargos.get(i).getType(), capacity));
			}
		cargos = newCargo;
	}
	
	public final VehicleType getVehicleType() { return type; }
	public final ArrayList<Cargo> getCargos() { return cargos; }
	public final double getLoadSpeed() { return loadSpeed; }
	public final boolean isMultipleUnitOnly() { return multipleUnitOnly; }
}
