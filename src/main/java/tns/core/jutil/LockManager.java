/*
 * Issues sequential int ids from 0 upward; the one-element array is the lock that guards the
 * shared counter.
 */
package tns.core.jutil;

class LockManager
{
    private static int      []id_lock = new int[1];
    private static int      id_pool;

    public static int new_id()
    {
        int id;
        synchronized( id_lock )
        {
            id = id_pool++;
        }
        return id;
    }
}
