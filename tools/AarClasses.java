import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks Android archives for a plain-JVM build.
 * Usage: java AarClasses.java <dir with *.aar> <output classes dir> <output resources dir>
 * Classes: from each AAR it reads classes.jar and libs/*.jar and writes their entries (not META-INF/)
 * into the classes directory. The first AAR (by file name) that provides an entry wins, except for
 * META-INF/*.kotlin_module (the Kotlin package maps that make top-level functions visible): a name
 * taken twice is kept under a second name, since the compiler reads every META-INF/*.kotlin_module.
 * Resources: each AAR that has res/ gets <resources dir>/<aar>/res and <aar>/R.txt, and
 * <resources dir>/packages.txt lists "aar package" per line (the package of the AAR's manifest),
 * for aapt and the library R classes.
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]), resOut = Paths.get(args[2]);
        Files.createDirectories(out);
        Files.createDirectories(resOut);
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(in, "*.aar")) { ds.forEach(aars::add); }
        Collections.sort(aars);
        Path stamp = resOut.resolve("packages.txt");
        if (Files.exists(stamp) && Files.isDirectory(out)) {
            long done = Files.getLastModifiedTime(stamp).toMillis();
            boolean fresh = true;
            for (Path aar : aars) fresh &= Files.getLastModifiedTime(aar).toMillis() <= done;
            if (fresh) { System.out.println("AarClasses: up to date"); return; }
        }
        Set<String> seen = new HashSet<>();
        StringBuilder packages = new StringBuilder();
        Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
        int files = 0, dup = 0;
        for (Path aar : aars) {
            String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                String manifestPackage = null;
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory() || n.contains("..")) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = pkg.matcher(new String(zf.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) manifestPackage = m.group(1);
                        continue;
                    }
                    if (n.startsWith("res/") || n.equals("R.txt")) {
                        hasRes |= n.startsWith("res/");
                        Path target = resOut.resolve(base).resolve(n);
                        Files.createDirectories(target.getParent());
                        try (InputStream s = zf.getInputStream(e)) { Files.copy(s, target, StandardCopyOption.REPLACE_EXISTING); }
                        continue;
                    }
                    if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
                    try (ZipInputStream zin = new ZipInputStream(zf.getInputStream(e))) {
                        for (ZipEntry je; (je = zin.getNextEntry()) != null; ) {
                            String jn = je.getName();
                            if (je.isDirectory() || jn.contains("..")) continue;
                            boolean kotlinModule = jn.startsWith("META-INF/") && jn.endsWith(".kotlin_module") && jn.indexOf('/', 9) < 0;
                            if (jn.startsWith("META-INF/") && !kotlinModule) continue;
                            if (kotlinModule && seen.contains(jn)) {
                                jn = "META-INF/" + jn.substring(9, jn.length() - ".kotlin_module".length()) + "__" + base + ".kotlin_module";
                            }
                            if (!seen.add(jn)) { dup++; continue; }
                            Path target = out.resolve(jn);
                            Files.createDirectories(target.getParent());
                            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
                            files++;
                        }
                    }
                }
                if (manifestPackage != null) packages.append(base).append(' ').append(manifestPackage).append(hasRes ? " res" : "").append('\n');
            }
        }
        Files.writeString(resOut.resolve("packages.txt"), packages.toString());
        System.out.println("AarClasses: " + aars.size() + " AARs, " + files + " files written, " + dup + " duplicates skipped");
    }
}
