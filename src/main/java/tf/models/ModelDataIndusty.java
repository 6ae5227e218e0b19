/*
 * Reads an industry's production type and required input types from the industry metadata
 * subtable, lower-casing each one. isIndusty treats a non-empty production type as marking an
 * industry.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import daltaFen.LuaTable;

public class ModelDataIndusty {
	
	private String productionType;
	private ArrayList<String> requiredTypes = new ArrayList<String>();
	
	
	public ModelDataIndusty(LuaTable metadata) {
		
		// Industry
		LuaTable industry = metadata.getT("industry");
		
		// requiredTypes
		Set<Map.Entry<?, LuaTable>> req = industry.getT("requiredTypes").getTableEntries();

		for (Map.Entry<?, LuaTable> entry : req)
		{
		    // Entry keys are ignored; only the values are kept, in the set's iteration order.
		    requiredTypes.add(entry.getValue().getString().toLowerCase());
		    
		}
		

		// productionType
		productionType = industry.getT("productionType").getString();
		// A null result is left null, so getProductionType may return null.
		if(productionType != null) productionType = productionType.toLowerCase();
		
		
	}

	
	
	/**
	 * may return null or empty string if no productionType exists
	 * @return
	 */
	public final String getProductionType() {
		return productionType;
	}
	
	public final ArrayList<String> getRequiredTypes() {
		return requiredTypes;
	}
	
	public final boolean isIndusty() {
		// simple test. Has a productionType...
		if(getProductionType() != null && !getProductionType().isEmpty()) {
			return true;
		}
		
		return false;
	}

}
