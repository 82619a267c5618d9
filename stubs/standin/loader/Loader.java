// Stand-in for Fabric Loader: a Java agent, and Mixin's service, that loads each fabric.mod.json's mixins and entrypoints.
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
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Loader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final class ModJson {
		/**
		 * Entrypoints and mixin configs are read only as strings here; Fabric Loader also accepts
		 * objects there, such as an adapter and value, which Gson cannot read into these types.
		 */
		Map<String, List<String>> entrypoints = Map.of();
		List<String> mixins = List.of();
	}

	private record Key(String name) implements IPropertyKey {}

	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		// Mixin's configs live in the DEFAULT phase, which nothing else here moves Mixin on to.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		List<ModJson> mods = new ArrayList<>();
		// Every fabric.mod.json on the system class path is taken, with none of the id, version or
		// dependency checks that Fabric Loader makes.
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
				mods.add(new Gson().fromJson(in, ModJson.class));
			}
		}
		mods.forEach(mod -> mod.mixins.forEach(Mixins::addConfiguration));
		// The game runs as a client, so the configs' "client" mixins apply too.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer mixin = ((Loader) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		// Classes that load while Mixin works are Mixin's own or the JDK's: they pass unchanged.
		ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
		// This agent rewrites classes as the JVM loads them, rather than through its own class
		// loader as Fabric Loader does.
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || busy.get()) return null;
				busy.set(true);
				try {
					String className = name.replace('/', '.');
					return mixin.transformClassBytes(className, className, bytes);
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unchanged: empty bytes make the load fail.
					t.printStackTrace();
					return new byte[0];
				} finally {
					busy.set(false);
				}
			}
		});
		Bootstrap.modLoader = () -> List.of("main", "client").forEach(kind -> mods.forEach(mod -> mod.entrypoints.getOrDefault(kind, List.of()).forEach(name -> {
			try {
				Object entrypoint = Class.forName(name).getConstructor().newInstance();
				// Each entrypoint must be a class with a public no-argument constructor; Fabric
				// Loader also accepts a static method or field reference.
				if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
				else ((ClientModInitializer) entrypoint).onInitializeClient();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		})));
	}

	@Override public String getName() { return "stand-in loader"; }
	@Override public boolean isValid() { return true; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	@Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
	/** Mixin's console logger writes INFO to stdout, which the test runner reads as its own channel. */
	@Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }

	@Override public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
	@Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, ClassLoader.getSystemClassLoader());
	}

	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	@Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }
	@Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, flags);
			return node;
		}
	}

	@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
	@Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
	@Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
	@SuppressWarnings("unchecked")
	@Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
	@Override public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(properties.get(key), fallback); }
}
