/*
 * Holds one statue's data as a mutable record: a Google Maps LatLng position with text, image,
 * audio, video and QR values and an optional comic.
 */
package digital.diapason.echo.talkingteens

import com.google.android.gms.maps.model.LatLng

/**
 * Equality, hashCode and copy cover every field; only brief_description and call_audio_pr have
 * defaults, so the nullable comic must still be passed.
 */
data class statue(
    var id: Int,
    var order: Int,
    var name: Int,
    var brief_description: String? = null,
    var location: Int,
    var adopter:Int,
    var institute: Int,
    var prof: List<String>,
    var artist: List<String>,
    var brief_statue: Int,
    var brief_character: Int,
    var full_text_statue: String,
    var full_text_character: String,
    var main_image: String,
    var class_image: String,
    var artist_images: List<String>,
    var transparent_image: String,
    var map_placeholder: String,
    var shape_image: String,
    var coordinate: LatLng,
    var call_image_bg: String,
    var call_audio: String,
    var call_audio_en: String,
    var call_audio_pr: String? = null,
    var call_video: String,
    var qr: String,
    var comic: comic?
)
