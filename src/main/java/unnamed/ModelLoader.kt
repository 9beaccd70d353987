package unnamed

import com.bumptech.glide.load.data.DataFetcher

/** Glide's model loader, with its load data reachable as ModelLoader.LoadData. */
interface ModelLoader<Model, Data> : com.bumptech.glide.load.model.ModelLoader<Model, Data> {
    class LoadData<Data>(sourceKey: Any, fetcher: DataFetcher<Data>) :
        com.bumptech.glide.load.model.ModelLoader.LoadData<Data>(sourceKey, fetcher)
}
