/*
 * A single callback with no arguments and no result.
 */
package adapter

interface Callback {
    fun call()
}
