// Single-file Java program (run as: java tools/RIds.java MODE ...), used by the pom.
//
//   gen   <R.java> <out public.xml> <resDir|aarsDir>...
//         Turns the hand-written R class (the source of truth for FIXED resource ids)
//         into a values/public.xml that makes aapt assign exactly those ids.
//         R field names are mapped back to resource names ("Theme_Proto" -> "Theme.Proto")
//         by scanning the given res dirs (a dir holding */res is scanned as AAR root).
//   remap <R.java> <resources.ap_> <R source dir>
//         aapt 1 insists that "attr" is resource type 0x01 ("First type is not attr!"), while
//         ids made by aapt 2 have attrs at 0x7f03xxxx. So gen writes public.xml with the type
//         byte of attr and of the type at 0x01 swapped, and remap swaps them back afterwards
//         in resources.arsc, in every compiled XML of the .ap_ and in aapt's R.java files.
//   libr  <aapt R.java> <aarsDir> <out dir>
//         Writes one R class per AAR that has a non-empty R.txt, in the AAR's package, with
//         exactly the fields its R.txt names and the values of aapt's (full) app R: what the
//         Android Gradle plugin does. (aapt's --extra-packages would instead copy the whole
//         app R into every package: ~50 x 45k lines for appcompat + material.)
//   check <hand-written R.java> <aapt R.java> [strict|missing-ok]
//         Fails (exit 1) if any field of the hand-written R differs from aapt's R
//         for the same package (ids, and styleable arrays / indexes); with missing-ok, a field
//         whose resource does not exist at all is only a warning.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class RIds {
    static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)");
    static final Pattern INT = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*([-0-9a-fA-FxX]+)\\s*;");
    static final Pattern ARR = Pattern.compile("\\bint\\s*\\[\\s*\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}\\s*;");

    /** type -> (field -> value); int[] values are stored as "[a, b]" strings, ints as decimal. */
    static Map<String, Map<String, String>> parseR(Path file) throws IOException {
        String src = Files.readString(file, StandardCharsets.UTF_8)
                .replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        Map<String, Map<String, String>> out = new TreeMap<>();
        // split at every nested "class X" (R has one nesting level)
        Matcher cm = CLASS.matcher(src);
        List<int[]> starts = new ArrayList<>(); List<String> names = new ArrayList<>();
        while (cm.find()) { starts.add(new int[]{cm.start(), cm.end()}); names.add(cm.group(1)); }
        for (int i = 1; i < names.size(); i++) {       // skip the outer class R itself
            String body = src.substring(starts.get(i)[1], i + 1 < names.size() ? starts.get(i + 1)[0] : src.length());
            Map<String, String> fields = out.computeIfAbsent(names.get(i), k -> new TreeMap<>());
            Matcher m = INT.matcher(body);
            while (m.find()) fields.put(m.group(1), String.valueOf(Long.decode(m.group(2)).intValue()));
            m = ARR.matcher(body);
            while (m.find()) {
                List<Integer> vals = new ArrayList<>();
                for (String t : m.group(2).split(",")) if (!t.isBlank()) vals.add(Long.decode(t.trim()).intValue());
                fields.put(m.group(1), vals.toString());
            }
        }
        return out;
    }

    static final Pattern VALUE_ELEM = Pattern.compile("<(\\w[\\w-]*)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"([^\"]+)\"");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** type -> (sanitized name -> real name), from res dirs. */
    static Map<String, Map<String, String>> scanRes(List<Path> resDirs, Path skip) throws IOException {
        Map<String, Map<String, String>> names = new HashMap<>();
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                    String dtype = dir.getFileName().toString().split("-")[0];
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                            String fn = f.getFileName().toString();
                            if (fn.startsWith(".") || f.toAbsolutePath().equals(skip)) continue;
                            if (dtype.equals("values")) {
                                String x = Files.readString(f, StandardCharsets.UTF_8);
                                Matcher m = VALUE_ELEM.matcher(x);
                                while (m.find()) {
                                    String tag = m.group(1), name = m.group(3);
                                    String type;
                                    switch (tag) {
                                        case "item": {
                                            Matcher t = TYPE_ATTR.matcher(m.group(2) + m.group(4));
                                            type = t.find() ? t.group(1) : null; break;
                                        }
                                        case "string-array": case "integer-array": case "array": type = "array"; break;
                                        case "enum": case "flag": type = "id"; break;   // aapt 1 makes an id of each
                                        case "declare-styleable": case "public": case "macro": type = null; break;
                                        default: type = tag;
                                    }
                                    if (type == null || name.startsWith("android:")) continue;
                                    add(names, type, name);
                                    if (type.equals("id")) add(names, "id-in-values", name);
                                }
                            } else {
                                add(names, dtype, fn.substring(0, fn.indexOf('.') < 0 ? fn.length() : fn.indexOf('.')));
                                if (fn.endsWith(".xml")) {
                                    Matcher m = PLUS_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
                                    while (m.find()) add(names, "id", m.group(1));
                                }
                            }
                        }
                    }
                }
            }
        }
        return names;
    }

    static void add(Map<String, Map<String, String>> names, String type, String name) {
        names.computeIfAbsent(type, k -> new HashMap<>()).putIfAbsent(name.replace('.', '_').replace('-', '_'), name);
    }

    /** Type byte that the hand-written R gives to attrs (1 if none): aapt 1 needs attrs at type 1. */
    static int attrType(Map<String, Map<String, String>> r) {
        Set<Integer> t = new TreeSet<>();
        for (String v : r.getOrDefault("attr", Map.of()).values()) t.add((Integer.parseInt(v) >> 16) & 0xff);
        if (t.size() > 1) throw new IllegalStateException("R.attr ids use several type bytes: " + t);
        return t.isEmpty() ? 1 : t.iterator().next();
    }

    /** The swap of type bytes 1 and attrType, applied to app (0x7f) ids only; an involution. */
    static int perm(int id, int attrType) {
        if ((id >>> 24) != 0x7f || attrType == 1) return id;
        int t = (id >> 16) & 0xff;
        int nt = t == 1 ? attrType : t == attrType ? 1 : t;
        return (id & 0xff00ffff) | (nt << 16);
    }

    public static void main(String[] a) throws Exception {
        if (a.length >= 3 && a[0].equals("gen")) {
            Map<String, Map<String, String>> r = parseR(Paths.get(a[1]));
            List<Path> resDirs = new ArrayList<>();
            for (int i = 3; i < a.length; i++) {
                Path p = Paths.get(a[i]);
                if (p.getFileName().toString().equals("res") || Files.isDirectory(p.resolve("values"))) {
                    resDirs.add(p);                                   // a res dir
                } else if (Files.isDirectory(p)) {
                    try (Stream<Path> s = Files.list(p)) {            // a dir of unpacked AARs: */res
                        s.map(q -> q.resolve("res")).filter(Files::isDirectory).sorted().forEach(resDirs::add);
                    }
                }
            }
            Map<String, Map<String, String>> names = scanRes(resDirs, Paths.get(a[2]).toAbsolutePath());
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<!-- GENERATED at build time from " + Paths.get(a[1]).getFileName() + " by tools/RIds.java: do not edit -->\n<resources>\n");
            int n = 0, missing = 0;
            for (Map.Entry<String, Map<String, String>> t : r.entrySet()) {
                if (t.getKey().equals("styleable")) continue;
                for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                    if (f.getValue().startsWith("[")) continue;
                    String real = names.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
                    if (real == null) { missing++; continue; }   // an R field whose resource the app does not define
                    if (t.getKey().equals("id") && !names.getOrDefault("id-in-values", Map.of()).containsKey(f.getKey()))
                        // aapt 1 checks public.xml before it has seen the @+id/ of layouts: define the id here
                        sb.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", real));
                    sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), real,
                            perm(Integer.parseInt(f.getValue()), attrType(r))));
                    n++;
                }
            }
            sb.append("</resources>\n");
            Path out = Paths.get(a[2]);
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
            System.out.println("RIds: pinned " + n + " resource ids in " + out + (missing > 0 ? " (" + missing + " not found)" : "")
                    + (attrType(r) != 1 ? String.format("; types 0x01 and 0x%02x swapped for aapt 1", attrType(r)) : ""));
        } else if (a.length == 4 && a[0].equals("remap")) {
            int at = attrType(parseR(Paths.get(a[1])));
            if (at == 1) { System.out.println("RIds: attr is type 0x01, nothing to remap"); return; }
            remapApk(Paths.get(a[2]), at);
            int files = 0;
            try (Stream<Path> s = Files.walk(Paths.get(a[3]))) {
                for (Path p : s.filter(q -> q.toString().endsWith(".java")).collect(Collectors.toList())) {
                    String src = Files.readString(p, StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(src);
                    StringBuilder o = new StringBuilder();
                    while (m.find()) m.appendReplacement(o, String.format("0x%08x", perm((int) Long.parseLong(m.group().substring(2), 16), at)));
                    m.appendTail(o);
                    Files.writeString(p, o.toString(), StandardCharsets.UTF_8);
                    files++;
                }
            }
            System.out.println(String.format("RIds: swapped resource types 0x01 and 0x%02x in %s and %d R.java files", at, a[2], files));
        } else if ((a.length == 4 || a.length == 5) && a[0].equals("libr")) {
            List<String> missingNames = new ArrayList<>();
            Map<String, Map<String, String>> app = parseR(Paths.get(a[1]));
            Map<String, Map<String, Set<String>>> byPkg = new TreeMap<>();   // package -> type -> names
            Set<String> arrays = new HashSet<>();                              // "type/name" declared int[] in R.txt
            Pattern pkgAttr = Pattern.compile("\\bpackage=\"([^\"]+)\"");
            try (Stream<Path> s = Files.list(Paths.get(a[2]))) {
                for (Path aar : s.sorted().collect(Collectors.toList())) {
                    Path rtxt = aar.resolve("R.txt"), mf = aar.resolve("AndroidManifest.xml");
                    if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(mf)) continue;
                    Matcher pm = pkgAttr.matcher(Files.readString(mf, StandardCharsets.UTF_8));
                    if (!pm.find()) throw new IllegalStateException("no package in " + mf);
                    Map<String, Set<String>> types = byPkg.computeIfAbsent(pm.group(1), k -> new TreeMap<>());
                    for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                        String[] t = line.trim().split("\\s+");
                        if (t.length < 3) continue;
                        types.computeIfAbsent(t[1], k -> new TreeSet<>()).add(t[2]);
                        if (t[0].equals("int[]")) arrays.add(t[1] + "/" + t[2]);
                    }
                }
            }
            int classes = 0, fields = 0, missing = 0;
            for (Map.Entry<String, Map<String, Set<String>>> p : byPkg.entrySet()) {
                StringBuilder sb = new StringBuilder("// GENERATED by tools/RIds.java libr from aapt's R and the AAR's R.txt\npackage ")
                        .append(p.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
                for (Map.Entry<String, Set<String>> t : p.getValue().entrySet()) {
                    sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
                    for (String name : t.getValue()) {
                        String v = app.getOrDefault(t.getKey(), Map.of()).get(name);
                        if (v == null) {
                            // in the AAR's R.txt but not in the table: a resource only in values-v31 (skipped by
                            // --max-res-version 29) or one of an older dependency version. 0 = Resources$NotFoundException
                            missing++; missingNames.add(p.getKey() + ".R." + t.getKey() + "." + name);
                            v = arrays.contains(t.getKey() + "/" + name) ? "[]" : "0";
                        }
                        if (v.startsWith("[")) {
                            String body = v.substring(1, v.length() - 1).isBlank() ? "" : Arrays.stream(v.substring(1, v.length() - 1).split(",\\s*"))
                                    .map(x -> String.format("0x%08x", Integer.parseInt(x.trim()))).collect(Collectors.joining(", "));
                            sb.append("        public static final int[] ").append(name).append(" = { ").append(body).append(" };\n");
                        } else {
                            int iv = Integer.parseInt(v);
                            sb.append("        public static final int ").append(name).append(" = ")
                              .append(t.getKey().equals("styleable") ? Integer.toString(iv) : String.format("0x%08x", iv)).append(";\n");
                        }
                        fields++;
                    }
                    sb.append("    }\n");
                }
                sb.append("}\n");
                Path out = Paths.get(a[3]).resolve(p.getKey().replace('.', '/')).resolve("R.java");
                Files.createDirectories(out.getParent());
                Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
                classes++;
            }
            if (a.length == 5) Files.write(Paths.get(a[4]), missingNames, StandardCharsets.UTF_8);
            System.out.println("RIds: wrote " + classes + " library R classes, " + fields + " fields"
                    + (missing > 0 ? "; " + missing + " of them are not in the resource table and are 0"
                       + (a.length == 5 ? " (list: " + a[4] + ")" : "") : ""));
        } else if ((a.length == 3 || a.length == 4) && a[0].equals("check")) {
            Map<String, Map<String, String>> mine = parseR(Paths.get(a[1])), aapt = parseR(Paths.get(a[2]));
            boolean missingOk = a.length == 4 && a[3].equals("missing-ok");
            int bad = 0, ok = 0;
            for (Map.Entry<String, Map<String, String>> t : mine.entrySet())
                for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                    String theirs = aapt.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
                    if (theirs == null && missingOk) {
                        continue;
                    } else if (!f.getValue().equals(theirs)) {
                        System.err.println("RIds: MISMATCH R." + t.getKey() + "." + f.getKey() + ": hand-written " + f.getValue() + ", aapt " + theirs);
                        bad++;
                    } else ok++;
                }
            System.out.println("RIds: " + ok + " fields of " + a[1] + " equal aapt's R" + (bad > 0 ? ", " + bad + " MISMATCHES" : ""));
            if (bad > 0) System.exit(1);
        } else {
            System.err.println("usage: RIds gen R.java out/public.xml resDir... | RIds check R.java aapt/R.java");
            System.exit(2);
        }
    }

    // ---------------------------------------------------------------- binary resources
    static final int RES_STRING_POOL = 0x0001, RES_TABLE = 0x0002, RES_XML = 0x0003,
            RES_TABLE_PACKAGE = 0x0200, RES_TABLE_TYPE = 0x0201, RES_TABLE_TYPE_SPEC = 0x0202,
            RES_XML_RESOURCE_MAP = 0x0180, RES_XML_START_ELEMENT = 0x0102, RES_XML_CDATA = 0x0104;

    static void remapApk(Path apk, int at) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp.toFile()))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) remapTable(b, at);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == RES_XML) remapXml(b, at);
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void remapValue(ByteBuffer b, int valuePos, int at) {   // Res_value: size u16, res0 u8, dataType u8, data u32
        int type = b.get(valuePos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(valuePos + 4, perm(b.getInt(valuePos + 4), at));
    }

    static void remapTable(ByteBuffer b, int at) {
        if (b.getShort(0) != RES_TABLE) throw new IllegalStateException("not a resource table");
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == RES_TABLE_PACKAGE && b.getInt(pos + 8) == 0x7f) remapPackage(b, pos, at);
            pos += size;
        }
    }

    static void remapPackage(ByteBuffer b, int pkg, int at) {
        int headerSize = b.getShort(pkg + 2) & 0xffff, size = b.getInt(pkg + 4);
        // type names: swap entries 0 and at-1 of the type string pool (their offsets)
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        int count = b.getInt(typeStrings + 8), offs = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        if (at - 1 >= count) throw new IllegalStateException("type pool has only " + count + " types, attr wants 0x" + Integer.toHexString(at));
        int o0 = b.getInt(offs), o1 = b.getInt(offs + 4 * (at - 1));
        b.putInt(offs, o1); b.putInt(offs + 4 * (at - 1), o0);
        for (int pos = pkg + headerSize; pos < pkg + size; ) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, cs = b.getInt(pos + 4);
            if (type == RES_TABLE_TYPE_SPEC || type == RES_TABLE_TYPE) {
                int id = b.get(pos + 8) & 0xff;
                int nid = (perm(0x7f000000 | (id << 16), at) >> 16) & 0xff;
                b.put(pos + 8, (byte) nid);
            }
            if (type == RES_TABLE_TYPE) {
                int flags = b.get(pos + 9) & 0xff;
                if (flags != 0) throw new IllegalStateException("sparse/offset16 type chunks not supported");
                int entryCount = b.getInt(pos + 12), entriesStart = b.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    int off = b.getInt(pos + hs + 4 * i);
                    if (off == -1) continue;
                    int e = pos + entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
                    if ((eflags & 0x0001) != 0) {                       // map entry
                        b.putInt(e + 8, perm(b.getInt(e + 8), at));     // parent
                        int n = b.getInt(e + 12);
                        for (int m = 0, p = e + esize; m < n; m++, p += 12) {
                            b.putInt(p, perm(b.getInt(p), at));         // name (attr / id ref)
                            remapValue(b, p + 4, at);
                        }
                    } else {
                        remapValue(b, e + esize, at);
                    }
                }
            }
            pos += cs;
        }
    }

    static void remapXml(ByteBuffer b, int at) {
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == RES_XML_RESOURCE_MAP) {
                for (int p = pos + hs; p < pos + size; p += 4) b.putInt(p, perm(b.getInt(p), at));
            } else if (type == RES_XML_START_ELEMENT) {
                int ext = pos + hs;
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) remapValue(b, ext + attrStart + i * attrSize + 12, at);
            } else if (type == RES_XML_CDATA) {
                remapValue(b, pos + hs + 4, at);
            }
            pos += size;
        }
    }
}
