/*
 * Holds a growable list of PluginMeta entries that starts with capacity 16 and prints as that
 * list.
 */
package app.gamepackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeaderList implements Cloneable, Serializable {

    public final List<PluginMeta> headers;

    public HeaderList() {
        super();
        this.headers = new ArrayList<>(16);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so a clone shares the same headers list with the
        // original.
        return super.clone();
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
