/*
 * Event holder whose count is always 1.
 */
package event

class DefaultCount {
    val count = 1
}
