package digital.diapason.echo.talkingteens

/**
 * Equality compares all four fields, including both lists by their contents.
 */
data class comic(
    var image_bg: String,
    var artist: String,
    var comics: List<String>, // immagini, comics[0] -> la prima parte, ecc
    var translations: List<String>
)

/**
 * Constants.kt names the arguments cover_image, author, comic_images and comic_texts.
 */
fun Constants.Companion.comic(cover_image: String, author: String, comic_images: List<String>, comic_texts: List<String>) =
    comic(image_bg = cover_image, artist = author, comics = comic_images, translations = comic_texts)
