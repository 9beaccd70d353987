/*
 * Marks a class with an annotation that is kept at runtime for reflection.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ClassAnnotation
