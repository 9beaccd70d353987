/*
 * Sealed survey kinds with fixed names; Form's toString returns its name.
 */
package unnamed

sealed class SurveyType(val name: String) {
    data class Nps(val scoreId: String) : SurveyType("nps")
    object Form : SurveyType("form")

    override fun toString(): String {
        return this.name
    }
}
