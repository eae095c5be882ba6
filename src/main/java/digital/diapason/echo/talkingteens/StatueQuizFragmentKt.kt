package digital.diapason.echo.talkingteens

/**
 * Neither key matches "statue_id", which is the key the fragment's argument is stored under.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
