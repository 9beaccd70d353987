/*
 * Reads the framework's attribute names from an aapt dump, then collects value resources and file
 * resources from the app's res tree and from each library res tree named in packages.txt into
 * shared maps where the first definition of a key is kept. The app is read before the libraries,
 * so its entries take precedence. write rebuilds one values.xml per folder, adds attrs, styleables
 * and pinned public ids to the base values folder, and cleans every element against the framework
 * attribute set. After aapt runs, restoreDots patches the packaged table and writeLibraryR builds
 * per-package R classes from aapt's R.txt. readFrameworkAttrs must run before read, because
 * readValues filters styleable attrs by the framework set.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build's resource step: merges the app's res/ with the res/ of every AAR (as Android's resource
 * merger does: the app first, then the libraries; the first definition of a resource wins), makes the
 * merged tree readable by Debian's aapt (API 29 framework, aapt1 syntax), runs aapt, and writes the R
 * classes of the app (com.belrelor.android.app and unnamed) and of every library package, with the ids
 * of the one merged table, and Robolectric's test_config.properties.
 *
 * Usage: java AndroidResources.java <manifest> <app res dir> <app assets dir> <aar-res dir> <framework apk> <out dir>
 * Writes: out/merged-res, out/resources.ap_, out/gen (R.java files), out/R.txt, out/test-config.
 */
public class AndroidResources {
    /**
     * skipLibraryFolder drops library folders whose version qualifier is above this, e.g. v30 or
     * v31.
     */
    static final int FRAMEWORK_API = 29;
    /**
     * Qualifiers that skipLibraryFolder must not take for a language; of these only "car" has the
     * two or three letters its check looks at, so values-car is kept.
     */
    static final Set<String> NOT_LOCALE = Set.of("car", "land", "port", "night", "desk", "ldrtl", "ldltr", "round", "watch", "long", "notlong", "anydpi", "nodpi");
    static final Pattern ANDROID_ATTR = Pattern.compile("android:([A-Za-z_0-9]+)");

    /**
     * writeLibraryR reads the R.txt that aapt writes here through --output-text-symbols.
     */
    final Path out;
    /**
     * Bare names (no "android:") of the attrs listed by the framework dump; readValues and clean
     * drop any android: attribute that is not in this set.
     */
    final Set<String> frameworkAttrs = new HashSet<>();
    // merged value resources: folder -> key -> element (first wins)
    final Map<String, LinkedHashMap<String, Element>> values = new TreeMap<>();
    /**
     * Keyed by attr name across all folders; defineAttr folds repeated definitions into one
     * element, and write emits them all in the base values folder.
     */
    final Map<String, Element> attrs = new LinkedHashMap<>();
    /**
     * Styleable name to attr names in first-seen order; a styleable declared by the app and by
     * libraries gets the union of their attrs.
     */
    final Map<String, LinkedHashSet<String>> styleables = new LinkedHashMap<>();
    /**
     * Macro name to trimmed text, first definition kept; expand substitutes these.
     */
    final Map<String, String> macros = new HashMap<>();
    /**
     * "folder/file" (e.g. "layout/main.xml") to its source path; putIfAbsent keeps the app's file,
     * and the TreeMap gives sorted output.
     */
    final Map<String, Path> files = new TreeMap<>();
    /** The app's own public.xml entries: the numeric ids that its code reads at run time. */
    final List<Element> publics = new ArrayList<>();
    /** The app's value names that hold dots, which aapt1 turns into underscores (see restoreDots). */
    final Set<String> dottedNames = new TreeSet<>();
    /**
     * Set by read before its files are parsed; keeps library public entries and dotted names out
     * of publics and dottedNames.
     */
    boolean readingLibrary;
    /**
     * Owner document for every element kept across reads, so kept elements do not depend on the
     * per-file documents parsed in read.
     */
    Document doc;

    AndroidResources(Path out) throws Exception {
        this.out = out;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        doc = dbf.newDocumentBuilder().newDocument();
    }

