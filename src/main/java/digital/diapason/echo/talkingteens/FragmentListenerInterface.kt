/*
 * Declares one callback, onLoaded, with no arguments and no result.
 */
package digital.diapason.echo.talkingteens

interface FragmentListenerInterface {
    fun onLoaded()
}
