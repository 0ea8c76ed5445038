/*
 * Event carrying an optional icon URL and name; its toString starts with EventUpdateIcon.
 */
package event

data class UpdateIcon(val url:String?,val name:String?)
{
    override  fun toString(): String
    {
        return "EventUpdateIcon"+"(url=$url, name=$name)"
    }
}
