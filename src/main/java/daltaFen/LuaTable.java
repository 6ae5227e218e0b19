/*
 * One node of a parsed Lua value: either a scalar (boolean, number, string or nil) or a table
 * holding child nodes in two sorted maps, one for integer keys and one for string keys.
 */
package daltaFen;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.luaj.vm2.LuaValue;

public class LuaTable
{
	/**
	 * Integer and string keys are kept apart, so key 1 and key "1" are separate entries.
	 */
	private TreeMap<Integer, LuaTable> numTable = new TreeMap<Integer, LuaTable>();
	private TreeMap<String, LuaTable> hashTable = new TreeMap<String, LuaTable>();
	private boolean vBool;
	private double vDouble;
	private String vString;
	private LuaType type = LuaType.NIL;
	/**
	 * A missing key yields a new empty NIL node instead of null, so lookups like
	 * getT("a").getT(1).getNumber() can be chained without checks.
	 */
	public LuaTable getT(String key){
		LuaTable t = hashTable.get(key);
		if(t==null)return new LuaTable();
		return t;
	}
	public LuaTable(){
		this(false);																		
	}
	public LuaTable(boolean isTable){
		if (isTable)
			this.setType(LuaType.TABLE);
		else
			this.setType(LuaType.NIL);
	}
	public LuaTable getT(int key){
		LuaTable t = numTable.get(key);
		if(t==null)return new LuaTable();
		return t;
	}
	/**
	 * Entries are gathered into a HashSet, so the result has no defined order even though both
	 * maps are sorted.
	 */
	public Set<Map.Entry<?,LuaTable>> getTableEntries(){
		HashSet<Map.Entry<?, LuaTable>>entries = new HashSet<Map.Entry<?, LuaTable>>();
		entries.addAll(numTable.entrySet());
		entries.addAll(hashTable.entrySet());
		return entries;
	}
	/**
	 * A key that passes neither check is not stored.
	 */
	public LuaTable addT(LuaValue key, LuaTable val){
		if(key.isstring() && !key.isint())
			addT(key.checkjstring(),val);
		if(key.isint())
			addT(key.checkint(),val);
		return this;
	}
	public LuaTable addT(String key, LuaTable val){
		setType(LuaType.TABLE);
		hashTable.put(key, val);
		return this;
	}
	public LuaTable addT(int key, LuaTable val){
		setType(LuaType.TABLE);
		numTable.put(key, val);
		return this;
	}
	/**
	 * Any type other than TABLE drops all children, so setting a scalar on a filled table empties
	 * it; addT in turn makes a scalar node a table.
	 */
	private void setType(LuaType t){
		this.type = t;
		if(this.type!=LuaType.TABLE){
			numTable.clear();
			hashTable.clear();
		}
	}
	public LuaTable setBool(boolean v){
		this.setType(LuaType.BOOLEAN);
		this.vBool = v;
		return this;
	}
	public LuaTable setString(String v){
		this.setType(LuaType.STRING);
		this.vString = v;
		return this;
	}
	public LuaTable setNumber(double v){
		this.setType(LuaType.NUMBER);
		this.vDouble = v;
		return this;
	}
	public LuaTable setNumber(float v){
		this.setType(LuaType.NUMBER);
		this.vDouble = v;
		return this;
	}
	public LuaTable setNumber(int v){
		this.setType(LuaType.NUMBER);
		this.vDouble = v;
		return this;
	}
	public LuaTable setNil(){
		this.setType(LuaType.NIL);
		return this;
	}
	/**
	 * Booleans give 1 or 0. Strings are parsed, so "2.5" gives 2.5 and "abc" gives the default;
	 * NIL and TABLE also give the default.
	 */
	public double getNumber(double defaultValue){
		double ret = defaultValue;
		switch(this.type){
		case BOOLEAN:
			ret = this.vBool?1:0;
			break;
		case NUMBER:
			ret = this.vDouble;
			break;
		case STRING:
			try{
				ret = Double.parseDouble(this.vString);
			}catch(NumberFormatException e){};		
		default:
		}
		return ret;
	}
	public double getNumber(){
		return this.getNumber(0);
	}
	/**
	 * Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
	 */
	public int getNumberI(){
		return (int) this.getNumber();
	}
	/**
	 * Numbers use Double.toString, so 3 reads "3.0"; NIL and TABLE give null.
	 */
	public String getString(){
		String ret = null;
		switch(this.type){
		case BOOLEAN:
			ret = this.vBool?"true":"false";
			break;
		case NUMBER:
			ret = Double.toString(this.vDouble);
			break;
		case STRING:
			ret=this.vString;
			break;
		default:
		}
		return ret;
	}
	/**
	 * Numbers count as true only above zero; strings are true only for "true", ignoring case.
	 */
	public boolean getBool(){
		boolean ret=false;
		switch(this.type){
		case BOOLEAN:
			ret = this.vBool;
			break;
		case NUMBER:
			if(this.vDouble>0)ret=true;
			break;
		case STRING:
			ret=Boolean.parseBoolean(this.vString);
			break;
		default:
		}
		return ret;
	}
	public LuaType getType(){
		return this.type;
	}
	public boolean isNil() {
		if (this.type == LuaType.NIL) return true;
		return false;
	}
}
