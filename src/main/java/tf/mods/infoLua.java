/*
 * Holds a mod's display information, read from the mod's info.lua through LuaFileReader when load
 * is called. The major version comes from the caller rather than from the file.
 */
package tf.mods;

import daltaFen.LuaFileReader;
import daltaFen.LuaTable;

public class infoLua
{
	private int majorVersion = 0;
	private int minorVersion = 0;
	private String name = "mod name";
	private String fileSystemName;
	private String desc = "mod desc";
	private int tfnetId = 0;
	
	public void load(Mod mod, int majorVersion, String mod_ident)
	{
		LuaTable data = new LuaTable();
		if (mod != null)
			data = LuaFileReader.read(mod, "info.lua");
		
		this.majorVersion = majorVersion;
			
		// When the table is nil, the name falls back to mod_ident and the other read fields reset
		// to zero or empty.
		if (!data.isNil())
		{
			minorVersion = data.getT("minorVersion").getNumberI();
			name = data.getT("name").getString();
			desc = data.getT("description").getString();
			tfnetId = data.getT("tfnetId").getNumberI();
		} else
		{
			minorVersion = 0;
			name = mod_ident;
			desc = "";
			tfnetId = 0;
		}
	}
	
	public int majorVersion() { return majorVersion; }
	public int minorVersion() { return minorVersion; }
	/**
	 * Example: major 1 and minor 3 give "1.3".
	 */
	public String version() { return majorVersion + "." + minorVersion; }
	public String name() { return name; }
	public String fileSystemName() { return fileSystemName; }
	public String description() { return desc; }
	public int tfnetId() { return tfnetId; }
}
