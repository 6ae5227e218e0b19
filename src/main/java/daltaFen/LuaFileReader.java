/*
 * Runs a Lua data file with luaj and turns the table it yields into a tree of daltaFen.LuaTable
 * nodes. read(Mod, String) resolves the path against the mod folder and passes it to readAbsolut.
 * readAbsolut drives the private read with a handler that keeps a stack of open tables. The
 * private read prepares a fresh interpreter (search path, helper globals, the mod's strings.lua),
 * runs the file and takes its global data, which is a table or a function returning one.
 * iterateOverTable then walks that table, reporting each nested table and each leaf to the handler
 * in turn.
 */
package daltaFen;

import java.io.File;
import java.io.StringReader;
import java.util.Stack;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import tf.TF_directory;
import tf.mods.Mod;

public class LuaFileReader
{
	/**
	 * Bound to the global _ in read, so a script call like _("text") returns its argument
	 * converted to a Lua string.
	 */
	final private static class fkt_translate extends OneArgFunction
	{
		@Override
		public LuaValue call(LuaValue arg0)
		{
			return arg0.tostring();
		}
	};

	/**
	 * The stack's top is the table currently being filled: EnterTable pushes and ExitTable pops.
	 * If reading fails, the root is returned untouched as an empty NIL node.
	 */
	public static LuaTable readAbsolut(Mod mod, File file)
	{
		LuaTable root = new LuaTable();
		final Stack<LuaTable> stack = new Stack<LuaTable>();
		stack.push(root);
		read(mod, file, new LuaIterateHandler()
		{
			@Override
			public void Pair(LuaValue key, LuaValue value)
			{
				// Each leaf becomes its own node under its key; values of other Lua types, such as
				// functions, stay NIL nodes.
				LuaTable table = new LuaTable();
				stack.peek().addT(key, table);
				if (value.isboolean())
				{
					table.setBool(value.checkboolean());
				}
				else if (value.isstring())
				{
					table.setString(value.checkjstring());
				}
				else if (value.isnumber())
				{
					table.setNumber(value.checkdouble());
				}
				else if (value.isnil())
				{
					table.setNil();
				}
			}
			public void ExitTable()
			{
				// iterateOverTable also calls this after the outermost table, which pops root
				// itself and leaves the stack empty when reading ends.
				stack.pop();
			}
			public void EnterTable(LuaValue key)
			{
				// Created as TABLE so that an empty Lua table stays a table rather than NIL.
				LuaTable table = new LuaTable(true);
				stack.peek().addT(key, table);
				stack.push(table);
			}
		});
		return root;
	}
	private static File relativeToAbsoluteFile(Mod mod, String relative){
		return new File(mod.absoluteFolder()+File.separator+relative);
	}
	public static LuaTable read(Mod mod,String relativFile){
		return readAbsolut(mod,relativeToAbsoluteFile(mod,relativFile));
	}
	private static boolean read(Mod mod, File file, LuaIterateHandler lih)
	{
		// A new interpreter is made on every call, so globals from one file do not carry into the
		// next read.
		Globals globals = JsePlatform.debugGlobals();
		globals.set("_", new fkt_translate());
		// Lua's require replaces ? with the module name and tries entries left to right. The game
		// folders come first, then the given mod's folders, then those of every other mod or DLC;
		// for a game folder /g the first entry is /g/res/scripts/?.lua.
		String luaPath = TF_directory.TFpath()+ "/res/scripts/?.lua;"+
				TF_directory.TFpath()+ "/config/?.lua;"+
				TF_directory.TFpath()+ "/?.lua;"+
				"?.lua;";
		if (mod != null)
		{
			luaPath += mod.absoluteFolder() + "/res/scripts/?.lua;";
			luaPath += mod.absoluteFolder() + "/config/?.lua;";
			luaPath += mod.absoluteFolder() + "/?.lua;";
			luaPath += mod.extendedFolder() + "/res/scripts/?.lua;";
			luaPath += mod.extendedFolder() + "/config/?.lua;";
			luaPath += mod.extendedFolder() + "/?.lua;";
		}
		for (Mod modAviable : TF_directory.TFmods())
		{
			if (modAviable == mod) continue;			
			if(!modAviable.isDLC()&&!modAviable.isMod())continue;	
			luaPath += modAviable.absoluteFolder() + "/res/scripts/?.lua;";
			luaPath += modAviable.absoluteFolder() + "/config/?.lua;";
			luaPath += modAviable.absoluteFolder() + "/?.lua;";
			luaPath += modAviable.extendedFolder() + "/res/scripts/?.lua;";
			luaPath += modAviable.extendedFolder() + "/config/?.lua;";
			luaPath += modAviable.extendedFolder() + "/?.lua;";
		}
		luaPath = luaPath.replace(File.separatorChar, '/');
		// escape the path for use inside a single-quoted Lua string literal
		String luaPathLiteral = luaPath.replace("\\", "\\\\").replace("'", "\\'");
		globals.load(new StringReader("package.path = '"+luaPathLiteral+"'"), "initAndroidPath").call();
		globals.load(new StringReader("string = getmetatable('').__index"), "initStringTableWorkAround").call();
		if (!file.exists() || file.isDirectory())
		{
			System.out.println("File '" + file.getAbsolutePath() + "' does not exist or is directory!");
			Constructor_ErrorHandling();
			return false;
		}
		// strings.lua runs before the main file in the same globals, so whatever it defines is
		// visible to the main file. A Lua error here is printed, but reading goes on.
		File stringsLua = mod == null ? null : relativeToAbsoluteFile(mod,"strings.lua");
		if (stringsLua != null && stringsLua.exists() && stringsLua.isFile())
		{
			try
			{
				LuaValue chunk = globals.loadfile(stringsLua.getAbsolutePath());
				chunk.call();
				LuaValue StringData = globals.get("data");
				if (!StringData.isnil() && StringData.isfunction()) StringData.invoke();
			}
			catch (org.luaj.vm2.LuaError error)
			{
				System.out.println(error.getMessage());
				Constructor_ErrorHandling();
			}
		}
		try
		{
			LuaValue chunk = globals.loadfile(file.getAbsolutePath());
			chunk.call();
		}
		catch (org.luaj.vm2.LuaError error)
		{
			System.out.println(error.getMessage());
			Constructor_ErrorHandling();
			return false;
		}
		// a function here is called with no arguments, and only its first return value is used.
		LuaValue data = globals.get("data");

		if (data.isnil())
		{
			System.out.println("'data' is nil");
			Constructor_ErrorHandling();
			return false;
		}
		else if (!data.isfunction() && !data.istable())
		{
			System.out.println("'data' is not a function nor a table");
			Constructor_ErrorHandling();
			return false;
		}
		Varargs retVal = data;
		if (data.isfunction())
		{
			try
			{
				retVal = data.invoke();
			}
			catch (org.luaj.vm2.LuaError e)
			{
				System.out.println(e.getMessage());
				Constructor_ErrorHandling();
				return false;
			}
		}
		if (retVal.istable(1))
		{
			iterateOverTable(retVal.arg(1).checktable(), lih);
		}
		else
		{
			System.out.println("Expected table. Got: " + retVal.arg(1).typename());
			Constructor_ErrorHandling();
			return false;
		}
		return true;
	}
	private static void Constructor_ErrorHandling()
	{
		System.out.println("Errorhandling missing");
	}
	/**
	 * Walks with next, starting from nil, until next yields a nil key. Nested tables get
	 * EnterTable and a recursive walk, and every level, the outermost included, ends with
	 * ExitTable, so handlers receive one more ExitTable than EnterTable.
	 */
	private static void iterateOverTable(org.luaj.vm2.LuaTable table, LuaIterateHandler lih)
	{
		LuaValue k = LuaValue.NIL;
		while (true)
		{
			Varargs n = table.next(k);
			if ((k = n.arg1()).isnil())
			{
				lih.ExitTable();
				break;
			}
			LuaValue v = n.arg(2);
			if (v.istable())
			{
				lih.EnterTable(k);
				iterateOverTable(v.checktable(), lih);
			}
			else
			{
				lih.Pair(k, v);
			}
		}
	}
}
