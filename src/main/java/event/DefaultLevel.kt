/*
 * Event holder whose level is always 1.
 */
package event

class DefaultLevel {
    val level = 1
}
