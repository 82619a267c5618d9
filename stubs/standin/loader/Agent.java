// Stand-in for Fabric Loader: a Java agent that reads each fabric.mod.json, applies its mixins and runs its entrypoints.
package standin.loader;

import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import com.google.gson.Gson;
import net.fabricmc.api.*;
import net.minecraft.server.Bootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
	/** What the loader reads of a fabric.mod.json. */
	private static final class ModJson {
		Map<String, List<String>> entrypoints = Map.of();
		List<String> mixins = List.of();
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		// Mixin's configs live in the DEFAULT phase, which nothing else here moves Mixin on to.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		List<ModJson> mods = new ArrayList<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
				mods.add(new Gson().fromJson(in, ModJson.class));
			}
		}
		mods.forEach(mod -> mod.mixins.forEach(Mixins::addConfiguration));
		// The game runs as a client, so the configs' "client" mixins apply too.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer mixin = ((LoaderService) MixinService.getService()).createTransformer();
		// Classes that load while Mixin works are Mixin's own or the JDK's: they pass unchanged.
		ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || busy.get()) return null;
				busy.set(true);
				try {
					return mixin.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unchanged: empty bytes make the load fail.
					t.printStackTrace();
					return new byte[0];
				} finally {
					busy.set(false);
				}
			}
		});
		Bootstrap.modLoader = () -> {
			for (String kind : List.of("main", "client")) {
				for (ModJson mod : mods) {
					for (String name : mod.entrypoints.getOrDefault(kind, List.of())) {
						try {
							Object entrypoint = Class.forName(name).getConstructor().newInstance();
							if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
							else ((ClientModInitializer) entrypoint).onInitializeClient();
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		};
	}
}