    public static void main(String[] a) throws Exception {
        Path manifest = Paths.get(a[0]), appRes = Paths.get(a[1]), assets = Paths.get(a[2]), aarRes = Paths.get(a[3]);
        String framework = a[4];
        Path out = Paths.get(a[5]);
        AndroidResources r = new AndroidResources(out);
        r.readFrameworkAttrs(framework);
        // Each packages.txt line is "aar package", with a third word "res" when the AAR has res/;
        // length > 2 selects those AARs at the next reads.
        List<String[]> libs = Files.readAllLines(aarRes.resolve("packages.txt")).stream()
                .filter(l -> !l.isBlank()).map(l -> l.split(" ")).collect(Collectors.toList());
        // Reading the app first is what gives it precedence, since readValues and read keep the
        // first definition of each key.
        if (Files.isDirectory(appRes)) r.read(appRes, false);
        for (String[] lib : libs) if (lib.length > 2) r.read(aarRes.resolve(lib[0]).resolve("res"), true);
        Path merged = out.resolve("merged-res");
        // The merged tree is rebuilt from scratch; write copies plain files without
        // REPLACE_EXISTING, which would fail on a leftover file.
        deleteTree(merged);
        r.write(merged);
        Path gen = out.resolve("gen");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under gen, -J puts the R sources there, --extra-packages adds
        // an R for "unnamed" with the same ids, and -F writes the packaged resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", merged.toString(), "-I", framework,
                "-J", gen.toString(), "--output-text-symbols", out.toString(),
                "--extra-packages", "unnamed", "-F", out.resolve("resources.ap_").toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt run stops here, before the table is patched or library R classes are
        // written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // Must follow aapt: it rewrites the archive aapt just produced, and writeLibraryR reads
        // the R.txt from the same run.
        r.restoreDots(out.resolve("resources.ap_"));
        r.writeLibraryR(libs, aarRes, gen);
        Path cfg = out.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Absolute paths, so the properties resolve regardless of the working directory of the
        // test run.
        Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_resources=" + merged.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=com.belrelor.android.app\n");
    }

    /**
     * aapt1 stores a resource named a.b as a_b, but libraries look some of theirs up by the dotted
     * name (Firebase's Gradle-plugin values); the names have the same length, so they are put back
     * in place in the table's key strings (UTF-8 or UTF-16).
     */
    void restoreDots(Path apk) throws IOException {
        // With no dotted app names there is nothing to patch and the archive is left untouched.
        if (dottedNames.isEmpty()) return;
        // The whole archive is held in memory in its entry order, because it is rewritten to the
        // same path it was read from.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(apk))) {
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) entries.put(e.getName(), in.readAllBytes());
        }
        byte[] table = entries.get("resources.arsc");
        for (String name : dottedNames) {
            for (java.nio.charset.Charset cs : List.of(StandardCharsets.UTF_8, StandardCharsets.UTF_16LE)) {
                // For "a.b" this searches "a_b" and writes "a.b"; '.' and '_' take one byte in
                // UTF-8 and two in UTF-16LE, so lengths match and no offsets move.
                byte[] from = name.replace('.', '_').getBytes(cs), to = name.getBytes(cs);
                // Every match is replaced, including one inside a longer string such as "xa_by".
                for (int i = 0; i + from.length <= table.length; i++) {
                    if (Arrays.equals(table, i, i + from.length, from, 0, from.length)) System.arraycopy(to, 0, table, i, to.length);
                }
            }
        }
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                java.util.zip.ZipEntry z = new java.util.zip.ZipEntry(e.getKey());
                // The table is stored uncompressed; a STORED entry needs its size and CRC set
                // before putNextEntry, while the other entries use the default compression.
                if (e.getKey().equals("resources.arsc")) {
                    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                    crc.update(e.getValue());
                    z.setMethod(java.util.zip.ZipEntry.STORED);
                    z.setSize(e.getValue().length);
                    z.setCrc(crc.getValue());
                }
                zip.putNextEntry(z);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
    }

    void readFrameworkAttrs(String framework) throws Exception {
        // Merging stderr into stdout lets one reader drain the process, so it cannot block on a
        // full error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        // Matches lines such as "... android:attr/layout_width: ..." and keeps the part after
        // "attr/".
        Pattern spec = Pattern.compile(" android:attr/([A-Za-z_0-9]+):");
        try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = br.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /** A library folder is skipped when it is a translation or needs a framework newer than aapt's. */
    static boolean skipLibraryFolder(String folder) {
        // Index 0 is the resource type, so only qualifiers are checked. E.g. "values-b+sr+Latn"
        // and "values-en" are skipped, "values-v31" is skipped (31 > 29), and "values-night-v8"
        // and "drawable-hdpi" are kept.
        String[] q = folder.split("-");
        for (int i = 1; i < q.length; i++) {
            String t = q[i];
            if (t.startsWith("b+") || t.matches("r[A-Z]{2}")) return true;
            if (t.matches("[a-z]{2,3}") && !NOT_LOCALE.contains(t)) return true;
            if (t.matches("v\\d+") && Integer.parseInt(t.substring(1)) > FRAMEWORK_API) return true;
        }
        return false;
    }

    void read(Path res, boolean library) throws Exception {
        // A missing res directory is ignored, so an AAR listed with res but lacking it adds
        // nothing.
        if (!Files.isDirectory(res)) return;
        readingLibrary = library;
        List<Path> folders;
        // Sorted folders and files make "first definition wins" deterministic between runs.
        try (Stream<Path> s = Files.list(res)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        for (Path dir : folders) {
            String folder = dir.getFileName().toString();
            // The skip applies to libraries only; every app folder is read.
            if (library && skipLibraryFolder(folder)) continue;
            List<Path> list;
            try (Stream<Path> s = Files.list(dir)) { list = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
            for (Path f : list) {
                if (folder.equals("values") || folder.startsWith("values-")) {
                    // Non-XML files in a values folder are ignored rather than copied.
                    if (!f.toString().endsWith(".xml")) continue;
                    // aapt takes values-night for the libraries' values-night-v8 (night implies v8): one folder
                    readValues(folder.equals("values-night") ? "values-night-v8" : folder, db.parse(f.toFile()).getDocumentElement());
                } else {
                    // A file already taken from the app or an earlier library keeps its source
                    // path.
                    files.putIfAbsent(folder + "/" + f.getFileName(), f);
                }
            }
        }
    }

    void readValues(String folder, Element root) {
        // One map per folder, so the same key may appear in values and values-v21 as separate
        // entries.
        LinkedHashMap<String, Element> map = values.computeIfAbsent(folder, k -> new LinkedHashMap<>());
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName(), name = e.getAttribute("name");
            switch (tag) {
                case "public":
                    // Public entries are imported into the shared document because pinTypes writes
                    // them later, after the parsed file is gone.
                    if (!readingLibrary) publics.add((Element) doc.importNode(e, true));
                    continue;
                case "eat-comment": case "overlayable": case "staging-public-group": case "java-symbol":
                    continue;
                case "macro":
                    macros.putIfAbsent(name, e.getTextContent().trim());
                    continue;
                case "attr":
                    defineAttr(e);
                    continue;
                // Android-namespace attrs are kept only when the framework knows them; the
                // styleable's own attrs are also merged into attrs so their formats and values are
                // defined once.
                case "declare-styleable": {
                    LinkedHashSet<String> set = styleables.computeIfAbsent(name, k -> new LinkedHashSet<>());
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (!(c instanceof Element) || !((Element) c).getTagName().equals("attr")) continue;
                        Element ae = (Element) c;
                        String an = ae.getAttribute("name");
                        if (an.startsWith("android:") && !frameworkAttrs.contains(an.substring(8))) continue;
                        set.add(an);
                        if (!an.startsWith("android:")) defineAttr(ae);
                    }
                    continue;
                }
                default:
            }
            // <item type="x"> gives type x, <id> gives id, any *-array gives array, and any other
            // tag is its own type, e.g. <color> gives color.
            String type = tag.equals("item") ? e.getAttribute("type") : tag;
            if (tag.equals("id")) type = "id";
            if (tag.endsWith("-array")) type = "array";
            // The key uses underscores, so <string name="a.b"> becomes "string/a_b" and collides
            // with a later "a_b"; the first one is kept.
            String key = type + "/" + name.replace('.', '_');
            if (!readingLibrary && name.contains(".")) dottedNames.add(name);
            if (!map.containsKey(key)) {
                Element copy = (Element) doc.importNode(e, true);
                // <id> is rewritten as <item type="id" name=.../> with no content; <dimen
                // name="x">50%</dimen> becomes <item type="dimen" name="x"
                // format="fraction">50%</item>.
                if (tag.equals("id") || (tag.equals("dimen") && e.getTextContent().trim().endsWith("%"))) {
                    copy = doc.createElement("item");
                    copy.setAttribute("type", type);
                    copy.setAttribute("name", name);
                    if (type.equals("dimen")) {
                        copy.setAttribute("format", "fraction");
                        copy.setTextContent(e.getTextContent().trim());
                    }
                }
                map.put(key, copy);
            }
        }
    }

    void defineAttr(Element e) {
        String name = e.getAttribute("name");
        Element old = attrs.get(name);
        // The first definition is stored as is; later ones only adjust it.
        if (old == null) {
            Element copy = (Element) doc.importNode(e, true);
            attrs.put(name, copy);
            return;
        }
        Set<String> formats = new TreeSet<>();
        // Formats from both definitions are unioned and sorted, e.g. "string" with
        // "reference|string" gives "reference|string".
        for (Element x : List.of(old, e)) for (String f : x.getAttribute("format").split("\\|")) if (!f.isBlank()) formats.add(f.trim());
        boolean oldHasValues = old.getElementsByTagName("enum").getLength() + old.getElementsByTagName("flag").getLength() > 0;
        boolean newHasValues = e.getElementsByTagName("enum").getLength() + e.getElementsByTagName("flag").getLength() > 0;
        // A definition with enum or flag children replaces one without; when both have them, the
        // older element stays.
        if (!oldHasValues && newHasValues) {
            Element copy = (Element) doc.importNode(e, true);
            attrs.put(name, copy);
            old = copy;
        }
        // With enum or flag children present, "enum" and "flags" are dropped from the format, and
        // an empty result removes the attribute.
        if (oldHasValues || newHasValues) {
            formats.remove("enum");
            formats.remove("flags");
        }
        if (formats.isEmpty()) old.removeAttribute("format");
        else old.setAttribute("format", String.join("|", formats));
    }

    String expand(String s) {
        // Up to five passes resolve macros that refer to macros: with a = "@macro/b" and b =
        // "@string/x", "@macro/a" becomes "@string/x" after two passes. Unknown macros become
        // "@null".
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z_0-9.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /** Drops what aapt1 can't read: framework attributes newer than its framework, macros, and ids used before their "@+id". */
    void clean(Element e) {
        NamedNodeMap as = e.getAttributes();
        // Walks backwards because removing an attribute shifts the later indices of the map.
        for (int i = as.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) as.item(i);
            // Matches by namespace URI or, failing that, by the "android:" prefix of the qualified
            // name.
            if ("http://schemas.android.com/apk/res/android".equals(at.getNamespaceURI()) || at.getName().startsWith("android:")) {
                String local = at.getName().substring(at.getName().indexOf(':') + 1);
                if (!frameworkAttrs.contains(local)) { e.removeAttributeNode(at); continue; }
            }
            if (at.getValue().contains("@macro/")) at.setValue(expand(at.getValue()));
            // E.g. "@id/title" becomes "@+id/title", so aapt creates the id wherever it is first
            // referenced.
            if (at.getValue().startsWith("@id/")) at.setValue("@+id/" + at.getValue().substring(4));
        }
        for (Node c = e.getFirstChild(); c != null; ) {
            // The next sibling is saved first because removeChild detaches the node from its
            // siblings.
            Node next = c.getNextSibling();
            if (c instanceof Element) {
                Element ce = (Element) c;
                String n = ce.getAttribute("name");
                // Style items such as <item name="android:x"> are removed whole when the framework
                // lacks x; any other element is cleaned recursively.
                if (ce.getTagName().equals("item") && n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) e.removeChild(c);
                else clean(ce);
            } else if (c instanceof Text && c.getNodeValue().contains("@macro/")) {
                c.setNodeValue(expand(c.getNodeValue()));
            }
            c = next;
        }
    }

    void write(Path merged) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Map<String, Document> docs = new TreeMap<>();
        // Each folder gets its own document, and the kept elements are copied and cleaned there,
        // so the shared originals stay unchanged.
        for (var folder : values.entrySet()) {
            Document d = db.newDocument();
            Element root = d.createElement("resources");
            d.appendChild(root);
            for (Element e : folder.getValue().values()) {
                Element c = (Element) d.importNode(e, true);
                clean(c);
                root.appendChild(c);
            }
            docs.put(folder.getKey(), d);
        }
        // attrs, styleables and pinned publics all go into the base values folder, which is
        // created if no folder produced one.
        Document base = docs.computeIfAbsent("values", k -> {
            Document d = db.newDocument();
            d.appendChild(d.createElement("resources"));
            return d;
        });
        Element root = base.getDocumentElement();
        // The public entries are appended before the attrs and styleables.
        pinTypes(root);
        for (Element a : attrs.values()) root.appendChild(base.importNode(a, true));
        for (var s : styleables.entrySet()) {
            Element ds = base.createElement("declare-styleable");
            ds.setAttribute("name", s.getKey());
            for (String an : s.getValue()) {
                Element ae = base.createElement("attr");
                ae.setAttribute("name", an);
                ds.appendChild(ae);
            }
            root.appendChild(ds);
        }
        for (var d : docs.entrySet()) {
            // Each folder's merged values are written to a single values.xml.
            Path f = merged.resolve(d.getKey()).resolve("values.xml");
            Files.createDirectories(f.getParent());
            t.transform(new DOMSource(d.getValue()), new StreamResult(f.toFile()));
        }
        for (var f : files.entrySet()) {
            Path target = merged.resolve(f.getKey());
            Files.createDirectories(target.getParent());
            // XML files are parsed, cleaned and re-serialized; other files are copied unchanged.
            if (f.getKey().endsWith(".xml")) {
                Document d = db.parse(f.getValue().toFile());
                clean(d.getDocumentElement());
                t.transform(new DOMSource(d), new StreamResult(target.toFile()));
            } else {
                Files.copy(f.getValue(), target);
            }
        }
    }

    /**
     * aapt1 takes the app's pinned ids only when every resource type has a public entry (else it puts an
     * unpinned type where attr belongs and fails), so each type without one gets its first name pinned at
     * entry 0 of a free type id.
     */
    void pinTypes(Element root) {
        // Without app public entries nothing is pinned and aapt assigns every id.
        if (publics.isEmpty()) return;
        Map<String, String> firstName = new TreeMap<>();
        for (var folder : values.entrySet())
            for (var e : folder.getValue().entrySet())
                firstName.merge(e.getKey().split("/", 2)[0], e.getValue().getAttribute("name"), (a, b) -> a.compareTo(b) <= 0 ? a : b);
        // Attrs live outside values, so they are added here under the type "attr".
        for (String a : attrs.keySet()) firstName.merge("attr", a, (x, y) -> x.compareTo(y) <= 0 ? x : y);
        for (String f : files.keySet()) {
            // "drawable-hdpi/ic_x.png" yields type "drawable" and name "ic_x".
            String type = f.substring(0, f.indexOf('/')).split("-")[0];
            String name = f.substring(f.indexOf('/') + 1).replaceAll("\\..*$", "");
            firstName.merge(type, name, (x, y) -> x.compareTo(y) <= 0 ? x : y);
        }
        Set<String> pinned = new HashSet<>();
        Set<Integer> usedTypeIds = new HashSet<>();
        for (Element p : publics) {
            pinned.add(p.getAttribute("type"));
            // The type id is bits 16 to 23 of the id, e.g. 0x7f0b0003 gives 0x0b; those ids are
            // not handed out again.
            usedTypeIds.add(Integer.decode(p.getAttribute("id")) >> 16 & 0xff);
            root.appendChild(root.getOwnerDocument().importNode(p, true));
        }
        // Free type ids are taken upwards from 1. E.g. with publics only in 0x7f0b...., an
        // unpinned attr gets 0x7f010000 and the next unpinned type 0x7f020000.
        int next = 1;
        List<Map.Entry<String, String>> types = new ArrayList<>(firstName.entrySet());
        // The sort is stable and false sorts before true, so attr comes first and the other types
        // keep their name order.
        types.sort(Comparator.comparing(t -> !t.getKey().equals("attr"))); // aapt1 wants attr as the first type
        for (var t : types) {
            if (pinned.contains(t.getKey()) || t.getKey().equals("styleable")) continue;
            while (usedTypeIds.contains(next)) next++;
            usedTypeIds.add(next);
            Element p = root.getOwnerDocument().createElement("public");
            p.setAttribute("type", t.getKey());
            p.setAttribute("name", t.getValue());
            p.setAttribute("id", String.format("0x7f%02x0000", next));
            root.appendChild(p);
        }
    }

    /** One R class per library package, each field with the id of the merged table (0 where it was dropped). */
    void writeLibraryR(List<String[]> libs, Path aarRes, Path gen) throws IOException {
        Map<String, String> table = new HashMap<>();
        // R.txt lines read "javaType type name value", e.g. "int string app_name 0x7f0b0000",
        // keyed here by "string app_name".
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length == 4) table.put(p[1] + " " + p[2], l);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (String[] lib : libs) {
            Path rtxt = aarRes.resolve(lib[0]).resolve("R.txt");
            // Skipped are libraries without R.txt and the two packages aapt already wrote R
            // classes for.
            if (!Files.exists(rtxt) || lib[1].equals("com.belrelor.android.app") || lib[1].equals("unnamed")) continue;
            // AARs that share a package add to one set and produce one R class.
            Set<String> set = byPackage.computeIfAbsent(lib[1], k -> new TreeSet<>());
            for (String l : Files.readAllLines(rtxt)) {
                String[] p = l.split(" ", 4);
                if (p.length == 4) set.add(p[1] + " " + p[2]);
            }
        }
        for (var e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String[] k = key.split(" ");
                String line = table.get(key);
                String javaType, value;
                if (line != null) {
                    String[] p = line.split(" ", 4);
                    javaType = p[0];
                    value = p[3];
                } else {
                    // A name missing from the merged table gets 0; a styleable name without '_' is
                    // the array itself and gets an empty array, while "Foo_bar" is an index and
                    // gets 0.
                    javaType = k[0].equals("styleable") && !k[1].contains("_") ? "int[]" : "int";
                    value = javaType.equals("int[]") ? "{ }" : "0";
                }
                // R.txt writes arrays as "{ 0x7f010000, ... }", which needs "new int[] " in front
                // to be a field initializer.
                if (javaType.equals("int[]")) value = "new int[] " + value;
                types.computeIfAbsent(k[0], x -> new StringBuilder())
                        .append("    public static ").append(javaType).append(' ').append(k[1]).append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("/* Generated by tools/AndroidResources.java */\npackage ").append(e.getKey()).append(";\n\npublic final class R {\n");
            // One nested class per resource type, in sorted order, holding non-final static
            // fields.
            for (var t : types.entrySet()) src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each directory is empty when
            // it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
