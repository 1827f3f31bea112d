// Stand-in for the vendor retrofit fork's Converter: turns a raw body into the declared type, or a value into a body.
package com.bytedance.retrofit2.f;

import java.io.IOException;

public interface Converter<F, T> {
    T convert(F value) throws IOException;
}
