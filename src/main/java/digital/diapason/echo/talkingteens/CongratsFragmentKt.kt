package digital.diapason.echo.talkingteens

/**
 * Bundle key shared by newInstance and onCreate so the type written and the type read agree.
 */
const val ARG_TYPE = "type"
