/*
 * Shows a list of symbol strings in a RecyclerView, one TextView cell per string, and reports taps
 * to an optional listener. A caller picks a list, either one from the companion or one from
 * SymbolSet, and passes it to setItems. For each cell, onBindViewHolder sets the text, the content
 * description and the click handler.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SymbolsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no cells appear until setItems is called.
     */
    private var items: List<String> = mutableListOf()
    /**
     * Stays null until a listener is set, and while it is null, taps do nothing.
     */
    private var clickListener: OnSymbolClickListener? = null

    fun setSymbolClickListener(symbolClickListener: OnSymbolClickListener) {
        clickListener = symbolClickListener
    }

    fun setItems(newItems: List<String>) {
        // List equality compares elements, so passing a list with the same symbols in the same
        // order skips the redraw.
        if (items != newItems) {
            items = newItems
            // No per-item diff is computed, so every visible cell is rebound.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SymbolViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.symbols_grid_view, parent, false)
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView keeps position below getItemCount, which is the size of items.
        val item: String = items[position]
        (holder as SymbolViewHolder).apply {
            symbolView.text = item
            // The listener is read at tap time, so a listener set after binding still receives
            // taps.
            symbolView.setOnClickListener { view ->  clickListener?.onSymbolClick(item)}
            // Giving the cell its symbol as content description lets accessibility services read
            // the symbol aloud.
            symbolView.contentDescription = item
        }
    }

    private class SymbolViewHolder(view:View): RecyclerView.ViewHolder(view){

        /**
         * The cast throws if the symbol view in the inflated layout is not a TextView.
         */
        val symbolView = view.findViewById<View>(R.id.symbol) as TextView
    }
    companion object {

        /**
         * Compile-time constant, visible from Java as a static field.
         */
        const val SPAN_COUNT = 8

        val mathSymbols = listOf(
            "∑", "∏", "·", "±", "×", "÷", "Å", "ћ", "°", "∀",
            "∃", "∄", "∥", "∦", "⋀", "⋁", "⋂", "⋃", "∴", "∵",
            "∫", "∬", "∭", "∮", "∯", "∰", "∱", "∲", "∳", "⇐",
            "⇑", "⇒", "⇓", "⇔", "≅", "≈", "≠", "≡", "≤", "≥",
            "⊂", "⊃", "⊄", "⊆", "⊇", "⊕", "⊗", "⊘", "⊙", "⊚",
            "⊛", "⊜", "⊝", "⋮", "⋯", "⋰", "⋱", "⊥", "⋅", "√",
            "∝", "∞",  "∠", "\u0302\u0305'"
        )

        val greekLetters = listOf(
            "Α", "Β", "Γ", "Δ", "Ε", "Ζ", "Η", "Θ", "Ι", "Κ",
            "Λ", "Μ", "Ν", "Ξ", "Ο", "Π", "Ρ", "Σ", "Τ", "Υ",
            "Φ", "Χ", "Ψ", "Ω", "ά", "έ", "ή", "ί", "ΰ", "α",
            "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ", "λ",
            "μ", "ν", "ξ", "ο", "π", "ρ", "ς", "σ", "τ", "υ",
            "φ", "χ", "ψ", "ω", "ϑ", "ϒ", "ϖ"
        )

        /** The symbols of the panel's math, greek and other tabs. */
        fun math() = mathSymbols
        fun greek() = greekLetters
        fun misc() = specialSymbols

        /**
         * Declaring this after misc works because misc reads it only when called, which happens
         * after the companion has finished initializing.
         */
        val specialSymbols = listOf(
            "©","®", "™", "♀", "♂", "♠", "♣", "♥", "♦", "♪", "♭","♮", "♯","✓","✗", "¤", "¢","£","¥","€","§", "†", "‡", "¶", "←", "↑", "→", "↓", "↔", "↕", "⇌"
        )
    }

    interface OnSymbolClickListener {
        fun onSymbolClick(text: String)
    }

    /** The symbols of the symbols panel's three tabs. */
    object SymbolSet {
        @JvmStatic
        fun mathSymbols(): List<String> = listOf(
            "+", "−", "±", "×", "÷", "=", "≠", "≈", "<", ">", "≤", "≥", "√", "∛", "∞", "°",
            "∑", "∏", "∫", "∂", "∆", "∇", "∈", "∉", "⊂", "⊆", "∪", "∩", "∅", "∝", "∴", "⊥"
        )

        @JvmStatic
        fun greekLetters(): List<String> = listOf(
            "α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ", "λ", "μ", "ν", "ξ", "ο", "π",
            "ρ", "σ", "τ", "υ", "φ", "χ", "ψ", "ω", "Γ", "Δ", "Θ", "Λ", "Ξ", "Π", "Σ", "Φ", "Ψ", "Ω"
        )

        @JvmStatic
        fun specialSymbols(): List<String> = listOf(
            "←", "→", "↑", "↓", "↔", "⇒", "⇔", "•", "…", "§", "¶", "†", "€", "£", "¥", "©", "®", "™"
        )
    }
}
