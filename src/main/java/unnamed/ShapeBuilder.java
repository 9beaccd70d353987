package unnamed;

/**
 * A {@link WorkerFactory} builder.
 */
public final class ShapeBuilder {

    /**
     * Every build() uses these defaults: 128 for each of the five positions, and Integer.MAX_VALUE
     * as maxSize.
     */
    private int topLeft = 128;
    private int topRight = 128;
    private int bottomRight = 128;
    private int bottomLeft = 128;
    private int center = 128;
    private int maxSize = Integer.MAX_VALUE;

    /**
     * Creates a new Builder for {@link WorkerFactory}.
     */
    ShapeBuilder() {}

    /**
     * Builds the final {@link WorkerFactory}.
     * @return The final {@link WorkerFactory}
     */
    public WorkerFactory build() {
        return WorkerFactory.of(topLeft, topRight, bottomRight, bottomLeft, center, maxSize);
    }
}
