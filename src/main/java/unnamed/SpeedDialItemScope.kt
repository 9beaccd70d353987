package unnamed

/** The receiver that a speed dial's item content is composed in; its callers use no member of it. */
interface SpeedDialItemScope
