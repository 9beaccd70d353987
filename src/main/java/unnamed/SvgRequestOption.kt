package unnamed

import com.bumptech.glide.request.BaseRequestOptions

/**
 * The options of the maths renderer's SVG pictures: the server answers within the default
 * timeout or the formula shows its fallback.
 */
class SvgRequestOption : BaseRequestOptions<SvgRequestOption>()
