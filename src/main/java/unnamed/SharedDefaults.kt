package unnamed

object SharedDefaults {
    /**
     * One shared instance with both arguments set to 1f.
     */
    val defaults = Density(1f, 1f)
}
