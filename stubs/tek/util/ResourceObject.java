// Stand-in for the vendor utility framework's tek.util.ResourceObject (used only by code nothing calls):
// a resource item and the object that owns it.
package tek.util;

public class ResourceObject
{
    private final String item;
    private final Object owner;

    public ResourceObject(String item, Object owner)
    {
        this.item = item;
        this.owner = owner;
    }

    public String getItem()
    {
        return item;
    }

    public Object getOwner()
    {
        return owner;
    }
}
