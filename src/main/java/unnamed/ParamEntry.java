package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Класс хранения настроечных параметров.
 */
public final class ParamEntry {

    /**
     * Поле порядка следования значения.
     */
    public int position;
    /**
     * Поле наименования значения.
     */
    String name;
    /**
     * Список элементов.
     */
    public List entries = new LinkedList();

    /**
     * position starts at 0, name at null and entries at an empty LinkedList.
     */
    ParamEntry() {
    }

}
