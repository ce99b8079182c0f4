import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin (java single-file launcher, JDK only).
 *  1. For every AAR in <mainAars> / <testAars>: merge classes.jar (+ libs/*.jar) into <mainClasses> / <testClasses>,
 *     extract res/ to <work>/res/<name>/ and remember the package of AARs that ship an R.txt.
 *  2. Run aapt over the app res + all AAR res, producing the resource APK and R.java for every library package.
 *  3. Drop aapt's R.java for the app package (the app's checked-in R.java is used) after checking the ids match.
 * Usage: java AarPrep.java mainAars testAars mainClasses testClasses work manifest appRes frameworkRes apkOut genSrc checkedInR
 */
public class AarPrep {
  public static void main(String[] a) throws Exception {
    Path mainAars = Paths.get(a[0]), testAars = Paths.get(a[1]), mainClasses = Paths.get(a[2]), testClasses = Paths.get(a[3]);
    Path work = Paths.get(a[4]), manifest = Paths.get(a[5]), appRes = Paths.get(a[6]);
    String frameworkRes = a[7]; Path apk = Paths.get(a[8]), genSrc = Paths.get(a[9]), checkedInR = Paths.get(a[10]);
    List<Path> resDirs = new ArrayList<>();
    Set<String> pkgs = new TreeSet<>();
    for (Path[] pair : new Path[][] {{mainAars, mainClasses}, {testAars, testClasses}}) {
      if (!Files.isDirectory(pair[0])) continue;
      List<Path> aars = new ArrayList<>();
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(pair[0], "*.aar")) { ds.forEach(aars::add); }
      Collections.sort(aars);
      for (Path aar : aars) {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = work.resolve("res").resolve(name);
        boolean hasR = false; String pkg = null;
        try (ZipFile z = new ZipFile(aar.toFile())) {
          for (ZipEntry e : Collections.list(z.entries())) {
            String n = e.getName();
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              try (InputStream in = z.getInputStream(e)) { unjar(in, pair[1]); }
            } else if (n.startsWith("res/") && !e.isDirectory()) {
              Path out = resOut.resolve(n);
              Files.createDirectories(out.getParent());
              try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            } else if (n.equals("R.txt")) {
              hasR = e.getSize() != 0;
            } else if (n.equals("AndroidManifest.xml")) {
              String m = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
              Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
              if (mm.find()) pkg = mm.group(1);
            }
          }
        }
        if (Files.isDirectory(resOut.resolve("res"))) resDirs.add(resOut.resolve("res"));
        if (hasR && pkg != null) pkgs.add(pkg);
      }
    }
    // aapt (API 29 framework-res) does not know attributes added later: drop them from AAR values.
    for (Path d : resDirs) patchNewAttrs(d);

    Path rOut = work.resolve("r");
    deleteTree(rOut); Files.createDirectories(rOut); Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", frameworkRes, "-S", appRes.toString()));
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", pkgs)));
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed, command in " + work.resolve("aapt-command.txt"));

    // Library R.java -> genSrc; the app package's R.java is only compared with the checked-in one.
    String appPkg = readPackage(manifest);
    Path appR = rOut.resolve(appPkg.replace('.', '/')).resolve("R.java");
    checkIds(checkedInR, appR);
    Files.delete(appR);
    deleteTree(genSrc);
    copyTree(rOut, genSrc);
  }

  // android:lStar (API 31) is unknown to API 29 framework-res. Declaring a local attr "android_lStar" instead keeps the
  // generated field R.styleable.ColorStateListItem_android_lStar that androidx.core code reads (it just never has a value).
  static final Pattern NEW_ATTR = Pattern.compile("<attr name=\"android:lStar\"\\s*/>");
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  static void patchNewAttrs(Path res) throws IOException {
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
        String t = Files.readString(f);
        String u = NEW_ATTR.matcher(t).replaceAll("<attr name=\"android_lStar\" format=\"float\"/>");
        u = ID_TAG.matcher(u).replaceAll("<item name=\"$1\" type=\"id\"/>");   // aapt2-only <id/> syntax
        if (!u.equals(t)) Files.writeString(f, u);
      }
    }
  }

  static String readPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  /** Every id in the checked-in R.java must equal the id aapt assigned (public.xml pins them). */
  static void checkIds(Path checkedIn, Path generated) throws IOException {
    Map<String, String> want = ids(checkedIn), got = ids(generated);
    List<String> bad = new ArrayList<>();
    for (var e : want.entrySet()) if (!e.getValue().equals(got.get(e.getKey()))) bad.add(e.getKey() + " " + e.getValue() + " != " + got.get(e.getKey()));
    if (!bad.isEmpty()) throw new RuntimeException("checked-in R.java ids differ from aapt's (fix res/values/public.xml):\n" + String.join("\n", bad));
  }
  static Map<String, String> ids(Path r) throws IOException {
    Map<String, String> m = new TreeMap<>(); String cls = "";
    for (String line : Files.readAllLines(r)) {
      Matcher c = Pattern.compile("class (\\w+)").matcher(line);
      if (c.find()) cls = c.group(1);
      Matcher f = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)").matcher(line);
      if (f.find()) m.put(cls + "." + f.group(1), Integer.toString(Integer.decode(f.group(2))));
    }
    return m;
  }

  static void unjar(InputStream in, Path dest) throws IOException {
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/") && n.endsWith(".SF")) continue;
      Path out = dest.resolve(n).normalize();
      if (!out.startsWith(dest)) continue;
      Files.createDirectories(out.getParent());
      if (n.startsWith("META-INF/services/") && Files.exists(out)) {   // merge service files
        Files.write(out, z.readAllBytes(), StandardOpenOption.APPEND);
      } else {
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
  static void copyTree(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path x : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t); else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
