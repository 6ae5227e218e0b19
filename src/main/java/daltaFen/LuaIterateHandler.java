/*
 * Callbacks for a depth-first walk over a Lua table.
 */
package daltaFen;

import org.luaj.vm2.LuaValue;

public interface LuaIterateHandler
{
	void EnterTable(LuaValue key);
	void Pair(LuaValue key, LuaValue value);
	void ExitTable();
}
