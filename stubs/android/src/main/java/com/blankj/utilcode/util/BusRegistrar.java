// Stand-in for the work of blankj's bus Gradle plugin (it cannot run in a Maven build). BusUtils
// (served, utilcodex) only delivers to the @BusUtils.Bus methods registered with it; the plugin
// finds them in the bytecode at build time (the annotation is kept in the class files only, not
// at run time) and has BusUtils register each. register(packageName) does that work once at run
// time: it reads the class files of the package (and below) on the class path, directories and
// jars, takes every method annotated @BusUtils.Bus with its tag, sticky, threadMode, priority and
// parameter type, and registers them with BusUtils, higher priority first.
// The app calls it at start, before the first post, once for each package that holds subscribers:
//     BusRegistrar.register("com.solnevik")
// (the subscribers still BusUtils.register(this) / unregister(this) themselves).
package com.blankj.utilcode.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BusRegistrar {
    private static final String BUS = "Lcom/blankj/utilcode/util/BusUtils$Bus;";
    private static final byte[] BUS_BYTES = BUS.getBytes(StandardCharsets.UTF_8);
    private static final Set<String> REGISTERED = new HashSet<>();

    private BusRegistrar() {
    }

    /** One @Bus method, as the plugin reads it. */
    private static final class Subscriber {
        String tag;
        String className;
        String funName;
        String paramType = "";
        boolean sticky;
        String threadMode = "POSTING";
        int priority;
    }

    public static synchronized void register(String packageName) {
        if (!REGISTERED.add(packageName)) {
            return;
        }
        List<Subscriber> subscribers = new ArrayList<>();
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> roots = BusUtils.class.getClassLoader().getResources(path);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (entry.getName().startsWith(path + "/") && entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in.readAllBytes(), subscribers);
                            }
                        }
                    }
                } else if ("file".equals(root.getProtocol())) {
                    walk(new File(root.toURI()), subscribers);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read the classes of " + packageName, e);
        }
        subscribers.sort((a, b) -> Integer.compare(b.priority, a.priority));
        for (Subscriber s : subscribers) {
            // A class path may name the same folder or jar more than once, and a package may be
            // registered after a package that holds it.
            if (!REGISTERED.add(s.className + "#" + s.funName + "#" + s.tag)) {
                continue;
            }
            BusUtils.registerBus4Test(s.tag, s.className, s.funName, s.paramType, s.paramType.isEmpty() ? "" : "arg0",
                    s.sticky, s.threadMode, s.priority);
        }
    }

    private static void walk(File dir, List<Subscriber> out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, out);
            } else if (file.getName().endsWith(".class")) {
                read(Files.readAllBytes(file.toPath()), out);
            }
        }
    }

    /** Reads the @Bus methods of one class file. */
    private static void read(byte[] bytes, List<Subscriber> out) throws IOException {
        if (!contains(bytes, BUS_BYTES)) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        in.skipBytes(8);
        int count = in.readUnsignedShort();
        Map<Integer, Object> pool = new HashMap<>();
        int[] classNames = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool.put(i, in.readUTF()); break;
                case 3: pool.put(i, in.readInt()); break;
                case 4: in.skipBytes(4); break;
                case 5: case 6: in.skipBytes(8); i++; break;
                case 7: classNames[i] = in.readUnsignedShort(); break;
                case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                case 15: in.skipBytes(3); break;
                default: in.skipBytes(4); break; // 9-12, 17, 18: two indexes
            }
        }
        in.skipBytes(2);
        String className = ((String) pool.get(classNames[in.readUnsignedShort()])).replace('/', '.');
        in.skipBytes(2);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int fields = in.readUnsignedShort(); fields > 0; fields--) {
            in.skipBytes(6);
            skipAttributes(in);
        }
        for (int methods = in.readUnsignedShort(); methods > 0; methods--) {
            in.skipBytes(2);
            String name = (String) pool.get(in.readUnsignedShort());
            String descriptor = (String) pool.get(in.readUnsignedShort());
            for (int attributes = in.readUnsignedShort(); attributes > 0; attributes--) {
                String attribute = (String) pool.get(in.readUnsignedShort());
                int length = in.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(attribute)) {
                    in.skipBytes(length);
                    continue;
                }
                for (int annotations = in.readUnsignedShort(); annotations > 0; annotations--) {
                    boolean isBus = BUS.equals(pool.get(in.readUnsignedShort()));
                    Subscriber s = new Subscriber();
                    for (int pairs = in.readUnsignedShort(); pairs > 0; pairs--) {
                        String key = (String) pool.get(in.readUnsignedShort());
                        Object value = elementValue(in, pool);
                        if ("tag".equals(key)) s.tag = (String) value;
                        else if ("sticky".equals(key)) s.sticky = ((Integer) value) != 0;
                        else if ("threadMode".equals(key)) s.threadMode = (String) value;
                        else if ("priority".equals(key)) s.priority = (Integer) value;
                    }
                    if (isBus) {
                        s.className = className;
                        s.funName = name;
                        s.paramType = paramType(descriptor);
                        out.add(s);
                    }
                }
            }
        }
    }

    /** A constant's value, an enum constant's name; nested values are skipped (null). */
    private static Object elementValue(DataInputStream in, Map<Integer, Object> pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 'e':
                in.skipBytes(2);
                return pool.get(in.readUnsignedShort());
            case '@':
                in.skipBytes(2);
                for (int pairs = in.readUnsignedShort(); pairs > 0; pairs--) {
                    in.skipBytes(2);
                    elementValue(in, pool);
                }
                return null;
            case '[':
                for (int values = in.readUnsignedShort(); values > 0; values--) {
                    elementValue(in, pool);
                }
                return null;
            default:
                return pool.get(in.readUnsignedShort());
        }
    }

    /** The first parameter's type as Class.getName spells it, "" for none. */
    private static String paramType(String descriptor) {
        String first = descriptor.substring(1, descriptor.indexOf(')'));
        if (first.isEmpty()) {
            return "";
        }
        int end = 0;
        while (first.charAt(end) == '[') end++;
        end = first.charAt(end) == 'L' ? first.indexOf(';') + 1 : end + 1;
        String type = first.substring(0, end);
        switch (type) {
            case "Z": return "boolean";
            case "B": return "byte";
            case "C": return "char";
            case "S": return "short";
            case "I": return "int";
            case "J": return "long";
            case "F": return "float";
            case "D": return "double";
            default: return type.startsWith("[") ? type.replace('/', '.') : type.substring(1, type.length() - 1).replace('/', '.');
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int attributes = in.readUnsignedShort(); attributes > 0; attributes--) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i <= bytes.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
