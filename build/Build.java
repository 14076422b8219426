// Build step run by Maven (antrun): unpacks the AARs, makes R with aapt, runs data binding, compiles the app.
import android.databinding.annotationprocessor.ProcessDataBinding;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.writer.JavaFileWriter;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * All outputs sit under target. CLASSES takes both the unpacked AAR jars and javac's output, so
 * library and app classes share one directory, and that directory is also put on the compile
 * classpath.
 */
public class Build {
    static final String PKG = "org.unionapp.wyq";
    static final Path T = Paths.get("target"), CLASSES = T.resolve("classes"), GEN = T.resolve("gen");

    public static void main(String[] args) throws Exception {
        // Base aapt command. -m creates package directories for R under GEN. -F writes the
        // packaged resources that test_config.properties names at the end. The first -S is
        // target/res, which the layout processor fills before aapt runs. The loop below appends
        // one more -S per library.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", GEN.toString(), "-F", T.resolve("app.ap_").toString(), "-S", T.resolve("res").toString()));
        List<String> packages = new ArrayList<>();
        // Each AAR arrives as a system property whose key ends in ":aar" and whose value is the
        // file path. The second colon-separated part of the key names the unpack directory, so key
        // "g:lib:aar" unpacks to target/aar/lib.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (!key.endsWith(":aar")) continue;
            Path dir = T.resolve("aar").resolve(key.split(":")[1]);
            unzip(Paths.get(System.getProperty(key)), dir);
            // Every jar inside the AAR is merged into CLASSES. Later copies overwrite earlier
            // ones, so a class found in two jars ends up as the last jar's copy.
            for (Path jar : list(dir, ".jar")) unzip(jar, CLASSES);
            // The library's manifest package is collected so that --extra-packages makes aapt
            // write an R class in that package too. A manifest with no package attribute adds
            // nothing.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
            // A library res directory becomes another -S only if it holds at least one .xml file.
            // --auto-add-overlay lets these directories add resources the app itself lacks.
            if (Files.isDirectory(dir.resolve("res")) && !list(dir.resolve("res"), ".xml").isEmpty()) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
        }
        cmd.add("--extra-packages");
        // Packages are joined with ':'. When no AAR declares a package, this argument is an empty
        // string.
        cmd.add(String.join(":", packages));

        Path info = T.resolve("layout-info");
        LayoutXmlProcessor processor = new LayoutXmlProcessor(PKG, new JavaFileWriter() {
            @Override
            public void writeToFile(String name, String contents) {
                // A generated class name such as a.b.C is written to GEN/a/b/C.java through the
                // inherited File-taking overload.
                writeToFile(GEN.resolve(name.replace('.', '/') + ".java").toFile(), contents);
            }
        }, f -> f);
        // This must run before aapt. It writes the processed layouts into target/res, which aapt
        // packages, and its layout info goes to target/layout-info, which the annotation processor
        // later reads through xmlOutDir.
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, new File("src/main/res"), T.resolve("res").toFile()));
        processor.writeLayoutInfoFiles(info.toFile());
        processor.writeEmptyInfoClass();

        Files.createDirectories(GEN);
        // aapt shares this console. A nonzero exit stops the build before javac runs.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");

        List<File> sources = new ArrayList<>();
        // A missing source root adds nothing, because list returns an empty list for it.
        for (String root : List.of("src/main/java", "stubs", GEN.toString()))
            for (Path p : list(Paths.get(root), ".java")) sources.add(p.toFile());
        Path apt = T.resolve("apt");
        Files.createDirectories(apt);
        // args[0] is the build classpath. .aar entries are dropped because their classes sit
        // inside a nested jar; those classes are supplied unpacked through CLASSES, which is
        // appended last.
        String classpath = Arrays.stream(args[0].split(File.pathSeparator)).filter(p -> !p.endsWith(".aar"))
                .collect(Collectors.joining(File.pathSeparator)) + File.pathSeparator + CLASSES;
        List<String> options = new ArrayList<>(List.of("-encoding", "UTF-8", "-nowarn", "-d", CLASSES.toString(),
                "-s", apt.toString(), "-cp", classpath));
        String[][] db = {{"modulePackage", PKG}, {"minApi", "21"}, {"artifactType", "APPLICATION"}, {"sdkDir", "."},
                {"xmlOutDir", info.toString()}, {"generationalFileOutDir", info.toString()}, {"bindingBuildFolder", "target"}};
        // Each pair becomes -Aandroid.databinding.key=value. xmlOutDir and generationalFileOutDir
        // both point at the layout-info directory written above.
        for (String[] o : db) options.add("-Aandroid.databinding." + o[0] + "=" + o[1]);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
        JavaCompiler.CompilationTask task = javac.getTask(null, files, null, options, null, files.getJavaFileObjectsFromFiles(sources));
        // The data binding processor is set explicitly instead of being found by service discovery
        // on the classpath.
        task.setProcessors(List.of(new ProcessDataBinding()));
        if (!task.call()) throw new IllegalStateException("javac failed");

        // Written inside CLASSES so the file sits on the classpath next to the compiled classes.
        // Absolute paths keep it usable whatever the working directory is.
        Path config = Files.createDirectories(CLASSES.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + T.resolve("app.ap_").toAbsolutePath() + "\n");
    }

    static List<Path> list(Path root, String suffix) throws IOException {
        // A missing directory yields an empty list instead of the exception Files.walk would
        // throw.
        if (!Files.isDirectory(root)) return List.of();
        try (Stream<Path> s = Files.walk(root)) {
            // The walk is recursive and matches the suffix against the whole path string. The
            // stream is closed by try-with-resources.
            return s.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            // Directory entries are skipped because each file creates its own parent directories.
            // Entries under META-INF/MANIFEST are skipped. Files.copy reads only the current
            // entry, so the loop moves through the archive one entry at a time.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
