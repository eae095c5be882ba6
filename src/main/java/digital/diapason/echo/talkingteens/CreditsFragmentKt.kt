package digital.diapason.echo.talkingteens

/**
 * Bundle keys shared by newInstance and onCreate; internal keeps them within this module.
 */
internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
