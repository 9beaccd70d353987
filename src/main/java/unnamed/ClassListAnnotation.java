/*
 * Annotation kept at runtime that carries a list of classes, readable by reflection on types,
 * fields, methods, parameters or other annotations. The list defaults to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
public @interface ClassListAnnotation {

  /** @return the classes */
  public Class<?>[] value() default {};

}
