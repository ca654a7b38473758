// Stand-in for Compose UI's DrawContext: the canvas (j), the size (n / w) and the transform (a).
package unnamed;

public final class db {
    public final z1 a = new z1(this);
    private final RecordingCanvas canvas;
    private long size;

    public db(RecordingCanvas canvas, long size) {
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
