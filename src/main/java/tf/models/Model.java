/*
 * Wraps one model file of a mod. The constructor reads the file into a LuaTable through
 * LuaFileReader and splits it into per-aspect data objects: basic, carrier, railroad object,
 * industry, vehicle and engine, plus multiple-unit data. linkMultipleUnitData is a later step: it
 * has the multiple-unit data find its models and build a table from this model. It then reloads
 * the six aspects from that table, replacing the earlier objects.
 */
package tf.models;

import gui.Category;

import java.io.File;

import daltaFen.LuaFileReader;
import daltaFen.LuaTable;

import tf.mods.Mod;

public class Model {

	private File mdl;
	private String mdlPath;
	private Mod mod;
	
	private ModelDataBasic metaBasic;
	private ModelDataRailroadObject metaRailroadObject;
	private ModelDataIndusty metaIndustry;
	private ModelDataCarrier metaCarrier;
	private ModelDataVehicle metaVehicle;
	private ModelDataEngine metaEngine;
	private ModelDataMultipleUnit metaMultipleUnit;

	public Model(Mod mod, File mdl) {

		this.mdl = mdl;
		this.mod = mod;
		// Stored in lower case, while getMdlFile still returns the file with its original
		// spelling.
		mdlPath = mdl.getAbsolutePath().toLowerCase();
		
		LuaTable mdlData = LuaFileReader.readAbsolut(mod, mdl);
		
		loadData(mdlData);
		

		
		// Built from the raw file table and never rebuilt by loadData, so it is kept across
		// linkMultipleUnitData.
		metaMultipleUnit = new ModelDataMultipleUnit(mdlData);
		
	
	}
	
	/**
	 * Basic and carrier data read the whole table, while the other four read only its metadata
	 * subtable. Each call replaces all six objects.
	 */
	private void loadData(LuaTable mdlData) {
		LuaTable meta = mdlData.getT("metadata");
		
		metaBasic = new ModelDataBasic(mdlData);
		
		metaCarrier = new ModelDataCarrier(mdlData);
		
		metaRailroadObject = new ModelDataRailroadObject(meta);
		
		metaIndustry = new ModelDataIndusty(meta);
		
		metaVehicle = new ModelDataVehicle(meta);
		
		metaEngine = new ModelDataEngine(meta);
	}
	
	public void linkMultipleUnitData() {
		metaMultipleUnit.findModels();
		loadData(metaMultipleUnit.buildTable(this));
	}

	/**
	 * return the mdl file of this Model instance.
	 * 
	 * @return
	 */
	public File getMdlFile() {
		return mdl;
	}

	public Mod getMod() {
		return mod;
	}

	/**
	 * Uses <i>c.test()</i> to test if this Model <i>isPartOfCategory</i> <i>c</i>
	 * 
	 * @param c
	 * @return
	 */
	public final boolean isPartOfCategory(Category c) {

		return c.test(this);
	}

	public final String getMdlPath() {
		return mdlPath;
	}

	public final ModelDataBasic getMetaBasic() {
		return metaBasic;
	}

	public final ModelDataRailroadObject getMetaRailroadObject() {
		return metaRailroadObject;
	}

	public final ModelDataCarrier getMetaCarrier() {
		return metaCarrier;
	}

	public final ModelDataIndusty getMetaIndustry() {
		return metaIndustry;
	}

	public final ModelDataVehicle getMetaVehicle() {
		return metaVehicle;
	}

	public final ModelDataEngine getMetaEngines() {
		return metaEngine;
	}

}
