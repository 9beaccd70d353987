package unnamed

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.module.AppGlideModule

/** Glide's module, model-loader and option types under the names the app's Glide module uses. */
typealias GlideModuleBase = AppGlideModule
typealias Options2 = Options

/** Glide's model loader, with its load data reachable as ModelLoader.LoadData. */
interface ModelLoader<Model, Data> : com.bumptech.glide.load.model.ModelLoader<Model, Data> {
    class LoadData<Data>(sourceKey: Any, fetcher: DataFetcher<Data>) :
        com.bumptech.glide.load.model.ModelLoader.LoadData<Data>(sourceKey, fetcher)
}
