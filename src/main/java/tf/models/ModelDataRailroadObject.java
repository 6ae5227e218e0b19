/*
 * Classifies a railroad object from its Lua metadata signal type as path signal, waypoint or
 * neither.
 */
package tf.models;

import daltaFen.LuaTable;

public class ModelDataRailroadObject
{		
	private boolean isSignal;
	private boolean isWaypoint;
	
	public ModelDataRailroadObject(LuaTable metadata)
	{
		// Both flags read one case-insensitive type string, so at most one is true.
		isWaypoint = "WAYPOINT".equalsIgnoreCase(metadata.getT("signal").getT("type").getString());
		isSignal = "PATH_SIGNAL".equalsIgnoreCase(metadata.getT("signal").getT("type").getString());
	}
	
	public final boolean isSignal() { return isSignal; }
	public final boolean isWaypoint() { return isWaypoint; }
	public final boolean isNorSignalNorWaypoint() { return !isSignal() && !isWaypoint(); }
}
