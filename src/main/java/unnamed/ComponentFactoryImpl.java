/*
 * Builds a ComponentImpl from the container's Logger2 instance, looking that dependency up on
 * every create call.
 */
package unnamed;

public final class ComponentFactoryImpl implements ComponentFactory {
   @Override
   public final Object create(ComponentContainer componentes) {
      return new ComponentImpl(componentes.get(Logger2.class));
   }
}
