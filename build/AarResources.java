/*
 * Turns the AARs named in two path-list files into class files, unpacked resources and generated R
 * classes, all from main, which calls the other methods. Unpacking reruns only when the lists
 * change, and aapt reruns only when the app's manifest, res or assets hold something newer than
 * resources.ap_. Before aapt runs, every @id reference is declared in a generated ids.xml.
 * Afterwards aapt's R.txt is read once into a map of "type name" to id, and each AAR's R class and
 * each ID_PACKAGES class take their values from that map, so they all share the app's ids. unpack
 * sends values XML through rewriteValues and class files through jetify.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path and there is no
 * Android Gradle plugin here, so this unpacks the AARs that maven-dependency-plugin listed (classes into
 * target/classes, test-only ones into target/test-classes), compiles the app's and the AARs' resources with
 * Debian's aapt v1 into target/resources.ap_ and the app's R class, and writes each AAR's R class holding its
 * own symbols with the ids that aapt assigned.
 * Arguments: target directory, framework-res.apk.
 */
public class AarResources {
    static final Pattern ID_REF = Pattern.compile("@id/([A-Za-z0-9_.]+)");
    /**
     * Matches a directory name with a numeric -v qualifier, optionally followed by more
     * qualifiers, e.g. "values-v31" or "values-night-v26"; group 1 is the number that unpack
     * compares with 29.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?$");
    /** Packages whose code reads the app's ids and layouts through an R class of their own. */
    static final String[] ID_PACKAGES = {"com.brinovia", "com.dialog.suotalib"};

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path base = target.getParent();
        List<Path> main = list(target.resolve("aars-main.txt"));
        // Copied into an ArrayList because list may return the immutable List.of(), on which
        // removeAll throws; removing the main entries means an AAR on both lists is unpacked once,
        // with its resources, into classes.
        List<Path> test = new ArrayList<>(list(target.resolve("aars-test.txt")));
        test.removeAll(main);

