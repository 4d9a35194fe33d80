/*
 * Turns command-line arguments into a map from dash-prefixed names to the token that follows them,
 * if any.
 */
package ch.e2e.util;

import java.util.HashMap;
import java.util.Map;

public class ArgumentParser {
	private Map<String, String> arguments = new HashMap<String, String>();

	public ArgumentParser(String[] argv) {
		for (int i=0; i<argv.length; i++) {
			if (!argv[i].startsWith("-")) continue;
			String name = argv[i].substring(1);
			// "-v -o out" gives v→null and o→out. ++i skips a consumed value; stray tokens are
			// ignored, and a repeated name keeps its last value.
			String value = i+1<argv.length && !argv[i+1].startsWith("-") ? argv[++i] : null;
			arguments.put(name, value);
		}
	}

	public boolean isSet(String name) {
		return arguments.containsKey(name);
	}

	public String getArgumentValue(String name) {
		return arguments.get(name);
	}
}
