package unnamed

/**
 * Allows overriding the font properties of text styles.
 * By default every override returns the given value unchanged.
 */
interface TextStyleOverrides {
    fun overrideFontStyle(default: Int): Int {
        return default
    }

    fun overrideFontFamily(default: BaseWrapper): BaseWrapper {
        return default
    }

    /**
     * Override for font synthesis properties
     *
     * @param default enabled font synthesis properties
     * @return applied font synthesis properties
     */
    fun overrideFontSynthesis(default: Int): Int {
        return default
    }

    fun overrideFontWeight(default: FontWeight): FontWeight {
        return default
    }

    companion object {
        /**
         * Returns every default unchanged. Use it when no font property needs overriding.
         */
        val noOp: TextStyleOverrides = object : TextStyleOverrides {
        }
    }
}
