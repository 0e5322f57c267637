/*
 * Resource step of the Maven build (run as `java tools/AaptResources.java <basedir> <target> <package>`).
 *
 * 1. Unzips every AAR that Maven copied to target/aar/{main,test}; their classes.jar and libs/*.jar
 *    go to target/classes (test AARs: target/test-classes).
 * 2. Prepares the app's and the libraries' res folders for Debian's aapt v1 (which knows neither
 *    aapt2's newer XML forms nor the framework past API 29) under target/aapt/res.
 * 3. Builds a small framework stub (src/main/aapt/framework-stub) with the public framework
 *    resources newer than API 29 that the libraries name.
 * 4. Links everything into target/aapt/resources.ap_ (manifest, resources.arsc, res, assets), writes
 *    the app's R.java and, from the libraries' R.txt files, each library's R.java.
 * 5. Tells Robolectric where the resource apk is (test_config.properties).
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one linear pass in main, which sets the shared static base, target and appPackage from
 * its three arguments before any helper reads them. Unpacked main-scope libraries feed two later
 * steps: res preparation, where collectMacros must see every source before prepare expands macros,
 * and the R class step, which needs the R.txt that the link run writes. Every aapt run goes
 * through run, which stops the build on a nonzero exit. Prepared res copies and generated R
 * sources are rebuilt on every run, while an unpacked AAR is reused until its archive is newer.
 */
public class AaptResources {
    /**
     * Fixed system path of the full framework resource apk, included with -I both when building
     * the stub and when linking.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;
    static String appPackage;

    /**
     * Arguments are positional (base dir, target dir, app package); fewer than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        appPackage = args[2];
        Path aapt = target.resolve("aapt");
        // Only the prepared res copies are cleared, so folders of libraries that were removed do
        // not linger; unpacked AARs live elsewhere and are kept.
        deleteTree(aapt.resolve("res"));
        Files.createDirectories(aapt);

        List<Path> libraries = new ArrayList<>();
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting fixes the library order, which sets the -S order and decides which
                // library is written first when two share a package.
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    Path out = target.resolve("aar").resolve("unpacked").resolve(stripExt(aar.getFileName().toString()));
                    // Re-unpacks when the folder is missing or its modification time is older than
                    // the archive's; otherwise the earlier unpacked copy is reused.
                    if (!Files.isDirectory(out) || Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                        deleteTree(out);
                        unzip(Files.newInputStream(aar), out, null);
                    }
                    Path jar = out.resolve("classes.jar");
                    // Classes from every AAR scope are merged into one output folder; later files
                    // overwrite earlier ones with the same path.
                    if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, AaptResources::isClassEntry);
                    Path libs = out.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (Stream<Path> l = Files.list(libs)) {
                            for (Path j : l.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                                unzip(Files.newInputStream(j), classes, AaptResources::isClassEntry);
                        }
                    }
                    // Test AARs only contribute classes; only main-scope libraries take part in
                    // res linking and R generation.
                    if (scope.equals("main")) libraries.add(out);
                }
            }
        }

        // Prepared copies of every res folder, the app's first.
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> macros = new LinkedHashMap<>();
        List<Path> sources = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // resDirs and sources grow together, so index i in the prepare loop pairs each source with
        // its output folder.
        if (Files.isDirectory(appRes)) { sources.add(appRes); resDirs.add(aapt.resolve("res/_app")); }
        for (Path lib : libraries) {
            Path res = lib.resolve("res");
            // A res folder with no regular file at any depth is skipped. The output folder takes
            // the unpacked library's name.
            if (Files.isDirectory(res) && !isEmptyDir(res)) { sources.add(res); resDirs.add(aapt.resolve("res").resolve(lib.getFileName())); }
        }
        // All macros are gathered before any file is prepared, so a layout in the app can use a
        // macro defined in a library; for duplicate names the source read last wins.
        for (Path src : sources) collectMacros(src, macros);
        // Sorted and free of duplicates, so each id appears once in the generated file.
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < sources.size(); i++) prepare(sources.get(i), resDirs.get(i), macros, ids);
        // Every name created with @+id in any prepared file becomes a declared id item in this
        // extra folder, added last to the link.
        Path declared = aapt.resolve("res/_declared_ids/values/ids.xml");
        Files.createDirectories(declared.getParent());
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // Names need no XML escaping because PLUS_ID only captures letters, digits, underscores
        // and dots.
        Files.writeString(declared, idXml.append("</resources>\n").toString());
        resDirs.add(aapt.resolve("res/_declared_ids"));

        // Framework stub: newer public framework resources, with their real ids.
        Path stub = aapt.resolve("framework-stub.apk");
        Path stubManifest = aapt.resolve("framework-stub/AndroidManifest.xml");
        Files.createDirectories(stubManifest.getParent());
        // The stub manifest uses package android so its resources join the framework package.
        Files.writeString(stubManifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", stubManifest.toString(),
                "-S", base.resolve("src/main/aapt/framework-stub/res").toString(), "-I", FRAMEWORK, "-F", stub.toString()));

        Path rDir = target.resolve("generated-sources/aapt-r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m makes the package folders under the -J output; --auto-add-overlay lets later -S
        // folders add new resources as well as override existing ones.
        List<String> link = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        for (Path r : resDirs) { link.add("-S"); link.add(r.toString()); }
        link.addAll(List.of("-I", stub.toString(), "-I", FRAMEWORK));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        // --output-text-symbols writes R.txt into the aapt folder, which the library R step reads
        // next.
        link.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", aapt.toString(),
                "-F", aapt.resolve("resources.ap_").toString()));
        run(link);

        // Library R classes: each library's own symbols, with the ids of the linked table.
        Map<String, String> linked = new HashMap<>();
        // Keys are "type name". For example "int dimen gap 0x7f050001" becomes key "dimen gap";
        // the limit of 4 keeps an array value such as "{ 0x0101, 0x7f01 }" whole.
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) linked.put(p[1] + " " + p[2], line);
        }
        // Seeding with the app package keeps a library that declares the same package from writing
        // a second R.java there; among libraries only the first with a package is written.
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (Path lib : libraries) {
            Path rtxt = lib.resolve("R.txt");
            // A missing or empty R.txt means the library has no symbols to emit.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            if (pkg == null || !done.add(pkg)) continue;
            writeLibraryR(pkg, Files.readAllLines(rtxt), linked, rDir);
        }

        // Written under test-classes so Robolectric finds it on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + aapt.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Keeps everything outside META-INF except module-info.class, plus the Kotlin module files
     * inside META-INF.
     */
    static boolean isClassEntry(String name) {
        // Kotlin finds top-level functions (lifecycleScope, viewModels, ...) through the module files.
        if (name.startsWith("META-INF/") && name.endsWith(".kotlin_module")) return true;
        return !name.startsWith("META-INF/") && !name.equals("module-info.class");
    }

