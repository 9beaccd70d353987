package unnamed

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget

// Glide's request types under the names that the app's image loads use.
typealias ImageRequestListener<R> = RequestListener<R>
typealias ImageLoadTarget<T> = CustomTarget<T>
typealias ImageTarget<T> = com.bumptech.glide.request.target.Target<T>
typealias ImageLoadException = com.bumptech.glide.load.engine.GlideException
