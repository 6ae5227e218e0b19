/*
 * The kinds of value a daltaFen.LuaTable node can hold.
 */
package daltaFen;

public enum LuaType
{
	NIL, BOOLEAN, NUMBER, STRING, TABLE
}
