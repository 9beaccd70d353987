/*
 * Factory that builds an ItemCollection by pulling the item list from its Provider on each get
 * call and handing it to the module; a null collection from the module is rejected by
 * Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class ItemsFactory implements Factory<ItemCollection> {
  private final ItemsModule module;
  private final Provider<List<Item>> itemsProvider;

  public ItemsFactory(ItemsModule module, Provider<List<Item>> itemsProvider) {
    this.module = module;
    this.itemsProvider = itemsProvider;
  }

  public static ItemsFactory create(
      ItemsModule module,
      Provider<List<Item>> itemsProvider) {
    return new ItemsFactory(module, itemsProvider);
  }

  /**
   * Static form taking the already resolved list, usable without a factory instance.
   */
  public static ItemCollection provideItems(ItemsModule module, List<Item> itemsProvider) {
    return Preconditions.checkNotNull(
        module.provideItems(itemsProvider));
  }

  @Override
  public ItemCollection get() {
    return provideItems(module, itemsProvider.get());
  }
}
