package com.lynx.react.bridge;

import java.util.ArrayList;

/**
 * An array of values that stays on the Java side (list data, visible cells of an event).
 */
public class JavaOnlyArray extends ArrayList<Object> {
}
