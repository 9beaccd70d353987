package unnamed

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget

// Glide's request types under the names that the app's image loads use.
typealias ImageRequestListener<R> = RequestListener<R>
typealias ImageLoadTarget<T> = CustomTarget<T>
typealias ImageTarget<R> = com.bumptech.glide.request.target.Target<R>
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
typealias ImageLoadException = com.bumptech.glide.load.engine.GlideException
