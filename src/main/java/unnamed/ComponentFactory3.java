/*
 * Returns a new Vp2.a for ProvidedComponent, passing what container.g returns for
 * ComponentDependency.
 */
package unnamed;

public final class ComponentFactory3 implements xO {
  @Override
  public final Object a(rO container) {
    return new Vp2.a(ProvidedComponent.class, container.g(ComponentDependency.class));
  }
}
