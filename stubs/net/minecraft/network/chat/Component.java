// Stand-in for Minecraft's text: literal, or translated by the en_us lang files.
package net.minecraft.network.chat;

import java.io.*;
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
		// Only en_us, one file per namespace taken from the key's second part; Minecraft uses the
		// chosen language.
		return LANGUAGES.computeIfAbsent(text.split("\\.")[1], Component::load).getOrDefault(text, text);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> load(String namespace) {
		try (InputStream lang = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
			return lang == null ? Map.of() : new Gson().fromJson(new InputStreamReader(lang, "UTF-8"), Map.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
