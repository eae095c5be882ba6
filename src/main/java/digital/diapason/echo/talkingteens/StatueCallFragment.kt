package digital.diapason.echo.talkingteens

/**
 * Bundle key for the statue id argument, top-level so any class can read it.
 */
const val ARG_STATUE_ID = "statue_id"