    // ---------------------------------------------------------------------------------------------
    // res preparation

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches only empty id tags, either self-closed or with nothing but whitespace before the
     * closing tag.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * A dimen holding a percentage, for example <dimen name="w">50%</dimen>, is rewritten as a
     * fraction item with the same value.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * Non-greedy with DOTALL, so each styleable block is matched separately even across lines.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Matches the opening tag of an attr that names an android: attribute.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s+[^>]*name=\"android:[^\"]+\"[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /**
     * Reads only XML files whose parent folder name starts with values; macro bodies are stored
     * trimmed.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * Non-XML files are copied unchanged; XML is rewritten and then scanned for @+id names.
     */
    static void prepare(Path from, Path to, Map<String, String> macros, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                String text = Files.readString(f);
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    // Definitions are removed here because collectMacros already read them from
                    // every source.
                    text = MACRO.matcher(text).replaceAll("");
                    text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    text = FRACTION_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    Matcher st = STYLEABLE.matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (st.find()) st.appendReplacement(sb, Matcher.quoteReplacement(dropAndroidFormats(st.group())));
                    st.appendTail(sb);
                    text = sb.toString();
                }
                // Expansion runs on every XML file, not only values, and before the id scan, so a
                // macro that expands to @+id is still counted.
                text = expandMacros(text, macros);
                Matcher m = PLUS_ID.matcher(text);
                while (m.find()) ids.add(m.group(1));
                Files.writeString(out, text);
            }
        }
    }

    /**
     * Removes format from android: attrs inside one styleable, for example <attr
     * name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
     */
    static String dropAndroidFormats(String styleable) {
        Matcher m = ANDROID_ATTR.matcher(styleable);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
        m.appendTail(sb);
        return sb.toString();
    }

    static String expandMacros(String text, Map<String, String> macros) {
        // Up to five rounds let macros that point to other macros resolve. For example a →
        // @macro/b and b → @dimen/x: round one gives @macro/b, round two gives @dimen/x, and the
        // loop stops.
        for (int round = 0; round < 5 && text.contains("@macro/"); round++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // An unknown macro name is left as written; it keeps the loop going until the five
                // rounds are used up.
                m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    // ---------------------------------------------------------------------------------------------
    // R classes

    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> linked, Path rDir) throws IOException {
        // TreeMap sorts the nested classes by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Symbols absent from the linked table are dropped; present ones take the type, name
            // and value from the linked line, not from the library's own ids.
            String own = linked.get(p[1] + " " + p[2]);
            if (own == null) continue;
            String[] q = own.split(" ", 4);
            String type = q[1].equals("styleable") ? "styleable" : q[1];
            // Styleable arrays become int[] fields with the brace list as initializer, for example
            // "public static int[] Foo = { 0x0101, 0x7f01 };"; everything else becomes int.
            types.computeIfAbsent(type, t -> new StringBuilder())
                    .append("    public static ").append(q[0].equals("int[]") ? "int[]" : "int").append(' ')
                    .append(q[2]).append(" = ").append(q[3].trim()).append(";\n");
        }
        StringBuilder java = new StringBuilder("/* Written by tools/AaptResources.java: the library's own symbols, with the app's ids. */\n");
        java.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            java.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        java.append("}\n");
        // The package name maps to folders, for example a.b gives a/b/R.java under the generated
        // sources.
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.toString());
    }

    /**
     * Returns the first package attribute found anywhere in the text, or null when the file is
     * missing or has none.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------------------------------------
    // files and processes

    static void run(List<String> command) throws IOException, InterruptedException {
        // Merging stderr into stdout lets one reader drain all output, so the process cannot stall
        // on a full unread pipe.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Lines with these two messages are left out of the printed output.
                if (line.contains("entry count inconsistent") || line.contains("is beyond type entryCount")) continue;
                output.append(line).append('\n');
            }
        }
        int rc = p.waitFor();
        // Output is printed before the exit code is checked, so aapt's messages appear even when
        // the step fails.
        System.out.print(output);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", command));
    }

    /**
     * A null filter passed to unzip takes every entry.
     */
    interface NameFilter { boolean take(String name); }

    static void unzip(InputStream in, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.take(e.getName()))) continue;
                // Entries whose normalized path leaves the target folder, for example ../x, are
                // skipped.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // Copies from the zip stream up to the end of the current entry; the stream is
                // closed at the end of the try block.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Walks the folder at any depth and keeps paths ending in .xml.
     */
    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    /**
     * Expects a dot in the name; callers pass only .aar names, so lastIndexOf never returns -1
     * here.
     */
    static String stripExt(String name) { return name.substring(0, name.lastIndexOf('.')); }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
