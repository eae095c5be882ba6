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