        Path aarDir = target.resolve("aar");
        // The stamp is the text of both lists, so adding, removing or reordering an AAR unpacks
        // every AAR again, while an unchanged stamp reuses the earlier tree.
        String stamp = main + "\n" + test;
        Path stampFile = aarDir.resolve("stamp.txt");
        boolean unpacked = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp);
        if (!unpacked) {
            deleteTree(aarDir);
            Files.createDirectories(aarDir);
            for (Path aar : main) unpack(aar, aarDir, target.resolve("classes"), true);
            for (Path aar : test) unpack(aar, aarDir, target.resolve("test-classes"), false);
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        // Skips everything below when nothing was unpacked afresh and resources.ap_ is newer than
        // every path under the manifest, res and assets; newest gives 0 for missing roots, so an
        // absent assets directory never forces a rerun.
        if (unpacked && Files.exists(apk) && newest(List.of(manifest, appRes, assets)) < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }

        List<Path> libs = new ArrayList<>();
        for (Path aar : main) {
            Path res = aarDir.resolve(name(aar)).resolve("res");
            if (Files.isDirectory(res)) libs.add(res);
        }
        Path ids = target.resolve("aapt-ids/res/values");
        Files.createDirectories(ids);
        Set<String> idNames = new TreeSet<>();
        List<Path> allRes = new ArrayList<>();
        allRes.add(appRes);
        allRes.addAll(libs);
        for (Path res : allRes) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ID_REF.matcher(Files.readString(f));
                    while (m.find()) idNames.add(m.group(1));
                }
            }
        }
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet keeps each name once and sorted, so ids.xml comes out identical for the same
        // input.
        for (String id : idNames) idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(ids.resolve("ids.xml"), idXml.append("</resources>\n"));

        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("aapt-symbols");
        Files.createDirectories(symbols);
        // -m with -J writes R.java into package directories under gen; the generated ids join as
        // the last -S through their parent, the res root holding values/ids.xml.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes, "-S", appRes.toString()));
        for (Path res : libs) { cmd.add("-S"); cmd.add(res.toString()); }
        cmd.addAll(List.of("-S", ids.getParent().toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Maps "type name" to aapt's value; splitting with a limit of 4 keeps an array such as
        // "int[] styleable Foo { 0x7f030001, 0x7f030002 }" whole in parts[3], under key "styleable
        // Foo".
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            values.put(parts[1] + " " + parts[2], parts[3]);
        }
        // Each main AAR's R class lists only the symbols of its own R.txt, but every value comes
        // from the app's map, so its ids match resources.ap_; a missing or empty R.txt gives no
        // class.
        for (Path aar : main) {
            Path dir = aarDir.resolve(name(aar));
            Path rTxt = dir.resolve("R.txt");
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            writeR(gen, packageOf(dir.resolve("AndroidManifest.xml")), Files.readAllLines(rTxt), values);
        }
        // Builds R.txt-style lines "int id name 0" and "int layout name 0" for every id and layout
        // aapt produced; the trailing 0 is never used, since writeR takes the value from the map.
        List<String> idLines = new ArrayList<>();
        for (String key : values.keySet()) {
            if (key.startsWith("id ") || key.startsWith("layout ")) idLines.add("int " + key + " 0");
        }
        for (String pkg : ID_PACKAGES) writeR(gen, pkg, idLines, values);
    }

    /**
     * Writes gen/<package path>/R.java with one nested class per resource type, types sorted,
     * symbols in line order; lines with fewer than four fields are skipped. A symbol missing from
     * the map gets 0, or { } for an int[], so the class still compiles: "int string title
     * 0x7f0e0005" with no "string title" key becomes "public static final int title = 0;".
     */
    static void writeR(Path gen, String pkg, List<String> lines, Map<String, String> values) throws IOException {
        if (pkg.equals("com.brinovia.feasybeacon")) return;
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            String value = values.get(parts[1] + " " + parts[2]);
            if (value == null) value = parts[0].equals("int[]") ? "{ }" : "0";
            types.computeIfAbsent(parts[1], k -> new StringBuilder())
                    .append("        public static final ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            out.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        }
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n"));
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unpack(Path aar, Path aarDir, Path classes, boolean resources) throws IOException {
        Path dir = aarDir.resolve(name(aar));
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipClasses(in, classes); }
                } else if (resources && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                    if (n.startsWith("res/")) {
                        // n.split("/")[1] is the directory under res:
                        // "res/values-v31/values-v31.xml" gives "values-v31", whose 31 is above
                        // 29, so it is not copied; "res/values/values.xml" has no qualifier and is
                        // kept.
                        Matcher v = VERSIONED.matcher(n.split("/")[1]);
                        if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                    }
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        data = rewriteValues(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(out, data);
                }
            }
        }
    }

    /** aapt v1 rejects some aapt2-era syntax: rewrite it into the older forms. */
    static String rewriteValues(String xml) {
        // Collects each macro body by name, trimmed, removes the macro elements with the
        // whitespace after them, then substitutes every "@macro/name"; e.g. <macro
        // name="m">@string/a</macro> turns "@macro/m" into "@string/a".
        Map<String, String> macros = new HashMap<>();
        Matcher macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*").matcher(xml);
        while (macro.find()) macros.put(macro.group(1), macro.group(2).trim());
        xml = macro.replaceAll("");
        for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey(), e.getValue());
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose text ends in % becomes a fraction item: <dimen name="w">50%</dimen> turns
        // into <item type="dimen" format="fraction" name="w">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // The lazy DOTALL match takes each declare-styleable block on its own; inside it the
        // format attribute is dropped from attrs named android:…, whether it stands after or
        // before name.
        Matcher styleable = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(xml);
        StringBuilder out = new StringBuilder();
        while (styleable.find()) {
            String block = styleable.group()
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            styleable.appendReplacement(out, Matcher.quoteReplacement(block));
        }
        styleable.appendTail(out);
        return out.toString();
    }

    static void unzipClasses(InputStream in, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // Manifests and signatures under META-INF are not copied, but .kotlin_module files
            // are, keeping the module metadata beside the classes.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            byte[] data = zip.readAllBytes();
            if (e.getName().endsWith(".class")) data = jetify(data);
            Files.write(out, data);
        }
    }

    /** Support-library names that AndroidX classes replaced (AGP's jetifier does this for the AARs still built against them). */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    /** Renames support-library classes in a class file's constant pool (its UTF-8 entries); other bytes stay. */
    static byte[] jetify(byte[] cls) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this is a byte search; a class without that
        // text is returned as it came.
        if (!new String(cls, StandardCharsets.ISO_8859_1).contains("android/support/")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as a Utf8
                    // pool entry, so the length is rewritten when a name grows.
                    String utf = in.readUTF();
                    // Mappings apply in array order, each to the previous result, so the ViewPager
                    // entry comes before the general view/ one:
                    // "android/support/v4/view/ViewPager" becomes
                    // "androidx/viewpager/widget/ViewPager", and
                    // "android/support/v4/view/ViewCompat" becomes
                    // "androidx/core/view/ViewCompat".
                    for (String[] m : SUPPORT_TO_ANDROIDX) utf = utf.replace(m[0], m[1]);
                    out.writeUTF(utf);
                    break;
                // Long and Double entries take two pool slots, hence the extra i++.
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
                case 15: out.write(in.readNBytes(3)); break;
                default: out.write(in.readNBytes(4)); break;
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /**
     * Strips a trailing .aar, e.g. "core-1.2.0.aar" gives "core-1.2.0", the directory name main
     * later looks up again.
     */
    static String name(Path aar) {
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    /**
     * A missing or blank file gives an empty immutable list; otherwise paths are split on the
     * platform path separator.
     */
    static List<Path> list(Path file) throws IOException {
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static long newest(List<Path> roots) throws IOException {
        long newest = 0;
        for (Path root : roots) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.collect(Collectors.toList())) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
            }
        }
        return newest;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent (a/b sorts after a), so every
            // directory is already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
