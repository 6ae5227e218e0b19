package tf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import tf.mods.Mod;

/**
 * Test helper: reads a copy of the sample game folder stubs/trainfever, as "Aus Train Fever einlesen..." does after
 * the folder was chosen.
 */
public class SampleGame {

	public static Path read() throws Exception {
		Path source = Paths.get("stubs", "trainfever").toAbsolutePath();
		// A fresh temporary copy for each read keeps exports out of stubs and away from earlier
		// runs.
		Path game = Files.createTempDirectory("trainfever");
		try (Stream<Path> files = Files.walk(source)) {
			// The first walked path is the source root, which already exists as game; the walk
			// lists folders before their contents.
			files.skip(1).forEach(file -> {
				try {
					Files.copy(file, game.resolve(source.relativize(file).toString()));
				} catch (IOException e) {
					// The lambda cannot throw a checked IOException.
					throw new RuntimeException(e);
				}
			});
		}
		// the folder dialog is the only way the program sets the path
		Field tfPath = TF_directory.class.getDeclaredField("TFpath");
		tfPath.setAccessible(true);
		// Stored with forward slashes, as the folder dialog would give.
		tfPath.set(null, game.toString().replace('\\', '/'));
		TF_directory.analyseTFdirForMods(true);
		return game;
	}

	public static Mod mod(String name) {
		for (Mod mod : TF_directory.TFmods())
			if (mod.getInfo().name().equals(name))
				return mod;
		// Fails the calling test instead of returning null.
		throw new AssertionError("no mod " + name);
	}
}
