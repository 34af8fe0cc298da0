// Single-file Java program (run as: java tools/Jetify.java <classes dir>...), used by the pom.
//
// The SmartRefreshLayout AARs on Maven Central (io.github.scwang90 2.0.5) were compiled against
// the old support library (android.support.*), which is not on the class path: kotlinc cannot
// subclass SmartRefreshLayout (its NestedScrollingParent supertype is missing) and the classes
// would not load at run time. This does what the Android Gradle plugin's Jetifier does for such
// jars: every class file under the given dirs that names android/support/... has those names
// rewritten to their AndroidX classes. Only CONSTANT_Utf8 entries of the constant pool change
// (class names, descriptors, signatures); nothing else in a class file refers to their byte
// offsets, so the rest is copied as it is. A support class without a mapping below fails the build.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class Jetify {
    /** support class (or package, ending in '/') -> AndroidX class (or package). */
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        MAP.put("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild");
        MAP.put("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper");
        MAP.put("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent");
        MAP.put("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper");
        MAP.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    static final Pattern SUPPORT = Pattern.compile("android/support/[A-Za-z0-9_/$]+");
    static final byte[] NEEDLE = "android/support/".getBytes();

    public static void main(String[] args) throws IOException {
        int changed = 0;
        for (String dir : args) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path f : files) {
                byte[] in = Files.readAllBytes(f);
                if (indexOf(in, NEEDLE) < 0) continue;
                byte[] out = rewrite(in, f);
                if (!Arrays.equals(in, out)) {
                    Files.write(f, out);
                    changed++;
                }
            }
        }
        System.out.println("Jetify: " + changed + " class files rewritten to AndroidX names");
    }

    static String map(String name, Path file) {
        Matcher m = SUPPORT.matcher(name);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String cls = m.group();
            int dollar = cls.indexOf('$');
            String outer = dollar < 0 ? cls : cls.substring(0, dollar);
            String rest = dollar < 0 ? "" : cls.substring(dollar);
            String to = MAP.get(outer);
            if (to == null) {
                String pkg = outer.substring(0, outer.lastIndexOf('/') + 1);
                String toPkg = MAP.get(pkg);
                if (toPkg == null) throw new IllegalStateException(file + ": no AndroidX mapping for " + cls);
                to = toPkg + outer.substring(pkg.length());
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(to + rest));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] rewrite(byte[] in, Path file) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());          // magic
        w.writeShort(r.readUnsignedShort()); // minor
        w.writeShort(r.readUnsignedShort()); // major
        int count = r.readUnsignedShort();
        w.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1: w.writeUTF(map(r.readUTF(), file)); break;          // Utf8
                case 3: case 4: w.writeInt(r.readInt()); break;            // Integer, Float
                case 5: case 6: w.writeLong(r.readLong()); i++; break;     // Long, Double: two slots
                case 7: case 8: case 16: case 19: case 20:                 // Class, String, MethodType, Module, Package
                    w.writeShort(r.readUnsignedShort()); break;
                case 15: w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); break; // MethodHandle
                case 9: case 10: case 11: case 12: case 17: case 18:       // refs, NameAndType, (Invoke)Dynamic
                    w.writeInt(r.readInt()); break;
                default: throw new IllegalStateException(file + ": unknown constant pool tag " + tag);
            }
        }
        r.transferTo(w);
        w.flush();
        return bytes.toByteArray();
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
