/*
 * Walks the tree under the first argument and edits in place each .xml file whose path contains
 * /res/, then adds one generated values file. Files in a values* directory get two regex rewrites,
 * while files in a layout* directory are only scanned: each @+id/ name found goes into one sorted
 * set shared across the loop. After every file is handled, that set is written as <item type="id">
 * entries to zz-ids/res/values/ids.xml under the same root.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/** Rewrites the unpacked AARs' res/ so that Debian's aapt 1 reads it (see build-notes). */
public class AarResFix {
    public static void main(String[] args) throws IOException {
        // TreeSet drops duplicates, so an id used in several layouts is declared once. It also
        // sorts, so ids.xml comes out the same whatever order the walk visits files in.
        Set<String> ids = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
            files = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/"))
                     .collect(Collectors.toList());
        }
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
        for (Path p : files) {
            String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            String fixed = text;
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // <id name="x"/> is aapt2-only.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // constraintlayout 2.0.1 redeclares formats of android: attributes.
                fixed = fixed.replaceAll("<attr format=\"[^\"]+\" (name=\"android:[A-Za-z]+\")", "<attr $1");
            }
            if (p.getParent().getFileName().toString().startsWith("layout")) {
                Matcher m = plusId.matcher(fixed);
                while (m.find()) ids.add(m.group(1));
            }
            if (!fixed.equals(text)) Files.write(p, fixed.getBytes(StandardCharsets.UTF_8));
        }
        // Library layouts refer forward to ids; declare them all up front.
        Path dir = Paths.get(args[0], "zz-ids", "res", "values");
        Files.createDirectories(dir);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.write(dir.resolve("ids.xml"), sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
