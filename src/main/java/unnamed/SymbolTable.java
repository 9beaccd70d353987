package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Root-level symbol table that keeps its table data in an atomic reference.
 */
public final class SymbolTable
{
    /*
    /**********************************************************
    /* Basic configuration
    /**********************************************************
     */

    /**
     * Hash seed.
     */
    protected final int seed;

    /*
    /**********************************************************
    /* State
    /**********************************************************
     */

    /**
     * The parent table; always null for root-level instances.
     */
    protected final SymbolTable parent;

    /**
     * Settings taken from the owning factory.
     */
    protected final FactorySettings root;

    /**
     * Current table data.
     */
    protected final AtomicReference<TableData> state;

    /**
     * Number of {@link String} entries stored in this table
     */
    protected int count;

    /**
     * Value taken from the owning factory (0 without one).
     */
    protected final int size;
    
    protected boolean dirty;

    protected boolean overflowed;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    /**
     * Constructor used for creating root-level instances
     */
    private SymbolTable(FactorySettings rootString,
            int size,
            int seed)
    {
        // Root tables have no parent and no entries. They start dirty and not overflowed.
        this.seed = seed;
        this.root = rootString;
        dirty = true;

        this.size = size;
        overflowed = false;
        count = 0;
        parent = null;
        // 64 name slots give 64 >> 1 = 32 buckets.
        state = (new AtomicReference<TableData>(TableData.createEmpty(64)));
    }

    public static SymbolTable create(com.fasterxml.jackson.core.a p)
    {
        // Seed 0 makes createWithSeed use p's identity hash; with a null p that is 0 as well.
        return createWithSeed(p, 0);
    }

    public static SymbolTable createWithSeed(com.fasterxml.jackson.core.a p, int defaultSeed)
    {
        // a zero seed is replaced by the owner's identity hash
        final int seed = (defaultSeed == 0) ? System.identityHashCode(p) : defaultSeed;
        final FactorySettings rootStr;
        final int size;

        // Without an owner, default settings and size 0 are used. Methods on p are only called
        // when it is non-null.
        if (p == null) {
            rootStr = FactorySettings.defaults();
            size = 0;
        } else {
            rootStr = p.b();
            size = p.a();
        }
        return new SymbolTable(rootStr, size, seed);
    }

    /*
    /**********************************************************
    /* TableData
    /**********************************************************
     */

    private final static class TableData
    {
        final String[] names;

        final Bucket[] buckets;

        final int size;
        final int spillCount;

        public TableData(int size, int spillCount, String[] names, Bucket[] buckets)
        {
            this.size = size;
            this.spillCount = spillCount;
            this.names = names;
            this.buckets = buckets;
        }

        /**
         * Produces an empty table.
         * @param size Number of name slots; half as many buckets are created
         * @return An empty TableData.
         */
        public static TableData createEmpty(int size)
        {
            // Buckets are half the slot count, rounded down: 64 gives 32, 65 also gives 32. The
            // entry count and spill count start at 0.
            return new TableData(0, 0, new String[size],
                    new Bucket[size>>1]);
        }
    }

    /**
     * Value type used for Bucket entries
     */
    static final class Bucket
    {
    }
}
