package digital.diapason.echo.talkingteens

import com.google.android.gms.maps.model.LatLng

/**
 * Every field is a mutable constructor property, so equality, hashing and copy() cover all of
 * them. Omitting brief_description requires named arguments for the later parameters.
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

/**
 * Constants.kt names the arguments after the original data sheet; this maps them, in the same
 * order, onto the fields above.
 */
fun Constants.Companion.statue(
    id: Int, statue_i: Int, statue_l: Int, statue_s: String? = null, statue_addr: Int, statue_a: Int,
    statue_scuola: Int, statue_p: List<String>, statue_artist: List<String>, statue_artwork_lnk: Int,
    statue_bb: Int, statue_image_id: String, statue_character_id: String, statue_record_imgId: String,
    statue_record_sound: String, statue_actor_images: List<String>, statue_character_img: String,
    statue_small_mage_id: String, statue_shape_id: String, statue_location: LatLng,
    statue_call_audio: String, statue_call_audio_i: String, statue_call_audio_e: String,
    statue_call_audio_d: String? = null, video_code: String, statue_url: String, comic: comic?
) = statue(
    id = id, order = statue_i, name = statue_l, brief_description = statue_s, location = statue_addr,
    adopter = statue_a, institute = statue_scuola, prof = statue_p, artist = statue_artist,
    brief_statue = statue_artwork_lnk, brief_character = statue_bb, full_text_statue = statue_image_id,
    full_text_character = statue_character_id, main_image = statue_record_imgId,
    class_image = statue_record_sound, artist_images = statue_actor_images,
    transparent_image = statue_character_img, map_placeholder = statue_small_mage_id,
    shape_image = statue_shape_id, coordinate = statue_location, call_image_bg = statue_call_audio,
    call_audio = statue_call_audio_i, call_audio_en = statue_call_audio_e,
    call_audio_pr = statue_call_audio_d, call_video = video_code, qr = statue_url, comic = comic
)
