package ch.e2e.util;

import java.util.HashMap;
import java.util.Map;

public class ArgumentParser {
	private Map<String, String> arguments = new HashMap<String, String>();

	public ArgumentParser(String[] argv) {
		for (int i=0; i<argv.length; i++) {
			if (!argv[i].startsWith("-")) continue;
			String value = null;
			if (i+1<argv.length && !argv[i+1].startsWith("-")) value = argv[++i];
			arguments.put(argv[i-(value!=null?1:0)].substring(1), value);
		}
	}

	public boolean isSet(String name) {
		return arguments.containsKey(name);
	}

	public String getArgumentValue(String name) {
		return arguments.get(name);
	}
}
