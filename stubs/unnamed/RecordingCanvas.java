// Stand-in for Compose UI's Canvas: records every call as a line of text (l = save,
// e = clipRect, i = restore).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecordingCanvas {
    public final List<String> ops = new ArrayList<>();

    public void l() {
        ops.add("save");
    }

    public void e(float left, float top, float right, float bottom, int clipOp) {
        ops.add("clip " + left + " " + top + " " + right + " " + bottom);
    }

    public void i() {
        ops.add("restore");
    }

    public void drawCircle(long center, float radius, long color) {
        ops.add("circle " + Offset.getX(center) + " " + Offset.getY(center) + " r=" + radius + " #" + Long.toHexString(color));
    }
}
