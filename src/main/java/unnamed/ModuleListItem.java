/*
 * Immutable list entry combining a ListItemType, an optional FullModuleItem, a title and a
 * subtitle, created only through its nested Builder since the constructor is private. The
 * Builder's copy constructor reads the private fields through the static accessors, and build
 * enforces the type rules before calling the constructor. Equality and hashing use type, item and
 * title but not subtitle.
 */
package unnamed;

import com.belrelor.android.app.course.module_list_utils.ListItemType;
import com.belrelor.android.app.module_item_manager.models.FullModuleItem;

public class ModuleListItem {

	static String getSubtitle(ModuleListItem source) {
		return source.subtitle;
	}

	static FullModuleItem getItem(ModuleListItem source) {
		return source.item;
	}

	static ListItemType getListItemType(ModuleListItem source) {
		return source.listItemType;
	}

	static String getTitle(ModuleListItem source) {
		return source.title;
	}

	private final String subtitle;
	private final String title;
	private final ListItemType listItemType;
	private final FullModuleItem item;

	/**
	 * Has no setter for subtitle, so subtitle is set only when copying from an existing item.
	 */
	public static final class Builder {
		private String subtitle;
		private ListItemType listItemType;
		private FullModuleItem item;
		private String title;

		public Builder() {
		}

		public Builder(ModuleListItem source) {
			subtitle = ModuleListItem.getSubtitle(source);
			listItemType = ModuleListItem.getListItemType(source);
			item = ModuleListItem.getItem(source);
			title = ModuleListItem.getTitle(source);
		}

		public Builder setItem(FullModuleItem item) {
			this.item = item;
			return this;
		}

		public Builder setListItemType(ListItemType listItemType) {
			this.listItemType = listItemType;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder item(FullModuleItem item) {
			return setItem(item);
		}

		public Builder listItemType(ListItemType listItemType) {
			return setListItemType(listItemType);
		}

		public Builder title(String title) {
			return setTitle(title);
		}

		/**
		 * listItemType must be non-null, which lets equals call listItemType.equals without a null
		 * check. ITEM and FOLDER entries also need an item; other types may leave it null.
		 */
		public ModuleListItem build() {
			ListItemType listItemType = this.listItemType;
			if (listItemType == null) {
				throw new IllegalArgumentException("list item type may not be null");
			}

			if ((listItemType == ListItemType.ITEM || listItemType == ListItemType.FOLDER)
					&& item == null) {
				throw new IllegalArgumentException("item may not be null for item type -" + ListItemType.ITEM.name());
			}

			return new ModuleListItem(listItemType, item, title, subtitle);
		}

	}

	private ModuleListItem(ListItemType listItemType, FullModuleItem item, String title, String subtitle) {
		this.listItemType = listItemType;
		this.item = item;
		this.title = title;
		this.subtitle = subtitle;
	}

	public FullModuleItem getItem() {
		return item;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ModuleListItem)) return false;

		ModuleListItem that = (ModuleListItem) o;

		if (!listItemType.equals(that.listItemType) ||
				!ObjectHelper.equal(item, that.item) ||
				!ObjectHelper.equal(title, that.title))
			return false;

		return true;
	}

	public ListItemType getListItemType() {
		return listItemType;
	}

	/**
	 * Folds the same three fields as equals into the hash, seeded with 23, so equal items hash
	 * alike; two items differing only in subtitle are equal and hash the same.
	 */
	@Override
	public int hashCode() {
		int result = HashCodeHelper.hash(23, listItemType);
		result = HashCodeHelper.hash(result, item);
		result = HashCodeHelper.hash(result, title);
		return result;
	}

}
