package digital.diapason.echo.talkingteens

/**
 * Argument keys "param1" and "param2", the same literals the other fragments use.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
