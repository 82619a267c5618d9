// Stand-in for Minecraft's text: literal, or a key translated by the en_us lang files on the class path.
package net.minecraft.network.chat;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.Gson;

public record Component(String text, boolean translatable) {
	private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public String getString() {
		if (!translatable) return text;
		return LANGUAGES.computeIfAbsent(text.split("\\.")[1], Component::load).getOrDefault(text, text);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> load(String namespace) {
		Map<String, String> lang = new HashMap<>();
		try {
			for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
				try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					lang.putAll(new Gson().fromJson(in, Map.class));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return lang;
	}
}
