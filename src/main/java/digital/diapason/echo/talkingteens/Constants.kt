package digital.diapason.echo.talkingteens

import com.google.android.gms.maps.model.LatLng

class Constants {
    companion object {
        /**
         * Being const, this value is copied into each caller at compile time, so switching it
         * needs a full rebuild.
         */
        const val debug = false

        /**
         * Despite the name, this holds a full address string, not a bare identifier.
         */
        const val appId = "http://itunes.apple.com/app/idAPP_ID_PLACEHOLDER"
        /**
         * At 1000.0 this is about 27 times the largest value in statuesRadius (37).
         */
        const val radiusOfOfflineSignificantNotifications: Double = 1000.0
        /**
         * 240 minutes is 4 hours.
         */
        const val minutesMinDelayFromSignificantNotifications: Int = 240
        /**
         * 15 minutes after a completed call, compared with 8 when the call was not completed and 3
         * after a rejection. The three delays keep that descending order.
         */
        const val minutesMinDelayFromSequentCallsIfCallCompleted: Int = 15
        /**
         * No explicit type, so this is inferred as Int like the other minute values.
         */
        const val minutesMinDelayFromSequentCallsIfRejected = 3
        /**
         * Counted in days, unlike the minute-based delays; 1 day is 1440 minutes.
         */
        const val daysBetweenNotificationsNotPermittedAdvise = 1
        /**
         * 40.0 is coarser than every value in statuesRadius, whose largest is 37.
         */
        const val minimumAccuracyInMeters: Double = 40.0
        /**
         * Sits between the completed (15) and rejected (3) delays.
         */
        const val minutesMinDelayFromSequentCallsIfNotCallCompleted: Int = 8
        const val numberOfProbesBeforeBeSureToBeNearStatue = 0
        /**
         * A whole-number percent, not a fraction: 75 means three quarters, for example 90 s of a
         * 120 s call.
         */
        const val percentOfCallToBeConsideredCompleted = 75
        /**
         * 1500 ms is 1.5 s. This is an Int, unlike the Double distance values.
         */
        const val minMsecIntervalFromGoodLocations: Int = 1500

        const val DEBUG_LOG_TAG                         = "tt_debug_tag"

        const val BROADCAST_USER_AVAILABLE              = "tt_broadcast_user_available"
        const val BROADCAST_USER_BUSY                   = "tt_broadcast_user_busy"

        const val BROADCAST_STATUE_CALLING              = "tt_broadcast_statue_calling"
        const val BROADCAST_STATUE_WANTS_TO_CALL        = "tt_broadcast_statue_wants_to_call"
        /**
         * This differs from BROADCAST_STATUE_WANTS_TO_CALL by a single letter, in both the name
         * and the value.
         */
        const val BROADCAST_STATUES_WANTS_TO_CALL       = "tt_broadcast_statues_wants_to_call"

        /**
         * A separate value from BROADCAST_STATUE_CALLING, not a variant of it: matching one string
         * never matches the other.
         */
        const val BROADCAST_STATUE_CALLING_FORCED       = "tt_broadcast_statue_calling_forced"
        const val BROADCAST_PROCESS_QUEUE               = "tt_broadcast_process_queue"
        const val BROADCAST_CALL_STARTED                = "tt_broadcast_call_started"
        const val BROADCAST_CALL_ENDED                  = "tt_broadcast_call_ended"
        const val BROADCAST_CALL_LISTENED               = "tt_broadcast_call_listened"
        const val BROADCAST_CALL_REJECTED               = "tt_broadcast_call_rejected"

        const val BROADCAST_LOCATION_CHANGED            = "tt_broadcast_location_changed"
        /**
         * A distinct string from BROADCAST_LOCATION_CHANGED; the shared prefix does not make one
         * match the other.
         */
        const val BROADCAST_LOCATION_CHANGED_GOOD 	    = "tt_broadcast_location_changed_good"

        /**
         * A plain identifier string; changing it gives a different key rather than renaming the
         * existing one.
         */
        const val NOTIFICATION_CHANNEL                  = "tt_notification_channel"

        /**
         * Unlike the BROADCAST_ constants above, the value leaves out "broadcast" and keeps only
         * the tt_ prefix. The same holds for the lines that follow.
         */
        const val BROADCAST_ACCURACY_CHANGED            = "tt_accuracy_changed"
        const val NEAREST_STATUE_CHANGED                = "tt_nearest_statue_changed"

        /**
         * Argument keys use the same tt_ prefix as the broadcast values. Every string in this file
         * is distinct, so keep new ones distinct too.
         */
        const val ARG_QUIZ_CORRECT                      = "tt_quiz_correct"
	    const val ARG_PATH_TYPE                         = "tt_path_type"
        const val PATH_STATUS_CHANGED                   = "tt_path_status_changed"

        const val BROADCAST_QUIZ_COMPLETED              = "tt_quiz_completed"
        const val BROADCAST_CLICKED_CREDITS             = "tt_clicked_credits"
        const val BROADCAST_FILTER_INDEX_CHANGED        = "tt_filter_index_changed"

        /**
         * mapOf keeps insertion order, so iteration yields it, en, then LIS. "LIS" is upper case
         * and three letters long, unlike the two-letter lower-case keys, so it will not match any
         * check for two-letter codes. The values are fixed labels written here, not string
         * resources.
         */
        @JvmField
        val languages:  Map <String,     String>        =  mapOf(
            Pair("it",  "Italiano"),
            Pair("en",  "English"),
            Pair("LIS", "LIS (Lingua Italiana dei Segni)"))

        @JvmField
        val Statues:      List<statue>                  = listOf(
            statue(
                id                   = 0,
                statue_i             = 0,
                statue_l             = R.string.statue_name_0,
                statue_s             = null,
                statue_addr          = R.string.statue_address_0,
                statue_a             = R.string.statue_adopter_0,
                statue_scuola        = R.string.statue_institute_0,
                statue_p             = listOf("Prof. Luigi Fontana"),
                statue_artist        = listOf("Giorgia Valli"),
                statue_artwork_lnk   = R.string.statue_b_s_0,
                statue_bb            = R.string.statue_b_c_0,
                statue_image_id      =  "arianna_statue",
                statue_character_id  =  "arianna_character",
                statue_record_imgId  =  "statua_arianna_scheda",
                statue_record_sound  =  "class_arianna",
                statue_actor_images  =  listOf("artist_arianna"),
                statue_character_img =  "statua_arianna_scontornata",
                statue_small_mage_id =  "statua_arianna_placeholder",
                statue_shape_id      =  "statua_arianna_shape",
                statue_location      =   LatLng(44.805047, 10.318081),
                statue_call_audio    =  "statua_arianna_call",
                statue_call_audio_i  = "arianna_ita",
                statue_call_audio_e  = "arianna_eng",
                statue_call_audio_d  = null,
                video_code   = "Am_qiGUHsxQ",
                statue_url   = "statues.example/arianna",
                comic = comic(

                    cover_image = "comics_arianna_preview",
                    author = "Davide Corti",
                    comic_images = listOf(
                        "comics_arianna_01",
                        "comics_arianna_02",
                        "comics_arianna_03",
                        "comics_arianna_04",
                        "comics_arianna_05",
                        "comics_arianna_06",
                        "comics_arianna_07",
                        "comics_arianna_08",
                        "comics_arianna_09",
                        "comics_arianna_10",
                        "comics_arianna_11",
                        "comics_arianna_12"),
                    comic_texts  = listOf(
                            "I’m Ariadne, the one that gave Theseus the thread...",
                            "... to escape the labyrinth",
                            "After having killed the minotaur...",
                            "but ...Theseus abandoned me!",
                            "",
                            "on an island called Naxos",
                            "",
                            "I was desperate;",
                            "but there I met Dionysus,",
                            "a god that the Romans called Bacchus.",
                            "",
                            "With him, on a summer night, I rediscovered love"

                    )

                )
            ),
            statue(
                id                   = 1,
                statue_i             = 12,
                statue_l             = R.string.statue_name_1,
                statue_s             = null,
                statue_addr          = R.string.statue_address_1,
                statue_a             = R.string.statue_adopter_1,
                statue_scuola        = R.string.statue_institute_1,
                statue_p             = listOf("Prof.ssa Anna Bianchi"),
                statue_artist        = listOf("Sergio Lodi"),
                statue_artwork_lnk   = R.string.statue_b_s_1,
                statue_bb            = R.string.statue_b_c_1,
                statue_image_id      = "toscanini_statue",
                statue_character_id  =  "toscanini_character",
                statue_record_imgId  =  "statua_toscanini_scheda",
                statue_record_sound  =  "class_toscanini",
                statue_actor_images  =  listOf("artist_toscanini"),
                statue_character_img =  "statua_toscanini_scontornata",
                statue_small_mage_id =  "statua_toscanini_placeholder",
                statue_shape_id      =  "statua_toscanini_shape",
                statue_location      =   LatLng(44.800893, 10.343111),
                statue_call_audio    =  "statua_toscanini_call",
                statue_call_audio_i  = "toscanini_ita",
                statue_call_audio_e  =  "toscanini_eng",
                statue_call_audio_d  =  null,
                video_code = "v8OZrS3cDyY",
                statue_url = "statues.example/toscanini",
                comic = null
            ),
            statue(
                id                   = 2,
                statue_i             = 2,
                statue_l             = R.string.statue_name_2,
                statue_s             = null,
                statue_addr          = R.string.statue_address_2,
                statue_a             = R.string.statue_adopter_2,
                statue_scuola        = R.string.statue_institute_2,
                statue_p             = listOf("Prof.ssa Elena Conti", "Prof.ssa Giulia Ferri"),
                statue_artist        = listOf("Dario Fini"),
                statue_artwork_lnk   = R.string.statue_b_s_2,
                statue_bb            = R.string.statue_b_c_2,
                statue_image_id      = "correggio_statue",
                statue_character_id  =  "correggio_character",
                statue_record_imgId  =  "statua_correggio_scheda",
                statue_record_sound  =  "class_correggio",
                statue_actor_images  =  listOf("artist_correggio"),
                statue_character_img =  "statua_correggio_scontornata",
                statue_small_mage_id =  "statua_correggio_placeholder",
                statue_shape_id      =  "statua_correggio_shape",
                statue_location      =   LatLng(44.801193, 10.328266),
                statue_call_audio    =  "statua_correggio_call",
                statue_call_audio_i  = "correggio_ita",
                statue_call_audio_e  = "correggio_eng",
                statue_call_audio_d  = null,
                video_code="zRYKL38EFh8",
                statue_url="statues.example/correggio",
                comic=null
            ),
            statue(
                id                   = 3,
                statue_i             = 4,
                statue_l             = R.string.statue_name_3,
                statue_s             = "Du\u0300 Brase\u0300",
                statue_addr          = R.string.statue_address_3,
                statue_a             = R.string.statue_adopter_3,
                statue_scuola        = R.string.statue_institute_3,
                statue_p             = listOf("Prof.ssa Sara Leone", "Prof.ssa Irene Costa"),
                statue_artist        = listOf("Piero Sanna", "Aldo Gatti"),
                statue_artwork_lnk   = R.string.statue_b_s_3,
                statue_bb            = R.string.statue_b_c_3,
                statue_image_id      =  "ercoleanteo_statue",
                statue_character_id  =  "ercoleanteo_character",
                statue_record_imgId  =  "statua_ercoleanteo_scheda",
                statue_record_sound  =  "class_ercoleanteo",
                statue_actor_images  =  listOf("artist_ercoleanteo1","artist_ercoleanteo2"),
                statue_character_img =  "statua_ercoleanteo_scontornata",
                statue_small_mage_id =  "statua_ercoleanteo_placeholder",
                statue_shape_id      =  "statua_dubrase_shape",
                statue_location      =   LatLng(44.801167, 10.328779),
                statue_call_audio    =  "statua_ercoleanteo_call",
                statue_call_audio_i  =  "ercole_anteo_repubblica_ita_24_03",
                statue_call_audio_e  =  "ercole_anteo_repubblica_eng_24_03",
                statue_call_audio_d  =   null,
                video_code="uY3CNhw1RsE", statue_url="statues.example/ercoleanteo?",
                comic=
                comic(
                    cover_image = "comics_ercole_copia_preview",
                    author = "Simone Parisi",

                    comic_images = listOf(
                        "comics_ercole_copia_01",
                        "comics_ercole_copia_02",
                        "comics_ercole_copia_03",
                        "comics_ercole_copia_04",
                        "comics_ercole_copia_05",
                        "comics_ercole_copia_06",
                        "comics_ercole_copia_07",
                        "comics_ercole_copia_08",
                        "comics_ercole_copia_09",
                        "comics_ercole_copia_10",
                        "comics_ercole_copia_11"),
                    comic_texts  = listOf(
                        "We are Hercules and Antaeus and although our position is a bit odd,  (we’re actually fighting) We should have been here since 1690,",
                        "",
                        "but the truth is we have been here only since 2003.",
                        "Oh yes, because we’re a replica that was placed here in 1981 after someone broke Antaeus’ arm off.",
                        "",
                        "At first it was hard being a copy... but not so much anymore.",
                        "On the contrary, tourists take pictures of us and we’re admired and appreciated. Some people draw our image.",
                        "",
                        "Like the original, Parmesans refer to us as “I dú brassé” which means “the two embraced”.",
                        "",
                        "If you want to see the original, it’s waiting for you at the Cusani Palace, home of the “Casa della Musica”." ) )
            ),
            statue(
                id                   = 4,
                statue_i             = 5,
                statue_l             = R.string.statue_name_4,
                statue_s             = "Du\u0300 Brase\u0300",
                statue_addr          = R.string.statue_address_4,
                statue_a             = R.string.statue_adopter_4,
                statue_scuola        = R.string.statue_institute_4,
                statue_p             = listOf("Prof.ssa Sara Leone", "Prof.ssa Irene Costa"),
                statue_artist        = listOf("Piero Sanna", "Aldo Gatti"),
                statue_artwork_lnk   = R.string.statue_b_s_4,
                statue_bb            = R.string.statue_b_c_4,
                statue_image_id      =  "ercoleanteo_statue",
                statue_character_id  =  "ercoleanteo_character",
                statue_record_imgId  =  "statua_ercoleanteomus_scheda",
                statue_record_sound  =  "",
                statue_actor_images  =  listOf("artist_ercoleanteo1","artist_ercoleanteo2"),
                statue_character_img =  "statua_ercoleanteo_scontornata",
                statue_small_mage_id =  "statua_ercoleanteo_placeholder",
                statue_shape_id      =  "statua_dubrase_shape",
                statue_location      =   LatLng(44.805204, 10.332938),
                statue_call_audio    =  "statua_ercoleanteomus_call",
                statue_call_audio_i  =  "ercole_anteo_casadellamusica_ita_24_03",
                statue_call_audio_e  =  "ercole_anteo_casadellamusica_eng_24_03",
                statue_call_audio_d  =   null,
                video_code="uHiU4D4D8tU", statue_url="statues.example/ercoleanteomusica",
                comic= comic(

                    cover_image = "comics_ercole_preview",
                    author = "Davide Corti",
                    comic_images = listOf(
                        "comics_ercole_01",
                        "comics_ercole_02",
                        "comics_ercole_03",
                        "comics_ercole_04",
                        "comics_ercole_05",
                        "comics_ercole_06",
                        "comics_ercole_07",
                        "comics_ercole_08",
                        "comics_ercole_09",
                        "comics_ercole_10",
                        "comics_ercole_11",
                        "comics_ercole_12",
                        "comics_ercole_13"),
                    comic_texts  = listOf(
                        "We are Hercules and Antaeus and although our position is a bit odd,  (we’re actually fighting)",
                        "",
                        "We’ve been this way since 1690.",
                        "Parmesans call us “i dù brassè” which means “the two embraced”",
                        "",
                        "From this position, we’ve seen Parma literally over the course of 300 years...",
                        "they’ve placed us in five different locations in the city,",
                        "and we saw all sorts of things!",
                        "The Farnese, the Bourbons, two world wars and the modern world.",
                        "Now, we’re here, in a safe location,",
                        "after someone broke off Antaeus’ arm in 1981!",
                        "At the time we had been in a nook outside of City Hall for 147 years!",
                        "Now there’s a nice replica in our place... ... if you want to see it, it’s waiting for you! "

                    )
                )
            ),
            statue(
                id                   = 5,
                statue_i             = 3,
                statue_l             = R.string.statue_name_5,
                statue_s             = null,
                statue_addr          = R.string.statue_address_5,
                statue_a             = R.string.statue_adopter_5,
                statue_scuola        = R.string.statue_institute_5,
                statue_p             = listOf("Prof.ssa Marta Villa", "Prof.ssa Nora Fabbri"),
                statue_artist        = listOf("Enrico Pini"),
                statue_artwork_lnk   = R.string.statue_b_s_5,
                statue_bb            = R.string.statue_b_c_5,
                statue_image_id      = "corridoni_statue",
                statue_character_id  =  "corridoni_character",
                statue_record_imgId  =  "statua_corridoni_scheda",
                statue_record_sound  =  "class_corridoni",
                statue_actor_images  =  listOf("artist_corridoni"),
                statue_character_img =  "statua_corridoni_scontornata",
                statue_small_mage_id =  "statua_corridoni_placeholder",
                statue_shape_id      =  "statua_corridoni_shape",
                statue_location      =   LatLng(44.802370, 10.322674),
                statue_call_audio    =  "statua_corridoni_call",
                statue_call_audio_i  =  "corridoni_ita",
                statue_call_audio_e  =  "corridoni_eng",
                statue_call_audio_d  =   null,
                video_code = "mi4qSr0wZ7c",
                statue_url = "statues.example/corridoni",
                comic = null
            ),
            statue(
                id                   = 6,
                statue_i             = 6,
                statue_l             = R.string.statue_name_6,
                statue_s             = null,
                statue_addr          = R.string.statue_address_6,
                statue_a             = R.string.statue_adopter_6,
                statue_scuola        = R.string.statue_institute_6,
                statue_p             = listOf("Prof.ssa Lucia Serra"),
                statue_artist        = listOf("Renzo Tosi"),
                statue_artwork_lnk   = R.string.statue_b_s_6,
                statue_bb            = R.string.statue_b_c_6,
                statue_image_id      = "garibaldi_statue",
                statue_character_id  =  "garibaldi_character",
                statue_record_imgId  =  "statua_garibaldi_scheda",
                statue_record_sound  =  "class_garibaldi",
                statue_actor_images  =  listOf("artist_garibaldi"),
                statue_character_img =  "statua_garibaldi_scontornata",
                statue_small_mage_id =  "statua_garibaldi_placeholder",
                statue_shape_id      =  "statua_garibaldi_shape",
                statue_location      =   LatLng(44.801705, 10.328005),
                statue_call_audio    =  "statua_garibaldi_call",
                statue_call_audio_i  =  "garibaldi_ita",
                statue_call_audio_e  =  "garibaldi_eng",
                statue_call_audio_d  =   null,
                video_code="B4vHUi3BgYk", statue_url="statues.example/garibaldi",
                comic=comic(

                    cover_image = "comics_garibaldi_preview",
                    author = "Cesare Landi",
                    comic_images = listOf(
                        "comics_garibaldi_01",
                        "comics_garibaldi_02",
                        "comics_garibaldi_03",
                        "comics_garibaldi_04",
                        "comics_garibaldi_05",
                        "comics_garibaldi_06",
                        "comics_garibaldi_07",
                        "comics_garibaldi_08",
                        "comics_garibaldi_09",
                        "comics_garibaldi_10",
                        "comics_garibaldi_11",
                        "comics_garibaldi_12",
                        "comics_garibaldi_13",
                        "comics_garibaldi_14",
                        "comics_garibaldi_15"),
                    comic_texts  = listOf(
                        "Hello! I’m Garibaldi, the hero of the two worlds",
                        "I could talk about me....",
                        "... of my story, but I think it’s pretty well known, so I’ll tell you about my statue.",
                        "Before me, here there was an altar",
                        "the altar of friendship between Parma and Austria.",
                        "Then, rightly so, in 1893 they placed me here!",
                        "Thirty thousand people were present at the inauguration of my statue, a huge event.",
                        "",

                        "My presence, as in many other cities and countries, reminds people of the unification of Italy.",
                        "",
                        "Below me there are some bas-reliefs that recall some episodes of my exploits: the siege of Rome, the battle of San Fermo, the landing of Marsala",
                        "",
                        "but how many other battles I waged in the name of freedom!",
                        "",
                        "A lot, a lot." ) )



            ),
            statue(
                id                   = 7,
                statue_i             = 13,
                statue_l             = R.string.statue_name_7,
                statue_s             = "Casa della musica",
                statue_addr          = R.string.statue_address_7,
                statue_a             = R.string.statue_adopter_7,
                statue_scuola        = R.string.statue_institute_7,
                statue_p             = listOf(),
                statue_artist        = listOf("Mario Bassi"),
                statue_artwork_lnk   = R.string.statue_b_s_7,
                statue_bb            = R.string.statue_b_c_7,
                statue_image_id      =  "verdimus_statue",
                statue_character_id  =  "verdimus_character",
                statue_record_imgId  =  "statua_verdimus_scheda",
                statue_record_sound  =  "class_verdimus",
                statue_actor_images  =  listOf("artist_verdi"),
                statue_character_img =  "statua_verdimus_scontornata",
                statue_small_mage_id =  "statua_verdimus_placeholder",
                statue_shape_id      =  "statua_verdimus_shape",
                statue_location      =   LatLng(44.804879, 10.333112),
                statue_call_audio    =  "statua_verdimus_call",
                statue_call_audio_i  =  "verdi_seduto_ita",
                statue_call_audio_e  =  "verdi_seduto_eng",
                statue_call_audio_d  =   null,
                video_code = "D07Ocptg11s",
                statue_url = "statues.example/verdimusica",
                comic = null
            ),
            statue(
                id                   = 8,
                statue_i             = 14,
                statue_l             = R.string.statue_name_8,
                statue_s             = "Pilotta",
                statue_addr          = R.string.statue_address_8,
                statue_a             = R.string.statue_adopter_8,
                statue_scuola        = R.string.statue_institute_8,
                statue_p             = listOf("Prof.ssa Ada Riva"),
                statue_artist        = listOf("Mario Bassi"),
                statue_artwork_lnk   = R.string.statue_b_s_8,
                statue_bb            = R.string.statue_b_c_8,
                statue_image_id      = "verdipil_statue",
                statue_character_id  =  "verdipil_character",
                statue_record_imgId  =  "statua_verdipil_scheda",
                statue_record_sound  =  "class_verdipil",
                statue_actor_images  =  listOf("artist_verdi"),
                statue_character_img =  "statua_verdipil_scontornata",
                statue_small_mage_id =  "statua_verdipil_placeholder",
                statue_shape_id      =  "statua_verdipil_shape",
                statue_location      =   LatLng(44.805088, 10.327274),
                statue_call_audio    =  "statua_verdipil_call",
                statue_call_audio_i  =  "verdi_pilotta_ita",
                statue_call_audio_e  =  "verdi_pilotta_eng",
                statue_call_audio_d  =   null,
                video_code="h31HqiYi0Uo", statue_url="statues.example/verdi?",
                comic=comic(

                    cover_image = "comics_verdi_preview",
                    author = "Simone Parisi",

                    comic_images = listOf(
                        "comics_verdi_01",
                        "comics_verdi_02",
                        "comics_verdi_03",
                        "comics_verdi_04",
                        "comics_verdi_05",
                        "comics_verdi_06",
                        "comics_verdi_07",
                        "comics_verdi_08",
                        "comics_verdi_09",
                        "comics_verdi_10",
                        "comics_verdi_11",
                        "comics_verdi_12",
                        "comics_verdi_13",
                        "comics_verdi_14"),
                    comic_texts  = listOf(
                        "My name is Giuseppe Verdi",
                        "I am a musician",
                        "I spent my life composing operas",
                        "that people loved and still love today:",
                        "Traviata, Aida, Troubadour and others",
                        "I made twenty-seven of them!",
                        "Ah... music!",
                        "I travelled the world, met artists, common people, kings and queens.",
                        "At the end of my operas, people shouted “Viva Verdi!” (“hooray VERDI!”)",
                        "Vittorio Emanuele Re d’Italia (Victor Emmanuel king of Italy)",
                        "VIVA V.E.R.D.I.",
                        "the country was divided, occupied by the foreigner",
                        "I was a patriot; I didn’t mind it",
                        "but music... ... oh music..." ) )



            ),
            statue(
                id                   = 9,
                statue_i             = 7,
                statue_l             = R.string.statue_name_9,
                statue_s             = null,
                statue_addr          = R.string.statue_address_9,
                statue_a             = R.string.statue_adopter_9,
                statue_scuola        = R.string.statue_institute_9,
                statue_p             = listOf("Prof.ssa Monti Rita", "Prof.ssa Vera Sala"),
                statue_artist        = listOf("Ivo Rota", "Ines Cara", "Nino Ferro, Leo Draghi, Mia Belli, Sofia Ricci e Tommaso Deri"),
                statue_artwork_lnk   = R.string.statue_b_s_9,
                statue_bb            = R.string.statue_b_c_9,
                statue_image_id      =  "sileno_statue",
                statue_character_id  =  "sileno_character",
                statue_record_imgId  =  "statua_sileno_scheda",
                statue_record_sound  =  "class_sileno",
                statue_actor_images  =  listOf("artist_sileno1","artist_sileno2","artist_sileno3"),
                statue_character_img =  "statua_sileno_scontornata",
                statue_small_mage_id =  "statua_sileno_placeholder",
                statue_shape_id      =  "statua_sileno_shape",
                statue_location      =   LatLng(44.806712, 10.317886),
                statue_call_audio    =  "statua_sileno_call",
                statue_call_audio_i  =  "sileno_ita",
                statue_call_audio_e  =  "sileno_eng",
                statue_call_audio_d  =   null,
                video_code="SYtSEHTCTiM", statue_url="call.statues.example/sileno",
                comic= null
            ),
            statue(
                id                   = 10,
                statue_i             = 11,
                statue_l             = R.string.statue_name_10,
                statue_s             = "Ma\u0300t Sicuri",
                statue_addr          = R.string.statue_address_10,
                statue_a             = R.string.statue_adopter_10,
                statue_scuola        = R.string.statue_ninstitute10,
                statue_p             = listOf("Prof.ssa Gina Neri"),
                statue_artist        = listOf("Oreste Vanni"),
                statue_artwork_lnk   = R.string.statue_b_s_10,
                statue_bb            = R.string.statue_b_c_10,
                statue_image_id      = "matsicuri_statue",
                statue_character_id  =  "matsicuri_character",
                statue_record_imgId  =  "statua_matsicuri_scheda",
                statue_record_sound  =  "class_matsicuri",
                statue_actor_images  =  listOf("artist_matsicuri"),
                statue_character_img =  "statua_matsicuri_scontornata",
                statue_small_mage_id =  "statua_matsicuri_placeholder",
                statue_shape_id      =  "statua_matsicuri_shape",
                statue_location      =   LatLng(44.801856, 10.329763),
                statue_call_audio    =  "statua_matsicuri_call",
                statue_call_audio_i  =  "matsicuri_ita",
                statue_call_audio_e  =  "matsicuri_eng",
                statue_call_audio_d  =  "matsicuri_dialetto",
                video_code = "OcycBwTmzy8",
                statue_url = "statues.example/enzosicuri",
                comic=comic(

                    cover_image = "comics_mat_preview",
                    author = "Arman Sarkis",
                    comic_images = listOf(
                        "comics_mat_01",
                        "comics_mat_02",
                        "comics_mat_03",
                        "comics_mat_04",
                        "comics_mat_05",
                        "comics_mat_06",
                        "comics_mat_07",
                        "comics_mat_08",
                        "comics_mat_09",
                        "comics_mat_10",
                        "comics_mat_11",
                        "comics_mat_12",
                        "comics_mat_13",
                        "comics_mat_14",
                        "comics_mat_15"),
                    comic_texts  = listOf(
                        "Hi! I’m Enzo Sicuri, but everyone calls me “Mat (Crazy) Sicuri” ",
                        "But I’m not crazy!",
                        "Let’s just say that I wanna live life my way...",
                        "",
                        "on the road, without shoes, with my bike and my cardboard to cover myself at night",
                        "",
                        "the fights I had with the street sweepers that wanted to throw away my cardboard!",
                        "",
                        "Some people teased me,",
                        "but there were also people who loved me.",
                        "",
                        "I really liked music",
                        "especially Verdi’s operas",
                        "so much so that once to go to the Regio, I washed and put on shoes.",
                        "") )
            ),
            statue(
                id                   = 11,
                statue_i             = 8,
                statue_l             = R.string.statue_name_11,
                statue_s             = null,
                statue_addr          = R.string.statue_address_11,
                statue_a             = R.string.statue_adopter_11,
                statue_scuola        = R.string.statue_ninstitute11,
                statue_p             = listOf("Prof.ssa Emma Longo"),
                statue_artist        = listOf("Beppe Orsini", "Zefiro, Massimo Tarini"),
                statue_artwork_lnk   = R.string.statue_b_s_11,
                statue_bb            = R.string.statue_b_c_11,
                statue_image_id      = "padrelino_statue",
                statue_character_id  =  "padrelino_character",
                statue_record_imgId  =  "statua_padrelino_scheda",
                statue_record_sound  =  "class_padrelino",
                statue_actor_images  =  listOf("artist_padrelino1","artist_padrelino2"),
                statue_character_img =  "statua_padrelino_scontornata",
                statue_small_mage_id =  "statua_padrelino_placeholder",
                statue_shape_id      =  "statua_padrelino_shape",
                statue_location      =   LatLng(44.802660, 10.318872),
                statue_call_audio    =  "statua_padrelino_call",
                statue_call_audio_i  =  "padre_lino_ita",
                statue_call_audio_e  =  "padre_lino_eng",
                statue_call_audio_d  =  "padre_lino_dialetto",
                video_code = "OF5RdgGMTbE",
                statue_url = "call.statues.example/padrelino",
                comic=comic(

                    cover_image = "comics_lino_preview",
                    author = "Simone Parisi",

                    comic_images = listOf(
                        "comics_lino_01",
                        "comics_lino_02",
                        "comics_lino_03",
                        "comics_lino_04",
                        "comics_lino_05",
                        "comics_lino_06",
                        "comics_lino_07",
                        "comics_lino_08",
                        "comics_lino_09",
                        "comics_lino_10",
                        "comics_lino_11"),
                    comic_texts  = listOf(
                        "Hello, I’m running to give some bread to a poor family.",
                        "",
                        "Everyone knows me as Father Lino,",
                        "but my true name is Alpinolo Ildebrando Umberto Maupas. I was born in Spalato, in Croatia.",
                        "I came to Parma   ... and my heart stayed here!",
                        "It served the poor people who had no food on the other side of the river.",
                        "I would go eat at the rich people’s houses and stuff my large sleeves with food",
                        "",
                        "food for the poor.",
                        "",
                        "If only you knew how much I ran!" ) )
            ),
            statue(
                id                   = 12,
                statue_i             = 9,
                statue_l             = R.string.statue_name_12,
                statue_s             = "Francesco Mazzola",
                statue_addr          = R.string.statue_address_12,
                statue_a             = R.string.statue_adopter_12,
                statue_scuola        = R.string.statue_ninstitute12,
                statue_p             = listOf(),
                statue_artist        = listOf("Fabio Conte"),
                statue_artwork_lnk   = R.string.statue_b_s_12,
                statue_bb            = R.string.statue_b_c_12,
                statue_image_id      = "parmigianino_statue",
                statue_character_id  =  "parmigianino_character",
                statue_record_imgId  =  "statua_parmigianino_scheda",
                statue_record_sound  =  "class_parmigianino",
                statue_actor_images  =  listOf("artist_parmigianino"),
                statue_character_img =  "statua_parmigianino_scontornata",
                statue_small_mage_id =  "statua_parmigianino_placeholder",
                statue_shape_id      =  "statua_parmigianino_shape",
                statue_location      =   LatLng(44.802202, 10.327460),
                statue_call_audio    =  "statua_parmigianino_call",
                statue_call_audio_i  =  "parmigianino_ita",
                statue_call_audio_e  =  "parmigianino_eng",
                statue_call_audio_d  =   null,
                video_code="RdcAnHzorYs", statue_url="statues.example/parmigianino",
                comic=null
            ),
            statue(
                id                   = 13,
                statue_i             = 10,
                statue_l             = R.string.statue_name_13,
                statue_s             = null,
                statue_addr          = R.string.statue_address_13,
                statue_a             = R.string.statue_adopter_13,
                statue_scuola        = R.string.statue_institute_13,
                statue_p             = listOf("Prof.ssa Dora Pace", "Prof. Ugo Greco"),
                statue_artist        = listOf("Elio Massa"),
                statue_artwork_lnk   = R.string.statue_b_s_13,
                statue_bb            = R.string.statue_b_c_13,
                statue_image_id      =  "partigiano_statue",
                statue_character_id  =  "partigiano_character",
                statue_record_imgId  =  "statua_partigiano_scheda",
                statue_record_sound  =  "class_partigiano",
                statue_actor_images  =  listOf("artist_partigiano"),
                statue_character_img =  "statua_partigiano_scontornata",
                statue_small_mage_id =  "statua_partigiano_placeholder",
                statue_shape_id      =  "statua_partigiano_shape",
                statue_location      =   LatLng(44.803878, 10.327523),
                statue_call_audio    =  "statua_partigiano_call",
                statue_call_audio_i  =  "partigiano_ita_24_03",
                statue_call_audio_e  =  "partigiano_eng_24_03",
                statue_call_audio_d  =   null,
                video_code="smuMw9P2C9M", statue_url="statues.example/partigiano",
                comic=null
            ),
            statue(
                id                   = 14,
                statue_i             = 15,
                statue_l             = R.string.statue_name_14,
                statue_s             = null,
                statue_addr          = R.string.statue_address_14,
                statue_a             = R.string.statue_adopter_14,
                statue_scuola        = R.string.statue_institute_14,
                statue_p             = listOf("Prof.ssa Tina Marino"),
                statue_artist        = listOf("Rosa Piva"),
                statue_artwork_lnk   = R.string.statue_b_s_14,
                statue_bb            = R.string.statue_b_c_14,
                statue_image_id      = "vittoria_statue",
                statue_character_id  =  "vittoria_character",
                statue_record_imgId  =  "statua_vittoria_scheda",
                statue_record_sound  =  "class_vittoria",
                statue_actor_images  =  listOf("artist_vittoria"),
                statue_character_img =  "statua_vittoria_scontornata",
                statue_small_mage_id =  "statua_vittoria_placeholder",
                statue_shape_id      =  "statua_vittoria_shape",
                statue_location      =   LatLng(44.806620, 10.325754),
                statue_call_audio    =  "statua_vittoria_call",
                statue_call_audio_i  =  "vittoria_ita",
                statue_call_audio_e  =  "vittoria_eng",
                statue_call_audio_d  =   null,
                video_code="KXVcPUnW0x0", statue_url="statues.example/vittoria",
                comic=null
            ),
            statue(
                id                   = 15,
                statue_i             = 1,
                statue_l             = R.string.statue_name_15,
                statue_s             = null,
                statue_addr          = R.string.statue_address_15,
                statue_a             = R.string.statue_adopter_15,
                statue_scuola        = R.string.statue_institute_15,
                statue_p             = listOf("Prof.ssa Lia Mancini"),
                statue_artist        = listOf("Alberto Fumi"),
                statue_artwork_lnk   = R.string.statue_b_s_15,
                statue_bb            = R.string.statue_b_c_15,
                statue_image_id      = "bottego_statue",
                statue_character_id  =  "bottego_character",
                statue_record_imgId  =  "statua_bottego_scheda",
                statue_record_sound  =  "class_bottego",
                statue_actor_images  =  listOf("artist_bottego"),
                statue_character_img =  "statua_bottego_scontornata",
                statue_small_mage_id =  "statua_bottego_placeholder",
                statue_shape_id      =  "statua_bottego_shape",
                statue_location      =   LatLng(44.809099, 10.328095),
                statue_call_audio    =  "statua_bottego_call",
                statue_call_audio_i  =  "bottego_ita",
                statue_call_audio_e  =  "bottego_eng",
                statue_call_audio_d  =   null,
                video_code="HJ92KA5nuT0", statue_url="statues.example/bottego",
                comic=null
            )
        )

        /**
         * Both lists hold numbers in the statue id range, in a fixed order, with no repeats.
         * "full" has 15 of the 16 values and leaves out only 4. "short" is the stretch of "full"
         * from 6 through 7: the same eight values in the same order, stopping just before the
         * final 1.
         */
        @JvmField
        val paths: Map<String, List<Int>> = mapOf(Pair("full",    listOf(15,14,9,0,11,5,6,2,3,10,12,13,8,7,1)),
                                                  Pair("short",   listOf(6,2,3,10,12,13,8,7))
        )

        /**
         * Map pins that are not statues, 44 in all: one "iat" entry, 33 bike sharing points, nine
         * parking entries, and one last pin with its own drawable. The labels are string literals
         * rather than resources, so they stay the same in every language.
         */
        @JvmField
        val Pins: List<customPin> =listOf(customPin("iat", R.drawable.ic_iat, LatLng(44.801007, 10.328245 )),
                                          customPin("Bike Sharing 1", R.drawable.ic_bike,LatLng(44.807126, 10.332929)),
                                          customPin("Bike Sharing 2", R.drawable.ic_bike,LatLng(44.802815, 10.306453)),
                                          customPin("Bike Sharing 3", R.drawable.ic_bike,LatLng(44.781623, 10.344540)),
                                          customPin("Bike Sharing 4", R.drawable.ic_bike,LatLng(44.766541, 10.314469)),
                                          customPin("Bike Sharing 5", R.drawable.ic_bike,LatLng(44.810036, 10.327662)),
                                          customPin("Bike Sharing 6", R.drawable.ic_bike,LatLng(44.802281, 10.324380)),
                                          customPin("Bike Sharing 7", R.drawable.ic_bike,LatLng(44.804120, 10.314457)),
                                          customPin("Bike Sharing 8", R.drawable.ic_bike,LatLng(44.796409, 10.317778)),
                                          customPin("Bike Sharing 9", R.drawable.ic_bike,LatLng(44.795331, 10.327582)),
                                          customPin("Bike Sharing 10", R.drawable.ic_bike,LatLng(44.798490, 10.340616)),
                                          customPin("Bike Sharing 11", R.drawable.ic_bike,LatLng(44.805915, 10.336018)),
                                          customPin("Bike Sharing 12", R.drawable.ic_bike,LatLng(44.802965, 10.326687)),
                                          customPin("Bike Sharing 13", R.drawable.ic_bike,LatLng(44.802843, 10.330466)),
                                          customPin("Bike Sharing 14", R.drawable.ic_bike,LatLng(44.801148, 10.328855)),
                                          customPin("Bike Sharing 15", R.drawable.ic_bike,LatLng(44.800161, 10.334740)),
                                          customPin("Bike Sharing 16", R.drawable.ic_bike,LatLng(44.806011, 10.325412)),
                                          customPin("Bike Sharing 17", R.drawable.ic_bike,LatLng(44.798305, 10.322051)),
                                          customPin("Bike Sharing 18", R.drawable.ic_bike,LatLng(44.807489, 10.297122)),
                                          customPin("Bike Sharing 19", R.drawable.ic_bike,LatLng(44.799816, 10.325123)),
                                          customPin("Bike Sharing 20", R.drawable.ic_bike,LatLng(44.809387, 10.321986)),
                                          customPin("Bike Sharing 21", R.drawable.ic_bike,LatLng(44.804738, 10.317882)),
                                          customPin("Bike Sharing 22", R.drawable.ic_bike,LatLng(44.794063, 10.330913)),
                                          customPin("Bike Sharing 23", R.drawable.ic_bike,LatLng(44.800618, 10.314006)),
                                          customPin("Bike Sharing 24", R.drawable.ic_bike,LatLng(44.766614, 10.319557)),
                                          customPin("Bike Sharing 25", R.drawable.ic_bike,LatLng(44.805439, 10.309904)),
                                          customPin("Bike Sharing 26", R.drawable.ic_bike,LatLng(44.795032, 10.304870)),
                                          customPin("Bike Sharing 27", R.drawable.ic_bike,LatLng(44.822487, 10.334849)),
                                          customPin("Bike Sharing 28", R.drawable.ic_bike,LatLng(44.787282, 10.329644)),
                                          customPin("Bike Sharing 29", R.drawable.ic_bike,LatLng(44.791651, 10.315057)),
                                          customPin("Bike Sharing 30", R.drawable.ic_bike,LatLng(44.803203, 10.344531)),
                                          customPin("Bike Sharing 31", R.drawable.ic_bike,LatLng(44.788898, 10.320470)),
                                          customPin("Bike Sharing 32", R.drawable.ic_bike,LatLng(44.796225, 10.336583)),
                                          customPin("Bike Sharing 33", R.drawable.ic_bike,LatLng(44.786432, 10.297631)),
                                          customPin("Parcheggio DUS", R.drawable.ic_parking,LatLng(44.806017, 10.336003)),
                                          customPin("Parcheggio Fleming", R.drawable.ic_parking,LatLng(44.800940, 10.306217)),
                                          customPin("Parcheggio Abbeveratoia", R.drawable.ic_parking,LatLng(44.797661, 10.307342)),
                                          customPin("Central Parking Repubblica", R.drawable.ic_parking,LatLng(44.798985, 10.340880)),
                                          customPin("Parcheggio Goito", R.drawable.ic_parking,LatLng(44.796149, 10.325691)),
                                          customPin("Parcheggio Toschi", R.drawable.ic_parking,LatLng(44.807467, 10.325781)),
                                          customPin("Parcheggio Kennedy", R.drawable.ic_parking,LatLng(44.804738, 10.318479)),
                                          customPin("Parcheggio Stazione", R.drawable.ic_parking,LatLng(44.810928, 10.327051)),
                                          customPin("Parcheggio DUC", R.drawable.ic_parking,LatLng(44.808093, 10.331888)),
                                          customPin("Parma Point", R.drawable.parma_point,LatLng(44.803525, 10.327479)))

            /**
             * Ten category string resources, each also a key in statuesToCategories. This list,
             * not the map, carries the category order.
             */
            @JvmField
            val categories: List<Int>        = listOf(R.string.category_1_ww, R.string.category_2_ww, R.string.category_commander, R.string.category_explorer, R.string.category_mitology, R.string.category_musician, R.string.category_painter, R.string.category_syndacalist, R.string.category_free_man, R.string.category_charity_man)

            /**
             * Every statue id from 0 to 15 appears in exactly one list here, so each statue
             * belongs to a single category. The ten keys are the same ten resources as in
             * categories, but the map's iteration order differs from that list's order. A new
             * category needs an entry both here and in categories.
             */
            @JvmField
            val statuesToCategories: Map<Int, List<Int>> = mapOf(Pair(R.string.category_1_ww, listOf(14)),
                                                            Pair(R.string.category_mitology, listOf(0,3,4,9)),
                                                            Pair(R.string.category_musician, listOf(1,7,8)),
                                                            Pair(R.string.category_2_ww, listOf(13)),
                                                            Pair(R.string.category_painter, listOf(2,12)),
                                                            Pair(R.string.category_free_man, listOf(10)),
                                                            Pair(R.string.category_commander, listOf(6)),
                                                            Pair(R.string.category_syndacalist, listOf(5)),
                                                            Pair(R.string.category_charity_man, listOf(11)),
                                                            Pair(R.string.category_explorer, listOf(15)) )



        /**
         * Keyed by statue id, with one entry for each of 0 to 15, so a new statue needs an entry
         * here too. Values run from 14 (id 10) to 37 (ids 1, 8 and 15). Worked distance: ids 4 and
         * 7 are about 39 m apart and both have radius 15, so the radii sum to 30, under the gap.
         * Ids 2 and 3 are about 41 m apart, also with 15 each. Both gaps are close to
         * minimumAccuracyInMeters.
         */
        @JvmField
        val statuesRadius: Map<Int, Double> = mapOf( Pair(0,22.0), Pair(1,37.0), Pair(2,15.0), Pair(3,15.0), Pair(4,15.0), Pair(5,27.0), Pair(6,27.0), Pair(7,15.0), Pair(8,37.0), Pair(9,27.0), Pair(10,14.0), Pair(11,22.0), Pair(12,27.0), Pair(13,27.0),Pair(14,27.0), Pair(15,37.0) )

        /**
         * Keyed by statue id 0 to 15, one quiz per statue, and each quiz holds exactly three
         * questions. Every question has one text resource followed by a list of four option
         * resources. Across all entries the third argument stays between 1 and 4 and is never 0,
         * and the fourth argument is 10 everywhere. The resources are numbered in a single run,
         * five per question, from statue_quiz_1 to statue_quiz_240 (16 × 3 × 5 = 240). A new
         * question therefore takes the next free numbers.
         */
        @JvmField
        val Quizzes: Map<Int, quiz> = mapOf(
            Pair(0, quiz( listOf(
                question(R.string.statue_quiz_1, listOf(R.string.statue_quiz_2, R.string.statue_quiz_3, R.string.statue_quiz_4, R.string.statue_quiz_5), 1, 10),
                question(R.string.statue_quiz_6, listOf(R.string.statue_quiz_7, R.string.statue_quiz_8, R.string.statue_quiz_9, R.string.statue_quiz_10), 3, 10),
                question(R.string.statue_quiz_11, listOf(R.string.statue_quiz_12, R.string.statue_quiz_13, R.string.statue_quiz_14, R.string.statue_quiz_15), 2, 10)
            ))),
            Pair(1, quiz( listOf(
                question(R.string.statue_quiz_16, listOf(R.string.statue_quiz_17, R.string.statue_quiz_18, R.string.statue_quiz_19, R.string.statue_quiz_20), 4, 10),
                question(R.string.statue_quiz_21, listOf(R.string.statue_quiz_22, R.string.statue_quiz_23, R.string.statue_quiz_24, R.string.statue_quiz_25), 2, 10),
                question(R.string.statue_quiz_26, listOf(R.string.statue_quiz_27, R.string.statue_quiz_28, R.string.statue_quiz_29, R.string.statue_quiz_30), 4, 10)
            ))),
            Pair(2, quiz( listOf(
                question(R.string.statue_quiz_31, listOf(R.string.statue_quiz_32, R.string.statue_quiz_33, R.string.statue_quiz_34, R.string.statue_quiz_35), 1, 10),
                question(R.string.statue_quiz_36, listOf(R.string.statue_quiz_37, R.string.statue_quiz_38, R.string.statue_quiz_39, R.string.statue_quiz_40), 3, 10),
                question(R.string.statue_quiz_41, listOf(R.string.statue_quiz_42, R.string.statue_quiz_43, R.string.statue_quiz_44, R.string.statue_quiz_45), 4, 10)
            ))),
            Pair(3, quiz( listOf(
                question(R.string.statue_quiz_46, listOf(R.string.statue_quiz_47, R.string.statue_quiz_48, R.string.statue_quiz_49, R.string.statue_quiz_50), 3, 10),
                question(R.string.statue_quiz_51, listOf(R.string.statue_quiz_52, R.string.statue_quiz_53, R.string.statue_quiz_54, R.string.statue_quiz_55), 1, 10),
                question(R.string.statue_quiz_56, listOf(R.string.statue_quiz_57, R.string.statue_quiz_58, R.string.statue_quiz_59, R.string.statue_quiz_60), 4, 10)
            ))),
            Pair(4, quiz( listOf(
                question(R.string.statue_quiz_61, listOf(R.string.statue_quiz_62, R.string.statue_quiz_63, R.string.statue_quiz_64, R.string.statue_quiz_65), 1, 10),
                question(R.string.statue_quiz_66, listOf(R.string.statue_quiz_67, R.string.statue_quiz_68, R.string.statue_quiz_69, R.string.statue_quiz_70), 3, 10),
                question(R.string.statue_quiz_71, listOf(R.string.statue_quiz_72, R.string.statue_quiz_73, R.string.statue_quiz_74, R.string.statue_quiz_75), 4, 10)
            ))),
            Pair(5, quiz( listOf(
                question(R.string.statue_quiz_76, listOf(R.string.statue_quiz_77, R.string.statue_quiz_78, R.string.statue_quiz_79, R.string.statue_quiz_80), 2, 10),
                question(R.string.statue_quiz_81, listOf(R.string.statue_quiz_82, R.string.statue_quiz_83, R.string.statue_quiz_84, R.string.statue_quiz_85), 1, 10),
                question(R.string.statue_quiz_86, listOf(R.string.statue_quiz_87, R.string.statue_quiz_88, R.string.statue_quiz_89, R.string.statue_quiz_90), 2, 10)
            ))),
            Pair(6, quiz( listOf(
                question(R.string.statue_quiz_91, listOf(R.string.statue_quiz_92, R.string.statue_quiz_93, R.string.statue_quiz_94, R.string.statue_quiz_95), 3, 10),
                question(R.string.statue_quiz_96, listOf(R.string.statue_quiz_97, R.string.statue_quiz_98, R.string.statue_quiz_99, R.string.statue_quiz_100), 1, 10),
                question(R.string.statue_quiz_101, listOf(R.string.statue_quiz_102, R.string.statue_quiz_103, R.string.statue_quiz_104, R.string.statue_quiz_105), 4, 10)
            ))),
            Pair(7, quiz( listOf(
                question(R.string.statue_quiz_106, listOf(R.string.statue_quiz_107, R.string.statue_quiz_108, R.string.statue_quiz_109, R.string.statue_quiz_110), 2, 10),
                question(R.string.statue_quiz_111, listOf(R.string.statue_quiz_112, R.string.statue_quiz_113, R.string.statue_quiz_114, R.string.statue_quiz_115), 3, 10),
                question(R.string.statue_quiz_116, listOf(R.string.statue_quiz_117, R.string.statue_quiz_118, R.string.statue_quiz_119, R.string.statue_quiz_120), 4, 10)
            ))),
            Pair(8, quiz( listOf(
                question(R.string.statue_quiz_121, listOf(R.string.statue_quiz_122, R.string.statue_quiz_123, R.string.statue_quiz_124, R.string.statue_quiz_125), 1, 10),
                question(R.string.statue_quiz_126, listOf(R.string.statue_quiz_127, R.string.statue_quiz_128, R.string.statue_quiz_129, R.string.statue_quiz_130), 3, 10),
                question(R.string.statue_quiz_131, listOf(R.string.statue_quiz_132, R.string.statue_quiz_133, R.string.statue_quiz_134, R.string.statue_quiz_135), 4, 10)
            ))),
            Pair(9, quiz( listOf(
                question(R.string.statue_quiz_136, listOf(R.string.statue_quiz_137, R.string.statue_quiz_138, R.string.statue_quiz_139, R.string.statue_quiz_140), 1, 10),
                question(R.string.statue_quiz_141, listOf(R.string.statue_quiz_142, R.string.statue_quiz_143, R.string.statue_quiz_144, R.string.statue_quiz_145), 3, 10),
                question(R.string.statue_quiz_146, listOf(R.string.statue_quiz_147, R.string.statue_quiz_148, R.string.statue_quiz_149, R.string.statue_quiz_150), 3, 10)
            ))),
            Pair(10, quiz( listOf(
                question(R.string.statue_quiz_151, listOf(R.string.statue_quiz_152, R.string.statue_quiz_153, R.string.statue_quiz_154, R.string.statue_quiz_155), 1, 10),
                question(R.string.statue_quiz_156, listOf(R.string.statue_quiz_157, R.string.statue_quiz_158, R.string.statue_quiz_159, R.string.statue_quiz_160), 4, 10),
                question(R.string.statue_quiz_161, listOf(R.string.statue_quiz_162, R.string.statue_quiz_163, R.string.statue_quiz_164, R.string.statue_quiz_165), 3, 10)
            ))),
            Pair(11, quiz( listOf(
                question(R.string.statue_quiz_166, listOf(R.string.statue_quiz_167, R.string.statue_quiz_168, R.string.statue_quiz_169, R.string.statue_quiz_170), 1, 10),
                question(R.string.statue_quiz_171, listOf(R.string.statue_quiz_172, R.string.statue_quiz_173, R.string.statue_quiz_174, R.string.statue_quiz_175), 2, 10),
                question(R.string.statue_quiz_176, listOf(R.string.statue_quiz_177, R.string.statue_quiz_178, R.string.statue_quiz_179, R.string.statue_quiz_180), 3, 10)
            ))),
            Pair(12, quiz( listOf(
                question(R.string.statue_quiz_181, listOf(R.string.statue_quiz_182, R.string.statue_quiz_183, R.string.statue_quiz_184, R.string.statue_quiz_185), 2, 10),
                question(R.string.statue_quiz_186, listOf(R.string.statue_quiz_187, R.string.statue_quiz_188, R.string.statue_quiz_189, R.string.statue_quiz_190), 3, 10),
                question(R.string.statue_quiz_191, listOf(R.string.statue_quiz_192, R.string.statue_quiz_193, R.string.statue_quiz_194, R.string.statue_quiz_195), 1, 10)
            ))),
            Pair(13, quiz( listOf(
                question(R.string.statue_quiz_196, listOf(R.string.statue_quiz_197, R.string.statue_quiz_198, R.string.statue_quiz_199, R.string.statue_quiz_200), 3, 10),
                question(R.string.statue_quiz_201, listOf(R.string.statue_quiz_202, R.string.statue_quiz_203, R.string.statue_quiz_204, R.string.statue_quiz_205), 4, 10),
                question(R.string.statue_quiz_206, listOf(R.string.statue_quiz_207, R.string.statue_quiz_208, R.string.statue_quiz_209, R.string.statue_quiz_210), 3, 10)
            ))),
            Pair(14, quiz( listOf(
                question(R.string.statue_quiz_211, listOf(R.string.statue_quiz_212, R.string.statue_quiz_213, R.string.statue_quiz_214, R.string.statue_quiz_215), 1, 10),
                question(R.string.statue_quiz_216, listOf(R.string.statue_quiz_217, R.string.statue_quiz_218, R.string.statue_quiz_219, R.string.statue_quiz_220), 3, 10),
                question(R.string.statue_quiz_221, listOf(R.string.statue_quiz_222, R.string.statue_quiz_223, R.string.statue_quiz_224, R.string.statue_quiz_225), 4, 10)
            ))),
            Pair(15, quiz( listOf(
                    question(R.string.statue_quiz_226, listOf(R.string.statue_quiz_227, R.string.statue_quiz_228, R.string.statue_quiz_229, R.string.statue_quiz_230), 2, 10),
                    question(R.string.statue_quiz_231, listOf(R.string.statue_quiz_232, R.string.statue_quiz_233, R.string.statue_quiz_234, R.string.statue_quiz_235), 1, 10),
                    question(R.string.statue_quiz_236, listOf(R.string.statue_quiz_237, R.string.statue_quiz_238, R.string.statue_quiz_239, R.string.statue_quiz_240), 4, 10)
            )))
        )
    }
}
