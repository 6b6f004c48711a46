// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// builds a bundled face set from its drawables, named prefix01, prefix02, ... in the app's R.drawable
// (looked up by name, as the app's resources are generated with it);
// the face code of prefix07 is "{prefix07}". Drawables that are not in the build are left out.
package com.rockerhieu.emojicon.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Faces {
    private Faces() {
    }

    static Emojicon[] load(String prefix, int count) {
        List<Emojicon> faces = new ArrayList<>();
        Class<?> drawables;
        try {
            drawables = Class.forName("cn.albevex.activity.R$drawable");
        } catch (ClassNotFoundException e) {
            return new Emojicon[0];
        }
        for (int n = 1; n <= count; n++) {
            String name = String.format("%s%02d", prefix, n);
            try {
                faces.add(Emojicon.fromResource(drawables.getField(name).getInt(null), "{" + name + "}"));
            } catch (ReflectiveOperationException ignored) {
                // no such drawable in this build
            }
        }
        return faces.toArray(new Emojicon[0]);
    }

    static Map<String, Integer> codes(Emojicon[] faces) {
        Map<String, Integer> map = new HashMap<>();
        for (Emojicon face : faces) {
            map.put(face.getEmoji(), face.getIcon());
        }
        return Collections.unmodifiableMap(map);
    }
}
