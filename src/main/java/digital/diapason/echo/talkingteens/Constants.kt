/*
 * Holds the fixed catalogue and tuning values as immutable companion-object members, built once
 * when the companion is first loaded. Sixteen statue records carry string resource ids, resource
 * names, coordinates, media keys and optional comics. The statue id (0 to 15) is the shared key
 * that ties those records to the routes in paths, the id lists in statuesToCategories, the
 * distances in statuesRadius and the question sets in Quizzes. The map pins refer to no statue.
 * The remaining constants are timing, distance and count thresholds, plus distinct tt_-prefixed
 * string keys for events, argument slots, logging and the notification channel.
 */
package digital.diapason.echo.talkingteens

import com.google.android.gms.maps.model.LatLng

/**
 * Has no state or members of its own. Everything lives in the companion object, so callers never
 * need an instance, and creating one gives access to nothing extra.
 */
class Constants {
    companion object {
        /**
         * Compile-time constant, currently false. Because const vals are inlined where they are
         * read, a change takes effect only after every reading file is rebuilt. The compiler may
         * also drop code guarded by if (debug) altogether. A switch that can change at runtime
         * would need a plain val or var instead.
         */
        const val debug = false

        /**
         * Inlined const String. The value is a complete address with a scheme, not a bare
         * identifier, so code that needs only the identifier would have to cut it out of the
         * string. Editing it requires rebuilding every user, like every const here.
         */
        const val appId = "http://itunes.apple.com/app/idAPP_ID_PLACEHOLDER"
        /**
         * Declared Double, so floating-point distances compare with it without conversion.
         * Numerically 1000.0 is about 27 times the largest entry in statuesRadius (37.0), so if
         * both share a unit it spans a far wider area than any single statue's zone.
         */
        const val radiusOfOfflineSignificantNotifications: Double = 1000.0
        /**
         * An Int, in minutes going by the name: 240 is 4 hours, or 14,400,000 ms. Converting with
         * 240 * 60 * 1000 in Int arithmetic stays well below Int.MAX_VALUE (2,147,483,647).
         * Overflow would begin only above 35,791 minutes, so switch to Long arithmetic if the
         * value ever grows that large.
         */
        const val minutesMinDelayFromSignificantNotifications: Int = 240
        /**
         * Fifteen minutes, or 900,000 ms. It is the longest of the three delays keyed on how a
         * call ended: completed 15, not completed 8, rejected 3. Keep the three in view together
         * when tuning any one of them, because they form a single scale even though they are
         * declared apart.
         */
        const val minutesMinDelayFromSequentCallsIfCallCompleted: Int = 15
        /**
         * The type is inferred as Int from the literal, unlike its neighbours, which state it.
         * Three minutes is 180,000 ms, the shortest of the three call-outcome delays.
         */
        const val minutesMinDelayFromSequentCallsIfRejected = 3
        /**
         * One day, or 86,400,000 ms. In Int millisecond arithmetic, 24 days (2,073,600,000 ms) is
         * the most that fits. At 25 days the product passes 2,147,483,647 and wraps to a negative
         * number, so larger values need Long.
         */
        const val daysBetweenNotificationsNotPermittedAdvise = 1
        /**
         * Declared Double, so floating-point accuracy readings compare with it without conversion.
         * Numerically every value in statuesRadius (14.0 to 37.0) is below this 40.0. Keep that
         * relation in mind when changing either number.
         */
        const val minimumAccuracyInMeters: Double = 40.0
        /**
         * Eight minutes, or 480,000 ms. It sits between the rejected delay (3) and the completed
         * delay (15), though it is declared apart from them.
         */
        const val minutesMinDelayFromSequentCallsIfNotCallCompleted: Int = 8
        /**
         * An inferred Int that counts probes, going by the name. Its value is zero, so a threshold
         * of this many probes is already met before any probe arrives. Raising it adds that many
         * confirmations before the threshold is reached.
         */
        const val numberOfProbesBeforeBeSureToBeNearStatue = 0
        /**
         * A whole-number percent held in Int. Multiply before dividing: for a length of 121
         * seconds, 121 * 75 / 100 gives 90 (90.75 truncated). By contrast, 121 / 100 * 75 gives
         * 75, because the integer division truncates to 1 first.
         */
        const val percentOfCallToBeConsideredCompleted = 75
        /**
         * Milliseconds going by the name: 1500 is 1.5 seconds. Differences of Long timestamps
         * compare with it directly, since Long has compareTo overloads that take Int.
         */
        const val minMsecIntervalFromGoodLocations: Int = 1500

        /**
         * Log tag, 12 characters long, within the 23-character tag limit that older Android
         * versions enforce in Log.isLoggable.
         */
        const val DEBUG_LOG_TAG                         = "tt_debug_tag"

        /**
         * These keys are matched by exact string value, so a sender and a receiver must both use
         * the constant rather than a retyped literal. This key and the next form a pair for the
         * two user states. Every string value in this companion is distinct from the others.
         */
        const val BROADCAST_USER_AVAILABLE              = "tt_broadcast_user_available"
        /**
         * Counterpart of BROADCAST_USER_AVAILABLE. A listener registered for only one of the two
         * keys receives only half of the state changes.
         */
        const val BROADCAST_USER_BUSY                   = "tt_broadcast_user_busy"

        /**
         * Its value is a prefix of the value of BROADCAST_STATUE_CALLING_FORCED. Exact comparison
         * keeps the two apart, but a startsWith or contains check would match both.
         */
        const val BROADCAST_STATUE_CALLING              = "tt_broadcast_statue_calling"
        /**
         * Differs from the next constant by one letter in both name and value (statue versus
         * statues). The two are separate keys, so choosing the wrong one produces no compile error
         * and simply never matches.
         */
        const val BROADCAST_STATUE_WANTS_TO_CALL        = "tt_broadcast_statue_wants_to_call"
        /**
         * Plural form of the previous key. It is a separate value, not an alias, so a receiver
         * registered for the singular key does not see it.
         */
        const val BROADCAST_STATUES_WANTS_TO_CALL       = "tt_broadcast_statues_wants_to_call"

        /**
         * A key separate from BROADCAST_STATUE_CALLING, even though its value begins with that
         * key's value. Handlers must register for each of the two they need.
         */
        const val BROADCAST_STATUE_CALLING_FORCED       = "tt_broadcast_statue_calling_forced"
        /**
         * Only the key is defined here. Whatever data travels with it, and whatever queue it
         * concerns, is decided by the code that sends it.
         */
        const val BROADCAST_PROCESS_QUEUE               = "tt_broadcast_process_queue"
        /**
         * First of four call lifecycle keys: started, ended, listened, rejected. Each has its own
         * value, so listening for one does not deliver the others.
         */
        const val BROADCAST_CALL_STARTED                = "tt_broadcast_call_started"
        /**
         * Separate from the listened and rejected keys below. A receiver that wants each of these
         * outcomes has to register for all three.
         */
        const val BROADCAST_CALL_ENDED                  = "tt_broadcast_call_ended"
        /**
         * Distinct from the ended key. Nothing in this value carries the 75 set in
         * percentOfCallToBeConsideredCompleted, which is a separate number.
         */
        const val BROADCAST_CALL_LISTENED               = "tt_broadcast_call_listened"
        /**
         * Shares a word with minutesMinDelayFromSequentCallsIfRejected, but nothing in the code
         * links the two. Keep them consistent by hand.
         */
        const val BROADCAST_CALL_REJECTED               = "tt_broadcast_call_rejected"

        /**
         * Its value is a prefix of the next key's value, the same pattern as the statue calling
         * pair. Only exact matching tells them apart.
         */
        const val BROADCAST_LOCATION_CHANGED            = "tt_broadcast_location_changed"
        /**
         * A key separate from BROADCAST_LOCATION_CHANGED, so a receiver for one gets nothing from
         * the other. The declaration holds only the string, not any rule for which locations
         * qualify.
         */
        const val BROADCAST_LOCATION_CHANGED_GOOD 	    = "tt_broadcast_location_changed_good"

        /**
         * Notification channel id, going by the name. On Android 8.0 and later a channel's user
         * settings are tied to its id, so changing this string creates a new channel and leaves
         * the old channel's settings behind.
         */
        const val NOTIFICATION_CHANNEL                  = "tt_notification_channel"

        /**
         * The value lacks the broadcast segment that the name carries: it is tt_accuracy_changed.
         * Anything matching by value must use this exact string, not one rebuilt from the
         * constant's name.
         */
        const val BROADCAST_ACCURACY_CHANGED            = "tt_accuracy_changed"
        /**
         * The name has no BROADCAST_ prefix, but the value follows the same tt_ scheme as the
         * event keys and collides with none of them.
         */
        const val NEAREST_STATUE_CHANGED                = "tt_nearest_statue_changed"

        /**
         * Name of an argument slot for a quiz result. If it is used with a Bundle, writer and
         * reader must agree on the value type, because a typed getter that meets a different type
         * returns its default instead.
         */
        const val ARG_QUIZ_CORRECT                      = "tt_quiz_correct"
	    /**
	     * Names the slot that carries a path type; it is not itself a path value. The path names
	     * defined in this companion are the keys of paths, "full" and "short".
	     */
	    const val ARG_PATH_TYPE                         = "tt_path_type"
        /**
         * Event key whose value is tt_path_status_changed. Unlike ARG_PATH_TYPE just above, which
         * names an argument slot, this one names an event.
         */
        const val PATH_STATUS_CHANGED                   = "tt_path_status_changed"

        /**
         * Distinct from ARG_QUIZ_CORRECT, even though both values start with tt_quiz_. One is an
         * event key and the other a slot name.
         */
        const val BROADCAST_QUIZ_COMPLETED              = "tt_quiz_completed"
        /**
         * Event key with the value tt_clicked_credits. Like every key here, it matches only by
         * exact string.
         */
        const val BROADCAST_CLICKED_CREDITS             = "tt_clicked_credits"
        /**
         * The index itself is not part of this key, so it has to travel as separate data alongside
         * it.
         */
        const val BROADCAST_FILTER_INDEX_CHANGED        = "tt_filter_index_changed"

        @JvmField
        val languages:  Map <String,     String>        =  mapOf(
            Pair("it",  "Italiano"),
            Pair("en",  "English"),
            Pair("LIS", "LIS (Lingua Italiana dei Segni)"))

        /**
         * Sixteen records whose id equals their list position (0 to 15), so Statues[id] and a
         * search by id agree; keep that true when inserting. The order values are a permutation of
         * 0 to 15, and sorting by order gives ids 0,15,2,5,3,4,6,9,11,12,13,10,1,7,8,14.
         * brief_description and comic are null for some entries, and call_audio_pr is non-null
         * only for ids 10 and 11. In each comic, comics and translations have equal lengths,
         * blanks included, so index i in one matches index i in the other. Ids 3 and 4 share
         * texts, shape and map_placeholder. Media names are plain strings that the compiler never
         * checks.
         */
        @JvmField
        val Statues:      List<statue>                  = listOf(
            statue(
                id                   = 0,
                order                = 0,
                name                 = R.string.statue_name_0,
                brief_description    = null,
                location             = R.string.statue_address_0,
                adopter              = R.string.statue_adopter_0,
                institute            = R.string.statue_institute_0,
                prof                 = listOf("Prof. Luigi Fontana"),
                artist               = listOf("Giorgia Valli"),
                brief_statue         = R.string.statue_b_s_0,
                brief_character      = R.string.statue_b_c_0,
                full_text_statue     =  "arianna_statue",
                full_text_character  =  "arianna_character",
                main_image           =  "statua_arianna_scheda",
                class_image          =  "class_arianna",
                artist_images        =  listOf("artist_arianna"),
                transparent_image    =  "statua_arianna_scontornata",
                map_placeholder      =  "statua_arianna_placeholder",
                shape_image          =  "statua_arianna_shape",
                coordinate           =   LatLng(44.805047, 10.318081),
                call_image_bg        =  "statua_arianna_call",
                call_audio           = "arianna_ita",
                call_audio_en        = "arianna_eng",
                call_audio_pr        = null,
                call_video   = "Am_qiGUHsxQ",
                qr           = "statues.example/arianna",
                comic = comic(

                    image_bg    = "comics_arianna_preview",
                    artist = "Davide Corti",
                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 12,
                name                 = R.string.statue_name_1,
                brief_description    = null,
                location             = R.string.statue_address_1,
                adopter              = R.string.statue_adopter_1,
                institute            = R.string.statue_institute_1,
                prof                 = listOf("Prof.ssa Anna Bianchi"),
                artist               = listOf("Sergio Lodi"),
                brief_statue         = R.string.statue_b_s_1,
                brief_character      = R.string.statue_b_c_1,
                full_text_statue     = "toscanini_statue",
                full_text_character  =  "toscanini_character",
                main_image           =  "statua_toscanini_scheda",
                class_image          =  "class_toscanini",
                artist_images        =  listOf("artist_toscanini"),
                transparent_image    =  "statua_toscanini_scontornata",
                map_placeholder      =  "statua_toscanini_placeholder",
                shape_image          =  "statua_toscanini_shape",
                coordinate           =   LatLng(44.800893, 10.343111),
                call_image_bg        =  "statua_toscanini_call",
                call_audio           = "toscanini_ita",
                call_audio_en        =  "toscanini_eng",
                call_audio_pr        =  null,
                call_video = "v8OZrS3cDyY",
                qr         = "statues.example/toscanini",
                comic = null
            ),
            statue(
                id                   = 2,
                order                = 2,
                name                 = R.string.statue_name_2,
                brief_description    = null,
                location             = R.string.statue_address_2,
                adopter              = R.string.statue_adopter_2,
                institute            = R.string.statue_institute_2,
                prof                 = listOf("Prof.ssa Elena Conti", "Prof.ssa Giulia Ferri"),
                artist               = listOf("Dario Fini"),
                brief_statue         = R.string.statue_b_s_2,
                brief_character      = R.string.statue_b_c_2,
                full_text_statue     = "correggio_statue",
                full_text_character  =  "correggio_character",
                main_image           =  "statua_correggio_scheda",
                class_image          =  "class_correggio",
                artist_images        =  listOf("artist_correggio"),
                transparent_image    =  "statua_correggio_scontornata",
                map_placeholder      =  "statua_correggio_placeholder",
                shape_image          =  "statua_correggio_shape",
                coordinate           =   LatLng(44.801193, 10.328266),
                call_image_bg        =  "statua_correggio_call",
                call_audio           = "correggio_ita",
                call_audio_en        = "correggio_eng",
                call_audio_pr        = null,
                call_video="zRYKL38EFh8",
                qr="statues.example/correggio",
                comic=null
            ),
            statue(
                id                   = 3,
                order                = 4,
                name                 = R.string.statue_name_3,
                brief_description    = "Du\u0300 Brase\u0300",
                location             = R.string.statue_address_3,
                adopter              = R.string.statue_adopter_3,
                institute            = R.string.statue_institute_3,
                prof                 = listOf("Prof.ssa Sara Leone", "Prof.ssa Irene Costa"),
                artist               = listOf("Piero Sanna", "Aldo Gatti"),
                brief_statue         = R.string.statue_b_s_3,
                brief_character      = R.string.statue_b_c_3,
                full_text_statue     =  "ercoleanteo_statue",
                full_text_character  =  "ercoleanteo_character",
                main_image           =  "statua_ercoleanteo_scheda",
                class_image          =  "class_ercoleanteo",
                artist_images        =  listOf("artist_ercoleanteo1","artist_ercoleanteo2"),
                transparent_image    =  "statua_ercoleanteo_scontornata",
                map_placeholder      =  "statua_ercoleanteo_placeholder",
                shape_image          =  "statua_dubrase_shape",
                coordinate           =   LatLng(44.801167, 10.328779),
                call_image_bg        =  "statua_ercoleanteo_call",
                call_audio           =  "ercole_anteo_repubblica_ita_24_03",
                call_audio_en        =  "ercole_anteo_repubblica_eng_24_03",
                call_audio_pr        =   null,
                call_video="uY3CNhw1RsE", qr="statues.example/ercoleanteo?",
                comic=
                comic(
                    image_bg    = "comics_ercole_copia_preview",
                    artist = "Simone Parisi",

                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 5,
                name                 = R.string.statue_name_4,
                brief_description    = "Du\u0300 Brase\u0300",
                location             = R.string.statue_address_4,
                adopter              = R.string.statue_adopter_4,
                institute            = R.string.statue_institute_4,
                prof                 = listOf("Prof.ssa Sara Leone", "Prof.ssa Irene Costa"),
                artist               = listOf("Piero Sanna", "Aldo Gatti"),
                brief_statue         = R.string.statue_b_s_4,
                brief_character      = R.string.statue_b_c_4,
                full_text_statue     =  "ercoleanteo_statue",
                full_text_character  =  "ercoleanteo_character",
                main_image           =  "statua_ercoleanteomus_scheda",
                class_image          =  "",
                artist_images        =  listOf("artist_ercoleanteo1","artist_ercoleanteo2"),
                transparent_image    =  "statua_ercoleanteo_scontornata",
                map_placeholder      =  "statua_ercoleanteo_placeholder",
                shape_image          =  "statua_dubrase_shape",
                coordinate           =   LatLng(44.805204, 10.332938),
                call_image_bg        =  "statua_ercoleanteomus_call",
                call_audio           =  "ercole_anteo_casadellamusica_ita_24_03",
                call_audio_en        =  "ercole_anteo_casadellamusica_eng_24_03",
                call_audio_pr        =   null,
                call_video="uHiU4D4D8tU", qr="statues.example/ercoleanteomusica",
                comic= comic(

                    image_bg    = "comics_ercole_preview",
                    artist = "Davide Corti",
                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 3,
                name                 = R.string.statue_name_5,
                brief_description    = null,
                location             = R.string.statue_address_5,
                adopter              = R.string.statue_adopter_5,
                institute            = R.string.statue_institute_5,
                prof                 = listOf("Prof.ssa Marta Villa", "Prof.ssa Nora Fabbri"),
                artist               = listOf("Enrico Pini"),
                brief_statue         = R.string.statue_b_s_5,
                brief_character      = R.string.statue_b_c_5,
                full_text_statue     = "corridoni_statue",
                full_text_character  =  "corridoni_character",
                main_image           =  "statua_corridoni_scheda",
                class_image          =  "class_corridoni",
                artist_images        =  listOf("artist_corridoni"),
                transparent_image    =  "statua_corridoni_scontornata",
                map_placeholder      =  "statua_corridoni_placeholder",
                shape_image          =  "statua_corridoni_shape",
                coordinate           =   LatLng(44.802370, 10.322674),
                call_image_bg        =  "statua_corridoni_call",
                call_audio           =  "corridoni_ita",
                call_audio_en        =  "corridoni_eng",
                call_audio_pr        =   null,
                call_video = "mi4qSr0wZ7c",
                qr         = "statues.example/corridoni",
                comic = null
            ),
            statue(
                id                   = 6,
                order                = 6,
                name                 = R.string.statue_name_6,
                brief_description    = null,
                location             = R.string.statue_address_6,
                adopter              = R.string.statue_adopter_6,
                institute            = R.string.statue_institute_6,
                prof                 = listOf("Prof.ssa Lucia Serra"),
                artist               = listOf("Renzo Tosi"),
                brief_statue         = R.string.statue_b_s_6,
                brief_character      = R.string.statue_b_c_6,
                full_text_statue     = "garibaldi_statue",
                full_text_character  =  "garibaldi_character",
                main_image           =  "statua_garibaldi_scheda",
                class_image          =  "class_garibaldi",
                artist_images        =  listOf("artist_garibaldi"),
                transparent_image    =  "statua_garibaldi_scontornata",
                map_placeholder      =  "statua_garibaldi_placeholder",
                shape_image          =  "statua_garibaldi_shape",
                coordinate           =   LatLng(44.801705, 10.328005),
                call_image_bg        =  "statua_garibaldi_call",
                call_audio           =  "garibaldi_ita",
                call_audio_en        =  "garibaldi_eng",
                call_audio_pr        =   null,
                call_video="B4vHUi3BgYk", qr="statues.example/garibaldi",
                comic=comic(

                    image_bg    = "comics_garibaldi_preview",
                    artist = "Cesare Landi",
                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 13,
                name                 = R.string.statue_name_7,
                brief_description    = "Casa della musica",
                location             = R.string.statue_address_7,
                adopter              = R.string.statue_adopter_7,
                institute            = R.string.statue_institute_7,
                prof                 = listOf(),
                artist               = listOf("Mario Bassi"),
                brief_statue         = R.string.statue_b_s_7,
                brief_character      = R.string.statue_b_c_7,
                full_text_statue     =  "verdimus_statue",
                full_text_character  =  "verdimus_character",
                main_image           =  "statua_verdimus_scheda",
                class_image          =  "class_verdimus",
                artist_images        =  listOf("artist_verdi"),
                transparent_image    =  "statua_verdimus_scontornata",
                map_placeholder      =  "statua_verdimus_placeholder",
                shape_image          =  "statua_verdimus_shape",
                coordinate           =   LatLng(44.804879, 10.333112),
                call_image_bg        =  "statua_verdimus_call",
                call_audio           =  "verdi_seduto_ita",
                call_audio_en        =  "verdi_seduto_eng",
                call_audio_pr        =   null,
                call_video = "D07Ocptg11s",
                qr         = "statues.example/verdimusica",
                comic = null
            ),
            statue(
                id                   = 8,
                order                = 14,
                name                 = R.string.statue_name_8,
                brief_description    = "Pilotta",
                location             = R.string.statue_address_8,
                adopter              = R.string.statue_adopter_8,
                institute            = R.string.statue_institute_8,
                prof                 = listOf("Prof.ssa Ada Riva"),
                artist               = listOf("Mario Bassi"),
                brief_statue         = R.string.statue_b_s_8,
                brief_character      = R.string.statue_b_c_8,
                full_text_statue     = "verdipil_statue",
                full_text_character  =  "verdipil_character",
                main_image           =  "statua_verdipil_scheda",
                class_image          =  "class_verdipil",
                artist_images        =  listOf("artist_verdi"),
                transparent_image    =  "statua_verdipil_scontornata",
                map_placeholder      =  "statua_verdipil_placeholder",
                shape_image          =  "statua_verdipil_shape",
                coordinate           =   LatLng(44.805088, 10.327274),
                call_image_bg        =  "statua_verdipil_call",
                call_audio           =  "verdi_pilotta_ita",
                call_audio_en        =  "verdi_pilotta_eng",
                call_audio_pr        =   null,
                call_video="h31HqiYi0Uo", qr="statues.example/verdi?",
                comic=comic(

                    image_bg    = "comics_verdi_preview",
                    artist = "Simone Parisi",

                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 7,
                name                 = R.string.statue_name_9,
                brief_description    = null,
                location             = R.string.statue_address_9,
                adopter              = R.string.statue_adopter_9,
                institute            = R.string.statue_institute_9,
                prof                 = listOf("Prof.ssa Monti Rita", "Prof.ssa Vera Sala"),
                artist               = listOf("Ivo Rota", "Ines Cara", "Nino Ferro, Leo Draghi, Mia Belli, Sofia Ricci e Tommaso Deri"),
                brief_statue         = R.string.statue_b_s_9,
                brief_character      = R.string.statue_b_c_9,
                full_text_statue     =  "sileno_statue",
                full_text_character  =  "sileno_character",
                main_image           =  "statua_sileno_scheda",
                class_image          =  "class_sileno",
                artist_images        =  listOf("artist_sileno1","artist_sileno2","artist_sileno3"),
                transparent_image    =  "statua_sileno_scontornata",
                map_placeholder      =  "statua_sileno_placeholder",
                shape_image          =  "statua_sileno_shape",
                coordinate           =   LatLng(44.806712, 10.317886),
                call_image_bg        =  "statua_sileno_call",
                call_audio           =  "sileno_ita",
                call_audio_en        =  "sileno_eng",
                call_audio_pr        =   null,
                call_video="SYtSEHTCTiM", qr="call.statues.example/sileno",
                comic= null
            ),
            statue(
                id                   = 10,
                order                = 11,
                name                 = R.string.statue_name_10,
                brief_description    = "Ma\u0300t Sicuri",
                location             = R.string.statue_address_10,
                adopter              = R.string.statue_adopter_10,
                institute            = R.string.statue_ninstitute10,
                prof                 = listOf("Prof.ssa Gina Neri"),
                artist               = listOf("Oreste Vanni"),
                brief_statue         = R.string.statue_b_s_10,
                brief_character      = R.string.statue_b_c_10,
                full_text_statue     = "matsicuri_statue",
                full_text_character  =  "matsicuri_character",
                main_image           =  "statua_matsicuri_scheda",
                class_image          =  "class_matsicuri",
                artist_images        =  listOf("artist_matsicuri"),
                transparent_image    =  "statua_matsicuri_scontornata",
                map_placeholder      =  "statua_matsicuri_placeholder",
                shape_image          =  "statua_matsicuri_shape",
                coordinate           =   LatLng(44.801856, 10.329763),
                call_image_bg        =  "statua_matsicuri_call",
                call_audio           =  "matsicuri_ita",
                call_audio_en        =  "matsicuri_eng",
                call_audio_pr        =  "matsicuri_dialetto",
                call_video = "OcycBwTmzy8",
                qr         = "statues.example/enzosicuri",
                comic=comic(

                    image_bg    = "comics_mat_preview",
                    artist = "Arman Sarkis",
                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 8,
                name                 = R.string.statue_name_11,
                brief_description    = null,
                location             = R.string.statue_address_11,
                adopter              = R.string.statue_adopter_11,
                institute            = R.string.statue_ninstitute11,
                prof                 = listOf("Prof.ssa Emma Longo"),
                artist               = listOf("Beppe Orsini", "Zefiro, Massimo Tarini"),
                brief_statue         = R.string.statue_b_s_11,
                brief_character      = R.string.statue_b_c_11,
                full_text_statue     = "padrelino_statue",
                full_text_character  =  "padrelino_character",
                main_image           =  "statua_padrelino_scheda",
                class_image          =  "class_padrelino",
                artist_images        =  listOf("artist_padrelino1","artist_padrelino2"),
                transparent_image    =  "statua_padrelino_scontornata",
                map_placeholder      =  "statua_padrelino_placeholder",
                shape_image          =  "statua_padrelino_shape",
                coordinate           =   LatLng(44.802660, 10.318872),
                call_image_bg        =  "statua_padrelino_call",
                call_audio           =  "padre_lino_ita",
                call_audio_en        =  "padre_lino_eng",
                call_audio_pr        =  "padre_lino_dialetto",
                call_video = "OF5RdgGMTbE",
                qr         = "call.statues.example/padrelino",
                comic=comic(

                    image_bg    = "comics_lino_preview",
                    artist = "Simone Parisi",

                    comics       = listOf(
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
                    translations = listOf(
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
                order                = 9,
                name                 = R.string.statue_name_12,
                brief_description    = "Francesco Mazzola",
                location             = R.string.statue_address_12,
                adopter              = R.string.statue_adopter_12,
                institute            = R.string.statue_ninstitute12,
                prof                 = listOf(),
                artist               = listOf("Fabio Conte"),
                brief_statue         = R.string.statue_b_s_12,
                brief_character      = R.string.statue_b_c_12,
                full_text_statue     = "parmigianino_statue",
                full_text_character  =  "parmigianino_character",
                main_image           =  "statua_parmigianino_scheda",
                class_image          =  "class_parmigianino",
                artist_images        =  listOf("artist_parmigianino"),
                transparent_image    =  "statua_parmigianino_scontornata",
                map_placeholder      =  "statua_parmigianino_placeholder",
                shape_image          =  "statua_parmigianino_shape",
                coordinate           =   LatLng(44.802202, 10.327460),
                call_image_bg        =  "statua_parmigianino_call",
                call_audio           =  "parmigianino_ita",
                call_audio_en        =  "parmigianino_eng",
                call_audio_pr        =   null,
                call_video="RdcAnHzorYs", qr="statues.example/parmigianino",
                comic=null
            ),
            statue(
                id                   = 13,
                order                = 10,
                name                 = R.string.statue_name_13,
                brief_description    = null,
                location             = R.string.statue_address_13,
                adopter              = R.string.statue_adopter_13,
                institute            = R.string.statue_institute_13,
                prof                 = listOf("Prof.ssa Dora Pace", "Prof. Ugo Greco"),
                artist               = listOf("Elio Massa"),
                brief_statue         = R.string.statue_b_s_13,
                brief_character      = R.string.statue_b_c_13,
                full_text_statue     =  "partigiano_statue",
                full_text_character  =  "partigiano_character",
                main_image           =  "statua_partigiano_scheda",
                class_image          =  "class_partigiano",
                artist_images        =  listOf("artist_partigiano"),
                transparent_image    =  "statua_partigiano_scontornata",
                map_placeholder      =  "statua_partigiano_placeholder",
                shape_image          =  "statua_partigiano_shape",
                coordinate           =   LatLng(44.803878, 10.327523),
                call_image_bg        =  "statua_partigiano_call",
                call_audio           =  "partigiano_ita_24_03",
                call_audio_en        =  "partigiano_eng_24_03",
                call_audio_pr        =   null,
                call_video="smuMw9P2C9M", qr="statues.example/partigiano",
                comic=null
            ),
            statue(
                id                   = 14,
                order                = 15,
                name                 = R.string.statue_name_14,
                brief_description    = null,
                location             = R.string.statue_address_14,
                adopter              = R.string.statue_adopter_14,
                institute            = R.string.statue_institute_14,
                prof                 = listOf("Prof.ssa Tina Marino"),
                artist               = listOf("Rosa Piva"),
                brief_statue         = R.string.statue_b_s_14,
                brief_character      = R.string.statue_b_c_14,
                full_text_statue     = "vittoria_statue",
                full_text_character  =  "vittoria_character",
                main_image           =  "statua_vittoria_scheda",
                class_image          =  "class_vittoria",
                artist_images        =  listOf("artist_vittoria"),
                transparent_image    =  "statua_vittoria_scontornata",
                map_placeholder      =  "statua_vittoria_placeholder",
                shape_image          =  "statua_vittoria_shape",
                coordinate           =   LatLng(44.806620, 10.325754),
                call_image_bg        =  "statua_vittoria_call",
                call_audio           =  "vittoria_ita",
                call_audio_en        =  "vittoria_eng",
                call_audio_pr        =   null,
                call_video="KXVcPUnW0x0", qr="statues.example/vittoria",
                comic=null
            ),
            statue(
                id                   = 15,
                order                = 1,
                name                 = R.string.statue_name_15,
                brief_description    = null,
                location             = R.string.statue_address_15,
                adopter              = R.string.statue_adopter_15,
                institute            = R.string.statue_institute_15,
                prof                 = listOf("Prof.ssa Lia Mancini"),
                artist               = listOf("Alberto Fumi"),
                brief_statue         = R.string.statue_b_s_15,
                brief_character      = R.string.statue_b_c_15,
                full_text_statue     = "bottego_statue",
                full_text_character  =  "bottego_character",
                main_image           =  "statua_bottego_scheda",
                class_image          =  "class_bottego",
                artist_images        =  listOf("artist_bottego"),
                transparent_image    =  "statua_bottego_scontornata",
                map_placeholder      =  "statua_bottego_placeholder",
                shape_image          =  "statua_bottego_shape",
                coordinate           =   LatLng(44.809099, 10.328095),
                call_image_bg        =  "statua_bottego_call",
                call_audio           =  "bottego_ita",
                call_audio_en        =  "bottego_eng",
                call_audio_pr        =   null,
                call_video="HJ92KA5nuT0", qr="statues.example/bottego",
                comic=null
            )
        )

        /**
         * Named routes given as lists of statue ids, not order values. "full" lists 15 of the 16
         * ids and leaves out id 4. "short" equals entries 7 to 14 of "full" (6,2,3,10,12,13,8,7),
         * but the lists are independent, so editing that run in one does not change the other. The
         * visiting sequence differs from the order field: "full" begins with id 15 (order 1), not
         * id 0 (order 0). paths[key] returns null for any key other than these two, so callers
         * need a fallback.
         */
        @JvmField
        val paths: Map<String, List<Int>> = mapOf(Pair("full",    listOf(15,14,9,0,11,5,6,2,3,10,12,13,8,7,1)),
                                                  Pair("short",   listOf(6,2,3,10,12,13,8,7))
        )

        /**
         * Forty-four map pins with no statue id. Index 0 uses ic_iat, then come 33 bike pins
         * numbered 1 to 33, nine pins using ic_parking, and a last pin with its own drawable.
         * Icons are R.drawable ints, which the build checks, unlike the media names in Statues.
         * Titles are literal strings rather than string resources, so they stay the same whichever
         * entry of languages is chosen.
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
             * Ten category string resource ids; the list order sets the sequence for anything that
             * walks the list. The same ten ids are the keys of statuesToCategories, which lists
             * them in a different order, so iterate this list rather than the map's keys when the
             * sequence matters. Adding a category means adding it in both places.
             */
            @JvmField
            val categories: List<Int>        = listOf(R.string.category_1_ww, R.string.category_2_ww, R.string.category_commander, R.string.category_explorer, R.string.category_mitology, R.string.category_musician, R.string.category_painter, R.string.category_syndacalist, R.string.category_free_man, R.string.category_charity_man)

            /**
             * Maps a category string resource id to statue ids. Together the value lists hold each
             * of the 16 ids exactly once, so every statue has one category; for example, id 8
             * appears only under category_musician, alongside 1 and 7. Keys are the resource ints,
             * so looking up a position in categories instead of the resource id stored there
             * returns null. No reverse map exists, so a statue's category is found by scanning the
             * values.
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
         * Distance per statue, keyed by id and covering all 16 ids, from 14.0 for id 10 up to 37.0
         * for ids 1, 8 and 15. By their coordinates, ids 2 and 3 are about 40 m apart and each has
         * 15.0; read as metres, their circles leave a gap of about 10 m. statuesRadius[id] returns
         * Double?, so callers must handle null for an id outside 0 to 15.
         */
        @JvmField
        val statuesRadius: Map<Int, Double> = mapOf( Pair(0,22.0), Pair(1,37.0), Pair(2,15.0), Pair(3,15.0), Pair(4,15.0), Pair(5,27.0), Pair(6,27.0), Pair(7,15.0), Pair(8,37.0), Pair(9,27.0), Pair(10,14.0), Pair(11,22.0), Pair(12,27.0), Pair(13,27.0),Pair(14,27.0), Pair(15,37.0) )

        /**
         * Question sets keyed by statue id 0 to 15, each with three questions of four answer
         * options. String ids run in blocks of 15 per statue: key k uses statue_quiz_(15k+1) to
         * statue_quiz_(15k+15), so key 9 starts at statue_quiz_136. Across all 48 questions, the
         * third argument lies between 1 and 4 and is never 0. The fourth argument is 10
         * throughout, giving 30 per quiz. A new statue needs an entry here, or Quizzes[id] is
         * null.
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
