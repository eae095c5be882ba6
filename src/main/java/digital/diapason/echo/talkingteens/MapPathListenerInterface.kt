/*
 * Callback contract for asking the host to show directions to a statue and to report which path
 * index is shown, if any.
 */
package digital.diapason.echo.talkingteens

interface MapPathListenerInterface {
    fun showDirections(toStatue: Int)
    fun getPathIndexShown(): Int?
}
