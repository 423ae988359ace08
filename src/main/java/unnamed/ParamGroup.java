/*
 * Groups parameters under a numeric id; params stays null until a list is assigned.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Класс хранения списка параметров.
 */
public final class ParamGroup {
    public int groupId = 0;
    public ArrayList params = null;

    public ParamGroup(int groupId) {
        this.groupId = groupId;
    }


}
