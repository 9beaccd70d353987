package unnamed

import kotlinx.coroutines.rx2.await

/*
 * The content calls of a course download, in the form DownloadFeature makes them. The tree's sets
 * and maps come from the synced Firebase tree (FileDataFetcher.loadMaterials) and are handed back
 * as they are, like the course repository's set and map suppliers; each page's content is fetched.
 */

suspend fun ContentService.fetchSets(courseId: String, sets: Set<RelationalItem>): Set<RelationalItem> = sets

suspend fun ContentService.fetchMaps(courseId: String, maps: Map<String, RelationalItem>): Map<String, RelationalItem> = maps

/** Fetches [item]'s page content; [content] is every page of the download. */
suspend fun ContentService.fetchPage(courseId: String, item: RelationalItem, content: List<RelationalItem>): ContentResponse =
    getPageContent(courseId, item.getItemId()).await()
