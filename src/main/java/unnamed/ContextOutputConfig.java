/*
 * An OutputConfig that also keeps an Android Context, built only through the static create
 * factory.
 */
package unnamed;

import android.content.Context;

/**
 * Конфигурация режима вывода, хранящая контекст.
 */
public final class ContextOutputConfig extends OutputConfig {
    private Context context;

    private ContextOutputConfig(Context context) {
        this.context = context;
    }

    public static ContextOutputConfig create(Context context) {
        return new ContextOutputConfig(context);
    }

}
