/*
 * Pairs a required flag with optional error, valid and edit actions.
 */
package unnamed

data class ValidatableInfo(
	val isRequired: Boolean,
	val onError: ValidationAction?,
	val onValid: ValidationAction?,
	val onEdit: ValidationAction?,
)
