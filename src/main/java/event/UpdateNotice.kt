/*
 * Event carrying a nullable Long time; its toString starts with EvenUpdateNotice.
 */
package event

data class UpdateNotice(var time: Long?)
{
    override  fun toString(): String
    {
        return "EvenUpdateNotice"+"(time=$time)"
    }
}
