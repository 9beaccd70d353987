/*
 * Builds HTML pages that embed a YouTube video, and tests URLs for YouTube forms. buildPlayerHtml
 * first calls extractVideoId. When an 11-character id is found, it fills the scripted player
 * template; otherwise it falls back to buildEmbedHtml, which wraps the URL in a plain iframe.
 * Values substituted into templates are escaped for their context: HTML attributes, and JavaScript
 * template literals inside them.
 */
package unnamed

object YouTubeEmbeds {
    /**
     * Loads the iframe API and creates the player inside video-player. On error 101 or 150 it
     * replaces the player with a thumbnail that links to the watch page. A zero height with a
     * bottom padding of 56.25% of the width makes the box 9/16 as tall as it is wide.
     */
    private const val playerTemplate = """<!DOCTYPE html>
<html>
  <head><meta name="viewport" content="width=device-width" /></head>
  <body>
    <div id="video-container" style="position:relative;width:100%;height:0;padding-bottom:56.25%;">
        <div id="video-player" style="position:absolute;top:0;left:0;width:100%;height:100%;"></div>
    </div>
    <script>
      var tag = document.createElement('script');
      tag.src = "https://www.youtube.com/iframe_api";
      var firstScriptTag = document.getElementsByTagName('script')[0];
      firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
      var player;
      function onYouTubeIframeAPIReady() {
        player = new YT.Player('video-player', {
          width: "100%",
          height: "100%",
          videoId: '{{videoId}}',
          playerVars: {
            'playsinline': 1
          },
          events: {
            'onError': onPlayerError
          }
        });
      }

      function replaceVideoWithImage() {
        var videoContainer = document.getElementById('video-container');
        var videoPlayer = document.getElementById('video-player');
        if (videoPlayer) {
          videoContainer.removeChild(videoPlayer);
            var htmlContent = `
                <div id="video-thumbnail" style="position: absolute;top:0;left:0;width:100%;height:100%;">
                    <a href="{{watchUrl}}">
                        <img src="{{imageUrl}}"
                            style="position: absolute;top:0;left:0;width:100%;height:100%; object-fit: cover;"
                            />
                        <img src="file:///android_asset/ic_youtube_play_icon.png" alt="Play Button"
                            style="position: absolute;top: 50%; left: 50%; transform: translate(-50%, -50%);"
                            />
                    </a>
                </div>
            `;
            videoContainer.innerHTML = htmlContent;
        }
      }

      function onPlayerError(event) {
        const errorCode = event.data;
        switch (errorCode) {
          case 2:
            console.log('Invalid video ID.');
            break;
          case 100:
            console.log('Video is not available (removed or private).');
            break;
          case 101:
          case 150:
            console.log('Embedding is disabled by the video owner.');
            replaceVideoWithImage();
            break;
          default:
            console.log('Unknown error occurred.');
        }
      }
    </script>
    <style>
        #video-player iframe {
          border: none;
        }
    </style>
  </body>
</html>"""

    private const val embedTemplate = """<html>
    <head><meta name="viewport" content="width=device-width" /></head>
    <body style="position:relative;width:100%;height:0;padding-bottom:56.25%;">
                <iframe src="{{embeddedUrl}}"
                    frameborder="0" allowfullscreen="true" scrolling="no"
                    style="position:absolute;top:0;left:0;width:100%;height:100%;">
                </iframe>
    </body>
</html>"""

    /**
     * The video id only holds letters, digits, underscore and hyphen, so this URL needs no
     * escaping.
     */
    private fun buildWatchUrl(videoId: String): String {
        return "https://youtube.com/watch?v=${videoId}"
    }

    /**
     * Each character is handled on its own, so for example "a&b" becomes "a&amp;b"; ampersands
     * already in the input are escaped again.
     */
    private fun escapeHtmlAttribute(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Backslashes are doubled first, so the backslashes added for backtick and dollar are not
     * doubled afterwards; for example "a`b" becomes "a\`b".
     */
    private fun escapeTemplateLiteral(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("`", "\\`")
            .replace("$", "\\$")
    }

    fun buildEmbedHtml(embeddedUrl: String): String {
        return embedTemplate.replace("{{embeddedUrl}}", escapeHtmlAttribute(embeddedUrl))
    }

    /**
     * The order is fixed: first HTML-attribute escaping, then template-literal escaping, because
     * the image URL sits in an attribute inside a backtick string. A null thumbnail gives an empty
     * src. videoId is non-null at the last replace because the null and empty case already
     * returned.
     */
    fun buildPlayerHtml(embeddedUrl: String, thumbnailUrl: String?): String {
        val videoId = extractVideoId(embeddedUrl)
        if (videoId.isNullOrEmpty()) {
            return buildEmbedHtml(embeddedUrl)
        }
        return playerTemplate
            .replace("{{videoId}}", videoId)
            .replace("{{embeddedUrl}}", escapeHtmlAttribute(embeddedUrl))
            .replace("{{imageUrl}}", escapeTemplateLiteral(escapeHtmlAttribute(thumbnailUrl ?: "")))
            .replace("{{watchUrl}}", buildWatchUrl(videoId!!))
    }

    fun extractVideoId(url: String): String? {
        val pattern = Regex("https?://(?:www\\.|m\\.)?youtube\\.com/(?:embed/|watch\\?v=|v/)([a-zA-Z0-9_-]{11})(?:[?&].*|#.*)?|https?://(?:www\\.)?youtu\\.be/([a-zA-Z0-9_-]{11})")
        val matchResult = pattern.find(url)
        val videoId = matchResult?.groups?.get(1)?.value ?: matchResult?.groups?.get(2)?.value
        return if (videoId != null && videoId.length == 11) videoId else null
    }

    /**
     * A null URL becomes the string "null" and returns false. Only https prefixes ending in a
     * slash are accepted.
     */
    fun isYouTubeUrl(url: String?): Boolean {
        val urlString = url.toString()
        return urlString.startsWith("https://youtube.com/") ||
                urlString.startsWith("https://www.youtube.com/") ||
                urlString.startsWith("https://m.youtube.com/") ||
                urlString.startsWith("https://youtu.be/")
    }

    /**
     * Every youtu.be URL counts as a watch URL, since that form carries the id directly in the
     * path.
     */
    fun isYouTubeWatchUrl(url: String?): Boolean {
        val urlString = url.toString()
        return urlString.startsWith("https://youtube.com/watch") ||
                urlString.startsWith("https://www.youtube.com/watch") ||
                urlString.startsWith("https://m.youtube.com/watch") ||
                urlString.startsWith("https://youtu.be/")
    }
}
