@file:JvmName("OptionsFragmentKt")

package digital.diapason.echo.talkingteens

/**
 * Keys match the "param1" and "param2" literals used by OptionsFragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
