// Stand-in for the host's mixin loading: the real Mixin engine applies the configs mods.toml names.
package host;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                // Reads configs with a regex, so only a config key placed directly after a
                // [[mixins]] header and written in double quotes is found, where a TOML parser
                // would accept any key order and quoting.
                Matcher config = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) Mixins.addConfiguration(config.group(1));
            }
        }
        // Jumps straight to the DEFAULT phase; a normal Mixin launch passes through PREINIT and
        // INIT first.
        Service.phases.accept(Phase.DEFAULT);
        IMixinTransformer transformer = Service.factory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return loader == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            }
        });
    }

    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        static IConsumer<Phase> phases;
        static IMixinTransformerFactory factory;

        public String getName() { return "ExampleHost"; }

        public boolean isValid() { return true; }

        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory transformerFactory) factory = transformerFactory;
            super.offer(internal);
        }

        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }

        public IClassProvider getClassProvider() { return this; }

        public IClassBytecodeProvider getBytecodeProvider() { return this; }

        public ITransformerProvider getTransformerProvider() { return null; }

        public IClassTracker getClassTracker() { return null; }

        public IMixinAuditTrail getAuditTrail() { return null; }

        public Collection<String> getPlatformAgents() { return List.of(); }

        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

        public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

        public URL[] getClassPath() { return new URL[0]; }

        public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }

        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
        }

        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true);
        }

        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }
    }

    public static class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }

        public <T> T getProperty(IPropertyKey key) { return (T) get(key); }

        public void setProperty(IPropertyKey key, Object value) { put(key, value); }

        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) getOrDefault(key, defaultValue); }

        public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getOrDefault(key, defaultValue)); }
    }
}
