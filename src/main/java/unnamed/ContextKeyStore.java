/*
 * A KeyBuffer that also holds the Context it was created with.
 */
package unnamed;

import android.content.Context;

public final class ContextKeyStore extends KeyBuffer
{
    private Context context;
    public static ContextKeyStore instance;

    public ContextKeyStore(Context context)
    {
        super();
        this.context = context;
    }

}
