/*
 * Keeps a tree of scoped components rooted at the constructor's component and indexes each node by
 * its scope class, the nearest type that lists ScopedComponent among its direct interfaces. Adding
 * needs the parent's scope present and the new scope absent, so each scope class maps to at most
 * one node. Lookups use the map alone, throwing or returning null on a miss, while removal walks
 * the tree to drop a whole subtree from both tree and map.
 */
package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentHierarchy {

  private static final String TAG = "Gz2";

  private ComponentNode<ScopedComponent> rootHolder;

  /**
   * Keyed by scope class, not concrete class; kept in step with the tree by addComponent and
   * removeComponent.
   */
  private Map<Class<? extends ScopedComponent>, ComponentNode<ScopedComponent>> componentsByType;

  public ComponentHierarchy(ScopedComponent rootComponent) {
    rootHolder = new ComponentNode<>(rootComponent);
    componentsByType = new HashMap<>();
    componentsByType.put(findScopeClass(rootComponent), rootHolder);
  }

  /**
   * Breadth-first over the class, its interfaces and superclasses. Example: Impl implements
   * ActivityComponent, which extends ScopedComponent; Impl's interfaces queue ActivityComponent,
   * its superclass Object is skipped, and ActivityComponent's interfaces include ScopedComponent,
   * so ActivityComponent is returned. A class that implements ScopedComponent itself is its own
   * scope.
   */
  @SuppressWarnings("unchecked")
  private Class<? extends ScopedComponent> findScopeClass(ScopedComponent component) {
    // Because interfaces can extend interfaces, we have to use a BFS so
    // that we always find the closest type implementing ScopedComponent directly.

    List<Class<?>> typesToSearch = new ArrayList<>();
    typesToSearch.add(component.getClass());

    while (!typesToSearch.isEmpty()) {
      Class nextType = typesToSearch.remove(0);

      for (Class interfaceType : nextType.getInterfaces()) {
        if (interfaceType.equals(ScopedComponent.class)) {
          // Caught that root interface
          return nextType;
        }

        // We need to add the parent interfaces to our search
        typesToSearch.add(interfaceType);
      }

      // We also want to search parent classes for parent interfaces
      Class superclass = nextType.getSuperclass();
      // Interfaces report a null superclass and Object has no interfaces, so neither is queued.
      boolean exhaustedSearch = (superclass == null) || Object.class.equals(superclass);

      if (!exhaustedSearch) {
        // We need to also search the parent class
        typesToSearch.add(superclass);
      }
    }

    // Reached only when the queue empties without a direct implementer.
    throw new IllegalStateException("Failed to find " + component + "super-class or super-interface "
        + "which implements ScopedComponent directly.  Make sure that your component "
        + "extends ScopedComponent directly.");
  }

  /**
   * Registers componentToAdd as a child of the node holding rootComponent's scope; both scopes
   * come from findScopeClass, so any component of the parent's scope type finds that node.
   */
  @SuppressWarnings("unchecked")
  /* package */ void addComponent(ScopedComponent componentToAdd, ScopedComponent rootComponent) {
    LogDispatcher.verbose(TAG, "addComponent : Attempting to add " + componentToAdd + " to " + rootComponent);

    Class rootScopeClass = findScopeClass(rootComponent);
    ComponentNode<ScopedComponent> rootScopeHolder = componentsByType.get(rootScopeClass);

    if (rootScopeHolder == null) {
      throw new IllegalStateException("The current component hierarchy does not include "
          + rootScopeClass + ". Are you trying to add to a scope that is no longer around?");
    }

    Class scopeToAdd = findScopeClass(componentToAdd);
    ComponentNode<ScopedComponent> holderToAdd = componentsByType.get(scopeToAdd);

    // One node per scope class: a second component of a registered scope is refused, naming the
    // parent of the one already there.
    if (holderToAdd != null) {
      ScopedComponent currentParentComponent = null;

      ComponentNode<ScopedComponent> currentParentHolder = holderToAdd.getParent();
      if (currentParentHolder != null) {
        currentParentComponent = currentParentHolder.getComponent();
      }

      throw new IllegalStateException("The current component hierarchy already includes a "
          + scopeToAdd + " component with a " + currentParentComponent + " parent. . Make sure that "
          + "you are not creating duplicate scopes.");
    }

    // Make it in a holder for future cleanup and so it can clean its own child components
    holderToAdd = new ComponentNode<>(componentToAdd);

    rootScopeHolder.addChild(holderToAdd);
    componentsByType.put(scopeToAdd, holderToAdd);

    LogDispatcher.verbose(TAG, "addComponent : Successfully added " + componentToAdd + " to " + rootComponent);
  }

  public ComponentScope createScope() {
    return new ComponentScope(this);
  }

  /**
   * Will find the component for the provided type. If none exists, will throw
   *
   * @throws IllegalStateException
   */
  @SuppressWarnings("unchecked")
  public <T extends ScopedComponent> T getComponent(Class<T> scopeType) {
    LogDispatcher.verbose(TAG, "getComponent : Attempting to retrieve class " + scopeType);

    // Lookup is by exact key, so scopeType must be the scope class itself; a concrete
    // implementation class or another supertype misses and throws.
    ComponentNode componentHolder = componentsByType.get(scopeType);

    if (componentHolder == null){
      throw new IllegalStateException("The current component hierarchy " + Collections.singletonList(componentsByType) + " does not include "
          + scopeType + ". Are you trying to retrieve it from beyond the expected scope?");
    }

    ScopedComponent retrievedComponent = (ScopedComponent) componentsByType.get(scopeType).getComponent();

    LogDispatcher.verbose(TAG, "getComponent : Successfully retrieved " + retrievedComponent);
    return scopeType.cast(retrievedComponent);
  }

  /**
   * Same exact-key lookup as getComponent, but a missing scope yields null instead of an
   * exception.
   */
  @SuppressWarnings("unchecked")
  public <T extends ScopedComponent> T getComponentSafely(Class<T> scopeType) {
    LogDispatcher.verbose(TAG, "getComponentSafely : Attempting to retrieve class " + scopeType);

    ComponentNode componentHolder = componentsByType.get(scopeType);

    if (componentHolder == null){
      return null;
    }

    ScopedComponent retrievedComponent = (ScopedComponent) componentHolder.getComponent();

    LogDispatcher.verbose(TAG, "getComponentSafely : Successfully retrieved " + retrievedComponent);
    return scopeType.cast(retrievedComponent);
  }


  /* package */ void removeComponent(ScopedComponent component){
    LogDispatcher.verbose(TAG, "removeComponent : Attempting to remove " + component + " from our hierarchy");

    Class<? extends ScopedComponent> componentScope = findScopeClass(component);
    ComponentNode<ScopedComponent> componentToRemoveHolder = componentsByType.get(componentScope);

    // Removing an unknown scope only logs a warning and returns.
    if (componentToRemoveHolder == null){
      LogDispatcher.warn(TAG, "removeComponent : Given " + component + " is currently not in our hierarchy");
      return;
    }

    // A node without a parent is refused; the root node is created without one.
    if (componentToRemoveHolder.getParent() == null){
      throw new IllegalArgumentException("The root component of class " + rootHolder + " may not be removed.");
    }

    List<ComponentNode<ScopedComponent>> remainingHolders = new ArrayList<>();
    remainingHolders.add(componentToRemoveHolder);

    // Breadth-first over the subtree: each node is detached from its parent, its scope key is
    // dropped from the map, and its children are queued, so removing a scope also removes every
    // scope registered beneath it.
    while (!remainingHolders.isEmpty()){
      ComponentNode<ScopedComponent> currentHolder = remainingHolders.remove(0);
      ComponentNode<ScopedComponent> parentHolder = currentHolder.getParent();

      ScopedComponent theComponent = currentHolder.getComponent();
      LogDispatcher.verbose(TAG, "removeComponent : Removing " + theComponent + " from our hierarchy");

      if (parentHolder != null){
        // Detach from the parent
        parentHolder.removeChild(currentHolder);
      }

      componentsByType.remove(findScopeClass(currentHolder.getComponent()));

      remainingHolders.addAll(currentHolder.getChildren());
    }

  }

}
