/*
 * Event carrying a non-null id string; its toString starts with EvenWebLogin.
 */
package event

data class WebLogin(val id:String)
{
    override  fun toString(): String
    {
        return "EvenWebLogin"+"(id=$id)"
    }
}
