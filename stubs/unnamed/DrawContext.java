// Stand-in for Compose UI's DrawContext: the canvas (j), the size (n / w) and the transform.
package unnamed;

public final class DrawContext {
    public final DrawTransform transform = new DrawTransform(this);
    private final RecordingCanvas canvas;
    private long size;

    public DrawContext(RecordingCanvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
    }

    public RecordingCanvas j() {
        return canvas;
    }

    public long n() {
        return size;
    }

    public void w(long size) {
        this.size = size;
    }
}
