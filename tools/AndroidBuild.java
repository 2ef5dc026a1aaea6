// Build helper run by Maven (exec-maven-plugin) in generate-sources: Maven puts no AAR on a
// class path and has no Android resource step, so this unpacks each AAR's classes into
// target/classes (test AARs into target/test-classes), gathers the libraries' res and assets,
// links them with the app's through Debian's aapt into R classes and the resource APK, and
// writes the test_config.properties through which Robolectric loads that APK.
// Usage: java tools/AndroidBuild.java <project dir> <target dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Framework resource APK passed to aapt as -I, giving the android: resources and attributes
     * that app and library resources are linked against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets"), stamp = target.resolve("android-build.stamp");
        // The whole build is skipped when no file or directory under pom.xml, tools, the manifest,
        // res or assets is newer than the stamp; inputs that do not exist are ignored.
        if (Files.exists(stamp) && upToDate(stamp, base.resolve("pom.xml"), base.resolve("tools"), manifest, appRes, appAssets)) {
            return;
        }
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path work = target.resolve("aar"), assets = target.resolve("merged-assets"), gen = target.resolve("generated-sources/r");
        // Earlier output is deleted so that files from AARs no longer listed do not linger.
        deleteTree(work);
        deleteTree(assets);
        deleteTree(gen);
        Files.createDirectories(assets);
        Files.createDirectories(gen);
        // App assets are copied first, and unpackAar never overwrites an existing asset, so an app
        // asset wins over a library asset with the same path, and among libraries the first listed
        // wins.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);

        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        for (String aar : paths(target.resolve("aar-main.txt"))) {
            // Each AAR gets its own work directory named after its file minus ".aar", e.g.
            // foo-1.0.aar becomes aar/foo-1.0.
            Path dir = work.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
            String pkg = unpackAar(Paths.get(aar), dir, classes, assets);
            if (Files.isDirectory(dir.resolve("res"))) {
                mendRes(dir.resolve("res"));
                resDirs.add(dir.resolve("res").toString());
            }
            // Only packages whose classes reference their own R are kept, once each, so aapt
            // writes an R class for each of them.
            if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        for (String aar : paths(target.resolve("aar-test.txt"))) {
            // Test AARs pass null for assets, so their assets land in their work directory with
            // the other entries, and their res is not gathered for aapt.
            unpackAar(Paths.get(aar), work.resolve("test-" + Paths.get(aar).getFileName()), testClasses, null);
        }

        Path apk = target.resolve("resources.ap_");
        // -m makes package directories under -J, and --auto-add-overlay lets the later -S
        // directories add resources the app lacks; aapt gives the first -S, the app's res,
        // precedence on clashes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-A", assets.toString(), "--extra-packages", String.join(":", packages), "-S", appRes.toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the Maven log; a non-zero exit fails the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these keys to find the resource APK, manifest and assets, and the
        // package whose R class it uses.
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=erwei.edit.qrcde\n");
        // The stamp is written last, so a run that throws leaves no fresh stamp and the next run
        // rebuilds.
        Files.writeString(stamp, "");
    }

    static boolean upToDate(Path stamp, Path... inputs) throws IOException {
        long made = Files.getLastModifiedTime(stamp).toMillis();
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                // The walk includes directories as well as files, so a newer directory time also
                // counts as a change.
                if (s.anyMatch(f -> f.toFile().lastModified() > made)) return false;
            }
        }
        return true;
    }

    static List<String> paths(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        // The list holds AAR paths joined by the platform separator, ':' on Linux.
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    /** Unzips the AAR into dir, its jars' classes into classes (no R, signatures or versions); returns its package if its classes use its R. */
    static String unpackAar(Path aar, Path dir, Path classes, Path assets) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String name = e.getName();
                if (name.startsWith("assets/") && assets != null) {
                    // Strips the seven-character "assets/" prefix so the entry keeps its path
                    // inside the merged assets.
                    Path out = assets.resolve(name.substring(7));
                    if (!Files.exists(out)) write(zip.getInputStream(e), out);
                } else if (!name.endsWith(".jar")) {
                    write(zip.getInputStream(e), dir.resolve(name));
                }
            }
            String pkg = null;
            if (Files.exists(dir.resolve("AndroidManifest.xml"))) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) pkg = m.group(1);
            }
            // For package com.example.lib this gives "com/example/lib/R".
            String rPrefix = pkg == null ? null : pkg.replace('.', '/') + "/R";
            boolean usesR = false;
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String n = c.getName();
                            // Skips module descriptors, multi-release copies, signature files, and
                            // the library's own R and R$ classes, which aapt regenerates.
                            if (c.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
                                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                                    || (rPrefix != null && (n.equals(rPrefix + ".class") || n.startsWith(rPrefix + "$")))) continue;
                            byte[] bytes = jar.readAllBytes();
                            // ISO-8859-1 maps each byte to one char, so the class's constant pool
                            // text can be searched for "com/example/lib/R$", present when the
                            // class refers to an inner R class such as R$string.
                            usesR |= rPrefix != null && new String(bytes, "ISO-8859-1").contains(rPrefix + "$");
                            // Classes with the same name from a later jar or AAR replace earlier
                            // ones.
                            write(new ByteArrayInputStream(bytes), classes.resolve(n));
                        }
                    }
                }
            }
            return usesR ? pkg : null;
        }
    }

    /** Mends the three things in library res that aapt v1 rejects. */
    static void mendRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // dir is the resource folder name, e.g. values-v21 or layout-land, so qualified
                // folders are matched too.
                String dir = f.getParent().getFileName().toString(), text = Files.readString(f), out = text;
                if (dir.startsWith("values")) {
                    // Turns <id name="x"/> into <item type="id" name="x"/>, and drops the format
                    // attribute from android: attr declarations whether it comes before or after
                    // the name.
                    out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                } else if (dir.startsWith("layout")) {
                    // Layout references to @id/ become @+id/ so an id first used in a layout is
                    // created there.
                    out = out.replace("\"@id/", "\"@+id/");
                }
                // Files are rewritten only when a change was made.
                if (!out.equals(text)) Files.writeString(f, out);
            }
        }
    }

    static void write(InputStream in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts a/b before a, so each directory is empty by the time it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
