package tf.models;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import daltaFen.LuaTable;

public class ModelDataCarrier {

	private ArrayList<String> carriers = new ArrayList<String>();

	private boolean hasStreetTerminal;
	
	private boolean cargo;

	public ModelDataCarrier(LuaTable data) {

		// read carrier table
		Set<Map.Entry<?, LuaTable>> carriersLua = data.getT("carriers").getTableEntries();

		for (Map.Entry<?, LuaTable> entry : carriersLua) {

			carriers.add(entry.getValue().getString().toLowerCase());

		}

		// has vechicle depot?
		String vehDep = data.getT("metadata").getT("vehicleDepot").getT("carrier").getString();

		if (vehDep != null) {
			carriers.add(vehDep.toLowerCase());
		}

		// transport modes of the lanes
		Set<Map.Entry<?, LuaTable>> lanes = data.getT("metadata").getT("transportNetworkProvider").getT("laneLists")
				.getTableEntries();

		for (Map.Entry<?, LuaTable> lane : lanes) {

			Set<Map.Entry<?, LuaTable>> entries = lane.getValue().getT("transportModes").getTableEntries();

			for (Map.Entry<?, LuaTable> entry : entries) {

				carriers.add(entry.getValue().getString().toLowerCase());
			}

		}

		// street terminal ?
		LuaTable terminal = data.getT("metadata").getT("streetTerminal").getT("cargo");

		hasStreetTerminal = !terminal.isNil();

		if (hasStreetTerminal) {
			cargo = terminal.getBool();
		} else {
			cargo = data.getT("cargo").getBool();
		}

	}

	/**
	 * is this model a carrier for <i>req</i>
	 * 
	 * @param req
	 * @return
	 */
	public final boolean isCarrierFor(String req) {

		String reqL = req.toLowerCase();

		return carriers.contains(reqL);

	}

	/**
	 * test if this Model has any carrier information
	 * 
	 * @return
	 */
	public final boolean hasCarrierInfo() {
		if (carriers.size() > 0) {
			return true;
		}
		return false;
	}

	public final boolean hasStreetTerminal() {
		return this.hasStreetTerminal;
	}
	
	public final boolean isCargo() {
		return this.cargo;
	}

	/**
	 * get a list of all carriers
	 * 
	 * @return
	 */
	public final ArrayList<String> getCarrier() {
		return carriers;
	}

}
