@file:JvmName("StatueQuizResultFragmentKt")

package digital.diapason.echo.talkingteens

/**
 * File-private keys; this fragment's arguments use "statue_id" and "tt_quiz_correct".
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
