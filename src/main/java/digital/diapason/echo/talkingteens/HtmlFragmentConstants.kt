@file:JvmName("HtmlFragmentKt")

package digital.diapason.echo.talkingteens

/**
 * Bundle keys written by newInstance and read in onCreate; both sides must use these same
 * constants.
 */
const val ARG_TITLE = "title"
const val ARG_HTML = "html"
