package unnamed;

public class RectBounds {
    public float scale;
    public int top;
    public int left;
    public int bottom;
    public int right;

    /**
     * No ordering is enforced, so the result can be negative. For example, left 10 and right 4
     * give -6. The scale field is not used.
     */
    public int width() {
        return this.right - this.left;
    }

    public int height() {
        return this.bottom - this.top;
    }
}
