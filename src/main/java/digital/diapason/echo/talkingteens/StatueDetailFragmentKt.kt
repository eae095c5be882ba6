@file:JvmName("StatueDetailFragmentKt")

package digital.diapason.echo.talkingteens

/**
 * Bundle key for the show-map flag, written by newInstance and read in onCreate.
 */
const val ARG_SHOW_MAP_LINK = "show_map_link"
