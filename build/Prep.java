/*
 * Prepares a Maven build in three steps: it unpacks the AARs, runs aapt over all resources to
 * produce R classes and a resource package, then copies the Java sources into a staging tree. main
 * fixes the order of these steps. runAapt needs the res folders and R.txt paths that unpackAars
 * records in each Aar. stageSources must run last, because copyTree skips the nested R sources
 * that writeCompactR adds to GENERATED_R while aapt output is processed. base and target are
 * static and set once in main, and every step reads them.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin before compiling (no dependencies, single-file launch).
 * 1. Stages the sources: src/main/java less the files named in build/not-yet-built.txt, plus the
 *    library replacements in stubs/src/main/java, into target/stage/java.
 * 2. Unpacks each AAR copied to target/aars: its classes into target/classes, its res/ (rewritten
 *    where Debian's aapt v1 can't read aapt2-era syntax) into target/aar-res.
 * 3. Runs aapt once over the app's and the AARs' resources: target/resources.ap_ for Robolectric,
 *    R.java for the app package and the project's library packages (all with the same ids), R2
 *    copies for the ButterKnife library modules, and a compact R for each AAR package.
 */
public class Prep {
    /**
     * Set in main before any step runs, and every path below resolves against them, so each step
     * depends on main having set them first.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] is the framework resource file that aapt
        // receives with -I.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkRes = args[1];
        List<Aar> aars = unpackAars();
        runAapt(aars, frameworkRes);
        stageSources();
    }

    // ---- 1. sources ----
    static void stageSources() throws IOException {
        // Holds entries exactly as written in the list, such as src/main/java/a/B.java; copyTree
        // matches them against the prefix plus a slash-separated relative path, so entries must
        // use that form.
        Set<String> out = new HashSet<>();
        Path list = base.resolve("build/not-yet-built.txt");
        if (Files.exists(list)) {
            for (String l : Files.readAllLines(list)) {
                l = l.trim();
                // Blank lines and lines starting with # are ignored, and surrounding spaces are
                // trimmed, so an indented entry still matches.
                if (!l.isEmpty() && !l.startsWith("#")) out.add(l);
            }
        }
        Path stage = target.resolve("stage/java");
        // Clearing the stage first means a file that was deleted from the sources, or newly
        // listed, does not linger from an earlier run.
        deleteTree(stage);
        copyTree(base.resolve("src/main/java"), stage, out, "src/main/java/");
        // Stubs are copied second with REPLACE_EXISTING, so a stub at the same relative path
        // overwrites the source file; the list never skips a stub, only GENERATED_R does.
        copyTree(base.resolve("stubs/src/main/java"), stage, Set.of(), "");
    }

    static void copyTree(Path from, Path to, Set<String> skip, String prefix) throws IOException {
        if (!Files.exists(from)) return;
        try (var walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                if (!Files.isRegularFile(p)) continue;
                // Backslashes become slashes so that the skip and GENERATED_R lookups also match
                // Windows paths.
                String rel = from.relativize(p).toString().replace('\\', '/');
                // GENERATED_R is checked against the path without prefix, e.g.
                // androidx/fragment/R$id.java, so a source or stub of that name is left out and
                // the generated class is used.
                if (skip.contains(prefix + rel) || GENERATED_R.contains(rel)) continue;
                Path dst = to.resolve(rel);
                Files.createDirectories(dst.getParent());
                Files.copy(p, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted; failed deletes are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    // ---- 2. AARs ----
    static class Aar {
        /**
         * pkg comes from the manifest's package attribute and stays null when there is none; res
         * and rTxt stay null when the AAR contributes no resources or symbols.
         */
        String name, pkg;
        Path res, rTxt;
    }

    /** AARs of target/aars go to the app; those of target/aars-test (test scope) to the tests. */
    static List<Aar> unpackAars() throws IOException {
        List<Aar> aars = new ArrayList<>();
        List<Path> files = new ArrayList<>();
        for (String d : List.of("aars", "aars-test")) {
            Path dir = target.resolve(d);
            if (!Files.exists(dir)) continue;
            // Files are sorted within each folder, with app AARs before test AARs, so the -S order
            // passed to aapt stays the same from run to run.
            try (var s = Files.list(dir)) { s.filter(f -> f.toString().endsWith(".aar")).sorted().forEach(files::add); }
        }
        for (Path f : files) {
            String name = f.getFileName().toString().replaceAll("\\.aar$", "");
            // Test AARs put their classes into test-classes and never contribute resources or
            // R.txt.
            boolean test = f.getParent().getFileName().toString().equals("aars-test");
            Path classes = target.resolve(test ? "test-classes" : "classes");
            Path work = target.resolve("aar-res/" + name);
            Aar aar = new Aar();
            aar.name = name;
            try (ZipFile zip = new ZipFile(f.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // classes.jar and any jars under libs/ all merge into one class folder; a
                    // later entry of the same path overwrites an earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package is found by regex in the manifest text, and the first match
                        // wins, e.g. package="androidx.fragment" gives androidx.fragment.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) aar.pkg = m.group(1);
                    }
                }
                // The old support library's resources clash with AndroidX's; only its classes are used.
                if (!name.startsWith("com.android.support") && !test) {
                    // Clearing the work folder drops resources left by an earlier run of the same
                    // AAR.
                    deleteTree(work);
                    // any stays false when every res/ entry is filtered out, so such an AAR adds
                    // no -S folder but can still keep its R.txt.
                    boolean any = false;
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // R.txt is kept even when no resources are, so runAapt can still give this
                        // package a compact R with the current ids.
                        if (n.equals("R.txt")) {
                            Files.createDirectories(work);
                            aar.rTxt = work.resolve("R.txt");
                            Files.write(aar.rTxt, zip.getInputStream(e).readAllBytes());
                        } else if (n.startsWith("res/") && !e.isDirectory() && keepResFolder(n)) {
                            Path dst = work.resolve(n);
                            Files.createDirectories(dst.getParent());
                            Files.write(dst, zip.getInputStream(e).readAllBytes());
                            any = true;
                        }
                    }
                    if (any) {
                        aar.res = work.resolve("res");
                        // Rewriting starts only after every file is extracted, because a macro can
                        // be defined in one file and used in another.
                        rewriteRes(aar.res);
                    }
                }
            }
            aars.add(aar);
        }
        return aars;
    }

    /** Resource folders for API levels above 29 are dropped: aapt v1 targets API 29. */
    static boolean keepResFolder(String n) {
        String folder = n.split("/")[1];
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        // The qualifier is -v, then digits, then a dash or the end of the name. For example,
        // values-v31 gives 31 and is dropped, layout-v21 gives 21 and is kept, and folders without
        // this qualifier are kept.
        return !m.find() || Integer.parseInt(m.group(1)) <= 29;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // META-INF is skipped except for .kotlin_module files, which the Kotlin compiler reads
            // to find top-level declarations; module-info.class is skipped so the merged folder
            // holds no module descriptor.
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) || n.endsWith("module-info.class")) continue;
            Path dst = classes.resolve(n);
            Files.createDirectories(dst.getParent());
            Files.write(dst, z.readAllBytes());
        }
    }

    /** Rewrites of aapt2-era syntax that aapt v1 rejects. */
    static void rewriteRes(Path res) throws IOException {
        // A first pass over all XML files collects the macros; if a name is defined twice, the
        // last value read is kept.
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        try (var walk = Files.walk(res)) { walk.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            // o keeps the original text so that a file is written back only when a rewrite changed
            // it.
            String s = Files.readString(p), o = s;
            boolean layout = p.getParent().getFileName().toString().startsWith("layout");
            // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A format attribute on a redeclared android: attr is removed in either attribute
            // order, e.g. <attr name="android:color" format="color"/> becomes <attr
            // name="android:color"/>.
            s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // A dimen whose value ends in %, e.g. <dimen name="w">50%</dimen>, becomes a fraction
            // item with the same value.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Definitions are removed once their values are collected, and each @macro/name
            // reference is replaced by the trimmed value, e.g. @macro/m defined as @string/x
            // becomes @string/x.
            s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            for (var e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
            // Every trace of android:lStar is removed: its attr declaration, its use as an
            // attribute, and style items naming it. runAapt covers the one styleable index that
            // AAR symbol files still list for it.
            s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            s = s.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
            // In layout folders only, each "@id/ becomes "@+id/, so an id first met in a layout is
            // created rather than looked up.
            if (layout) s = s.replace("\"@id/", "\"@+id/");
            if (!s.equals(o)) Files.writeString(p, s);
        }
    }

    // ---- 3. aapt and the R classes ----
    static final String APP = "com.dratalio.xbkc";
    /**
     * These are joined with colons for --extra-packages, and an AAR of one of these packages gets
     * no compact R.
     */
    static final String[] PROJECT_R = {"com.alnevel.library.paper", "com.alnevel.library.read",
            "com.alnevel.library.user", "com.alnevel.library.report", "com.alnevel.library.grade",
            "com.alnevel.library.hxb"};
    /**
     * Each entry must also be in PROJECT_R, because its generated R.java is read back after aapt.
     */
    static final String[] R2 = {"com.alnevel.library.paper", "com.alnevel.library.read"};

    static void runAapt(List<Aar> aars, String frameworkRes) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // gen is cleared so that compact R files of AARs that are gone do not linger.
        deleteTree(gen);
        Path symbols = target.resolve("aapt-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m creates package directories under -J, -f forces overwriting, and --auto-add-overlay
        // lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "--extra-packages", String.join(":", PROJECT_R)));
        // App resources are listed before AAR folders, so where a name is defined in several
        // folders the app's definition takes precedence.
        if (Files.exists(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        if (Files.exists(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        for (Aar a : aars) if (a.res != null) cmd.addAll(List.of("-S", a.res.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any generated file is read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        for (String pkg : R2) {
            Path r = gen.resolve(pkg.replace('.', '/') + "/R.java");
            // Only the class name changes; ids and nested classes are copied as they are, so
            // R2.id.x equals R.id.x.
            String s = Files.readString(r).replace("public final class R {", "public final class R2 {");
            Files.writeString(r.resolveSibling("R2.java"), s);
        }

        // Keys have the form "type name", e.g. "id toolbar", and each maps to its Java type and
        // value from the merged aapt symbols.
        Map<String, String[]> all = readSymbols(symbols.resolve("R.txt"));
        Set<String> projectPkgs = new HashSet<>(Arrays.asList(PROJECT_R));
        projectPkgs.add(APP);
        Map<String, Map<String, String[]>> byPkg = new TreeMap<>();
        for (Aar a : aars) {
            // AARs that share a package share one map, so their symbols land in a single compact
            // R.
            if (a.rTxt == null || a.pkg == null || projectPkgs.contains(a.pkg)) continue;
            Map<String, String[]> want = byPkg.computeIfAbsent(a.pkg, k -> new TreeMap<>());
            // Only symbols the AAR itself declares are kept, but each takes the id aapt assigned
            // now instead of the stale one in the AAR's R.txt.
            for (String key : readSymbols(a.rTxt).keySet()) {
                String[] v = all.get(key);
                // After lStar is stripped, the merged symbols lack this android: index, so the
                // index of ColorStateListItem_lStar is used for it; any other symbol missing from
                // the merged table is left out.
                if (v == null && key.equals("styleable ColorStateListItem_android_lStar")) v = all.get("styleable ColorStateListItem_lStar");
                if (v != null) want.put(key, v);
            }
        }
        for (var e : byPkg.entrySet()) writeCompactR(gen, e.getKey(), e.getValue());
    }

    static Map<String, String[]> readSymbols(Path f) throws IOException {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            // A line such as "int id toolbar 0x7f0a0001" gives the type, class, name and value;
            // the limit of 4 keeps array values such as { 0x1, 0x2 } whole, and shorter lines are
            // ignored.
            String[] t = l.split(" ", 4);
            if (t.length == 4) m.put(t[1] + " " + t[2], new String[]{t[0], t[3]});
        }
        return m;
    }

    /**
     * Nested R classes generated here, as source paths such as androidx/fragment/R$id.java: a
     * first-commit class of that binary name would clash with them, and the build keeps the
     * generated one, whose ids are the ones aapt gave.
     */
    static final Set<String> GENERATED_R = new HashSet<>();

    static void writeCompactR(Path gen, String pkg, Map<String, String[]> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (var e : symbols.entrySet()) {
            String[] tn = e.getKey().split(" ");
            // Recorded here because stageSources runs after runAapt and skips these paths.
            GENERATED_R.add(pkg.replace('.', '/') + "/R$" + tn[0] + ".java");
            String[] v = e.getValue();
            StringBuilder sb = types.computeIfAbsent(tn[0], k -> new StringBuilder());
            // An int[] value such as { 0x1, 0x2 } gets new int[] in front of it, giving new int[]{
            // 0x1, 0x2 }; int values are written as they are.
            sb.append("    public static final ").append(v[0]).append(' ').append(tn[1]).append(" = ")
              .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // Both maps are TreeMaps, so nested classes appear in type order and fields in symbol-key
        // order.
        for (var t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        out.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out);
    }
}
