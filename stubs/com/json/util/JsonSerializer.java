// Stand-in for the vendor JSON helper (util): the other name of com.json.core.JsonSerializer.
package com.json.util;

public final class JsonSerializer extends com.json.core.JsonSerializer {
    private JsonSerializer() {
    }
}
