package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** The R that aapt2 generates keeps every number of the R$ data (ids/) and of the id holders in the code. */
public class ResourceIdsTest {

    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    private static final String[] HOLDERS = {"app/res/DrawableIds.java", "app/resources/ResourceIds.java",
            "cn/albevex/ad/banner/ViewIds.java", "cn/albevex/ad/banner/LayoutIds.java",
            "cn/albevex/ad/banner/DrawableIds.java", "cn/albevex/adsdk/DrawableIds.java", "cn/albevex/framework/R.java"};
    private static final String[] TYPES = new String[16];

    static {
        TYPES[0x01] = "anim";
        TYPES[0x06] = "color";
        TYPES[0x07] = "dimen";
        TYPES[0x08] = "drawable";
        TYPES[0x09] = "id";
        TYPES[0x0b] = "layout";
        TYPES[0x0e] = "string";
        TYPES[0x0f] = "style";
    }

    @Test
    public void generatedRKeepsEveryPinnedNumber() throws Exception {
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> ids = Files.list(Paths.get("ids"))) {
            ids.sorted().forEach(sources::add);
        }
        for (String holder : HOLDERS) {
            sources.add(Paths.get("src/main/java", holder));
        }
        int checked = 0;
        List<String> wrong = new ArrayList<>();
        for (Path source : sources) {
            Matcher m = FIELD.matcher(read(source));
            while (m.find()) {
                String name = m.group(1);
                int value = (int) Long.decode(m.group(2)).longValue();
                String type = TYPES[(value >> 16) & 0xf];
                Integer actual = rValue(type, name);
                if (actual == null || actual != value) {
                    wrong.add(type + "/" + name + " " + Integer.toHexString(value) + " -> " + actual);
                }
                checked++;
            }
        }
        assertTrue("R$ data read", checked > 6000);
        assertEquals("names whose number moved: " + wrong, 0, wrong.size());
    }

    private static Integer rValue(String type, String name) throws IllegalAccessException {
        try {
            Field field = Class.forName("cn.albevex.activity.R$" + type).getField(name);
            return field.getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        }
    }

    private static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }
}
