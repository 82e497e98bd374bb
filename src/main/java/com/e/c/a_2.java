package e.c;

import java.util.HashMap;

/**
 * The map that BleScanRecord keeps its service data in.
 */
public class a_2<K, V> extends HashMap<K, V> {
}
