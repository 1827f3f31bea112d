// Stand-in for the vendor JSON helper: the other name of com.json.core.JsonSerializer.
package com.json.util;

import com.json.core.JsonSerializer;

public class JsonUtils extends JsonSerializer {
    private JsonUtils() {
    }
}
