package unnamed

/**
 * One presentation's animation frames: module item id to its animation image urls, in order, as
 * AnimationSlidesDeserializer reads them from the "objects" of api/v3/presentation_slides.
 */
class AnimationSlide(val urls: Map<String, List<String>>)
