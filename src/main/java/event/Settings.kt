/*
 * Mutable settings holder: level defaults to 1, enabled to false, and pages to 0.
 */
package event

class Settings {
    var level = 1
    var enabled = false
    var pages = 0
}
